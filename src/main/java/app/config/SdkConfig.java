/*
 * Holds SDK settings as public mutable fields; callers fill a Builder's public fields directly and
 * pass it to the constructor, which copies each value across.
 */
package app.config;

public class SdkConfig {
    public String appId;
    public String appKey;
    public String host;
    public String fileName;
    public String channel;
    public String endpoint;
    public String extraConfig;
    public long refreshIntervalMs;
    public ResultCallback callback;

    public static class Builder {
        public String appId;
        public String appKey;
        public String host;
        /**
         * Used as the file name whenever the caller leaves it unchanged.
         */
        public String fileName = "sdkconfig";
        public String channel;
        public String endpoint;
        /**
         * Defaults to 12 * 60 * 60 * 1000 = 43,200,000 ms, or 12 hours; the int product fits
         * before it widens to long.
         */
        public long refreshIntervalMs = 12 * 60 * 60 * 1000;
        public ResultCallback callback;
    }

    public SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.host = builder.host;
        this.fileName = builder.fileName;
        this.channel = builder.channel;
        this.endpoint = builder.endpoint;
        this.refreshIntervalMs = builder.refreshIntervalMs;
        this.callback = builder.callback;
    }
}
