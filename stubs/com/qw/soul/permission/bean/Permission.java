// Stand-in for com.qw:soulpermission (bean.Permission), which is not served here.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/** One permission and its PackageManager grant result. */
public class Permission {
    public String permissionName;
    public int grantResult;
    public boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
