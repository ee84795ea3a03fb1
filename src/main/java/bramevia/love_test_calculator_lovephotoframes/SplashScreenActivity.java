/*
 * Shows a splash layout while it configures and initializes the Mobile Ads SDK. It starts single
 * native ad loads into holders, a batch of five native ads and an interstitial load. After 2.2 s
 * offline or 4 s online it calls showInterstitialAd. That method shows the interstitial only when
 * nothing has been shown yet and timerFinished is false, or when something was shown before and
 * the 51 s adTimer has finished; otherwise it opens ListMatch_act at once. After an interstitial
 * closes or fails to show, the count rises, adTimer restarts and a new interstitial is preloaded.
 * A consent denial exits the process.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import bramevia.love_test_calculator_lovephotoframes.autofittext.AutofitTextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen. It starts native and interstitial ad loads, then after a delay shows the
 * interstitial if one is ready, or goes straight to ListMatch_act. The ad state is static, so it
 * outlives this activity.
 */
public class SplashScreenActivity extends AppCompatActivity {
    ImageView logoImage;

    DisplayMetrics displayMetrics;

    AutofitTextView titleText1, titleText2;


    /**
     * Milliseconds before showInterstitialAd runs: 2200 offline, 4000 online.
     */
    int splashDelay;
    /**
     * Static, so an ad loaded here stays visible to later instances; null while none is ready and
     * again once one has been shown.
     */
    public static InterstitialAd interstitialAd;

    public static AdRequest adRequest;
    /**
     * 51-second cooldown started only from the interstitial callbacks; onTick keeps timerFinished
     * false every 50 ms and onFinish sets it true.
     */
    public static CountDownTimer adTimer;
    public static boolean timerFinished;
    /**
     * Counts interstitials that were dismissed or failed to show; together with timerFinished it
     * decides whether the next call may show one.
     */
    public static int interstitialShownCount;

    /**
     * Either shows the ready interstitial and leaves navigation to its callbacks, or goes straight
     * to ListMatch_act.
     */
    private void showInterstitialAd() {

        if (interstitialAd != null) {
            // The callback is attached before show so that both dismissal and failure to show
            // still reach launchMainActivity.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // An interstitial can be shown only once, so the reference is dropped as soon
                    // as it appears.
                    interstitialAd = null;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialShownCount++;
                    adTimer.start();

                    loadInterstitialAd();
                    launchMainActivity();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialShownCount++;
                    adTimer.start();
                    loadInterstitialAd();
                    launchMainActivity();
                }
            });
        }


        // Trace: the first call has timerFinished false and count 0, so it may show. After one
        // dismissal the count is 1 and adTimer is running, so calls in the next 51 s skip the ad.
        // Once onFinish sets timerFinished true, showing is allowed again. timerFinished true with
        // count 0 cannot arise here, because adTimer starts only after a show attempt.
        if ((!timerFinished && interstitialShownCount == 0) || (timerFinished && interstitialShownCount > 0)) {
            if (interstitialAd != null) {
                interstitialAd.show(SplashScreenActivity.this);
                // Returning leaves launchMainActivity to the ad callbacks instead of running it
                // beneath the ad.
                return;
            } else {
                // No ad is ready, so a load starts for a later call and the splash moves on
                // without an ad.
                loadInterstitialAd();
            }
        }

        launchMainActivity();
    }

    /**
     * Replaces the shared adRequest and loads into the static interstitialAd; a failed load leaves
     * it null, so showInterstitialAd skips showing.
     */
    private void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.admob_interstitial_id), adRequest,
        new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            interstitialAd = null;
        }


        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            // The interstitialAd reference will be null until
            // an ad is loaded.
            interstitialAd = ad;
        }
        });
    }

    /**
     * Loads one native ad and hands it to adHolder1; any exception while building or starting the
     * load is printed and ignored. loadNativeAd2 to loadNativeAd5 do the same for their holders.
     */
    private void loadNativeAd1() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

            // OnLoadedListener implementation.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The listener reads the adHolder1 field when the ad arrives, so if
                    // initNativeAdHolders has run again by then, the ad goes to the newer holder.
                    adHolder1.setNativeAd(nativeAd);
                    adHolder1.show();

                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd2() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

            // OnLoadedListener implementation.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adHolder2.setNativeAd(nativeAd);
                    adHolder2.show();
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd3() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

            // OnLoadedListener implementation.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adHolder3.setNativeAd(nativeAd);
                    adHolder3.show();

                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd4() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

            // OnLoadedListener implementation.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adHolder4.setNativeAd(nativeAd);
                    adHolder4.show();

                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd5() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));

            // OnLoadedListener implementation.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adHolder5.setNativeAd(nativeAd);
                    adHolder5.show();

                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests five native ads in one loadAds call; each arrival is appended to the static
     * nativeAds, which is not cleared here, so repeated calls keep adding to it.
     */
    private void loadNativeAdsList() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        // OnLoadedListener implementation.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeAds.add(nativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    NativeAdHolder adHolder1, adHolder2, adHolder3, adHolder4, adHolder5;
    public static ArrayList<NativeAdHolder> nativeAdHolders = new ArrayList<NativeAdHolder>();
    public static ArrayList<NativeAd> nativeAds = new ArrayList<NativeAd>();

    /**
     * Replaces the static nativeAdHolders with five new holders in order 1 to 5, then starts one
     * load per holder. onCreate calls it once always and again when online, so online there are
     * ten single loads in flight.
     */
    private void initNativeAdHolders() {
        nativeAdHolders = new ArrayList<NativeAdHolder>();
        adHolder1 = new NativeAdHolder();
        adHolder2 = new NativeAdHolder();
        adHolder3 = new NativeAdHolder();
        adHolder4 = new NativeAdHolder();
        adHolder5 = new NativeAdHolder();

        nativeAdHolders.add(adHolder1);
        nativeAdHolders.add(adHolder2);
        nativeAdHolders.add(adHolder3);
        nativeAdHolders.add(adHolder4);
        nativeAdHolders.add(adHolder5);
        loadNativeAd1();
        loadNativeAd2();
        loadNativeAd3();
        loadNativeAd4();
        loadNativeAd5();


    }

    /**
     * finish() removes the splash from the back stack, so going back from ListMatch_act does not
     * return here.
     */
    private void launchMainActivity() {
        Intent launchIntent = new Intent(SplashScreenActivity.this, ListMatch_act.class);
        startActivity(launchIntent);
        finish();
    }

    public SplashScreenActivity() {
        // A handler is created here but not kept.
        new Handler();
    }


    @Override
    public void onBackPressed() {
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        initNativeAdHolders();
        loadNativeAdsList();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        titleText1 = findViewById(R.id.tv1);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                "fonts/font1.ttf");
        titleText1.setTypeface(typeface1);
        titleText2 = findViewById(R.id.tv2);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(),
                "fonts/font1.ttf");
        titleText2.setTypeface(typeface2);

        titleText1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        titleText2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);



        ConsentHelper consentHelper = new ConsentHelper(this);

        logoImage = findViewById(R.id.iv1);
        ViewGroup.LayoutParams layoutParams = logoImage.getLayoutParams();
        // The logo height is 40% of the screen height, e.g. 2000 px gives 800 px; the width stays
        // as the layout defines it.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.40);

        // Test device ids go through RequestConfiguration before initialize and the loads below,
        // so requests from those devices receive test ads.
        List<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add(getString(R.string.test_device));
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(builder.build());

        MobileAds.initialize(this);

        adRequest = new AdRequest.Builder().build();
        // The first interstitial load, using this activity as context; its result fills the same
        // static field that showInterstitialAd reads.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
        new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                interstitialAd = null;
            }


            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");
            }
        });

        // Only built here; it is started in the interstitial callbacks, so until then
        // timerFinished keeps its current value.
        adTimer = new CountDownTimer(51000, 50) {

            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }

            public void onFinish() {
                timerFinished = true;
            }
        };

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The connectivity result decides whether the holders are loaded a second time and whether
        // the delay grows to 4000 ms.
        final boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();


        splashDelay = 2200;
        if (isConnected) {
            initNativeAdHolders();




            splashDelay = 4000;
        }

        Handler handler = new Handler();
        // The Handler is created on the thread running onCreate. The callback runs once after
        // splashDelay whatever the consent result, unless onConsentDenied has already ended the
        // process.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        }, splashDelay);


        consentHelper.setCallback(new ConsentHelper.ConsentCallback() {
            @Override
            public void onConsentGranted() {
                // The splash goes on to the menu once its delay ends.
            }

            @Override
            public void onConsentDenied() {
                // Exiting the process also drops the pending splash callback, so no ad or menu
                // follows.
                System.exit(0);
            }
        });
        consentHelper.checkConsent();

    }

}
