/*
 * Maps each Logger.LogTree level to an android.util.Log priority and sends every call through one
 * private log method. Both throwable calls always use ERROR.
 */
package app.log3;

import android.util.Log;

/**
 * The log output planted at start: each call goes to the device log under the tag set for it on
 * this thread, a throwable with its stack trace.
 */
public final class DebugTree extends Logger.LogTree {

    @Override
    public void verbose(String msg, Object... args) {
        log(Log.VERBOSE, null, msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        log(Log.DEBUG, null, msg, args);
    }

    @Override
    public void logThrowable(Throwable throwable) {
        log(Log.ERROR, throwable, "");
    }

    @Override
    public void logThrowableWithMessage(Throwable throwable, String msg, Object... args) {
        log(Log.ERROR, throwable, msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        log(Log.INFO, null, msg, args);
    }

    private void log(int priority, Throwable throwable, String msg, Object... args) {
        // Formatting runs only when arguments are given, so a lone "%" prints as is. With
        // arguments, ("%d rows", 3) gives "3 rows", and a pattern that does not match its
        // arguments throws.
        String text = args.length == 0 ? msg : String.format(msg, args);
        if (throwable != null) {
            // An empty message yields the bare stack trace, which is the case for logThrowable.
            // Otherwise the message comes first, then a newline, then the trace.
            text = (text.isEmpty() ? "" : text + "\n") + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag.get(), text);
    }
}
