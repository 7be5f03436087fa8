/*
 * Callback contract that delivers either property and header maps or an error string.
 */
package app.config;

import java.util.Map;

public interface ResultCallback {
    void onResult(Map<String, String> properties, Map<String, String> headers);

    void onFailure(String error);
}
