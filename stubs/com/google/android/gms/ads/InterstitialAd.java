// Stand-in for the Mobile Ads SDK's InterstitialAd: a loaded ad shows as a full-screen dialog of
// one solid colour; dismissing it (the back key) closes the ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class InterstitialAd {

    private final Context context;

    private String adUnitId;

    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(context, "interstitial", adUnitId, () -> adListener);
    }

    /**
     * Shows a dialog whether or not a load succeeded; the SDK's show does nothing until the ad has
     * loaded.
     */
    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(33, 150, 243));
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            Log.i("Ads", "interstitial closed");
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        Log.i("Ads", "interstitial shown");
    }
}
