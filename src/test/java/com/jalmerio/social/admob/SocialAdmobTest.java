/*
 * Runs SocialAdmob on a plain Activity with a RelativeLayout of its own, apart from
 * MainSocialActivity, and reuses that test's static helpers. One test walks setAdVisible through
 * four states in order, each step depending on the one before: nothing requested, banner shown,
 * interstitial shown over a hidden banner and then closed, and an interstitial that fails while
 * offline.
 */
package com.jalmerio.social.admob;

import static com.jalmerio.social.MainSocialActivityTest.adsLog;
import static com.jalmerio.social.MainSocialActivityTest.dismissShownInterstitial;
import static com.jalmerio.social.MainSocialActivityTest.goOffline;
import static com.jalmerio.social.MainSocialActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialAdmobTest {

    @Test
    public void bannerAndInterstitialFlowForItsOwnLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        SocialAdmob socialAdmob = new SocialAdmob(activity, activity, layout);

        // With both flags false nothing is created, no dialog opens and no Ads message is logged.
        socialAdmob.setAdVisible(false, false);
        idle();
        assertEquals(0, layout.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", adsLog());

        socialAdmob.setAdVisible(true, true);
        idle();
        assertTrue(adsLog().contains("banner loaded for ad unit 'YOUR_ADMOB_BANNER_AD_UNIT_ID'"));
        // The banner is the layout's first child because SocialAdmob adds it to the layout it was
        // given.
        View banner = layout.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        socialAdmob.setAdVisible(false, true);
        idle();
        // The banner hides while the interstitial is up and returns once it is dismissed.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        dismissShownInterstitial();
        assertEquals(View.VISIBLE, banner.getVisibility());

        goOffline(activity);
        socialAdmob.setAdVisible(false, true);
        idle();
        assertTrue(adsLog().contains("interstitial failed to load"));
        // The failed load restores the banner just as closing a shown interstitial does.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
