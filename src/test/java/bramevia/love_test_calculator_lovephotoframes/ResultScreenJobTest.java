/*
 * Robolectric tests of the final result screen, Final_act. They cover saving to My Creations,
 * stopping the blinking on destroy, the share intents, returning to the menu, native ads, the
 * score bands and the choice between name and photo layouts. The layout choice and the ad pool
 * live in static fields, which are reset before each test. openResult opens the screen directly
 * with names, a score and tiny photo bytes. The save test alone reaches the screen through the
 * full name flow.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import bramevia.love_test_calculator_lovephotoframes.creations.Creations;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenJobTest {
    /**
     * These static fields outlive a single test, so resetting them gives every test the same
     * starting layout state and an empty native ad pool.
     */
    @Before
    public void nameLayoutAndNoPooledAds() {
        Result_act.resultState = 3;
        FingerprintScannerActivity.scanState = 3;
        SplashScreenActivity.nativeAdHolders = new ArrayList<>();
    }

    /**
     * The counter is the score shown; bit1 and bit2 carry the same 4×4 PNG as the two photos.
     */
    private static Final_act openResult(int counter) {
        Intent intent = new Intent().putExtra("name1", "Ann").putExtra("name2", "Bob").putExtra("counter", counter);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        intent.putExtra("bit1", png.toByteArray()).putExtra("bit2", png.toByteArray());
        return Screens.open(Final_act.class, intent);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A raw press and release at 1,1, used for save and share instead of performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Intent chosen(Activity screen) {
        // The share goes out as a chooser, and the intent actually sent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedResultIsListedInCreations() throws Exception {
        Activity counting = Screens.enterNames(R.id.name_match, "Tristan", "Isolde");
        Screens.play(counting, 1000);
        // Reaches a real result through the name flow, with about a second of counting animation.
        Final_act result = (Final_act) Screens.next(counting, 10000);

        // Saving must report success and leave exactly one file in Pictures/Love Calculator.
        touch(result.findViewById(R.id.save));

        assertEquals("Image saved to My Creations", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Calculator");
        assertEquals(1, folder.listFiles().length);
        // "Again" must lead to the menu, whose creations button then shows that one image and
        // hides the empty view.
        result.findViewById(R.id.again).performClick();
        ListMatch_act home = (ListMatch_act) Screens.next(result, 1000);
        home.findViewById(R.id.creations).performClick();
        Creations creations = (Creations) Screens.next(home, 1000);
        assertEquals(1, ((GridView) creations.findViewById(R.id.creations_grid)).getAdapter().getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.creations_empty).getVisibility());
    }

    @Test
    public void failedSaveIsNotReportedAsSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named "Love Calculator" takes the folder's place, so the image cannot be
        // written into it.
        new File(pictures, "Love Calculator").createNewFile();
        touch(openResult(90).findViewById(R.id.save));
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blinkingStopsWhenTheResultScreenIsDestroyed() {
        // Frames only advance when the looper clock is moved.
        ShadowChoreographer.setPaused(true);
        ActivityController<Final_act> controller = Robolectric.buildActivity(Final_act.class,
                new Intent().putExtra("counter", 90)).setup();
        View text = controller.get().findViewById(R.id.textview2);
        // The blinking runs for a second before the screen is paused, stopped and destroyed.
        Screens.idle(1000);
        controller.pause().stop().destroy();
        // Lets 600 ms pass first, so an animation step already under way can settle.
        Screens.idle(600);
        float alpha = text.getAlpha();
        // Then, for 12 × 100 ms, the alpha must not change at all (a tolerance of 0).
        for (int frame = 0; frame < 12; frame++) {
            Screens.idle(100);
            assertEquals(alpha, text.getAlpha(), 0f);
        }
    }

    @Test
    public void shareSendsTheImageAndShareAppSendsTheText() {
        Final_act result = openResult(90);
        touch(result.findViewById(R.id.share));
        Intent image = chosen(result);
        // The image share is a PNG passed as a stream extra.
        assertEquals("image/png", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        result.findViewById(R.id.sharethisapp).performClick();
        Intent app = chosen(result);
        // The app share's subject and text come from string resources, the text being prefix plus
        // content.
        assertEquals(result.getString(R.string.share_title), app.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(result.getString(R.string.share_text_prefix) + result.getString(R.string.share_text_content),
                app.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void againHomeAndBackLeadToTheMenu() throws Exception {
        AppStartTest.startApp();
        Final_act result = openResult(90);
        // Both "again" and the home menu item must start the menu with CLEAR_TOP set.
        result.findViewById(R.id.again).performClick();
        assertMenuOnTop(result);
        shadowOf(result).clickMenuItem(R.id.homen);
        assertMenuOnTop(result);

        // Resets the splash counters and loads an interstitial whose callback stores it in the
        // static field read below.
        SplashScreenActivity.interstitialShownCount = 0;
        SplashScreenActivity.timerFinished = false;
        InterstitialAd.load(result, "", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                SplashScreenActivity.interstitialAd = ad;
            }
        });
        InterstitialAd shown = SplashScreenActivity.interstitialAd;
        shadowOf(result).clickMenuItem(android.R.id.home);
        // The up button must show that interstitial, making it the last entry in shownAds, before
        // it returns to the menu.
        assertEquals(shown, FullScreenAd.shownAds.get(FullScreenAd.shownAds.size() - 1));
        assertMenuOnTop(result);
        // Back must also start the menu with CLEAR_TOP.
        result.onBackPressed();
        assertMenuOnTop(result);
    }

    private static void assertMenuOnTop(Activity screen) {
        // Takes the next started intent off the queue, so repeated calls each check a fresh start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListMatch_act.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void nativeAdShowsOnlineFromThePoolAndHidesOffline() {
        // Pools a holder with an ad already marked shown; the screen must put an ad view into the
        // placeholder and hide the loading view.
        NativeAdHolder holder = new NativeAdHolder();
        holder.setNativeAd(new NativeAd());
        holder.show();
        SplashScreenActivity.nativeAdHolders.add(holder);
        Final_act online = openResult(90);
        ViewGroup placeholder = online.findViewById(R.id.fl_adplaceholder);
        assertNotNull(placeholder.getChildAt(0).findViewById(R.id.ad));
        assertEquals(View.GONE, online.findViewById(R.id.adload).getVisibility());

        // With an empty pool, an ad view must still be placed.
        SplashScreenActivity.nativeAdHolders = new ArrayList<>();
        Final_act loaded = openResult(90);
        assertNotNull(((ViewGroup) loaded.findViewById(R.id.fl_adplaceholder)).getChildAt(0).findViewById(R.id.ad));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the whole ad area must be GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openResult(90).findViewById(R.id.add_layout).getVisibility());
    }

    @Test
    public void bandsChangeAtTheirEdgesInBothLayouts() {
        // Pairs sit on either side of each band edge: 95 is "Made for each other", 90–94
        // "Excellent Love", 80–89 "Perfect couple", 65–79 "Cute couple", 55–64 good love, and 54
        // "Keep trying".
        int[] scores = {95, 94, 90, 89, 80, 79, 65, 64, 55, 54};
        String[] names = {"Made for each other", "Excellent Love", "Excellent Love", "Perfect couple", "Perfect couple",
                "Cute couple", "Cute couple", "You have Good Love", "You have Good Love", "Keep trying"};
        for (int i = 0; i < scores.length; i++) {
            assertEquals(names[i], text(openResult(scores[i]), R.id.textview2));
            // Set on every pass, right before the photo open, so that open gets the photo layout.
            Result_act.resultState = 2;
            Final_act photo = openResult(scores[i]);
            // The photo layout drops the "You have " prefix, e.g. "Good Love", and shows the score
            // as "90%".
            assertEquals(names[i].replace("You have ", ""), text(photo, R.id.textview));
            assertEquals(scores[i] + "%", text(photo, R.id.heart_photo));
        }
    }

    @Test
    public void layoutFollowsTheCallersStateOnce() {
        // A scan state of 2 makes only the next open use the photo layout; the open after it must
        // go back to the name layout and show the names.
        FingerprintScannerActivity.scanState = 2;
        assertEquals(View.VISIBLE, openResult(90).findViewById(R.id.relative_bg_photo).getVisibility());
        Final_act next = openResult(90);
        assertEquals(View.VISIBLE, next.findViewById(R.id.relative_bg_name).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.relative_bg_photo).getVisibility());
        assertEquals("Ann", text(next, R.id.name1));
    }
}
