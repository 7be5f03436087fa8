package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's error report (the SDK is not served): the report goes to the
 * device log instead of the analytics service.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void reportError(Context context, Throwable e) {
        Log.e("MobclickAgent", "reportError", e);
    }
}
