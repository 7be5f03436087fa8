package app.log3;

import java.util.ArrayList;

/**
 * Replacing the array rather than editing it lets readers loop over a stable snapshot without
 * locking.
 */
public final class Logger {

    private static final ArrayList<LogTree> treesArrayList = new ArrayList<>();
    public static final LogTree[] EMPTY_TREES = new LogTree[0];

    /**
     * Volatile, so a newly assigned array is seen by every thread. Each loop reads the field once
     * and keeps iterating that array even if it is swapped meanwhile.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    /**
     * Sets the tag for the next log call on every tree and returns the tree that forwards to all of them.
     */
    public static LogTree tag(String tag) {
        // The tag is stored per thread, so only calls made later on this same thread see it. With
        // no trees it is simply dropped.
        for (LogTree t : trees) {
            t.tag.set(tag);
        }
        return broadcaster;
    }

    /**
     * Base class of a log output; the tag is kept per thread.
     */
    public abstract static class LogTree {

        public final ThreadLocal<String> tag = new ThreadLocal<>();

        public abstract void verbose(String msg, Object... args);

        public abstract void debug(String msg, Object... args);

        public abstract void logThrowable(Throwable throwable);

        public abstract void logThrowableWithMessage(Throwable throwable, String msg, Object... args);

        public abstract void info(String msg, Object... args);

    }


    /**
     * Forwards every call to each tree in {@link #trees}.
     */
    public static final LogTree broadcaster = new LogTree() {

        @Override
        public void verbose(String msg, Object... args) {
            // While EMPTY_TREES is installed, every broadcaster call does nothing.
            for (LogTree t : trees) {
                t.verbose(msg, args);
            }
        }

        @Override
        public void debug(String msg, Object... args) {
            for (LogTree t : trees) {
                t.debug(msg, args);
            }
        }

        @Override
        public void logThrowable(Throwable throwable) {
            for (LogTree t : trees) {
                t.logThrowable(throwable);
            }
        }

        @Override
        public void logThrowableWithMessage(Throwable throwable, String msg, Object... args) {
            for (LogTree t : trees) {
                t.logThrowableWithMessage(throwable, msg, args);
            }
        }

        @Override
        public void info(String msg, Object... args) {
            for (LogTree t : trees) {
                t.info(msg, args);
            }
        }
    };

}
