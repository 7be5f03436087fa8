/*
 * Reads the DYC_P and DYC_K meta-data entries from the app manifest once, at construction, and
 * writes any non-empty values into ConfigFetcher's static publicKey and appKey. Those fields
 * therefore hold their defaults until this constructor has run. It also declares the empty
 * ConfigListener type.
 */
package dyc.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.CommonUtils;

public class ManifestConfigReader {

    public static ManifestConfigReader instance;

    public ManifestConfigReader(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            CommonUtils.logWarningThrowable(e);
        }

        if (appInfo != null && appInfo.metaData != null) {
            String publicKey = appInfo.metaData.getString("DYC_P");
            String appKey = appInfo.metaData.getString("DYC_K");

            // A missing or empty entry keeps the existing static value.
            if (!TextUtils.isEmpty(publicKey)) {
                ConfigFetcher.publicKey = publicKey;
            }

            if (!TextUtils.isEmpty(appKey)) {
                ConfigFetcher.appKey = appKey;
            }
        }
    }

    /**
     * Declares no methods; ConfigResponseHandler casts implementations to ConfigCallback to
     * deliver results.
     */
    public interface ConfigListener {

    }


}
