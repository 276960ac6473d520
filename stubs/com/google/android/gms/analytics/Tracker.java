// Stand-in for the Analytics SDK's Tracker: there is no analytics server, so each hit is logged
// (tag "GAv4") with the tracking id instead of sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i("GAv4", trackingId + " " + params);
    }
}
