package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat friends platform (the SDK is not served): answered by the client com.tencent.mm.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
