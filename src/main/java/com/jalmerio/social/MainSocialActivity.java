/*
 * Extends the Unity player activity to host ads, analytics and small native dialogs. onCreate
 * builds an analytics tracker, lays a bottom-anchored RelativeLayout over the Unity content and
 * hands it to an AdmobHelper, so it must run before any Admob method is called. The public methods
 * post their work to the UI thread: three map to AdmobHelper.setAdVisible flag pairs, two show a
 * toast or a coin dialog, and callRewardFreeCoin sends a coin count to the Unity object named
 * AndroidSocial.
 */
package com.jalmerio.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalmerio.social.admob.AdmobHelper;
import com.jalmerio.social.googleanalytics.SocialAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainSocialActivity extends UnityPlayerActivity {

    //Google Analytics

    private RelativeLayout relativeLayout, unityLayout;
    private SocialAnalytics socialAnalytics;

    private Context context;

    /**
     * Static so the toast code can reach a context; each onCreate overwrites it with that
     * instance's base context.
     */
    public static Context staticContext;

    private Activity socialActivity;

    // Admob

    private AdmobHelper admobHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getBaseContext();

        staticContext = getBaseContext();

        socialAnalytics = new SocialAnalytics(context);

        relativeLayout = new RelativeLayout(UnityPlayer.currentActivity);

        // The content view is a FrameLayout, which reads gravity and ignores RelativeLayout rules.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        );
        // addContentView puts the layout on top of the Unity view instead of replacing it.
        UnityPlayer.currentActivity.addContentView(relativeLayout, frameLayoutParams);

        admobHelper = new AdmobHelper(
                context,
                UnityPlayer.currentActivity,
                relativeLayout
        );

    }

    // === Admob Function === //

    public void AdmobShowBanner() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // (true, true) shows the banner, building and loading it on the first call.
                admobHelper.setAdVisible(true, true);
            }
        });

    }

    public void AdmobHideBanner() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // (true, false) hides an existing banner and creates none if there is none yet.
                admobHelper.setAdVisible(true, false);
            }
        });

    }

    public void AdmobShowInterestitial() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // (false, true) hides the banner and starts a new interstitial that shows itself
                // once loaded.
                admobHelper.setAdVisible(false, true);
            }
        });

    }

    // === Utilities Function === //

    public void callShowToast(final String strMess){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(staticContext, strMess, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void callShowFreeCoinReward() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity, not the stored base context, backs the dialog, since showing a
                // dialog needs an activity's window token.
                AlertDialog.Builder freeCoinDialog = new AlertDialog.Builder(MainSocialActivity.this);
                freeCoinDialog.setTitle("Get Free Coin Success");
                // The coin count is read by resource name at run time and passed through parseInt,
                // so the string must hold a decimal integer; a value of "050" is shown as "Coin
                // Gain 50".
                freeCoinDialog.setMessage("Coin Gain " + Integer.parseInt(getString(getResources()
                        .getIdentifier("vungle_free_coin", "string", getPackageName()))));
                // Not cancelable, so back presses and outside taps leave it open until OK is
                // pressed.
                freeCoinDialog.setCancelable(false);
                freeCoinDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                freeCoinDialog.show();
            }
        });
    }

    public void callRewardFreeCoin(int freeCoin){
        // The count is sent as its decimal string, e.g. 25 becomes "25", to the GetYourFreeCoin
        // method.
        UnityPlayer.UnitySendMessage("AndroidSocial", "GetYourFreeCoin", ""+freeCoin);
    }

    // === Buildin override function === //

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
