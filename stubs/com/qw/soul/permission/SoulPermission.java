// Stand-in for com.qw:soulpermission (SoulPermission), which is not served here. Only
// checkSinglePermission, the member the app calls.
package com.qw.soul.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.xd.clear.photosynthesis.app.MRAthoughtApplication;

/** Checks runtime permissions against the application context. */
public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public Permission checkSinglePermission(String permission) {
        Context context = MRAthoughtApplication.Companion.getCONTEXT();
        int result = ContextCompat.checkSelfPermission(context, permission);
        return new Permission(permission, result, false);
    }
}
