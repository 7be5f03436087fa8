package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QZone platform (the SDK is not served): answered by the client com.tencent.mobileqq.
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
