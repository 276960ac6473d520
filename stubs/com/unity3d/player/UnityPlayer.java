// Stand-in for Unity's UnityPlayer: there is no engine or game here, so a message for a game
// object is logged (tag "Unity") instead of delivered.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
