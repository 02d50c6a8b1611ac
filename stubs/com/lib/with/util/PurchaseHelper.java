// Stand-in for the missing com.lib library: package facts (version, SDK level, maker name, installed apps).
package com.lib.with.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PurchaseHelper {
    private final Context context;

    private PurchaseHelper(Context context) {
        this.context = context;
    }

    public static PurchaseHelper getInstance(Context context) { return new PurchaseHelper(context); }
    public static PurchaseHelper of(Context context) { return getInstance(context); }
    public static PurchaseHelper c(Context context) { return getInstance(context); }
    public static PurchaseHelper get(Context context) { return getInstance(context); }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The maker part of the package name, e.g. "mcu" for com.mcu.game.x. */
    public String getCompany() {
        String[] parts = context.getPackageName().split("\\.");
        return parts.length > 1 ? parts[1] : parts[0];
    }

    /** Whether the package with this name is installed on the device. */
    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isOwned(String packageName) { return isInstalled(packageName); }
    public boolean m(String packageName) { return isInstalled(packageName); }
}
