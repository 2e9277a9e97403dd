// Stand-in for the ad service's SDK: no ad server exists here. Only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. With no ad server, loading always reports that no ad came. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill: no ad server is reachable"));
        }
    }

    /** Nothing was loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
