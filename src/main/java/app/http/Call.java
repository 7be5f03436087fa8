/*
 * Callback receives an async call's response or the exception that ended it.
 */
package app.http;

public interface Call {
    interface Callback {
        void onResponse(Call call, Response response);

        void onFailure(Call call, Exception e);
    }
}
