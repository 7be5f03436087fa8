package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry (the SDK is not served): the five platforms the app shares to,
 * each answered by its client app on the device.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        switch (name) {
            case "Wechat": return new Wechat();
            case "WechatMoments": return new WechatMoments();
            case "QQ": return new QQ();
            case "QZone": return new QZone();
            case "SinaWeibo": return new SinaWeibo();
            default: return null;
        }
    }
}
