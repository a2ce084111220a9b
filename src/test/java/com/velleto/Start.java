/*
 * Resolves the launcher from the package manager instead of naming it, and builds the second
 * activity from the intent the first one started. The printout therefore follows the manifest and
 * the launcher's own navigation.
 */
package com.velleto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): hosts the app under Robolectric against the backend
 * stand-in with its shipped data, starts the manifest's launcher activity, lets it open the next screen, and prints
 * the text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match only; with no launcher for this package the list is empty and
        // get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launcher).setup().get();
        // Advances the looper clock so delayed work the launcher posted, such as a timer that
        // opens the next screen, gets to run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Null if the launcher started nothing, in which case the next line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        final long until = System.currentTimeMillis() + 3000;
        // Spends three seconds of real time idling the main looper, so network replies can reach
        // the second activity.
        Backend.await(() -> System.currentTimeMillis() > until);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any of its ancestors is not visible.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
