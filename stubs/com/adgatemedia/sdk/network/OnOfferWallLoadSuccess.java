// Stand-in for the AdGate Media SDK's OnOfferWallLoadSuccess.
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadSuccess {
    void onOfferWallLoadSuccess();
}
