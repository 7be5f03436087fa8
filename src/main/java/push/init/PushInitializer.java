/*
 * Runs push startup once: start sends a GET request whose response goes to SyncCallback, logs the
 * request URL, and then schedules each task in tasks to run after a delay on the shared scheduler.
 * The started flag and task list are static, so only the first call to start does any work.
 */
package push.init;

import android.text.TextUtils;

import app.http.HttpClient;
import app.http.RealCall;
import app.http.Request;
import app.schedule2.ScheduleManager;
import push.callback.SyncCallback;
import push.util.log.LogInit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushInitializer {

    public static AtomicBoolean started = new AtomicBoolean(false);
    public static List<ScheduledTask> tasks = new ArrayList<>();

    static {
        tasks.add(new StartupTask());
    }

    public static void start() {
        // getAndSet checks and sets the flag in one atomic step, so two threads calling start at
        // once still send the request only once.
        if (started.getAndSet(true)) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url("https://sdk.service.example/api/addr.html");
        builder.method = "GET";
        Request request = builder.build();
        String message = "syn time : " + request.url;
        LogInit.log(message);
        final HttpClient client = HttpClient.Holder.INSTANCE;
        RealCall call = new RealCall(client, request);
        call.enqueue(new SyncCallback());

        for (ScheduledTask task : tasks) {
            ScheduleManager scheduler = ScheduleManager.Holder.INSTANCE;
            try {
                // Every task gets the same 10000 ms delay counted from when it is scheduled, so
                // all of them become due at about the same time.
                scheduler.executor.schedule(task, 10000L, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                // scheduling failures are ignored
            }
        }
    }


    /**
     *
     * 替换参数中|为$字符
     */
    public static String sanitizeParam(String param) {
        // Null and empty input both return "", so callers never get null back; for example "a|b|c"
        // becomes "a$b$c".
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        if (param.contains("|")) {
            param = param.replace("|", "$");
        }
        return param;
    }
}
