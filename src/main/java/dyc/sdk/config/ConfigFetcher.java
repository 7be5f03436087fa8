/*
 * Builds the body of a config request and checks and decodes the server's reply. buildRequestBody
 * turns request fields into JSON and gzips it. parseResponse requires three headers, decrypts the
 * body with AES/CFB using this instance's aesKey and an IV from the MD5 of the GT_T header,
 * verifies a SHA1 signature, then maps the JSON into a CachedConfig. Because aesKey is generated
 * randomly per instance, a reply can only be decrypted by the fetcher instance that made the key.
 */
package dyc.sdk.config;

import android.text.TextUtils;
import android.util.Base64;

import app.util.CommonUtils;

import app.http.HttpClient;
import app.http.Response;
import app.config.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * 128-bit AES key generated once in the constructor; stays null if generation throws, which is
     * only logged.
     */
    public SecretKey aesKey;

    /**
     * Replaced by ManifestConfigReader when the manifest provides a non-empty DYC_P value.
     */
    public static String publicKey = "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAJp1rROuvBF7sBSnvLaesj2iFhMcY8aXyLvpnNLKs2wjL3JmEnyr++SlVa35liUlzi83tnAFkn3A9GB7pHBNzawyUkBh8WUhq5bnFIkk2RaDa6+5MpG84DEv52p7RR+aWwIDAQAB";
    /**
     * Replaced by ManifestConfigReader when the manifest provides a non-empty DYC_K value.
     */
    public static String appKey = "YOUR_DYC_APP_KEY";
    public HttpClient httpClient;

    public ConfigFetcher() {
        try {
            httpClient = new HttpClient();
            aesKey = CommonUtils.generateSecretKey("AES", 128);
        } catch (Exception e) {
            CommonUtils.logError(e);
        }
    }

    public byte[] buildRequestBody(SdkConfig request) throws Exception {
        JSONObject body = new JSONObject();
        // The JSON keys are filled from these request fields exactly as written; changing the
        // pairing changes what the server receives.
        body.put("action", request.fileName);
        body.put("cid", request.channel);
        body.put("appid", request.host);
        body.put("sdk_version", request.endpoint);
        body.put("tag", request.extraConfig);

        // Encoded with the platform default charset.
        byte[] content = body.toString().getBytes();
        CommonUtils.sdkClient.logger.log(2, null,
                "start fetch config, url= " + request.appId + ", body= " + body.toString(), null);

        byte[] compressed = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzos = null;

        try {
            bos = new ByteArrayOutputStream();
            gzos = new GZIPOutputStream(bos);
            gzos.write(content);
            // finish writes the gzip trailer; reading bos before it would yield an incomplete
            // stream.
            gzos.finish();

            compressed = bos.toByteArray();
        } catch (Exception e) {
            CommonUtils.logWarningThrowable(e);
        } finally {
            if (gzos != null) {
                try {
                    gzos.close();
                } catch (Exception ignore) {
                    CommonUtils.logWarningThrowable(ignore);
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignore) {
                    CommonUtils.logWarningThrowable(ignore);
                }
            }
        }

        // Null when compression threw, since that error is only logged.
        return compressed;
    }

    public CachedConfig parseResponse(SdkConfig request, Response response) throws Exception {

        List<String> errorCodeHeaders = response.headers.get("GT_ERR");
        // A missing, empty or non-"0" GT_ERR value stops parsing with a SecurityException that
        // names the code when one is present.
        if (errorCodeHeaders == null || errorCodeHeaders.size() < 1 || !"0".equals(errorCodeHeaders.get(0))) {
            if(errorCodeHeaders != null) {
                throw new SecurityException("sdk config response error, error code is " + errorCodeHeaders.get(0));
            } else {
                throw new SecurityException("sdk config response error, GT_ERR header not found");
            }
        }

        List<String> IV_HEADERS = response.headers.get("GT_T");
        if(IV_HEADERS == null || IV_HEADERS.size() < 1) {
            throw new SecurityException("sdk config response error, GT_T header not found");
        }

        // The IV is the 16-byte MD5 digest of the raw GT_T bytes, which matches the AES block size
        // the cipher needs.
        byte[] iv = IV_HEADERS.get(0).getBytes();
        byte[] decIv = CommonUtils.digest("MD5", iv);
        IvParameterSpec ivSpec = new IvParameterSpec(decIv);

        List<String> signHeaders = response.headers.get("GT_C_S");
        if(signHeaders == null || signHeaders.size() < 1) {
            throw new SecurityException("sdk config response error, GT_C_S header not found");
        }
        // Decoded without line-wrapping and later compared byte for byte with the SHA1 digest.
        byte[] sign = Base64.decode(signHeaders.get(0), Base64.NO_WRAP);

        // CFB with NoPadding keeps the plaintext the same length as response.body.
        byte[] originalPayload = CommonUtils.aesDecrypt("AES/CFB/NoPadding", aesKey, ivSpec, response.body);

        // the signature is a SHA1 over the GT_T header bytes followed by the decrypted body
        byte[] signData = new byte[iv.length + originalPayload.length];
        // Example: a 10-byte GT_T value and a 200-byte payload give a 210-byte buffer with the
        // header bytes first.
        System.arraycopy(iv, 0, signData, 0, iv.length);
        System.arraycopy(originalPayload, 0, signData, iv.length, originalPayload.length);
        byte[] digest = CommonUtils.digest("SHA1", signData);

        if(Arrays.equals(digest, sign)) {

            List<String> contentTypeHeadersList = response.headers.get("content-type");
            String charset = "utf-8";
            if(contentTypeHeadersList != null && contentTypeHeadersList.size() > 0 &&
                    contentTypeHeadersList.get(0).contains("charset=")) {
                String contentTypeHeader = contentTypeHeadersList.get(0);
                // Takes everything after "charset=" to the end of the header, so
                // "application/json; charset=utf-8" yields "utf-8"; without that marker utf-8 is
                // kept.
                charset = contentTypeHeader.substring(contentTypeHeader.indexOf("charset=") + 8);
            }

            String raw = new String(originalPayload, Charset.forName(charset));
            CommonUtils.sdkClient.logger.log(2, null,
                    "fetch config :" + request.endpoint + ", response = " + raw, null);

            JSONObject result = new JSONObject(raw);
            // A missing result key makes getString throw; any value other than ok, ignoring case,
            // throws with the whole reply as the message.
            if (!"ok".equalsIgnoreCase(result.getString("result"))) {
                throw new Exception(result.toString());
            }

            CachedConfig cachedConfig = new CachedConfig();
            // Stamped with the device clock at parse time, not with a server time.
            cachedConfig.timestamp = System.currentTimeMillis();
            // optString returns an empty string for a missing tag, so tag stays null;
            // ConfigCallback treats null and empty alike.
            String tag = result.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                cachedConfig.tag = tag;
            }
            JSONObject configJson = result.optJSONObject("config");
            if (configJson != null) {
                HashMap<String, String> configMap = new HashMap<>(configJson.length());
                cachedConfig.config = configMap;
                Iterator<String> keys = configJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is stored as a string, so numbers or nested objects keep only
                    // their string form.
                    configMap.put(key, configJson.optString(key));
                }
            }

            return cachedConfig;
        } else {
            throw new SecurityException("sdk config response error, response body sign check failed");
        }
    }
}
