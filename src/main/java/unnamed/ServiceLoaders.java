/*
 * Builds fixed iterators of service implementations: one yields two coroutine exception handlers,
 * the other yields the Android main-dispatcher factory.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import xxx.imrock.dw.app.GlobalCoroutineExceptionHandler;

public final class ServiceLoaders {
	public static Iterator coroutineExceptionHandlers() {
		try {
			// The handlers come in this order: the app's global handler first, then the Android
			// pre-handler.
			return Arrays.asList(
					(CoroutineExceptionHandler) (new GlobalCoroutineExceptionHandler()),
					(CoroutineExceptionHandler) (new AndroidExceptionPreHandler())
			).iterator();
		} catch (Throwable e) {
			// A failure while constructing any instance is rethrown as ServiceConfigurationError,
			// keeping the cause.
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
	}

	public static Iterator mainDispatcherFactories() {
		try {
			return Arrays.asList(
					(MainDispatcherFactory) (new AndroidDispatcherFactory())
			).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
	}
}
