/*
 * Drives the thumb love test screen through Robolectric: each test opens it with two names, holds
 * each finger picture by sending a down touch event and then an up event, presses start and checks
 * the result screen. The tests expect a hold longer than 3000 ms to count and one of exactly 3000
 * ms to fail, each finger to be timed from its own press, and start to do nothing until both
 * fingers are scanned. Results are read from the score label, the shown name and the newest entry
 * in the local history store, which one test fills beforehand.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app's classes are instrumented here, so their System.currentTimeMillis() follows the test's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "bramevia.love_test_calculator_lovephotoframes")
public class ThumbTestJobTest {
    /**
     * Checks the title and the first name label before returning, so each test starts on a
     * confirmed thumb screen with its names entered.
     */
    private FingerprintScannerActivity openThumbTest(String name1, String name2) throws Exception {
        FingerprintScannerActivity scanner = (FingerprintScannerActivity) Screens.enterNames(R.id.thumb_match, name1, name2);
        assertEquals("Thumb Love Test", scanner.getTitle().toString());
        assertEquals(name1, ((TextView) scanner.findViewById(R.id.name1_thumb)).getText().toString());
        return scanner;
    }

    /** Holds a finger on the picture for the given time, then lifts it. */
    private static void hold(View finger, long ms) {
        // The up event reuses this down time as its downTime, so both events form one gesture;
        // only the event time moves forward.
        long down = SystemClock.uptimeMillis();
        finger.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // On press the background must already be an animation, so the scan is shown as started
        // before any time passes.
        assertTrue(finger.getBackground() instanceof AnimationDrawable);
        Screens.idle(ms);
        finger.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int score(Activity result) {
        // Strips the percent sign, so "87%" gives 87; parseInt throws if the label holds anything
        // else.
        return Integer.parseInt(((TextView) result.findViewById(R.id.heart_photo)).getText().toString().replace("%", ""));
    }

    @Test
    public void bothFingersHeldGiveAScoreOnThePhotoResult() throws Exception {
        FingerprintScannerActivity scanner = openThumbTest("Romeo", "Juliet");
        // 3100 ms is just past the 3000 ms that the next test shows failing.
        hold(scanner.findViewById(R.id.fingerButton), 3100);
        assertEquals("Scanning completed", ShadowToast.getTextOfLatestToast());
        hold(scanner.findViewById(R.id.thumb_pick2), 3100);
        scanner.findViewById(R.id.Start_test_thumb).performClick();
        // Back is pressed while the result is pending, and the screen is expected to stay open.
        scanner.onBackPressed();
        assertTrue(!scanner.isFinishing());

        Activity result = Screens.next(scanner, 30000);

        assertSame(Final_act.class, result.getClass());
        assertEquals(View.VISIBLE, result.findViewById(R.id.relative_bg_photo).getVisibility());
        assertEquals("Juliet", ((TextView) result.findViewById(R.id.name2_photo)).getText().toString());
        int score = score(result);
        // A pair with no stored result is expected to score from 75 to 99 inclusive.
        assertTrue(score >= 75 && score <= 99);
        ArrayList<String> history = new LocalHistoryStore(RuntimeEnvironment.getApplication()).getAllResults();
        // The fifth dash-separated field of the newest history entry is expected to be both names
        // lower-cased and joined in the order they were entered.
        assertEquals("romeojuliet", history.get(history.size() - 1).split("-")[4]);
    }

    @Test
    public void releaseAtThreeSecondsIsTooShortAndStartWaitsForBothFingers() throws Exception {
        FingerprintScannerActivity scanner = openThumbTest("Ann", "Bob");
        scanner.findViewById(R.id.Start_test_thumb).performClick();
        // Start with no finger scanned only shows this toast.
        assertEquals("First scan fingers", ShadowToast.getTextOfLatestToast());

        hold(scanner.findViewById(R.id.fingerButton), 3000);
        // A hold of exactly 3000 ms fails with this toast and the error picture, so the limit is
        // strictly more than 3000 ms.
        assertEquals("Please scan upto 3 sec ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.error, shadowOf(scanner.findViewById(R.id.fingerButton).getBackground()).getCreatedFromResId());
        hold(scanner.findViewById(R.id.thumb_pick2), 3100);
        scanner.findViewById(R.id.Start_test_thumb).performClick();

        // With only the right finger scanned, start still refuses.
        assertEquals("First scan fingers", ShadowToast.getTextOfLatestToast());
        // Half a second of idle time shows that no result screen is started late.
        Screens.idle(500);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // A fresh hold on the failed finger replaces its failed scan.
        hold(scanner.findViewById(R.id.fingerButton), 3200);
        assertEquals("Scanning completed", ShadowToast.getTextOfLatestToast());
        scanner.findViewById(R.id.Start_test_thumb).performClick();
        assertSame(Final_act.class, Screens.next(scanner, 30000).getClass());
    }

    @Test
    public void overlappingHoldsAreEachTimedFromTheirOwnPress() throws Exception {
        FingerprintScannerActivity scanner = openThumbTest("Ann", "Bob");
        View left = scanner.findViewById(R.id.fingerButton), right = scanner.findViewById(R.id.thumb_pick2);
        // Left is pressed at 0 and right at 1000, and left is released at 3200. Its own hold is
        // 3200 ms and completes; timed from the right press it would be only 2200 ms.
        long down = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Screens.idle(1000);
        right.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Screens.idle(2200);
        left.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("Scanning completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pairTestedBeforeCountsToItsStoredScore() throws Exception {
        // The pair is stored as zed then amy and the screen is opened as Amy then Zed, so the
        // stored score must be found whatever the order of the names.
        new LocalHistoryStore(RuntimeEnvironment.getApplication()).insertResult("zed", "amy", 77, "zedamy");
        FingerprintScannerActivity scanner = openThumbTest("Amy", "Zed");
        hold(scanner.findViewById(R.id.fingerButton), 3100);
        hold(scanner.findViewById(R.id.thumb_pick2), 3100);
        scanner.findViewById(R.id.Start_test_thumb).performClick();

        assertEquals(77, score(Screens.next(scanner, 30000)));
    }
}
