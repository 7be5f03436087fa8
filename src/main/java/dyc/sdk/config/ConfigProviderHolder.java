/*
 * Holds a content resolver and a URI for a provider whose authority comes from the app's package
 * name.
 */
package dyc.sdk.config;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class ConfigProviderHolder {
    public Uri providerUri;
    public ContentResolver resolver;


    public ConfigProviderHolder(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
        providerUri = Uri.parse(new StringBuilder().append(ContentResolver.SCHEME_CONTENT).append("://")
                .append(context.getPackageName()).append(".dyc.provider")
                .append("/").append("sct").toString());
    }

}
