/*
 * Manages one AdMob banner and one interstitial in a caller-supplied RelativeLayout, with the same
 * flow as AdmobHelper: setAdVisible builds the banner on its first show, attaches it once an ad
 * loads, hides it while a self-showing interstitial is up and restores it when that interstitial
 * closes or fails to load. The banner ad unit id is a literal fixed in code, while the
 * interstitial id is read from the admob_interestitial_key string resource. Every view change is
 * posted to the given activity's UI thread.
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

public class SocialAdmob {

    private Context context;

    private Activity activity;

    private AdView bannerView;

    private InterstitialAd interstitialView;

    private RelativeLayout relativeLayout;

    /**
     * Set on the first banner load so later loads, such as refreshes, do not add the same view to
     * the layout a second time.
     */
    private boolean isLoaded;

    public SocialAdmob(Context context, Activity activity, RelativeLayout relativeLayout){
        this.context = context;
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }

    private void createBanner(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned synchronously when called from setAdVisible on the UI thread, so
                // repeated show requests reuse this banner instead of building more.
                bannerView = new AdView(activity);
                bannerView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                bannerView.setAdSize(AdSize.SMART_BANNER);
                final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                // Anchors the banner to the bottom center of the overlay layout.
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

    private void createInterstitial(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialView != null){
                    interstitialView = null;
                }
                // Each interstitial request builds and loads a new InterstitialAd, replacing the
                // field.
                interstitialView = new InterstitialAd(activity);
                interstitialView.setAdUnitId(context.getString(context.getResources()
                        .getIdentifier("admob_interestitial_key", "string", context.getPackageName())));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialView.loadAd(adRequest);
                interstitialView.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        // Null when a banner show request cleared the field during loading; the ad
                        // then stays unshown.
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
     * Flag pairs: (true, true) shows or first builds the banner, (true, false) hides an existing
     * banner, (false, true) hides the banner and requests an interstitial, and (false, false) does
     * nothing.
     */
    public void setAdVisible(final boolean isBanner, final boolean setVisible){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isBanner) {
                    if (bannerView != null) {
                        // INVISIBLE rather than GONE, so the banner keeps its space in the layout.
                        bannerView.setVisibility(setVisible ? View.VISIBLE : View.INVISIBLE);
                    }
                    else if(setVisible){
                        createBanner();
                    }
                    // Showing the banner discards any interstitial, so one still loading will not
                    // pop up over it.
                    if(setVisible && interstitialView != null){
                        interstitialView = null;
                    }
                }else{
                    if(setVisible){
                        if(bannerView!=null){
                            bannerView.setVisibility(View.INVISIBLE);
                        }
                        createInterstitial();
                    }
                }
            }
        });

    }
}
