/*
 * Lazily built process-wide scheduler: the holder class creates one instance on first access,
 * wrapping a ScheduledThreadPoolExecutor with core size 1 whose threads come from
 * ScheduleThreadFactory.
 */
package app.schedule;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduleExecutor {
    public static class SingletonHolder {
        public static final ScheduleExecutor INSTANCE = new ScheduleExecutor();
    }

    public static final AtomicInteger threadCounter = new AtomicInteger(1);

    public ScheduledThreadPoolExecutor executor = null;

    private ScheduleExecutor() {
        executor = new ScheduledThreadPoolExecutor(1, new ScheduleThreadFactory(this));

    }

}
