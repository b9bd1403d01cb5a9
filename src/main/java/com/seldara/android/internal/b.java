package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/** The package and device facts. */
public final class b {

    private final Context context;
    /** Package name, version code, version name. */
    public final String b, c, d;
    /** Display width and height in pixels. */
    public final int f, g;
    /** Display density. */
    public final float h;

    private b(Context context) {
        this.context = context;
        b = context.getPackageName();
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(b, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        c = info == null ? "" : Integer.toString(info.versionCode);
        d = info == null ? "" : info.versionName;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        f = metrics.widthPixels;
        g = metrics.heightPixels;
        h = metrics.density;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** The carrier's name. */
    public String a() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    /** The device's name. */
    public String b() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The time-zone id. */
    public String c() {
        return TimeZone.getDefault().getID();
    }
}
