// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): there is no ad
// server, so every load ends in onAdFailedToLoad with no fill and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Called at once, inside loadAd, whereas the library reports the result asynchronously
            // after a network request.
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
    }
}
