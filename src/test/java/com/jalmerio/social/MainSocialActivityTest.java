/*
 * Drives MainSocialActivity under Robolectric the way game scripts would and checks what results:
 * the overlay the activity appends to its content view, where the banner sits and when it is
 * visible, how the interstitial and banner affect each other, the toast and dialog, and messages
 * sent back to the game. Ad outcomes are read from the Ads log, and most steps call idle() because
 * ad answers and UI work are posted to the main looper and run only when it is drained. The static
 * helpers are public so SocialAdmobTest can reuse them.
 */
package com.jalmerio.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalmerio.social.googleanalytics.AnalyticsApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSocialActivityTest {

    private MainSocialActivity activity;

    private ViewGroup content;

    /**
     * The content view's last child, which the activity is expected to append as the banner's
     * container; the cast in launch fails if anything else comes last.
     */
    private RelativeLayout overlay;

    @Before
    public void launch() {
        // A fresh activity per test; setup() runs onCreate through onResume, so the overlay exists
        // and currentActivity is set before each test body.
        activity = Robolectric.buildActivity(MainSocialActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Joins every Ads message, one per line, and returns "" when nothing was logged.
     */
    public static String adsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no active network, AdRequest's load treats the device as offline and reports error code
     * 2 to the listener.
     */
    public static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Requires that an interstitial has loaded and is the latest dialog; dismissing it makes
     * InterstitialAd call onAdClosed, and idle runs whatever that posts.
     */
    public static void dismissShownInterstitial() {
        assertTrue(adsLog().contains("interstitial loaded for ad unit 'YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID'"));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();
        idle();
    }

    @Test
    public void startsAsUnitysActivityWithOverlayAtTheBottom() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.getApplication() instanceof AnalyticsApplication);
        // The overlay spans the content's width, and its bottom edge meets the content's bottom.
        assertEquals(content.getWidth(), overlay.getWidth());
        assertEquals(content.getHeight(), overlay.getBottom());
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() {
        activity.AdmobShowBanner();
        idle();
        assertTrue(adsLog().contains("banner loaded for ad unit 'YOUR_ADMOB_BANNER_AD_UNIT_ID'"));
        assertEquals(1, overlay.getChildCount());
        View banner = overlay.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner sits on the bottom edge and is centred: for content 320px wide, left plus
        // right over two must be 160.
        assertEquals(content.getHeight(), banner.getBottom());
        assertEquals(content.getWidth() / 2, (banner.getLeft() + banner.getRight()) / 2);

        activity.AdmobHideBanner();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Hiding keeps the same view in the overlay, and showing again reuses it rather than
        // adding another.
        assertSame(banner, overlay.getChildAt(0));

        activity.AdmobShowBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void bannerIsAddedOnceHoweverOftenItLoads() {
        activity.AdmobShowBanner();
        idle();
        AdView banner = (AdView) overlay.getChildAt(0);
        // A second load calls onAdLoaded again, yet the overlay must still hold one banner.
        banner.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void hideBeforeAnyBannerCreatesNothing() {
        activity.AdmobHideBanner();
        idle();
        assertEquals(0, overlay.getChildCount());
        // Nothing was loaded, so no Ads message exists at all.
        assertEquals("", adsLog());
    }

    @Test
    public void interstitialHidesBannerUntilClosed() {
        activity.AdmobShowBanner();
        idle();
        View banner = overlay.getChildAt(0);
        activity.AdmobShowInterestitial();
        // Checked before idle: the banner hides when the interstitial is requested, not when it
        // loads.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        idle();
        dismissShownInterstitial();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void failedInterstitialShowsTheBannerAgain() {
        activity.AdmobShowBanner();
        idle();
        View banner = overlay.getChildAt(0);
        goOffline(activity);
        activity.AdmobShowInterestitial();
        idle();
        // The offline load fails, so no dialog opens and the banner comes back.
        assertTrue(adsLog().contains("interstitial failed to load"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerRequestStopsLoadingInterstitialFromShowing() {
        activity.AdmobShowInterestitial();
        activity.AdmobShowBanner();
        idle();
        // Both loads answer in the same idle; the interstitial loads, but the later banner request
        // keeps it from being shown.
        assertTrue(adsLog().contains("interstitial loaded"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void toastShowsTextLongWhenCalledFromUnitysThread() throws InterruptedException {
        // Called off the main thread; join and then idle let the posted toast run before it is
        // checked.
        Thread unity = new Thread(() -> activity.callShowToast("Hello"));
        unity.start();
        unity.join();
        idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void freeCoinDialogShowsCoinsAndClosesOnOkOnly() {
        activity.callShowFreeCoinReward();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Get Free Coin Success", shadow.getTitle().toString());
        assertEquals("Coin Gain 50", shadow.getMessage().toString());
        // Not cancelable, so the back key cannot close it; only the OK button does.
        assertFalse(shadow.isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardSendsCoinsToTheGame() {
        activity.callRewardFreeCoin(75);
        // No idle is needed, since the message is logged during the call: game object
        // AndroidSocial, method GetYourFreeCoin, message 75.
        assertEquals("AndroidSocial.GetYourFreeCoin(75)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
