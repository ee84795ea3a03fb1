/*
 * Registers itself for every activity's lifecycle and counts the activities that are started. When
 * that count drops to zero the app is marked as backgrounded, and the next start that brings the
 * count back to one shows the cached ad. The first load begins in the constructor. The cached
 * reference is cleared before showing so each ad is used once, and both dismissal and failure to
 * show start the next load.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad. It keeps one ad loaded and shows it when the app comes back to the foreground,
 * then loads the next. The first start is left alone, since the splash screen shows its own ad.
 */
public class Openads implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Started minus stopped activities. When the user moves between two of the app's screens, the
     * new one starts before the old one stops, so the count never touches zero.
     */
    private int startedActivities;
    /**
     * False at construction, so the first start after launch shows nothing; it becomes true only
     * when the count reaches zero.
     */
    private boolean wentToBackground;

    public Openads(Application application) {
        this.application = application;
        // The count is correct only if this object exists before the first activity starts; starts
        // it missed would later push the count below zero.
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    private void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_openapp_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry is made here; the next attempt comes from showAd when nothing
                        // is cached.
                        appOpenAd = null;
                    }
                });
    }

    private void showAd(Activity activity) {
        // Nothing is ready (still loading, or the load failed): a load is started for the next
        // return, and nothing shows this time.
        if (appOpenAd == null) {
            loadAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before showing so another foreground event cannot show the same ad again.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Example: the menu stops, the count becomes 0 and the flag is set; the menu restarts, the
        // count becomes 1, the flag is cleared and the ad shows.
        if (startedActivities == 1 && wentToBackground) {
            wentToBackground = false;
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
