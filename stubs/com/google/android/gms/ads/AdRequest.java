// Stand-in for the Mobile Ads SDK's AdRequest. There is no ad server: a load answers on the main
// looper, later as a real load does, with a success for any ad unit id but an empty one.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public final class AdRequest {

    private AdRequest() {
    }

    /** Answers the listener that the ad has set by the time the load completes. */
    void load(final String kind, final String adUnitId, final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean failed = adUnitId == null || adUnitId.isEmpty();
            Log.i("Ads", kind + " " + (failed ? "failed to load" : "loaded") + " for ad unit '" + adUnitId + "'");
            AdListener adListener = listener.get();
            if (adListener == null) {
                return;
            }
            if (failed) {
                adListener.onAdFailedToLoad(1); // 1: an invalid request
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
