/*
 * Menu screen that starts the name, photo, thumb, recents and creations screens from public
 * handler methods that take a View. The creations path may first show an interstitial ad. The ad
 * object, show count, timer and timer flag are static fields of SplashScreenActivity, so this
 * screen shares that state with the rest of the app. showInterstitialThenOpen attaches callbacks,
 * applies the show gate, and then either shows the ad or opens Creations. The callbacks count the
 * show, restart the timer, request the next ad and open Creations. onCreate loads a banner only
 * when a network is up, and fades the five buttons in.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import bramevia.love_test_calculator_lovephotoframes.creations.Creations;

public class ListMatch_act extends AppCompatActivity 
{
    /**
     * Request code compared in onRequestPermissionsResult; only results carrying code 0 are
     * handled there.
     */
    private int permissionRequestCode=0;
    /**
     * Looked up in onCreate only so that each can be faded in.
     */
    FButton nameMatchButton, photoMatchButton, thumbMatchButton, creationsButton, recentsButton;

    /**
     * The callback is attached before the gate so that, when the ad is shown, Creations opens
     * later from the dismissed or failed-to-show callback rather than right away.
     */
    private void showInterstitialThenOpen() {
        if (SplashScreenActivity.interstitialAd != null) {

            SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the shared field once the ad is on screen means no later call can
                    // show the same ad object again; the next one comes from loadInterstitialAd in
                    // the close or failure callback.
                    SplashScreenActivity.interstitialAd = null;
                }

                // Called when fullscreen content failed to show.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show is counted like a dismissed one: the count rises and
                        // adTimer restarts, so the next gate check sees a count above 0.
                        SplashScreenActivity.interstitialShownCount++;
                        SplashScreenActivity.adTimer.start();

                    // The next ad is requested before leaving so it may be ready by the next
                    // visit; the load finishes asynchronously.
                    loadInterstitialAd();
                    openCreations();


                }

                @Override
                public void onAdDismissedFullScreenContent() {
                        SplashScreenActivity.interstitialShownCount++;
                        SplashScreenActivity.adTimer.start();

                    loadInterstitialAd();
                    openCreations();

                }
            });
        }
        // Show gate. With timerFinished false, only a count of 0 passes. With it true, the
        // count must already be above 0. For example, flag false and count 1 opens Creations with
        // no ad.
        if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.interstitialShownCount == 0) || (SplashScreenActivity.timerFinished && SplashScreenActivity.interstitialShownCount > 0))
        {
            // The ad can still be null here when the last load failed or has not finished. Then a
            // new load is requested and Creations opens at once, with no change to the count or
            // timer.
            if (SplashScreenActivity.interstitialAd!=null)
            {
                SplashScreenActivity.interstitialAd.show(this);

            }
            else {
                loadInterstitialAd();
                openCreations();
            }

        }
        else
        {
            // Gate closed: Creations opens with no ad and no new load request.
            openCreations();
        }

    }
    /**
     * Loads asynchronously with the application context and overwrites the shared adRequest.
     * Success stores the ad in SplashScreenActivity.interstitialAd for the next
     * showInterstitialThenOpen; failure sets it to null, which sends that method down its
     * open-without-ad path.
     */
    private void loadInterstitialAd() {
        SplashScreenActivity.adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(getApplicationContext(), getString(R.string.admob_interstitial_id), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                       SplashScreenActivity.interstitialAd = null;
                    }
                });
    }
    private void openCreations() {
        startActivity(new Intent(this, Creations.class));

    }

    /**
     * Ads are considered only when Creations.creationList holds at least one entry; with an empty
     * list Creations opens directly.
     */
    public void Creations(View view) {
        if (Creations.creationList.size()!=0)
        {
            showInterstitialThenOpen();

        }
        else {
            openCreations();
        }
    }


    /**
     * Returns false when there is no active network (null info), and true when it is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public void Name_match(View view)
    {
        startActivity(new Intent(this,Name_match_act.class));
    }
    /**
     * The ad width is the display width in dp, truncated: for example 1080 px at density 2.75
     * gives 392.7, cast to 392. The adaptive size is then computed for that width in the current
     * orientation.
     */
    public void loadBannerAd() {

        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);
        // Step 1 - Create an AdView and set the ad unit ID on it.

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.

        // Step 3 - Get adaptive ad size for setting on the ad view.

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    public void Photo_match(View view){
        startActivity(new Intent(this,Photo_match_act.class));
    }
    public void Recents(View view) {
        startActivity(new Intent(this,RecentActivity.class));
    }


    public void Thumb_match(View view){startActivity(new Intent(this,Thumb_act.class));}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_match_act);

        // With no network the whole ad area is hidden, so no empty banner space is left on screen.
        RelativeLayout container=findViewById(R.id.ad_lay);
        if (isNetworkAvailable()) {
            loadBannerAd();
        }else {
            container.setVisibility(View.GONE);
        }
        //toolbar things used to add a tool_bar
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setTitle("Love Calculator Prank");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar1.setTitleTextColor(Color.WHITE);

        // These ids must be FButton views in the layout, or these lines throw ClassCastException.
        nameMatchButton = findViewById(R.id.name_match);
        photoMatchButton = findViewById(R.id.photo_match);
        thumbMatchButton = findViewById(R.id.thumb_match);
        creationsButton = findViewById(R.id.creations);
        recentsButton = findViewById(R.id.recents);
        //object animator  used to animate the appearance of elements

        ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(nameMatchButton, "alpha", 0f, 1f);
        ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(photoMatchButton, "alpha", 0f, 1f);
        ObjectAnimator fadeIn3 = ObjectAnimator.ofFloat(thumbMatchButton, "alpha", 0f, 1f);
        ObjectAnimator fadeIn4 = ObjectAnimator.ofFloat(creationsButton, "alpha", 0f, 1f);
        ObjectAnimator fadeIn5 = ObjectAnimator.ofFloat(recentsButton, "alpha", 0f, 1f);

        // All five fades last 1800 ms and start back to back, so the buttons go from transparent
        // to opaque together.
        fadeIn1.setDuration(1800);
        fadeIn2.setDuration(1800);
        fadeIn3.setDuration(1800);
        fadeIn4.setDuration(1800);
        fadeIn5.setDuration(1800);

        fadeIn1.start();
        fadeIn2.start();
        fadeIn3.start();
        fadeIn4.start();
        fadeIn5.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key; the item is still passed to the
            // superclass for the return value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only results whose code equals permissionRequestCode are handled. An empty result array,
     * which Android delivers when the request is cancelled, falls to the toast like a denial; only
     * a granted first permission opens Photo_match_act.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions,int[] grantResults)
    {
        if(requestCode==permissionRequestCode)
        {
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
            {
                startActivity(new Intent(getApplicationContext(),Photo_match_act.class));
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Sorry.. Images cannot be retrieved, please allow " +
                        "storage permission in app settings, to retrieve images",Toast.LENGTH_LONG).show();
            }
        }
    }

}
