/*
 * Runs as a Robolectric test so the activity gets a full lifecycle without a device, then handles
 * each call in turn. For each call it picks the activity or one of its fields as the target,
 * invokes the public methods that match by name and argument count, drains the main looper, and
 * prints the Unity, Ads and GAv4 log lines that call added. After the last call it reports the
 * latest toast and alert dialog.
 */
package com.jalmerio.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Unity's part: launches MainSocialActivity and calls its public methods by name, as game
 * scripts do. The calls come from -Dcalls, separated by ';', each "method" or "method:arg:arg";
 * "field.method" calls a method of one of the activity's fields. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Only log lines under these tags are echoed after a call; lines with any other tag are passed
     * over.
     */
    private static final List<String> STAND_IN_TAGS = Arrays.asList("Unity", "Ads", "GAv4");

    @Test
    public void run() throws Exception {
        // setup() takes the activity through onCreate to onResume, so UnityPlayer.currentActivity
        // is set and the activity's views exist before the first call.
        MainSocialActivity activity = Robolectric.buildActivity(MainSocialActivity.class).setup().get();
        int printed = 0;
        // With no property the text is empty and split gives one empty string, which the check
        // below skips, as it does the empty piece in "a;;b".
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            // For "callRewardFreeCoin:75" this gives name callRewardFreeCoin and one argument
            // "75"; split drops trailing empty pieces, so "m:" calls m with no arguments.
            String[] parts = call.split(":");
            String name = parts[0];
            Object target = activity;
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                // getDeclaredField looks only at fields declared in MainSocialActivity itself, not
                // inherited ones; setAccessible below lets non-public fields be read.
                Field field = MainSocialActivity.class.getDeclaredField(name.substring(0, dot));
                field.setAccessible(true);
                target = field.get(activity);
                name = name.substring(dot + 1);
            }
            // Copied into an Object array so that parsed Integers can replace Strings in place; a
            // String array would throw ArrayStoreException on that store.
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length, Object[].class);
            // Every public method, inherited ones included, whose name and parameter count match
            // is invoked; a call that matches none does nothing beyond being printed.
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    for (int i = 0; i < args.length; i++) {
                        // Only int parameters are parsed; any other parameter receives the text as
                        // a String.
                        if (method.getParameterTypes()[i] == int.class) {
                            args[i] = Integer.parseInt((String) args[i]);
                        }
                    }
                    method.invoke(target, args);
                }
            }
            // Runs work the call posted to the main looper, such as ad load answers, so its log
            // lines exist before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("> " + call);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            // printed carries over between calls, so each call shows only the entries logged since
            // the previous one.
            for (; printed < logs.size(); printed++) {
                if (STAND_IN_TAGS.contains(logs.get(printed).tag)) {
                    System.out.println("  " + logs.get(printed).tag + ": " + logs.get(printed).msg);
                }
            }
        }
        // Prints null when no toast was shown.
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("latest dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
