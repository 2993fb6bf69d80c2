// Stand-in for me.jessyan:autosize (utils.LogUtils), which is not served here. Only e(String),
// the member the app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
