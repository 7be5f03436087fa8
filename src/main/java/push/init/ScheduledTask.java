/*
 * Marks a Runnable that PushInitializer schedules after startup.
 */
package push.init;

public interface ScheduledTask extends Runnable {
}
