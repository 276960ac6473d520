/*
 * Builds one Google Analytics Tracker lazily on the first getDefaultTracker call and returns that
 * same tracker afterwards; synchronized keeps two threads from both building one during a first
 * call.
 */
package com.jalmerio.social.googleanalytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private Tracker mTracker;
    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID");
        }
        return mTracker;
    }
}
