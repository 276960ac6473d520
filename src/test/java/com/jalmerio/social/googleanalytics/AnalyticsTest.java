/*
 * Checks that an event sent through the activity's socialAnalytics field reaches a tracker, read
 * back from the GAv4 log, and that the application returns one tracker for every getDefaultTracker
 * call.
 */
package com.jalmerio.social.googleanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.jalmerio.social.MainSocialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventFromTheActivitysFieldReachesTheTracker() throws Exception {
        MainSocialActivity activity = Robolectric.buildActivity(MainSocialActivity.class).setup().get();
        Field field = MainSocialActivity.class.getDeclaredField("socialAnalytics");
        // setAccessible lets the test read the field whatever its access modifier.
        field.setAccessible(true);
        ((SocialAnalytics) field.get(activity)).AnalyticsSentEvent("Game", "Level", 120);
        // get(0) requires this to be the first GAv4 line of the test; the builder's insertion
        // order gives type, category, action, value.
        assertEquals("YOUR_ANALYTICS_TRACKING_ID {type=event, category=Game, action=Level, value=120}",
                ShadowLog.getLogsForTag("GAv4").get(0).msg);
    }

    @Test
    public void applicationHandsOutOneTracker() {
        // Robolectric builds the application declared for the app, so this cast holds only if that
        // is AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        assertNotNull(application.getDefaultTracker());
        // assertSame needs the very same instance both times, not just an equal one.
        assertSame(application.getDefaultTracker(), application.getDefaultTracker());
    }
}
