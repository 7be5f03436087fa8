package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Sina Weibo platform (the SDK is not served): answered by the client com.sina.weibo.
 */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
