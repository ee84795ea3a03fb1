/*
 * Robolectric tests of ad and consent behaviour as seen from the screens. Ad counts are read from
 * the static FullScreenAd.shownAds and checked as growth from the size noted at the start of each
 * test, not as absolute numbers. SplashScreenActivity's static counters are reset before each test
 * and the consent service's status is set back after it, so one test's state does not leak into
 * the next. AppStartTest.startApp and Screens.open drive the screens.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    @Before
    public void firstAdNotShownYet() {
        // Static fields live across tests in the same JVM, so each test starts as if the first
        // interstitial has not been shown.
        SplashScreenActivity.interstitialShownCount = 0;
        SplashScreenActivity.timerFinished = false;
    }

    @After
    public void consentServiceAnswersNotRequiredAgain() {
        // Tests that change the answer to REQUIRED would otherwise make the form show in the tests
        // that follow.
        ConsentInformation.serviceStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    private static FullScreenAd lastShown() {
        // Throws when nothing has been shown yet; callers use it only after a growth check.
        return FullScreenAd.shownAds.get(FullScreenAd.shownAds.size() - 1);
    }

    private static boolean backShowsAnAdAndReachesMenu() {
        int shown = FullScreenAd.shownAds.size();
        // Opens the result screen with a counter of 80, presses back, checks that the next screen
        // is the menu, and reports whether any ad was shown in between.
        Final_act result = Screens.open(Final_act.class, new Intent().putExtra("counter", 80));
        result.onBackPressed();
        assertEquals(ListMatch_act.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        return FullScreenAd.shownAds.size() > shown;
    }

    @Test
    public void gateShowsTheFirstAdThenOnlyAfterTheTimer() throws Exception {
        int shown = FullScreenAd.shownAds.size();
        AppStartTest.startApp();
        assertEquals(shown + 1, FullScreenAd.shownAds.size());
        assertTrue(lastShown() instanceof InterstitialAd);
        // The splash fills five native ad holders, and the last one is already marked loaded.
        assertEquals(5, SplashScreenActivity.nativeAdHolders.size());
        assertTrue(SplashScreenActivity.nativeAdHolders.get(4).isLoaded());

        // A back press right after start shows no ad, since the splash has just shown one.
        assertEquals(false, backShowsAnAdAndReachesMenu());
        // After 51 s of idle time, one back press shows an ad and the next one does not.
        Screens.idle(51000);
        assertEquals(true, backShowsAnAdAndReachesMenu());
        assertEquals(false, backShowsAnAdAndReachesMenu());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundOnly() throws Exception {
        int shown = FullScreenAd.shownAds.size();
        ActivityController<? extends Activity> menu = AppStartTest.startApp();
        assertEquals(shown + 1, FullScreenAd.shownAds.size());

        // Stopping the only started activity sends the app to the background; starting it again
        // brings it back, which should show exactly one app-open ad.
        menu.pause().stop();
        menu.restart().start().resume();

        assertEquals(shown + 2, FullScreenAd.shownAds.size());
        assertTrue(lastShown() instanceof AppOpenAd);
    }

    @Test
    public void bannerLoadsOnlineAndItsAreaHidesOffline() {
        ListMatch_act online = Screens.open(ListMatch_act.class, new Intent());
        ViewGroup banner = online.findViewById(R.id.add_bannerlayout);
        AdView adView = (AdView) banner.getChildAt(0);
        // Expected adaptive width in dp: for example, 1080 px at density 2.625 is 411 dp.
        int widthDp = (int) (online.getResources().getDisplayMetrics().widthPixels / online.getResources().getDisplayMetrics().density);
        assertEquals(widthDp, adView.getAdSize().getWidth());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline for the screen opened next; its banner area is
        // hidden and no AdView is added.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListMatch_act offline = Screens.open(ListMatch_act.class, new Intent());
        assertEquals(View.GONE, offline.findViewById(R.id.ad_lay).getVisibility());
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.add_bannerlayout)).getChildCount());
    }

    @Test
    public void grantedConsentAtSplashGoesOnToTheMenu() throws Exception {
        // Consent is required and the user grants it, and the app still lands on the menu.
        ConsentInformation.serviceStatus = ConsentInformation.ConsentStatus.REQUIRED;
        ConsentInformation.userAnswer = ConsentInformation.ConsentStatus.OBTAINED;
        assertEquals(ListMatch_act.class, AppStartTest.startApp().get().getClass());
    }

    @Test
    public void consentAnswerIsReportedOnlyWhenRequired() {
        final List<String> reports = new ArrayList<>();
        ConsentHelper helper = new ConsentHelper(Screens.open(ListMatch_act.class, new Intent()));
        helper.setCallback(new ConsentHelper.ConsentCallback() {
            public void onConsentGranted() { reports.add("granted"); }
            public void onConsentDenied() { reports.add("denied"); }
        });
        helper.checkConsent();
        // With the service not requiring consent, no form is shown and nothing is reported.
        assertEquals(List.of(), reports);

        ConsentInformation.serviceStatus = ConsentInformation.ConsentStatus.REQUIRED;
        ConsentInformation.userAnswer = ConsentInformation.ConsentStatus.OBTAINED;
        helper.checkConsent();
        // An answer that leaves the status at REQUIRED after the form closes is reported as
        // denied.
        ConsentInformation.userAnswer = ConsentInformation.ConsentStatus.REQUIRED;
        helper.checkConsent();
        assertEquals(List.of("granted", "denied"), reports);
    }
}
