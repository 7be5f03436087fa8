package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat Moments platform (the SDK is not served): answered by the client com.tencent.mm.
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
