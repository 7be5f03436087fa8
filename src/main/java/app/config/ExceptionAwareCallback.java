/*
 * Result callback that can also be handed an exception through onError.
 */
package app.config;

public abstract class ExceptionAwareCallback implements ResultCallback {
    public abstract void onError(Exception exception);
}
