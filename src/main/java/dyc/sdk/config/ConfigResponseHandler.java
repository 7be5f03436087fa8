/*
 * Bridges the HTTP call's callbacks to a ConfigCallback: a received response is parsed and
 * verified by ConfigFetcher and passed to onConfigLoaded, while any parse or check exception and
 * any transport failure go to onConfigError.
 */
package dyc.sdk.config;

import app.util.CommonUtils;

import app.http.Call;
import app.http.Response;
import app.config.SdkConfig;

public class ConfigResponseHandler implements Call.Callback {

    public final ManifestConfigReader.ConfigListener listener;
    public final ConfigFetcher fetcher;
    public final SdkConfig request;

    public ConfigResponseHandler(ManifestConfigReader manifestReader, ManifestConfigReader.ConfigListener listener,
                          ConfigFetcher fetcher, SdkConfig request) {
        this.listener = listener;
        this.fetcher = fetcher;
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // parseResponse throws on bad headers, a failed signature or a non-ok result, so each
            // of these reaches onConfigError through the catch below.
            CachedConfig cachedConfig = fetcher.parseResponse(request, response);
            // ConfigListener declares no methods, so results are delivered through the
            // ConfigCallback type.
            if(listener != null) {
                ((ConfigCallback) listener).onConfigLoaded(cachedConfig);
            }
        } catch (Exception e) {
            CommonUtils.logWarningThrowable(e);
            if(listener != null) {
                ((ConfigCallback) listener).onConfigError(e);
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if(listener != null) {
            ((ConfigCallback) listener).onConfigError(e);
        }
    }
}
