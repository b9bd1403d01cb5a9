package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The client's settings for this app, read from the manifest's meta-data. */
public final class d {

    private static d instance;

    /** The app id. */
    public final int a;
    /** Whether to log. */
    public final boolean f;

    private d(Bundle metaData) {
        a = metaData == null ? 0 : metaData.getInt("com.seldara.android.APP_ID");
        f = metaData != null && metaData.getBoolean("com.seldara.android.LOG");
    }

    public static synchronized d b(Context context) {
        if (instance == null) {
            Bundle metaData = null;
            try {
                metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            instance = new d(metaData);
        }
        return instance;
    }
}
