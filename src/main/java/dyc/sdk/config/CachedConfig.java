/*
 * Holds one cached config snapshot (a string map, a tag and the time of the last config request)
 * and turns it to and from a string for storage. toEncodedString Java-serializes the object,
 * encrypts the bytes with PayloadCipher and Base64-encodes them. fromString runs the same steps in
 * reverse, so the two must keep matching order and rely on the same initialised PayloadCipher.
 */
package dyc.sdk.config;

import android.util.Base64;

import app.util.CommonUtils;

import dyc.sdk.core.base.security.storage.cipher.PayloadCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class CachedConfig implements Serializable {
    /**
     * Null when the server reply carried no config object; ConfigCallback then stores nothing new.
     */
    public Map<String, String> config;
    /**
     * A null or empty tag means the reply had no tag; ConfigCallback then only refreshes the
     * timestamp of the stored copy.
     */
    public String tag;
    public long timestamp;//最后一次调用配置接口的时间

    public String toEncodedString() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(baos);
            os.writeObject(this);
        } catch (IOException e) {
            CommonUtils.logError(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignore) {}
            }
        }

        // An IOException during writing is only logged above, so this step still runs on whatever
        // bytes reached the buffer.
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(PayloadCipher.encrypt(bytes), Base64.DEFAULT);
    }

    public static CachedConfig fromString(String base64encodedStr) throws Exception {
        // A null input throws here, before any catch, because the method propagates exceptions
        // from decoding and decrypting.
        byte[] decoded = Base64.decode(base64encodedStr.getBytes(), Base64.DEFAULT);
        byte[] decodedBytes = PayloadCipher.decrypt(decoded);
        ByteArrayInputStream bais = new ByteArrayInputStream(decodedBytes);

        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(bais);
            // Stream or class errors return null instead of throwing; Base64 or cipher failures
            // above still reach the caller.
            return (CachedConfig) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            CommonUtils.logError(e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {}
            }
        }

    }
}
