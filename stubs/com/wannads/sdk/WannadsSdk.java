// Stand-in for the Wannads SDK (ads are not rebuilt here): its offer wall opens no real wall, the
// stand-in logs which user it was asked for.
package com.wannads.sdk;

import android.content.Context;
import android.util.Log;

public final class WannadsSdk {

    private static final WannadsSdk INSTANCE = new WannadsSdk();
    private String userId;

    public static WannadsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String apiKey, String apiSecret, String userId) {
        this.userId = userId;
        Log.i("WannadsSdk", "started for user " + userId);
    }

    public void showOffersActivity(Context context) {
        Log.i("WannadsSdk", "offer wall opened for user " + userId);
    }
}
