/*
 * Creates plain threads named from a shared static counter, so successive threads are
 * Gtc-ScheduleQueue-1, Gtc-ScheduleQueue-2, and so on.
 */
package app.schedule;

import java.util.concurrent.ThreadFactory;

public class ScheduleThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("Gtc-ScheduleQueue-" + ScheduleExecutor.threadCounter.getAndIncrement());
        return thread;
    }

    public ScheduleThreadFactory(ScheduleExecutor executor) {}
}
