/*
 * Supplies identifiers: a random id made once per install and kept in app-private shared
 * preferences, plus the advertising id and tracking flag from Google Play services'
 * AdvertisingIdClient. Any failure to read advertising info counts as no id and tracking off.
 */
package com.seldara.android.internal.m;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

/** The advertising identity. */
public final class AdIdentity {

    private final Context context;

    public AdIdentity(Context context) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    /** An id made once per install. */
    public synchronized String getUid() {
        SharedPreferences preferences = context.getSharedPreferences("seldara", Context.MODE_PRIVATE);
        String id = preferences.getString("seldara_uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background. Because the method is synchronized, two first calls
            // on the same instance cannot make different ids.
            preferences.edit().putString("seldara_uid", id).apply();
        }
        return id;
    }

    /** The advertising id. */
    public String getAdvertisingId() {
        AdvertisingIdClient.Info info = info();
        return info == null ? null : info.getId();
    }

    /** Whether the advertising id may be used for tracking. */
    public boolean isAdTrackingEnabled() {
        AdvertisingIdClient.Info info = info();
        return info != null && !info.isLimitAdTrackingEnabled();
    }

    private AdvertisingIdClient.Info info() {
        try {
            // Every call queries Play services again. Any exception becomes null, which the
            // callers read as no id and tracking disabled.
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return null;
        }
    }
}
