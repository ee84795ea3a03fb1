package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Moves through the app's screens the way the system does: each started intent opens its screen. */
final class Screens {
    private Screens() {
    }

    /** Frames run only as the clock moves, so the result screen's endless blinking can't stall a test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Opens the next screen started and not yet opened, waiting up to the timeout for one. */
    static Activity next(Activity from, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        assertNotNull("no screen was started", intent);
        idle(0);
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** From the menu, opens the test behind the given button, types both names and taps its button. */
    static Activity enterNames(int testButton, String name1, String name2) throws Exception {
        ListMatch_act menu = open(ListMatch_act.class, new Intent());
        menu.findViewById(testButton).performClick();
        Activity names = next(menu, 1000);
        ((EditText) names.findViewById(R.id.name1)).setText(name1);
        ((EditText) names.findViewById(R.id.name2)).setText(name2);
        names.findViewById(R.id.start_test).performClick();
        return next(names, 1000);
    }

    /** Lets time pass frame by frame, moving each view animation on as drawing the screen would. */
    static void play(Activity screen, long ms) {
        for (long t = 0; t <= ms; t += 50) {
            animate(screen.getWindow().getDecorView());
            idle(50);
        }
    }

    private static void animate(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                animate(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
