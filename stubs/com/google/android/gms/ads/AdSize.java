// Stand-in for the Mobile Ads SDK's AdSize: only the smart banner, which AdView draws full width
// and 50dp high.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Holds no dimensions, unlike the SDK's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
