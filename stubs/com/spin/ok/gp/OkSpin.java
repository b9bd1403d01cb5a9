// Stand-in for the OkSpin SDK (ads are not rebuilt here): starts at once; its
// offer wall opens no real wall, the stand-in logs which user it was asked for.
package com.spin.ok.gp;

import android.util.Log;

import com.spin.ok.gp.utils.Error;

public final class OkSpin {

    private static SpinListener listener;
    private static String userId;

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    /**
     * appKey is ignored; onInitSuccess runs before initSDK returns, and throws if no listener was
     * set.
     */
    public static void initSDK(String appKey) {
        listener.onInitSuccess();
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i("OkSpin", "started for user " + userId);
    }

    /**
     * Unlike the SDK, no onOfferWallOpen or onOfferWallClose call follows.
     */
    public static void openOfferWall(String placementId) {
        Log.i("OkSpin", "offer wall " + placementId + " opened for user " + userId);
    }

    public interface SpinListener {

        void onInitSuccess();

        void onInitFailed(Error error);

        void onOfferWallOpen(String placementId);

        void onOfferWallClose(String placementId);

        void onOfferWallOpenFailed(String placementId, Error error);

        void onInteractiveOpen(String placementId);

        void onInteractiveClose(String placementId);

        void onInteractiveOpenFailed(String placementId, Error error);

        void onIconLoadFailed(String errorMsg, Error error);

        void onIconClick(String placementId);

        void onIconShowFailed(String placementId, Error error);

        void onIconReady(String placementId);

        void onGSpaceOpen(String placementId);

        void onGSpaceClose(String placementId);

        void onGSpaceOpenFailed(String errorMsg, Error error);

        void onUserInteraction(String placementId, String interaction);
    }
}
