/*
 * The app's start. Robolectric is its host here: this takes the launcher activity from the
 * manifest's MAIN/LAUNCHER entry, brings it up as Android would (create, start, resume, visible,
 * with the manifest's Application) and prints what the main screen shows. It is not part of the
 * test suite; the README's start command runs it.
 */
package com.prileto.voice.tasbih.dhikr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int[] tabs = {R.id.tvTap, R.id.tvSwipe, R.id.tvVoice};
        int page = ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity:    " + launcher.getName());
        System.out.println("Phrase:      \"" + text(activity, R.id.edtDhikr) + "\"");
        System.out.println("Goal:        " + text(activity, R.id.tvGoal));
        System.out.println("Count:       " + text(activity, R.id.tvCompletedCounter));
        System.out.println("Tab:         " + text(activity, tabs[page]));
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
