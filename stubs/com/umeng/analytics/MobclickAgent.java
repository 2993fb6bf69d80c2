// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which is not served
// here. Events are written to the log only; nothing is sent over the network.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /** Records the event in the log; before UMConfigure.init it is marked as not initialised. */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, (UMConfigure.getInitStatus() ? "event " : "event (SDK not initialised) ") + eventId);
    }
}
