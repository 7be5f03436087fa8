/*
 * Tracks sync and async calls and runs async calls on a shared pool. At most 64 async calls run at
 * once, and at most 5 per host. Calls over these limits wait in readyAsyncCalls until a running
 * one finishes.
 */
package app.http;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Dispatcher {
    public ExecutorService executorService;
    public final Deque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    public final Deque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    public final Deque<RealCall> runningSyncCalls = new ArrayDeque<>();

    /**
     * Counts by exact host string. The caller must hold the dispatcher lock, since the deque is
     * not thread-safe.
     */
    public final int runningCallsForHost(RealCall.AsyncCall asyncCall) {
        int result = 0;
        for(RealCall.AsyncCall c : runningAsyncCalls) {
            if (c.realCall.request.url.getHost().equals(asyncCall.realCall.request.url.getHost())) {
                result++;
            }
        }
        return result;
    }

    public final synchronized ExecutorService executorService() {
        if (executorService == null) {
            // Zero core threads and a SynchronousQueue mean every task gets a thread at once, new
            // or idle. Idle threads exit after 60 seconds. The real limits are the 64 and 5
            // checks, not the pool.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                public AtomicInteger nextId = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName("GtHttpClient dispatcher's thread" + nextId.getAndIncrement());
                    return t;
                }
            });
        }
        return executorService;
    }

    /**
     * Throws AssertionError if the call is not in the deque, so each call must be finished exactly
     * once.
     */
    public final <T> void finish(Deque<T> calls, T call, boolean promotionAllowed) {
        synchronized (this) {
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            if (promotionAllowed) promoteCalls();
        }
    }

    /**
     * Called only while holding the lock in finish.
     */
    public final void promoteCalls() {
        if (runningAsyncCalls.size() >= 64) return; // Already running max capacity.
        if (readyAsyncCalls.isEmpty()) return; // No ready calls to promote.

        for (Iterator<RealCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            RealCall.AsyncCall asyncCall = i.next();

            // A call whose host already has 5 running stays queued, and later calls for other
            // hosts can start before it. For example, with hosts a,a,b queued and a at 5, b starts
            // first.
            if (runningCallsForHost(asyncCall) < 5) {
                i.remove();
                runningAsyncCalls.add(asyncCall);
                executorService().execute(asyncCall);
            }

            if (runningAsyncCalls.size() >= 64) return; // Reached max capacity.
        }
    }
}
