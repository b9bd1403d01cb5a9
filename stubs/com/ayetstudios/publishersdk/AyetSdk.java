// Stand-in for the ayeT-Studios publisher SDK (ads are not rebuilt here): starts at once; its offer
// wall opens no real wall, the stand-in logs which user it was asked for.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.util.Log;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public final class AyetSdk {

    private static String userId;

    public static boolean isInitialized() {
        return userId != null;
    }

    public static void init(Application application, String externalIdentifier, UserBalanceCallback callback) {
        userId = externalIdentifier;
        Log.i("AyetSdk", "started for user " + userId);
        callback.userBalanceInitialized(new SdkUserBalance());
    }

    public static void showOfferwall(Application application, String adslotName) {
        Log.i("AyetSdk", "offer wall " + adslotName + " opened for user " + userId);
    }
}
