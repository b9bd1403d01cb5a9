// Stand-in for the AdGate Media SDK's OnOfferWallLoadFailed.
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadFailed {
    void onOfferWallLoadFailed(String reason);
}
