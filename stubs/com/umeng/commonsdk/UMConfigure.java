// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), which is not served here.
// It only logs the configuration and sends nothing over the network.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static final String TAG = "UMConfigure";

    private static boolean initialized;

    public static void preInit(Context context, String appkey, String channel) {
        Log.i(TAG, "preInit channel=" + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i(TAG, "init channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean enable) {
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
