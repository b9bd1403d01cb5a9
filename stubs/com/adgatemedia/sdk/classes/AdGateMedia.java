// Stand-in for the AdGate Media SDK (ads are not rebuilt here): the wall loads at once; showing it
// opens no real wall, the stand-in logs which user it was loaded for.
package com.adgatemedia.sdk.classes;

import android.content.Context;
import android.util.Log;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;

import java.util.HashMap;

public final class AdGateMedia {

    private static final AdGateMedia INSTANCE = new AdGateMedia();
    private String userId;

    public static AdGateMedia getInstance() {
        return INSTANCE;
    }

    public void loadOfferWall(Context context, String wallCode, String userId, HashMap<String, String> subids,
                              OnOfferWallLoadSuccess success, OnOfferWallLoadFailed failed) {
        this.userId = userId;
        Log.i("AdGateMedia", "offer wall " + wallCode + " loaded for user " + userId);
        success.onOfferWallLoadSuccess();
    }

    public void showOfferWall(Context context, OnOfferWallClosed closed) {
        Log.i("AdGateMedia", "offer wall opened for user " + userId);
    }

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }
}
