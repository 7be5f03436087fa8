/*
 * Routes each log call to every tree in Trees.trees, first passing Trees.tag a tag built from the
 * calling class's simple name. getCallerTag reads the stack of a fresh Throwable, so it must be
 * called directly from a logging method here for frame 2 to be the caller.
 */
package app.log

import android.os.Build
import app.log3.Logger as Trees

object Logger {
    /**
     * Matches trailing anonymous-class suffixes such as $1 or $1$2.
     */
    val ANONYMOUS_SUFFIX_PATTERN = Regex("(\\\$\\d+)+$")

    fun getCallerTag(): String {
        val stackTrace = Throwable().stackTrace
        // Frame 0 is this method, 1 the logging method, 2 its caller.
        if (stackTrace.size <= 2) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        val className = stackTrace[2].className
        // Example: app.ui.Foo$1$2 loses its suffix to give app.ui.Foo, then everything up to the
        // last dot, giving Foo.
        return ANONYMOUS_SUFFIX_PATTERN.replace(className, "").let { it.substring(it.lastIndexOf('.') + 1) }.let {
            // Before API 24, a tag longer than 23 characters is cut to its first 23.
            if (it.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) it.substring(0, MAX_TAG_LENGTH) else it
        }
    }

    fun info(message: String, vararg args: Any?) {
        Trees.tag(getCallerTag())
        Trees.trees.forEach {
            it.info(message, *args)
        }
    }

    fun debug(message: String, vararg args: Any?) {
        Trees.tag(getCallerTag())
        Trees.trees.forEach {
            it.debug(message, *args)
        }
    }

    fun logThrowable(t: Throwable) {
        Trees.tag(getCallerTag())
        Trees.trees.forEach {
            it.logThrowable(t)
        }
    }

    fun logError(t: Throwable, message: String, vararg args: Any?) {
        Trees.tag(getCallerTag())
        Trees.trees.forEach {
            it.logThrowableWithMessage(t, message, *args)
        }
    }

    fun warn(message: String, vararg args: Any?) {
        Trees.tag(getCallerTag())
        Trees.trees.forEach {
            it.info(message, *args)
        }
    }

    private const val MAX_TAG_LENGTH = 23
}
