package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QQ platform (the SDK is not served): answered by the client com.tencent.mobileqq.
 */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
