/*
 * Owns a single scheduled executor, reached through InstanceHolder.INSTANCE, whose thread gets its
 * name from ScheduleThreadFactory.
 */
package app.schedule2;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务调度线程
 */
public final class ScheduleManager {
    public ScheduledThreadPoolExecutor executor = null;

    /**
     * 线程命名自增长
     */
    public static final AtomicInteger threadCount = new AtomicInteger(1);

    public static final class InstanceHolder {
        public static final ScheduleManager INSTANCE = new ScheduleManager((byte) 0);
    }

    public ScheduleManager(byte marker) {
        // A core size of 1 makes scheduled tasks run one at a time on a single thread.
        executor = new ScheduledThreadPoolExecutor(1, new ScheduleThreadFactory(this));
    }
}
