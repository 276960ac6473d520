// Stand-in for the Mobile Ads SDK's AdRequest. There is no ad server: a load answers on the main
// looper, later as a real load does, with a success for any ad unit id but an empty one, while the
// device is online.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public final class AdRequest {

    private AdRequest() {
    }

    /** Answers the listener that the ad has set by the time the load completes. */
    void load(final Context context, final String kind, final String adUnitId, final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            boolean offline = network == null || !network.isConnected();
            // A null or empty ad unit id only fails the load here, with code 1; the SDK's loadAd
            // throws IllegalStateException instead.
            boolean failed = offline || adUnitId == null || adUnitId.isEmpty();
            Log.i("Ads", kind + " " + (failed ? "failed to load" : "loaded") + " for ad unit '" + adUnitId + "'");
            AdListener adListener = listener.get();
            if (adListener == null) {
                return;
            }
            if (failed) {
                adListener.onAdFailedToLoad(offline ? 2 : 1); // 2: a network error, 1: an invalid request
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
