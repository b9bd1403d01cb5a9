/*
 * Reads the app id and logging flag from the manifest meta-data on the first call to get, then
 * keeps them in a static field that every later call returns.
 */
package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The client's settings for this app, read from the manifest's meta-data. */
public final class AppInfo {

    /**
     * Set on the first get and never replaced, so the first caller's context decides the values
     * for the life of the process.
     */
    private static AppInfo instance;

    /** The app id. */
    public final int appId;
    /** Whether to log. */
    public final boolean logging;

    private AppInfo(Bundle metaData) {
        // A missing bundle gives id 0 and logging off; a missing key also reads as 0 or false, the
        // Bundle defaults.
        appId = metaData == null ? 0 : metaData.getInt("com.seldara.android.APP_ID");
        logging = metaData != null && metaData.getBoolean("com.seldara.android.LOG");
    }

    /**
     * Synchronized, so two threads making the first call still build only one instance.
     */
    public static synchronized AppInfo get(Context context) {
        if (instance == null) {
            Bundle metaData = null;
            try {
                metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            instance = new AppInfo(metaData);
        }
        return instance;
    }
}
