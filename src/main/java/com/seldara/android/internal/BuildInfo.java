/*
 * Gathers package and display facts when get is called, and answers carrier, device name and time
 * zone from the kept context and system state on each call. Each get builds a new object rather
 * than caching one, so its fields describe the moment of that call.
 */
package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/** The package and device facts. */
public final class BuildInfo {

    private final Context context;
    /** Package name, version code, version name. */
    public final String packageName, versionCode, versionName;
    /** Display width and height in pixels. */
    public final int displayWidth, displayHeight;
    /** Display density. */
    public final float displayDensity;

    private BuildInfo(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // If the package lookup failed, version code and name become empty strings rather than
        // null. versionCode is the integer code as text, so code 28 becomes "28".
        versionCode = info == null ? "" : Integer.toString(info.versionCode);
        versionName = info == null ? "" : info.versionName;
        // Read once in the constructor, so a later change to the display is not reflected in this
        // object.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        displayDensity = metrics.density;
    }

    public static BuildInfo get(Context context) {
        return new BuildInfo(context);
    }

    /** The carrier's name. */
    public String getCarrierName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier name is an empty string, not null.
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    /** The device's name. */
    public String getDeviceName() {
        // Maker and model joined by one space, so maker M and model X give "M X".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The time-zone id. */
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
