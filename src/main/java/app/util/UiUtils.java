/*
 * Stateless static helpers for Android UI code that check an activity is still usable, detect the
 * main thread, turn a list into an array, test the target SDK and show a short toast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import java.util.List;

import logging.LogUtil;
import model.ListItem;

public class UiUtils {
    public static final String TAG = "\u3146\u3174\u3146\u314e\u314e\u314b";

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A finishing or destroyed activity is rejected with a warning logged under TAG, while a
        // null one is rejected silently.
        if (activity.isFinishing()) {
            LogUtil.w(TAG, " activity is finishing :" + activity.getClass().getSimpleName());
            return false;
        }
        if (activity.isDestroyed()) {
            LogUtil.w(TAG, " activity is destroyed :" + activity.getClass().getSimpleName());
            return false;
        }
        return true;
    }

    public static boolean isMainThread() {
        // Compares the thread id of the main looper's thread with the caller's.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static ListItem[] toItemArray(List<ListItem> items) {
        // The empty array lets toArray allocate one sized to the list.
        return items.toArray(new ListItem[]{});
    }

    public static boolean isTargetSdkBelow23(Context context) {
        // Checks the app's declared target SDK, not the device's API level.
        return context.getApplicationInfo().targetSdkVersion < 23;
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
