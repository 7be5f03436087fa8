/*
 * Uncaught-exception hook that forwards the throwable to GlobalExceptionHandler, labelled
 * "Thread(" plus the thread's toString plus ")".
 */
package app.listeners;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashReportHandler INSTANCE = new CrashReportHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        GlobalExceptionHandler.INSTANCE.handleException(e, (new StringBuilder()).append("Thread(").append(thread).append(")").toString());
    }
}
