/*
 * Creates plain threads named Gtc-ScheduleQueue-N, with N taken from the shared
 * ScheduleManager.threadCount starting at 1.
 */
package app.schedule2;

import java.util.concurrent.ThreadFactory;

/**
 * 创建任务线程
 */
public final class ScheduleThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("Gtc-ScheduleQueue-" + ScheduleManager.threadCount.getAndIncrement());
        return thread;
    }

    public ScheduleThreadFactory(ScheduleManager manager) {}
}
