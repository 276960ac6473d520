/*
 * Sends Google Analytics event hits through a tracker built at construction from the string
 * resource named analytics_id, so that resource must exist when the object is created.
 */
package com.jalmerio.social.googleanalytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SocialAnalytics {


    private Context context;

    Tracker mTracker;

    public SocialAnalytics(Context context){
        this.context = context;
        mTracker = GoogleAnalytics.getInstance(context)
                .newTracker(context.getString(context.getResources()
                        .getIdentifier("analytics_id", "string", context.getPackageName())));
    }

    /**
     * The int score is widened to the long event value, e.g. 120 is sent as value 120.
     */
    public void AnalyticsSentEvent(String category, String action, int score) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(score)
                .build());
    }
}
