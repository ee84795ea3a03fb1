/*
 * Launches the app the way the launcher does and checks the screen it lands on. startApp is the
 * shared entry point that AdsAndConsentTest also uses. texts collects the visible labels of a view
 * tree for the printed report. The whole flow runs on Robolectric's main looper, whose idle time
 * stands for the splash delay.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the README's start command runs it: the manifest's launcher activity, the
 * splash time, then the screen it lands on, printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startReachesMenuWithFiveButtons() throws Exception {
        Activity screen = startApp().get();
        // Printing comes before the asserts, so the screen and its texts appear in the output even
        // when a check fails.
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        assertEquals(ListMatch_act.class, screen.getClass());
        // The five children of name_match's parent are the menu's buttons.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.name_match).getParent()).getChildCount());
        // The check is on the exact class, so a subclass of FButton would fail it.
        assertEquals(FButton.class, screen.findViewById(R.id.recents).getClass());
    }

    /**
     * Starts the launcher activity, lets the splash time pass, opens the screen it starts and, as
     * the system does, stops the finished splash.
     */
    static ActivityController<? extends Activity> startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so changing the launcher activity changes
        // what this test starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // The splash must start its next activity within these 4 s of looper time; otherwise next
        // is null and the following lines fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // The splash is stopped only if it finished itself. This brings lifecycle counters such as
        // Openads' started count down to the menu alone, so stopping the menu later reaches zero.
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
        return screen;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews with non-empty text count. Visibility is not checked on
        // ViewGroups, so text inside a hidden group is still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Depth first, in child order, so the list follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
