// Stand-in for Unity's UnityPlayerActivity: it only makes itself Unity's current activity, as the
// engine does before a subclass's onCreate goes on.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no content view; Unity's activity shows its player view.
        UnityPlayer.currentActivity = this;
    }
}
