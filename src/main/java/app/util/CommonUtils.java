/*
 * Static helpers for an SDK that combine file and preference storage, crypto primitives, HTTP
 * plumbing, theme and drawable lookups, and dynamic configuration retrieval. Storage helpers key
 * preference files through getPrefsName, so putString, getStringPref, clearPrefs and the cache
 * loaders all address the same file for a given tag and package. The dyc path first calls
 * initDycClient to build the shared sdkClient logger, which logWarningMessage, logError and
 * logWarningThrowable need, then requests or reuses cached configuration through ConfigManager.
 * Network helpers check isNetworkAvailable before executing a RealCall, and checked exceptions
 * escape unwrapped through rethrow.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import app.cache.CacheDbHelper;
import app.common.crypto.Codec;
import app.common.files.NameFilter;
import app.common.logging.LogUtil;
import app.config.SdkConfig;
import app.core.AppInfoHolder;
import app.database.DatabaseRegistry;
import app.download.DownloadRequest;
import app.hosts.HostCache;
import app.http.HttpClient;
import app.http.RealCall;
import app.http.Request;
import app.http.Response;
import app.io.GzipStream;
import app.log2.AppLogger;
import app.store.DatabaseConfig;
import app.store.EventTable;
import app.store.StateTable;
import dyc.sdk.config.CachedConfig;
import dyc.sdk.config.ConfigCallback;
import dyc.sdk.config.ConfigFetcher;
import dyc.sdk.config.ConfigManager;
import dyc.sdk.config.ConfigResponseHandler;
import dyc.sdk.config.ConfigTable;
import dyc.sdk.config.ManifestConfigReader;
import hms.analytics.cache.CachedEvent;
import hms.analytics.config.ConfigRegistry;
import hms.analytics.config.GlobalConfig;
import hms.analytics.config.InstanceConfig;
import hms.analytics.config.TypeConfig;
import hms.analytics.config.TypeSettings;
import hms.analytics.error.ReflectionException;
import hms.analytics.ssl.SecureSslSocketFactory;
import hms.analytics.ssl.SslFactoryException;
import hms.secure.util.ByteEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.Deflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils extends Object
{

    /**
     * Created on the first readCachedConfig call that finds the database file, then reused by
     * every later call.
     */
    public static CacheDbHelper cacheDbHelper = null;

    /**
     * Set once by initDycClient; the logging helpers dereference it directly, so they must only
     * run after initDycClient has been called.
     */
    public static AppLogger sdkClient = null;

    /**
     * Reads the whole file named by getDbPath, passes the bytes through Codec.decode and returns
     * them as UTF-8 text. It returns null when the file does not exist or when reading or decoding
     * throws, and both streams are closed in every case.
     */
    public static String readStoredKey(Context context) {
        String data = null;
        File dbFile= new File(getDbPath(context));
        if (dbFile.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            byte[] response;
            byte[] buf =new byte[1024];
            try {
                fis = new FileInputStream(getDbPath(context));
                int len;
                baos = new ByteArrayOutputStream();
                while ((len = fis.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                response = baos.toByteArray();
                String k = new String(Codec.decode(response),"utf-8");
                data =  k;
            } catch (Exception e) {
                LogUtil.logException(e);
            }finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
                if(baos != null){
                    try {
                        baos.close();
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Builds "<filesDir>/libs/<package>_.db", creating the libs directory on first use. For
     * package "p" the result ends in "/libs/p_.db". A null context yields null, and readStoredKey
     * then fails inside its File constructor.
     */
    public static String getDbPath(Context context) {
        if ( context != null ) {
            File pathDir = new File(context.getFilesDir(), "libs");
            if (!pathDir.exists()) {
                pathDir.mkdirs();
            }
            return pathDir.getAbsolutePath() + File.separator + context.getPackageName() + "_" + ".db";
        }
        return null;
    }

    /**
     * Combines two equal-length arrays byte by byte into a new array, leaving the inputs
     * unchanged; for example 0x0F ^ 0xF0 gives 0xFF. A length mismatch throws
     * IllegalArgumentException.
     */
    public static byte[] xorBytes(byte[] left, byte[] right) {
        if (right == null) {
            throw new NullPointerException("left or right must not be null.");
        } else if (left.length != right.length) {
            throw new IllegalArgumentException("left and right must be the same length.");
        } else {
            byte[] result = new byte[left.length];

            for(int i = 0; i < left.length; ++i) {
                result[i] = (byte)(left[i] ^ right[i]);
            }

            return result;
        }
    }

    /**
     * Shifts every byte in place and returns the same array. A negative shift moves bits left:
     * 0x12 shifted by -4 becomes 0x120, which the cast truncates to 0x20. A positive shift is
     * arithmetic on the sign-extended byte, so 0x80 (-128) shifted by 6 becomes -2 (0xFE).
     */
    public static byte[] shiftBytes(byte[] bytes, int shift) {
        Objects.requireNonNull(bytes, "bytes must not be null.");

        for(int i = 0; i < bytes.length; ++i) {
            if (shift < 0) {
                bytes[i] = (byte)(bytes[i] << -shift);
            } else {
                bytes[i] = (byte)(bytes[i] >> shift);
            }
        }

        return bytes;
    }

    /**
     * All three inputs must be exactly 16 bytes. first is shifted in place and so changed for the
     * caller. The mixed bytes, encoded as a string by ByteEncoder, act as a PBKDF2 password with
     * 5000 iterations and a 128-bit output, which gives a 16-byte AES key.
     */
    public static SecretKey deriveAesKey(byte[] first, byte[] second, byte[] third, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (first.length == 16 && second.length == 16 && third.length == 16) {
            shiftBytes(first, -4);
            byte[] mixed = xorBytes(first, second);
            shiftBytes(mixed, 6);
            String password = ByteEncoder.encode(xorBytes(mixed, third));
            SecretKey key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 5000, 128));
            return new SecretKeySpec(key.getEncoded(), "AES");
        } else {
            throw new IllegalArgumentException("invalid data for generating the key.");
        }
    }

    /**
     * Generic symmetric encryption. The transformation string decides mode and padding, and
     * rc4Decrypt also routes through it with a null IV.
     */
    public static byte[] aesEncrypt(String transformation, SecretKey key, IvParameterSpec iv, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

    /**
     * Hashes the file in 10 KB chunks and returns 32 uppercase hex characters. A short final read
     * is copied into a right-sized array so that bytes left over from the previous read are not
     * hashed. Any failure, including a missing file, yields "0".
     */
    public static String md5File(String absolutePath) {
        String value = "0";
        File f = new File(absolutePath);
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException exception) {
                LogUtil.logException(exception);
                return "0";
            }
            if (digest != null) {
                try (FileInputStream fis = new FileInputStream(f)) {
                    byte[] buffer = new byte[10240];
                    int len = 0;
                    while ((len = fis.read(buffer)) > 0) {
                        if (len < 10240) {
                            byte[] new_buffer = new byte[len];
                            System.arraycopy(buffer, 0, new_buffer, 0, len);
                            digest.update(new_buffer);
                        } else {
                            digest.update(buffer);
                        }
                    }
                    byte[] bytes = digest.digest();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < bytes.length; i++) {
                        sb.append(String.format("%02X", Byte.valueOf(bytes[i])));
                    }
                    value = sb.toString();
                    return value;
                }
            }
        } catch (Exception exception) {
            LogUtil.logException(exception);
        }
        return value;
    }

    /**
     * Recursion only enters subdirectories that NameFilter accepts, because listFiles applies the
     * filter to directories as well. Matching plain files are deleted, but the directories
     * themselves are left in place. A path that is not a directory does nothing.
     */
    public static void deleteFilesMatching(String file, String filter) {
        File folder = new File(file);
        if (!folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles(new NameFilter(filter));
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFilesMatching(files[i].getAbsolutePath(), filter);
                } else {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. Errors are logged, and individual delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                    file.delete();
                } else {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            LogUtil.LogInit.logger.log(5, null, null, e);
        }
    }

    /**
     * Loads the named class reflectively and builds an instance from the first declared
     * constructor, called with no arguments, so that constructor must take no parameters. getSdkId
     * is then invoked on that instance. Any failure is logged and 0 is returned.
     */
    public static int readSdkId(String path) {
        int sdkId = 0;
        try
        {
            Class<?> clazz = Class.forName(path);
            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            Constructor constructor = constructors[0];
            Method method = clazz.getDeclaredMethod("getSdkId");
            method.setAccessible(true);
            sdkId = (Integer) method.invoke(constructor.newInstance());
        }
        catch (Throwable e) {
            LogUtil.logError(" getSDKId error : " + e.toString());
        }
        return sdkId;
    }
    /**
     * Same reflective pattern as readSdkId, calling getSdkVersion. It returns null on any failure.
     */
    public static String readSdkVersion(String path) {
        String version;
        try {
            Class<?> clazz = Class.forName(path);
            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            Constructor constructor = constructors[0];
            Method method = clazz.getDeclaredMethod("getSdkVersion");
            method.setAccessible(true);
            version = (String) method.invoke(constructor.newInstance());
        } catch (Throwable e) {
            LogUtil.logError(" getSdkVersion error : " + e.toString());
            version = null;
        }
        return version;
    }
    /**
     * Same reflective pattern, calling getSdkAppId. It returns null on any failure.
     */
    public static String readSdkAppId(String path){
        String appId;
        try {
            Class<?> clazz = Class.forName(path);
            Constructor[] constructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(constructors, true);
            Constructor constructor = constructors[0];
            Method method = clazz.getDeclaredMethod("getSdkAppId");
            method.setAccessible(true);
            appId = (String) method.invoke(constructor.newInstance());
        } catch (Throwable e) {
            LogUtil.logError(" getAppId error : " + e.toString());
            appId = null;
        }
        return appId;
    }

    /**
     * Reads until end of stream and decodes the bytes as UTF-8. The input stream is not closed
     * here; the caller owns it. Any failure, checked or not, propagates unchanged through rethrow.
     */
    public static String streamToString(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] bs = new byte[1024];
                int readNum;
                while ((readNum = inputStream.read(bs)) != -1) {
                    byteArrayOutputStream.write(bs, 0, readNum);
                }
                return byteArrayOutputStream.toString("UTF-8");
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Decodes with the given charset in 4096-char chunks. Neither the reader nor the stream is
     * closed, so the caller must close the stream.
     */
    public static String readStream(InputStream stream, String charsetName) throws UnsupportedEncodingException, IOException {
        StringWriter writer = new StringWriter();
        Reader reader = new InputStreamReader(stream, charsetName);
        char[] buffer = new char[4096];
        int read;
        while (-1 != (read = reader.read(buffer))) {
            writer.write(buffer, 0, read);
        }
        return writer.toString();
    }

    /**
     * Returns the response body, or an empty string when getInputStream throws an IOException, for
     * example on an HTTP error status. The stream is always closed, and any other failure
     * propagates through rethrow.
     */
    public static String readResponse(HttpURLConnection connection) {
        try {
            InputStream stream = null;
            try {
                stream = connection.getInputStream();
                return streamToString(stream);
            } catch (IOException e) {
                // the status code is read but not used
                connection.getResponseCode();
                return "";
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static String getSdkToken() {
        return ConfigRegistry.getInstance().globalConfig.token;
    }

    /**
     * Produces zlib-format output with default settings. finish() must precede the loop so that
     * deflate eventually reports finished. end() releases the native compressor, so the Deflater
     * cannot be reused afterwards.
     */
    public static byte[] deflate(byte[] data) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Deflater dfl = new Deflater();
        dfl.setInput(data);
        dfl.finish();
        byte [] byteArray = new byte[1024];
        while(!dfl.finished()) {
            int datalen = dfl.deflate(byteArray);
            stream.write(byteArray, 0, datalen);
        }
        byte[] output = stream.toByteArray();
        dfl.end();
        try {
            stream.close();
        } catch (IOException e) {
        }
        return output;
    }

    /**
     * Rate-limits downloads per eventId using a stored counter (esn) and window start (est).
     * Counts 0 through 9 are allowed and incremented. A stored count of 10 or more becomes -1 and
     * the call is denied. While the count is negative, calls stay denied; once more than an hour
     * has passed since the window start, the count resets to 0, yet that call is still denied and
     * the next one is allowed. If an allowed call finds the window older than an hour, the count
     * restarts at 0.
     */
    public static void downloadFile(DownloadRequest request,String path) throws Exception {
        EventTable serialTable = DatabaseRegistry.getTable(DatabaseConfig.class, EventTable.class);
        int serialNo = serialTable.serialNumbers.get(request.eventId);
        EventTable timeTable = DatabaseRegistry.getTable(DatabaseConfig.class, EventTable.class);
        Long lastStartTime = timeTable.startTimes.get(request.eventId);
        long firstDownloadTime;
        // A missing start time becomes 0, so the one-hour comparison below treats the window as
        // long expired.
        if (lastStartTime == null) {
            firstDownloadTime = 0L;
        } else {
            firstDownloadTime = lastStartTime;
        }
        long now = System.currentTimeMillis();
        boolean deny = true;
        if (serialNo >= 10) {
            serialNo = -1;
            firstDownloadTime = now;
        } else if (serialNo < 0) {
            if (now - firstDownloadTime > 3600000L) {
                firstDownloadTime = now;
                serialNo = 0;
            }
        } else {
            if (now - firstDownloadTime > 3600000L) {
                firstDownloadTime = now;
                serialNo = 0;
            } else {
                serialNo += 1;
            }
            deny = false;
        }

        // The counters are written before the deny check, so denied calls also persist the new
        // state. The in-memory maps are only updated when the replace succeeds, which keeps them
        // in step with the table.
        EventTable updateTable = DatabaseRegistry.getTable(DatabaseConfig.class, EventTable.class);
        int eventId = request.eventId;
        ContentValues values = new ContentValues();
        values.put("ei", Integer.valueOf(eventId));
        values.put("est", String.valueOf(firstDownloadTime));
        values.put("esn", Integer.valueOf(serialNo));
        if (updateTable.replace(null, values) != -1L) {
            updateTable.startTimes.put(eventId, firstDownloadTime);
            updateTable.serialNumbers.put(eventId, serialNo);
        }
        if (deny) {
            throw new RuntimeException("The download request is unusual, too many times in a short time");
        }
        Request.Builder builder = new Request.Builder();
        builder.url(request.url);
        builder.method = "GET";
        Request request1 = builder.build();
        // Throws before any request is made when there is no active network. The response body is
        // then written over the target path in full.
        if (!isNetworkAvailable(AppInfoHolder.context)) {
            throw new RuntimeException("network is not available");
        }
        HttpClient client = HttpClient.Holder.instance;
        Response response = new RealCall(client, request1).execute();
        File file = new File(path);
        writeBytesToFile(response.body,file);
    }
    /**
     * Overwrites the file with the whole array. Write errors propagate, and close errors are
     * ignored.
     */
    public static void writeBytesToFile(byte[] bfile, File file) throws IOException {
        FileOutputStream fos = null;
        ByteArrayInputStream byteIn = null;
        try {
            byteIn = new ByteArrayInputStream(bfile);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int n;
            while ((n = byteIn.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
        } finally {
            if (byteIn != null) {
                try {
                    byteIn.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the whole file into memory. A missing file throws FileNotFoundException to the caller.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = fis.read(buf)) != -1) {
                baos.write(buf, 0, n);
            }
            return baos.toByteArray();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Posts the payload as action upload_BI with type 301. The payload is gzip-compressed by
     * compressData, turned into a String, wrapped in JSON and run through Codec.encode. On success
     * the host is remembered as preferred and the server clock offset is stored.
     */
    public static void reportBiData(String str) throws Exception {
        while (true) {
            String hostUrl = AppInfoHolder.getServerUrl("gtc.bs");
            // Failover is only possible when the current host differs from the default one. With
            // the default host, any failure is rethrown at once.
            boolean bl = !TextUtils.equals(hostUrl, AppInfoHolder.defaultServerUrl);
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(String.format("%s/api.php?format=json&t=1", hostUrl));
                builder.method = "POST";
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action","upload_BI");
                jSONObject.put("BIType","301");
                jSONObject.put("cid",AppInfoHolder.cid);
                jSONObject.put("BIData",new String(compressData(str.getBytes(), 0),"UTF-8"));
                builder.body = Codec.encode(jSONObject.toString().getBytes());
                Request request = builder.build();
                LogUtil.LogInit.debug("type 301 ready with " + request.url + ": " + str);
                if (!isNetworkAvailable(AppInfoHolder.context)) {
                    throw new RuntimeException("network is not available");
                }
                HttpClient client = HttpClient.Holder.instance;
                Response resp = new RealCall(client, request).execute();
                HostCache.setPreferredHost("gtc.bs", hostUrl);
                LogUtil.LogInit.debug("type 301 finished : " + resp.toString());
                syncServerTime(resp);
                return;
            } catch (Exception exception) {
                LogUtil.LogInit.warn("type 301error : " + exception.getMessage());
                // The loop retries only for an IOException on a non-default host that HostCache
                // accepts as failed. The next iteration then fetches a fresh host from
                // AppInfoHolder. Any other exception ends the loop by rethrowing.
                if (!bl || !(exception instanceof IOException) || !HostCache.markHostFailed("gtc.bs", hostUrl)) {
                    throw exception;
                }
                LogUtil.LogInit.warn("type 301 failed with server: " + hostUrl + ", try again with: " + HostCache.getHost("gtc.bs"));
            }
        }
    }

    /**
     * Parses each Date header that contains both ':' and "GMT" in RFC 1123 form with an English
     * locale and a GMT zone. It stores serverTime minus localTime in StateTable entry 5. A server
     * that is 1500 ms ahead stores 1500, and a later matching header overwrites the earlier value.
     * A malformed date throws ParseException.
     */
    public static void syncServerTime(Response response) throws ParseException {

        String headerName = "Date";
        List<String> headers = response.headers.get(headerName);
        if (headers != null && headers.size() > 0){
            for (String header : headers ) {
                if (!header.contains(":") || !header.contains("GMT")) {
                    continue;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                long serverTime = sdf.parse(header).getTime();
                long localTime = System.currentTimeMillis();
                if (localTime != serverTime) {
                    StateTable stateTable = DatabaseRegistry.getTable(DatabaseConfig.class, StateTable.class);
                    long offset = serverTime - localTime;
                    stateTable.saveLongEntry(5, offset);
                    LogUtil.LogInit.debug("timeOffset = " + offset);
                }
            }
        }
    }

    /**
     * Scales the existing alpha by alphaScale/255 with integer math. For alpha 200 and scale 128:
     * 200*128 = 25600, and 25600/255 = 100.
     */
    public static int applyAlphaScale(int color, int alphaScale) {
        int finalColor = color;
        int finalAlpha = Color.alpha(finalColor);
        finalAlpha = finalAlpha * alphaScale / 255;
        return ColorUtils.setAlphaComponent(finalColor, finalAlpha);
    }

    /**
     * Requires initDycClient to have run, because sdkClient is dereferenced directly.
     */
    public static void logWarningMessage(String message) {
        sdkClient.loggers.log(5, null, message, null);
    }

    /**
     * Linear interpolation: fraction 0 gives start and 1 gives end. For start 10, end 20 and
     * fraction 0.25 the result is 12.5. Fractions outside 0 to 1 extrapolate.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0F - fraction) * start;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value scales by the display density: 16 dp at
     * density 2.0 is 32 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Closing the input stream before disconnecting is attempted, and any failure, such as an
     * error response, is ignored.
     */
    public static void closeConnection(HttpURLConnection connection) {
        try {
            InputStream input = connection.getInputStream();
            input.close();
        } catch (Exception ex) {
        }
        connection.disconnect();
    }

    /**
     * A resource reference is resolved through AppCompatResources first. Inline colors, or a
     * failed compat lookup, fall back to the TypedArray's own conversion.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * The set's overall length comes from the longest duration plus start delay. For items of 300
     * ms with a 100 ms delay and 250 ms, the padding animator lasts 400 ms. It is inserted at
     * index 0 of the caller's list, so the list must be mutable and is changed by this call.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> items) {
        long duration = 0L;
        for (int i = 0, length = items.size(); i < length; i++) {
            Animator item = items.get(i);
            duration = Math.max(duration, item.getDuration() + item.getStartDelay());
        }

        // animator with no visible change whose duration covers the longest item
        ValueAnimator dummy = ValueAnimator.ofInt(0, 0);
        dummy.setDuration(duration);
        items.add(0, dummy);

        animatorSet.playTogether(items);
    }

    /**
     * Pretty-prints by scanning characters. Opening brackets increase the indent depth, closing
     * brackets decrease it, and commas break the line at the current depth. At depth 2 each new
     * line is prefixed with 8 spaces.
     */
    public static String formatJson(String json) {
        StringBuffer result = new StringBuffer();
        int length = json.length();
        int number = 0;
        char key = 0;

        // 遍历输入字符串。
        for (int i = 0; i < length; i++) {
            // 1、获取当前字符。
            key = json.charAt(i);

            // 2、如果当前字符是前方括号、前花括号做如下处理：
            if ((key == '[') || (key == '{')) {
                // （1）如果前面还有字符，并且字符为“：”，打印：换行和缩进字符字符串。
                if ((i - 1 > 0) && (json.charAt(i - 1) == ':')) {
                    result.append('\n');
                    result.append(indent(number));
                }

                // （2）打印：当前字符。
                result.append(key);

                // （3）前方括号、前花括号，的后面必须换行。打印：换行。
                result.append('\n');

                // （4）每出现一次前方括号、前花括号；缩进次数增加一次。打印：新行缩进。
                number++;
                result.append(indent(number));

                // （5）进行下一次循环。
                continue;
            }

            // 3、如果当前字符是后方括号、后花括号做如下处理：
            if ((key == ']') || (key == '}')) {
                // （1）后方括号、后花括号，的前面必须换行。打印：换行。
                result.append('\n');

                // （2）每出现一次后方括号、后花括号；缩进次数减少一次。打印：缩进。
                number--;
                result.append(indent(number));

                // （3）打印：当前字符。
                result.append(key);

                // （4）如果当前字符后面还有字符，并且字符不为“，”，打印：换行。
                if (((i + 1) < length) && (json.charAt(i + 1) != ',')) {
                    result.append('\n');
                }

                // （5）继续下一次循环。
                continue;
            }

            // 4、如果当前字符是逗号。逗号后面换行，并缩进，不改变缩进次数。
            if ((key == ',')) {
                result.append(key);
                result.append('\n');
                result.append(indent(number));
                continue;
            }

            // 5、打印：当前字符。
            result.append(key);
        }

        return result.toString();
    }

    /**
     * Returns four spaces per level. Zero or a negative level gives an empty string.
     */
    public static String indent(int number) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < number; i++) {
            result.append("    ");
        }

        return result.toString();
    }

    /**
     * Only acts when elevation overlay is on. It sums getElevation over every View ancestor and
     * stops at the first parent that is not a View, such as the view root. Parents at 4 and 2 give
     * 6.
     */
    public static void updateShadowElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        if (materialShapeDrawable.isElevationOverlayEnabled()) {
            float z = (float) 0;
            ViewParent temp = view.getParent();
            while (temp instanceof View) {
                View parentView = (View) temp;
                z += parentView.getElevation();
                temp = temp.getParent();
            }
            materialShapeDrawable.setParentAbsoluteElevation(z);
        }
    }

    /**
     * Runs the bytes through GzipStream with the given flag. finish() must run before the buffer
     * is read so that all compressed output and the trailer are flushed into bout. Closing a
     * ByteArrayOutputStream keeps its contents, so toByteArray after the finally block still
     * works. I/O errors become RuntimeException.
     */
    public static byte[] compressData(byte[] data, int flag) throws RuntimeException {
        ByteArrayInputStream bin = null;
        GzipStream gzipout = null;
        ByteArrayOutputStream bout = null;

        try {
            bin = new ByteArrayInputStream(data);
            bout = new ByteArrayOutputStream();
            gzipout = new GzipStream(bout, flag);

            byte[] buf = new byte[1024];
            int count;
            while ((count = bin.read(buf)) != -1) {
                gzipout.write(buf, 0, count);
            }

            gzipout.finish();
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                if (bin != null) bin.close();
            } catch (IOException ignored) {}

            try {
                if (bout != null) bout.close();
            } catch (IOException ignored) {}
        }

        return bout.toByteArray();
    }

    /**
     * Ignores a null context, empty tag or empty key. commit() writes synchronously on the calling
     * thread.
     */
    public static void putString(Context context, String tag, String key, String value){
        if (context == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context, tag), Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Same guards and synchronous commit as putString, storing a long.
     */
    public static void putLongPref(Context context, String tag, String key, long value) {
        if (context == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context, tag), Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * With no keys, the whole preference file is cleared. Otherwise only the listed keys that are
     * present are removed, with a commit after each removal.
     */
    public static void clearPrefs(Context context, String sdkName, String... keys) {
        if (context == null || TextUtils.isEmpty(sdkName)) {
            return;
        }
        String var = getPrefsName(context, sdkName);
        SharedPreferences prefs = context.getSharedPreferences(var, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (keys.length == 0) {
                editor.clear();
                editor.commit();
            }else {
                for(String key : keys) {
                    if (prefs.contains(key)) {
                        editor.remove(key);
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * True at a font scale of 1.3 or more.
     */
    public static boolean isFontScaleLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /**
     * True at a font scale of 2.0 or more.
     */
    public static boolean isFontScaleExtraLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0F;
    }

    /**
     * Returns null for an empty url. HTTPS connections get the lazily created
     * SecureSslSocketFactory and a strict hostname verifier. The factory is built once under a
     * lock on its class; if building fails, SslFactoryException is thrown through rethrow. Extra
     * headers are applied last, so they can replace the defaults, and entries with empty keys are
     * skipped.
     */
    public static HttpURLConnection openConnection(String url, int len, Map<String, String> map, String method) {
        try {
            if (TextUtils.isEmpty((CharSequence) url)) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                Context ctx = getAppContext();
                SocketFactory factory = null;
                synchronized (SecureSslSocketFactory.class) {
                    try {
                        if (SecureSslSocketFactory.instance == null) {
                            SecureSslSocketFactory.instance = new SecureSslSocketFactory(ctx);
                        }
                        factory = SecureSslSocketFactory.instance;
                    } catch (GeneralSecurityException | IOException e) {
                    }
                }
                if (factory == null || !(factory instanceof SSLSocketFactory)) {
                    throw new SslFactoryException("No ssl socket factory set");
                }
                https.setSSLSocketFactory((SSLSocketFactory) factory);
                https.setHostnameVerifier(new StrictHostnameVerifier());
            }

            // Both timeouts are 15 seconds. Content-Length comes from len, so it must match the
            // body the caller writes.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(len));
            connection.setRequestProperty("Connection", "close");

            if (map != null && map.size() >= 1) {
                for(Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    if ((key != null) && (!TextUtils.isEmpty((CharSequence) key))) {
                        connection.setRequestProperty(key, entry.getValue());
                    }
                }
            }
            return connection;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * get system property value
     *
     * @param className the class name
     * @param key the key
     * @param defaultValue the default value
     * @return string property value
     */
    public static String getSystemProperty(String className, String key, String defaultValue) {
        // The invoked static method must match get(String, String). If the class, the method or
        // the invocation fails, or the result is null, defaultValue is returned.
        Class[] paramsType = new Class[] { String.class, String.class };
        Object[] params = new Object[] { key, defaultValue };

        Object obj = null;
        try {
            obj = invokeStaticMethod(Class.forName(className), "get", paramsType, params);
        } catch (ClassNotFoundException | ReflectionException e) {
        }

        return obj != null ? (String) obj : defaultValue;
    }
    /**
     * get emui version
     *
     * @return emui version
     */
    public static String getEmuiVersion() {
        // Tries the platform property class first and then a second class with the same get
        // signature. An empty string means neither produced a value.
        String key = "ro.build.version.emui";
        String value = "";
        if (!TextUtils.isEmpty(key)) {
            value = getSystemProperty("android.os.SystemProperties", key, "");
            if (TextUtils.isEmpty(value)) {
                value = getSystemProperty("com.huawei.android.os.SystemPropertiesEx", key, "");
            }
        }
        return value;
    }

    /**
     * Returns the first type other than UNKNOWN reported by the parsers in list order. It returns
     * UNKNOWN when none recognises the data or the list is empty.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(List<ImageHeaderParser> list, g.c.a.m.l_2 accessor)
            throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = accessor.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null stream gives -1. Streams that cannot mark are wrapped in a buffered stream backed by
     * the pool. The 5 MiB mark lets each parser attempt read from the same starting point.
     */
    public static int getOrientationFromStream(
            List<ImageHeaderParser> list,
            InputStream is,
            ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);
        return getOrientation(list, new g.c.a.m.i_2(is, byteArrayPool));
    }

    /**
     * Returns the first orientation other than -1 in parser order, or -1 when no parser finds one.
     */
    public static int getOrientation(List<ImageHeaderParser> list, g.c.a.m.k_2 accessor) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = accessor.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    /**
     * Same stream preparation as getOrientationFromStream: a null stream gives UNKNOWN, and a
     * non-markable stream is buffered and marked at 5 MiB.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> list, InputStream is, ArrayPool arrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        is.mark(5 * 1024 * 1024);
        return getImageTypeFromParsers(list, new g.c.a.m.f_2(is));
    }

    /**
     * Despite its name, the third argument is returned as a raw fallback value when the attribute
     * cannot be resolved.
     */
    public static int resolveThemeAttr(Context context, int attrRes, int fallbackAttrRes) {
        TypedValue value = resolveThemeAttr(context, attrRes);
        if (value != null) {
            return value.data;
        } else {
            return fallbackAttrRes;
        }
    }

    /**
     * resolveRefs is true, so references are followed to their final value. It returns null when
     * the theme lacks the attribute.
     */
    public static TypedValue resolveThemeAttr(Context context, int attrRes) {
        TypedValue outValue = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(attrRes, outValue, true);
        if (resolved) {
            return outValue;
        } else {
            return null;
        }
    }

    /**
     * Type 18 is TypedValue.TYPE_INT_BOOLEAN; any non-zero data means true. Other types, or a
     * missing attribute, keep the fallback.
     */
    public static boolean resolveThemeBoolean(Context context, int attrRes, boolean fallbackAttrRes) {
        boolean result = fallbackAttrRes;
        TypedValue value = resolveThemeAttr(context, attrRes);
        if (value != null && value.type == 18) {
            boolean bl2 = value.data != 0;
            result = bl2;
        }
        return result;
    }

    /**
     * Maps the platform tintMode attribute integers to PorterDuff modes: 3 is SRC_OVER, 5 SRC_IN,
     * 9 SRC_ATOP, 14 MULTIPLY, 15 SCREEN and 16 ADD. Any other value returns defaultMode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode defaultMode) {
        PorterDuff.Mode mode;
        switch (value) {
            case 3:
                mode = PorterDuff.Mode.SRC_OVER;
                break;
            case 5:
                mode = PorterDuff.Mode.SRC_IN;
                break;
            case 9:
                mode = PorterDuff.Mode.SRC_ATOP;
                break;
            case 14:
                mode = PorterDuff.Mode.MULTIPLY;
                break;
            case 15:
                mode = PorterDuff.Mode.SCREEN;
                break;
            case 16:
                mode = PorterDuff.Mode.ADD;
                break;
            default:
                mode = defaultMode;
                break;
        }

        return mode;
    }

    /**
     * Throws IllegalArgumentException naming the caller and the attribute's resource name when the
     * theme does not define the attribute.
     */
    public static int resolveThemeAttrOrDefault(Context context, int attrRes, String errorMessageComponent) {
        TypedValue outValue = resolveThemeAttr(context, attrRes);
        if (outValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.getResources().getResourceName(attrRes)));
        }
        return outValue.data;
    }

    /**
     * Uses the view's class name as the component in the error message.
     */
    public static int getViewThemeAttr(View view, int attrRes) {
        return resolveThemeAttrOrDefault(view.getContext(), attrRes, view.getClass().getCanonicalName());
    }

    /**
     * Integer.MIN_VALUE counts as an unset dimension and fails. Otherwise the width must be at
     * most 512 and the height at most 384, so 600x300 fails and 512x384 passes.
     */
    public static boolean isValidSize(int width, int height) {
        boolean ret;
        if (width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384
        ) ret = true;
        else ret = false;
        return ret;
    }

    /**
     * Prefers AppCompatResources for resource references, and falls back to TypedArray.getDrawable
     * when there is no resource id or the compat lookup yields null.
     */
    public static Drawable getDrawableCompat(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable startingDrawable = AppCompatResources.getDrawable(context, resourceId);
                if (startingDrawable != null)
                    return startingDrawable;
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Returns false for a null context, when there is no active network, or when the lookup
     * throws.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx != null) {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) ctx
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null) {
                    return netWorkInfo.isAvailable();
                }
            } catch (Throwable e) {
                LogUtil.LogInit.logger.log(5, null, null, e);
            }
        }
        return false;
    }

    /**
     * The value is passed to setElevation, and only a MaterialShapeDrawable background is
     * affected; other backgrounds are left alone.
     */
    public static void setBackgroundRadius(View view ,float radius) {
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable backgroundMaterialShapeDrawable = (MaterialShapeDrawable) backgroundDrawable;
            backgroundMaterialShapeDrawable.setElevation(radius);
        }
    }

    /**
     * Same resolution order as getColorStateList, for the appcompat TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * 1 gives a cut corner. Any other value, including 0, gives a rounded corner.
     */
    public static CornerTreatment createShapeStrategy(int type) {
        switch (type) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    /**
     * 1 is View.LAYOUT_DIRECTION_RTL.
     */
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == 1;
    }

    /**
     * Null or empty values are rejected. Otherwise the length is compared inclusively, so 10
     * characters pass with a limit of 10.
     */
    public static boolean isWithinLength(String name, String value, int limitedLen) {
        if (TextUtils.isEmpty((CharSequence)value)) {
            return false;
        }

        return value.length() <= limitedLen;
    }

    /**
     * Converts form encoding to percent encoding and keeps '~' and '/' literal. "a b/c*" becomes
     * "a%20b/c%2A". A null input gives "", and an unsupported encoding becomes
     * IllegalArgumentException.
     */
    public static String urlEncode(String s, String encoding) {
        if (null == s) {
            return "";
        }
        try {
            return URLEncoder.encode(s, encoding).replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
                    .replace("%2F", "/");
        } catch (Exception e) {
            throw new IllegalArgumentException("failed to encode url!", e);
        }
    }

    /**
     * Tag "t" in package "p" yields "hms_t_p". Every preference helper here uses this name, so a
     * tag always maps to the same file.
     */
    public static String getPrefsName(Context ctx, String varId) {
        return "hms_" + varId + "_" + ctx.getPackageName();
    }

    public static byte[] rsaEncrypt(String transformation, PublicKey publicKey, byte[] src) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException{
        Cipher cp = Cipher.getInstance(transformation);
        cp.init(Cipher.ENCRYPT_MODE, publicKey);
        return cp.doFinal(src);
    }

    /**
     * Expects Base64 X.509 SubjectPublicKeyInfo data.
     */
    public static PublicKey generatePublicKey(String algorithm, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        final byte[] decodedKey = Base64.decode(publicKey, Base64.DEFAULT);
        final KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey pubkey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        return pubkey;
    }

    public static byte[] rsaDecrypt(String transformation, PrivateKey privateKey, byte[] encrypted)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException{
        Cipher cp = Cipher.getInstance(transformation);
        cp.init(Cipher.DECRYPT_MODE, privateKey);
        return cp.doFinal(encrypted);

    }
    public static byte[] aesDecrypt(String transformation, SecretKey aesKey, IvParameterSpec iv, byte[] cipherData)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cp = Cipher.getInstance(transformation);
        cp.init(Cipher.DECRYPT_MODE, aesKey, iv);
        return cp.doFinal(cipherData);
    }
    /**
     * Returns the complete hash of src in one call.
     */
    public static byte[] digest(String algorithm, byte[] src) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(src);
        return md.digest();
    }

    // 传入秘钥数据，256字节以内
    public static byte[] rc4Decrypt(byte[] data, String keyData) {
        // The key must be 1 to 256 bytes, and it is rejected once a fourth byte with value 14
        // appears. Three such bytes pass and four throw. Empty data also throws.
        byte[] key = keyData.getBytes();
        boolean valid = false;
        if (key.length > 0 && key.length <= 256) {
            int coms = 0;
            int i = 0;
            while (true) {
                if (i >= key.length) {
                    valid = true;
                    break;
                }
                if ((key[i] & 255) == 14 && ++coms > 3) {
                    break;
                }
                i++;
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("key is fail!");
        }
        if (data.length <= 0) {
            throw new IllegalArgumentException("data is fail!");
        }
        SecretKeySpec rc4Key = new SecretKeySpec(key, "RC4");
        byte[] res = null;
        try {
            // RC4 produces a keystream that is XORed with the data, so encrypting ciphertext with
            // the same key recovers the plaintext. Cipher errors are printed, and null is
            // returned.
            res = aesEncrypt("RC4", rc4Key, (IvParameterSpec)null, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Parameter types and values must both be null or have equal lengths, otherwise
     * ReflectionException is thrown. A missing method or a failed invocation returns null without
     * an exception.
     */
    public static Object invokeStaticMethod(Class class1, String mothod, Class[] params, Object[] values) throws ReflectionException {
        if (params == null) {
            if (values != null) {
                throw new ReflectionException("paramsType is null, but params is not null");
            }
        } else {
            if (values == null) {
                throw new ReflectionException("paramsType or params should be same");
            }
            if (params.length != values.length) {
                throw new ReflectionException("paramsType len:" + params.length + " should equal params.len:" + values.length);
            }
        }

        try {
            Method m = class1.getMethod(mothod, params);
            try {
                return m.invoke((Object)null,values);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException invokeException) {
            }
        } catch (NoSuchMethodException exception) {
        }

        return null;
    }
    /**
     * Overwrites the file with the UTF-8 bytes. Every I/O failure is ignored, so the caller cannot
     * tell whether the write succeeded.
     */
    public static void writeStringToFile(File file, String str) {
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(str.getBytes("UTF-8"));
            fileOutputStream.flush();
        } catch (FileNotFoundException fileNotFoundException2) {
        } catch (IOException iOException2) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException iOException3) {
                }
            }
        }
    }

    /**
     * Returns null at once when the database file does not exist, before any helper is created. It
     * reads column b of the row where a is "100" in table i, and decrypts it with rc4Decrypt using
     * a key derived from the package name. The database is closed after every call.
     */
    public static String readCachedConfig(Context ctx) {
        if (!ctx.getDatabasePath("gtc.db").exists()) {
            return null;
        }
        if (cacheDbHelper == null) {
            cacheDbHelper = new CacheDbHelper(ctx);
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = cacheDbHelper.getReadableDatabase();
            cursor = database.query("i", new String[]{"b"}, "a=?", new String[]{"100"}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                byte[] blobData = cursor.getBlob(0);
                if (blobData != null) {
                    return new String(rc4Decrypt(blobData, Codec.deriveKey(ctx.getPackageName())));
                }
            }
        } catch (Exception exception) {
            LogUtil.LogInit.logger.log(4, null, null, exception);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    /**
     * Requires sdkClient, which only initDycClient sets.
     */
    public static void logError(Throwable throwable) {
        sdkClient.loggers.log(4, null, null, throwable);
    }

    /**
     * Requires sdkClient, which only initDycClient sets.
     */
    public static void logWarningThrowable(Throwable throwable) {
        sdkClient.loggers.log(5, null, null, throwable);
    }

    public static void checkArgumentMessage (boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Euclidean distance: from (0,0) to (3,4) it is 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float)Math.hypot(dx, dy);
    }

    /**
     * Scales the overlay's alpha, then composites it over internalcolor. An opaque overlay at
     * scale 0.5 gets alpha round(255*0.5) = 128.
     */
    public static int blendColorWithAlpha(int internalcolor, int afterColor, float alphaScale) {
        int overlay = ColorUtils.setAlphaComponent(afterColor, Math.round(Color.alpha(afterColor) * alphaScale));
        return ColorUtils.compositeColors(overlay, internalcolor);
    }

    /**
     * The view must already hold RevealInfo, whose radius becomes the start radius. The property
     * animator and the platform circular reveal run together, so the stored reveal state and the
     * clip change in step.
     */
    public static Animator createRevealAnimator(CircularRevealWidget view, float centerX, float centerY, float endRadius) {
        CircularRevealWidget.RevealInfo endInfo = new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius);
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(view, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[] { endInfo });
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo == null)
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        float startRadius = revealInfo.radius;
        Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View)view, (int)centerX, (int)centerY, startRadius, endRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[] { revealInfoAnimator, circularRevealAnimator });
        return animatorSet;
    }
    /**
     * Returns null when either tint or mode is missing. Otherwise it uses the tint's color for the
     * drawable's current state, transparent if no state matches.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (tint == null || mode == null) {
            return null;
        }
        int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, mode);
    }

    /**
     * Type 2 is TypedValue.TYPE_ATTRIBUTE: the value refers to a theme attribute. The theme is
     * queried for that attribute before reading the size, and the temporary TypedArray is
     * recycled.
     */
    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (attributes.getValue(index, value) && value.type == 2) {
            TypedArray compatStyle = context.getTheme().obtainStyledAttributes(new int[] { value.data });
            int result = compatStyle.getDimensionPixelSize(0, defaultValue);
            compatStyle.recycle();
            return result;
        }
        return attributes.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape without a throws clause. At
     * call sites T is inferred as RuntimeException, and writing throw rethrow(...) tells the
     * compiler the method does not return.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * A non-empty custom version name takes priority over versionName.
     */
    public static String getSdkVersionName() {
        GlobalConfig config = ConfigRegistry.getInstance().globalConfig;
        return TextUtils.isEmpty(config.customVersionName) ? config.versionName : config.customVersionName;
    }

    /**
     * Any null or empty argument, or a missing key, returns defaultValue.
     */
    public static long getLongPref(Context context, String sdkName, String key, long defaultValue) {
        long result = defaultValue;
        if (context == null || TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(key)) {
            return result;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context, sdkName), Context.MODE_PRIVATE);
        if (prefs == null) {
            return result;
        }
        result = prefs.getLong(key, defaultValue);
        return result;
    }

    /**
     * Treats a null context as lacking the permission. Below API 23 the package manager check is
     * used; from 23 on, checkSelfPermission reports runtime grants.
     */
    public static boolean lacksPermission(Context ctx, String permission) {
        boolean ret = false;
        if (ctx == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT < 23) {
            if (ctx.getPackageManager().checkPermission(permission, ctx.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                ret = true;
            }
        } else {
            if (ctx.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * keyLength is in bits, so 128 gives a 16-byte key for AES.
     */
    public static SecretKey generateSecretKey(String algorithm, int keyLength) throws NoSuchAlgorithmException {
        KeyGenerator keygen = KeyGenerator.getInstance(algorithm);
        keygen.init(keyLength);
        return keygen.generateKey();
    }

    public static Context getAppContext() {
        return ConfigRegistry.getInstance().globalConfig.context;
    }

    /**
     * Any null or empty argument, or a missing key, returns defaultValue.
     */
    public static String getStringPref(Context context, String sdkName, String key, String defaultValue) {
        String result = defaultValue;
        if (context == null || TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(key)) {
            return result;
        }

        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context, sdkName), Context.MODE_PRIVATE);
        if (prefs != null) {
            result = prefs.getString(key, defaultValue);
        }

        return result;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isPrefFileTooLarge(Context context, String name, int len) {
        // The preference file sits in shared_prefs next to the files directory. A missing file has
        // length 0, so it is never reported as too large.
        File file = new File(context.getFilesDir(), "../shared_prefs/" + getPrefsName(context, name) + ".xml");
        long realLen = file.length();
        if (realLen > len) {
            String.format("reach local file limited size - file len: %d limitedSize: %d", realLen, len);
            return true;
        }

        return false;
    }

    /**
     * True only for content URIs whose authority is exactly "media".
     */
    public static boolean isMediaContentUri(Uri uri) {
        if (uri != null && "content".equals(uri.getScheme())) {
            boolean isMediaUri = "media".equals(uri.getAuthority());
            return isMediaUri;
        }

        return false;
    }

    /**
     * Reads every row's v (key) and c (content), parsing the content into CachedConfig. Rows that
     * fail to parse are logged through sdkClient and skipped. Entries without a config map are
     * dropped. It returns null when the cursor is null or nothing was parsed.
     */
    public static Map<String, Map<String, String>> loadAllConfigs(Context context) {
        Map<String, Map<String, String>> ret = null;

        ConfigTable configTable = ConfigManager.getInstance(context).store.table;
        Cursor cursor = configTable.db.query(configTable.tableName, new String[]{"v", "c"}, null, null, null);
        Map<String, CachedConfig> configStoreMap;
        if (cursor == null) {
            configStoreMap = null;
        } else {
            configStoreMap = new HashMap<>();
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex("v"));
                String content = cursor.getString(cursor.getColumnIndex("c"));
                try {
                    configStoreMap.put(key, CachedConfig.parse(content));
                } catch (Exception e) {
                    logWarningThrowable(e);
                }
            }
            cursor.close();
        }
        if (configStoreMap != null && configStoreMap.size() >= 1) {
            ret = new HashMap<>();

            for(Map.Entry<String, CachedConfig> entry : configStoreMap.entrySet()) {
                if (entry.getValue().config == null) {
                    continue;
                }

                ret.put(entry.getKey(), entry.getValue().config);
            }
        }

        return ret;
    }


    /**
     * Calls initDycClient first so that the warning logs below have a client. Any missing url,
     * moduleName, appId or version logs a warning and returns null.
     */
    public static Map<String, String> requestDycConfig(Context ctx, SdkConfig dycConfig) {
        boolean needRequest;
        initDycClient(ctx);
        boolean valid = true;
        if (TextUtils.isEmpty(dycConfig.url)) {
            logWarningMessage("url missing for dyc request: " + dycConfig.version);
            valid = false;
        }
        if (TextUtils.isEmpty(dycConfig.moduleName)) {
            logWarningMessage("moduleName missing for dyc request: " + dycConfig.version);
            valid = false;
        }
        if (TextUtils.isEmpty(dycConfig.appId)) {
            logWarningMessage("appid missing for dyc request: " + dycConfig.version);
            valid = false;
        }
        if (TextUtils.isEmpty(dycConfig.version)) {
            logWarningMessage("version missing for dyc request: " + dycConfig.version);
            valid = false;
        }
        Map<String, String> config = null;
        if (!valid) {
            return null;
        }
        ConfigManager configManager = ConfigManager.getInstance(ctx);
        CachedConfig cachedConfig = configManager.store.get(dycConfig.moduleName);
        if (cachedConfig == null) {
            needRequest = true;
        } else {
            long refreshInterval = dycConfig.refreshInterval;
            long cachedTime = cachedConfig.timestamp;
            // A refresh is due when the cache is older than refreshInterval ms. With a 3600000 ms
            // interval, an entry cached two hours ago triggers a request.
            needRequest = System.currentTimeMillis() - cachedTime > refreshInterval;
        }

        if (!needRequest) {
            return cachedConfig != null ? cachedConfig.config : config;
        }
        if (cachedConfig != null) {
            // Sends the cached tag so that the server can tell what the client already has.
            dycConfig.tag = cachedConfig.tag;
        }
        // Requests sharing a module and url are coalesced: later callers only join the pending
        // list, and only the first starts the network call, whose callback serves everyone in the
        // list.
        String cacheKey = dycConfig.moduleName + "," + dycConfig.url;
        if (configManager.pendingRequests.containsKey(cacheKey)) {
            List<SdkConfig> pendingReqs = configManager.pendingRequests.get(cacheKey);
            pendingReqs.add(dycConfig);
        } else {
            List<SdkConfig> pendingReqs = new ArrayList<>();
            pendingReqs.add(dycConfig);
            configManager.pendingRequests.put(cacheKey, pendingReqs);

            ManifestConfigReader manifestReader = configManager.manifestReader;
            ConfigCallback callback = new ConfigCallback(configManager, cacheKey, cachedConfig, dycConfig);
            ConfigFetcher fetcher = new ConfigFetcher();
            ConfigResponseHandler handler = new ConfigResponseHandler(manifestReader, callback, fetcher, dycConfig);
            try {
                String tm = String.valueOf(System.currentTimeMillis());
                SecureRandom secureRandom = new SecureRandom();
                byte[] iv = new byte[16];
                secureRandom.nextBytes(iv);
                // The fetcher's AES key is RSA-OAEP encrypted with the fixed public key. The 16
                // random bytes are prepended, and the result is sent Base64 NO_WRAP in GT_C_V.
                byte[] enrptyK = rsaEncrypt("RSA/NONE/OAEPWithSHA1AndMGF1Padding", generatePublicKey("RSA", ConfigFetcher.publicKey), fetcher.aesKey.getEncoded());

                byte[] d = new byte[enrptyK.length + 16];

                System.arraycopy(iv, 0, d, 0, 16);
                System.arraycopy(enrptyK, 0, d, 16, enrptyK.length);
                String keyInfoStr = Base64.encodeToString(d, 2);
                byte[] t = tm.getBytes();
                byte[] body = fetcher.buildRequestBody(dycConfig);
                // The signature is SHA-1 over the timestamp bytes followed by the body, in Base64,
                // sent as GT_C_S. The MD5 of that Base64 text gives the 16-byte IV for AES/CFB
                // encryption of the body.
                d = new byte[(t.length + body.length)];
                System.arraycopy(t, 0, d, 0, t.length);
                System.arraycopy(body, 0, d, t.length, body.length);
                String digestStr = Base64.encodeToString(digest("SHA1", d), 2);
                d = digest("MD5", digestStr.getBytes());
                IvParameterSpec ivSpec = new IvParameterSpec(d);
                byte[] enctryStr = aesEncrypt("AES/CFB/NoPadding", fetcher.aesKey, ivSpec, body);
                Request.Builder builder = new Request.Builder();
                builder.url(dycConfig.url);
                builder.method = "POST";
                builder.body = enctryStr;
                builder.headers.put("GT_C_T", "1");
                builder.headers.put("GT_C_K", ConfigFetcher.appKey);
                builder.headers.put("GT_C_V", keyInfoStr);
                builder.headers.put("GT_T", tm);
                builder.headers.put("GT_C_S", digestStr);
                Request request = builder.build();
                HttpClient httpClient = fetcher.httpClient;
                new RealCall(httpClient, request).enqueue(handler);
            } catch (Exception e) {
                logError(e);
                handler.onFailure(null, e);
            }
        }
        // Returns at once with the stale cached config, or null. Fresh data arrives asynchronously
        // through the handler.
        return cachedConfig != null ? cachedConfig.config : config;
    }

    /**
     * Synchronized so that concurrent callers create only one client. It tags both sinks "dyc",
     * turns off the level filter and sets both sink levels to 9.
     */
    public static synchronized void initDycClient(Context ctx)
    {
        if (sdkClient == null) {
            sdkClient = new AppLogger(ctx);
            sdkClient.printerSink.tag = "dyc";
            if (sdkClient.fileSink != null) {
                sdkClient.fileSink.tag = "dyc";
            }

            if (sdkClient.debugFilter != null)
                sdkClient.debugFilter.loadConfig("dyc.fileLog");

            sdkClient.levelFilter.enabled = false;
            sdkClient.setLogFileName("gtc");
            sdkClient.printerSink.level = 9;
            if (sdkClient.fileSink != null)
                sdkClient.fileSink.level = 9;
        }
    }

    /**
     * Reads the JSON array stored under tagName. An empty or unparsable value yields an empty map.
     */
    public static Map<String, List<CachedEvent>> loadCacheMap(Context context, String snTagId, String tagName) {
        String snValue = getStringPref(context, snTagId, tagName, "");
        Map<String, List<CachedEvent>> tmpMap = new HashMap<>();
        CommonUtils.parseCacheEntries(tagName, snValue, tmpMap);
        return tmpMap;
    }

    /**
     * Leaves the map untouched for an empty value, invalid JSON or an empty array. Items that fail
     * readJson are skipped, so a three-item array with one bad item stores two.
     */
    public static void parseCacheEntries(String tagName, String value, Map<String, List<CachedEvent>> map) {
        JSONArray jsonArray;
        List<CachedEvent> newList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(value)) {
                jsonArray = new JSONArray(value);
            } else {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        if (jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            CachedEvent entry = new CachedEvent();
            try {
                entry.readJson(jsonArray.getJSONObject(i));
                newList.add(entry);
            } catch (JSONException e) {
            }
        }
        map.put(tagName, newList);
    }

    public static Map<String, List<CachedEvent>> loadAllPrefsEntries(Context context, String sdkName) {
        Map<String, List<CachedEvent>> eMap;

        if (context == null) {
            return null;
        }

        // Keeps only keys that belong to known instances: for tag "x" these are "x-oper",
        // "x-maint" and "x-diffprivacy", while the default tag is kept under its own name.
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context, sdkName), Context.MODE_PRIVATE);
        Map<String, ?> v = prefs.getAll();
        Iterator it = v.entrySet().iterator();
        Set<String> allPkgs = ConfigRegistry.instanceConfigs.keySet();
        Set<String> keys = new HashSet<>();

        if (allPkgs != null && allPkgs.size() != 0) {
            for (String key : allPkgs) {
                if (!"_default_config_tag".equals(key)) {
                    keys.add(key + "-" + "oper");
                    keys.add(key + "-" + "maint");
                    keys.add(key + "-diffprivacy");
                } else {
                    keys.add("_default_config_tag");
                }
            }
        }

        // drop entries whose key belongs to no known instance
        for(; it.hasNext(); ) {
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) it.next();
            if (!keys.contains(entry.getKey())) {
                it.remove();
            }
        }

        eMap= new HashMap<String, List<CachedEvent>>();
        // Only string values are parsed, each under its key. Entries of any other type are
        // ignored.
        for (Map.Entry<String, ?> entry : v.entrySet()) {
            String tag = entry.getKey();
            Object objVal = entry.getValue();
            if (objVal instanceof String) {
                parseCacheEntries(tag, (String) objVal, eMap);
            }
        }

        return eMap;
    }

    /**
     * "alltype" selects the oper config and falls back to maint. Any other key is looked up
     * directly. It returns null for an unknown instance.
     */
    public static TypeConfig getCacheItem(String sdkName, String key) {
        TypeConfig resp = null;
        InstanceConfig dycData = ConfigRegistry.getInstance().getInstanceConfig(sdkName);
        if (dycData != null) {
            if ("alltype".equals(key)) {
                resp = dycData.getTypeConfig("oper");
                if (resp == null) {
                    resp = dycData.getTypeConfig("maint");
                }
            } else {
                resp = dycData.getTypeConfig(key);
            }
        }

        return resp;
    }

    /**
     * Returns null when either the instance or its type config is missing.
     */
    public static TypeSettings getCachedValue(String sdkName, String key) {
        InstanceConfig dycData = ConfigRegistry.getInstance().getInstanceConfig(sdkName);
        if (dycData != null) {
            TypeConfig cacheItem = dycData.getTypeConfig(key);
            if (cacheItem != null) {
                return cacheItem.settings;
            }
        }
        return null;
    }


}
