// Stand-in for the ad service's full-screen ad: loading only marks it loaded, and showing it
// reports at once that the user closed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdClosed at once; the real ad is shown first and reports closing later.
     */
    public void show() {
        listener.onAdClosed();
    }
}
