/*
 * Shows one AdMob banner and one interstitial inside a RelativeLayout supplied by the caller.
 * setAdVisible is the entry point: the first banner show builds the banner, which is attached to
 * the layout only after its first ad loads, and an interstitial request hides the banner and loads
 * a fresh interstitial that shows itself on load. The banner becomes visible again when that
 * interstitial closes or fails. Ad unit ids come from string resources looked up by name, and all
 * view work runs on the UI thread of the given activity.
 */
package com.jalmerio.social.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

    private Context context;

    private Activity activity;

    private AdView bannerView;

    private InterstitialAd interstitialView;

    private RelativeLayout relativeLayout;

    /**
     * Guards addView: onAdLoaded can fire again when the banner refreshes, and adding a view that
     * already has a parent throws IllegalStateException.
     */
    private boolean isLoaded;

    /**
     * Only stores its arguments; no ad is created until setAdVisible asks for one.
     */
    public AdmobHelper(Context context, Activity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.context = context;
        this.relativeLayout = relativeLayout;
    }

    private void createBanner() {
        // setAdVisible already runs on the UI thread, so this body runs at once and bannerView is
        // set before that call returns; a second show request then finds it non-null and only
        // changes visibility.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView = new AdView(activity);
                // getIdentifier returns 0 when no string named admob_banner_key exists, and
                // getString then throws Resources.NotFoundException.
                bannerView.setAdUnitId(context.getString(context.getResources()
                        .getIdentifier("admob_banner_key", "string", context.getPackageName())));
                bannerView.setAdSize(AdSize.SMART_BANNER);
                final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                // Bottom center of the overlay layout, which itself sits at the bottom of the
                // content frame.
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (!isLoaded) {
                            relativeLayout.addView(bannerView, relativeLayoutParams);
                            isLoaded = true;
                        }
                        super.onAdLoaded();
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.loadAd(adRequest);
            }
        });
    }

    private void createInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialView != null){
                    interstitialView = null;
                }
                interstitialView = new InterstitialAd(activity);
                interstitialView.setAdUnitId(context.getString(context.getResources()
                        .getIdentifier("admob_interestitial_key", "string", context.getPackageName())));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialView.loadAd(adRequest);
                interstitialView.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        // interstitialView is null here if a banner show request came in while
                        // this ad was loading, and then the ad is not shown.
                        if (interstitialView != null) {
                            interstitialView.show();
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        if(bannerView !=null){
                            // A failed interstitial never closes, so the banner comes back here.
                            bannerView.setVisibility(View.VISIBLE);
                        }
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        if(bannerView !=null){
                            bannerView.setVisibility(View.VISIBLE);
                        }
                        super.onAdClosed();
                    }
                });
            }
        });
    }

    /**
     * isBanner picks the ad type: true for the banner, false for the interstitial. The pair
     * (false, false) does nothing.
     */
    public void setAdVisible(final boolean isBanner, final boolean setVisible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isBanner) {
                    if (bannerView != null) {
                        // INVISIBLE keeps the banner's layout space, unlike GONE.
                        bannerView.setVisibility(setVisible ? View.VISIBLE : View.INVISIBLE);
                    }
                    else if(setVisible){
                        createBanner();
                    }
                    // Dropping the interstitial reference makes a load still in flight skip show()
                    // in its onAdLoaded.
                    if(setVisible && interstitialView != null){
                        interstitialView = null;
                    }
                }else{
                    if(setVisible){
                        if(bannerView!=null){
                            // The banner is hidden while the interstitial covers the screen;
                            // onAdClosed or onAdFailedToLoad makes it visible again.
                            bannerView.setVisibility(View.INVISIBLE);
                        }
                        createInterstitial();
                    }
                }
            }
        });

    }
}
