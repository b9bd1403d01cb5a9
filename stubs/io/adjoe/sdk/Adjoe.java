// Stand-in for the Adjoe SDK (ads are not rebuilt here): starts at once; its offer wall intent
// opens no real wall, the stand-in logs which user it was asked for.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Adjoe {

    private static String userId;

    public static void init(Context context, String sdkHash, Options options, AdjoeInitialisationListener listener) {
        userId = options.userId;
        Log.i("Adjoe", "started for user " + userId);
        listener.onInitialisationFinished();
    }

    public static Intent getOfferwallIntent(Context context) {
        Log.i("Adjoe", "offer wall opened for user " + userId);
        return new Intent("io.adjoe.sdk.OFFERWALL");
    }

    public static class Options {

        private String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
