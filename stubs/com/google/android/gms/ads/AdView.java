// Stand-in for the Mobile Ads SDK's AdView: a plain solid bar, full width and 50dp high, in place
// of a banner ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(getContext(), "banner", adUnitId, () -> adListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Log.i("Ads", "banner " + (visibility == VISIBLE ? "visible" : "hidden"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 50dp high (100px at density 2), whereas the SDK's smart banner is 32, 50 or 90dp
        // high depending on screen height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(50 * getResources().getDisplayMetrics().density));
    }
}
