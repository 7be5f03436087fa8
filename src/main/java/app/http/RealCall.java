/*
 * Wraps one request and runs it once, either now or on the dispatcher's pool. The executed flag,
 * set under the call's own lock, rejects a second enqueue or execute. Async calls go straight to
 * the pool when under the dispatcher's limits; otherwise they are queued and later promoted by
 * finish.
 */
package app.http;

public class RealCall implements Call {
    public HttpClient client;
    public Request request;
    public boolean executed;

    public RealCall(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void enqueue(Callback responseCallback) {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        Dispatcher dispatcher = client.dispatcher;
        AsyncCall asyncCall = new AsyncCall(responseCallback);
        // Checking the limits and adding to runningAsyncCalls under one lock keeps two enqueues
        // from both passing the check at 63.
        synchronized (dispatcher) {
            if (dispatcher.runningAsyncCalls.size() < 64 &&
                    dispatcher.runningCallsForHost(asyncCall) < 5) {
                dispatcher.runningAsyncCalls.add(asyncCall);
                dispatcher.executorService().execute(asyncCall);
            } else {
                dispatcher.readyAsyncCalls.add(asyncCall);
            }
        }
    }

    public Response execute() throws Exception {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        try {
            Dispatcher d = client.dispatcher;
            synchronized (d) {
                d.runningSyncCalls.add(this);
            }
            return client.execute(this);
        } catch (Exception e) {
            throw e;
        } finally {
            Dispatcher d = client.dispatcher;
            // No promotion, because sync calls are not counted toward the async limits.
            d.finish(d.runningSyncCalls, this, false);
        }
    }

    /**
     * Runs on a pool thread, so the callbacks run there as well.
     */
    public final class AsyncCall implements Runnable {
        public final Callback responseCallback;
        // The enclosing call, so the dispatcher can read its request
        final RealCall realCall = RealCall.this;

        public AsyncCall(Callback responseCallback) {
            this.responseCallback = responseCallback;
        }

        @Override
        public final void run() {
            try {
                Response response = client.execute(RealCall.this);
                responseCallback.onResponse(RealCall.this, response);
            } catch (Exception e) {
                // This also catches exceptions thrown by onResponse, so such a call gets both
                // callbacks.
                responseCallback.onFailure(RealCall.this, e);
            } finally {
                Dispatcher d = client.dispatcher;
                // The finally block frees the slot and starts queued calls even when a callback
                // throws.
                d.finish(d.runningAsyncCalls, this, true);
            }
        }
    }
}
