/*
 * Result screen of a love test: onCreate reads two names, a percentage counter and, in photo mode,
 * two encoded images from the launching intent. It fills either the name layout or the photo
 * layout and starts a blinking result text. The save and share-image touch handlers pause that
 * blink and draw captureLayout into a bitmap, which is written to Pictures or sent through
 * MediaStore. A native ad is taken from a pool held in SplashScreenActivity or loaded here. Back
 * and up go through an interstitial gate, whose ad, counter and timer are static fields of
 * SplashScreenActivity, then open ListMatch_act.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class Final_act extends AppCompatActivity {


    /**
     * name1Text, name2Text and resultText belong to the name layout; the views with Photo in their
     * names and photoView1/photoView2 belong to the photo layout. onCreate fills one set and shows
     * only its background layout.
     */
    TextView name1Text;
    TextView name2Text;
    TextView resultText;
    TextView resultTextPhoto;
    TextView nameTextPhoto2;
    TextView nameTextPhoto1;
    RelativeLayout shareImageLayout;
    RelativeLayout saveLayout;
    RelativeLayout againLayout;
    RelativeLayout shareAppLayout;
    /**
     * The view drawn into a bitmap by both the save and the share-image touch handlers, so
     * whatever it shows at the moment of the touch ends up in the picture.
     */
    RelativeLayout captureLayout;
    ImageView photoView1;

    ImageView photoView2;

    RelativeLayout nameBgLayout;
    RelativeLayout photoBgLayout;

    Button heartPhotoButton;
    Button heartButton;
    /**
     * Hold the latest fade-in animators for the name-layout and photo-layout result text; the
     * fade-out animators stay local. The touch handlers cancel and restart whichever is non-null,
     * checking the photo one first, which is null in name mode because only fadeInPhotoResult sets
     * it.
     */
    private ObjectAnimator resultFadeAnimator;
    private ObjectAnimator resultTextFadeAnimator;
    RelativeLayout adLayout;
    /**
     * Picked at random from the shared pool in SplashScreenActivity; it is shown here but not
     * destroyed by this screen.
     */
    NativeAdHolder nativeAdHolder;
    /**
     * Only the ad this screen loads itself through loadNativeAd; a replaced ad and the last one
     * are destroyed by this class.
     */
    private NativeAd currentNativeAd;
    private FrameLayout adPlaceholder;
    TextView adLoadText;


    /**
     * Back-navigation path: it either shows the shared interstitial and lets its callbacks open
     * ListMatch_act, or opens ListMatch_act directly. Both callbacks and the direct path end in
     * openListMatch, so leaving by back ends on the match list whether or not an ad is shown.
     */
    private void showAdThenNavigate() {
        InterstitialAd ad = SplashScreenActivity.interstitialAd;
        if (ad != null) {
            // Callbacks are attached before the gate runs, so they are in place whenever show(...)
            // below shows this ad.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // ad closed: load the next one and move on to the match list
                    SplashScreenActivity.interstitialShownCount++;
                    SplashScreenActivity.adTimer.start();
                    loadInterstitialAd();
                    openListMatch();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // ad could not be shown: load the next one and move on to the match list
                    SplashScreenActivity.interstitialShownCount++;
                    SplashScreenActivity.adTimer.start();
                    loadInterstitialAd();
                    openListMatch();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the shared reference once the ad is on screen keeps this ad object
                    // from being shown again; loadInterstitialAd fills it anew after dismissal or
                    // failure.
                    SplashScreenActivity.interstitialAd = null;
                }
            });
        }

        // show the ad on the first exit, or only on later exits when timerFinished is set
        if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.interstitialShownCount == 0) || (SplashScreenActivity.timerFinished && SplashScreenActivity.interstitialShownCount > 0)) {
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.show(Final_act.this);
                // Returning here leaves navigation to the callbacks, so openListMatch does not run
                // twice.
                return;
            } else {
                // No ad is ready: a load starts for a later exit, and control falls through to
                // navigate now.
                loadInterstitialAd();

            }
        }

        openListMatch();


    }


    /**
     * Each fade-in ends by starting a fade-out and each fade-out starts a new fade-in, so the text
     * blinks on a 1 second cycle (500 ms each way) until the activity is destroyed.
     */
    private void fadeInPhotoResult() {
        resultTextFadeAnimator = ObjectAnimator.ofFloat(resultTextPhoto, "alpha", 0f, 1f);
        resultTextFadeAnimator.setDuration(500);
        resultTextFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed()) fadeOutPhotoResult();
            }
        });
        resultTextFadeAnimator.start();


    }

    /**
     * Same blink loop as fadeInPhotoResult, but on the name layout's resultText; each pass stores
     * a new animator in resultFadeAnimator, which is the one the touch handlers pause.
     */
    private void fadeInResultText() {
        resultFadeAnimator = ObjectAnimator.ofFloat(resultText, "alpha", 0f, 1f);
        resultFadeAnimator.setDuration(500);
        resultFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed()) fadeOutResultText();
            }
        });

        resultFadeAnimator.start();
    }

    /**
     * Second half of the photo-text blink; its animator stays local, so the touch handlers reach
     * only the stored fade-in.
     */
    private void fadeOutPhotoResult() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(resultTextPhoto, "alpha", 1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed()) fadeInPhotoResult();
            }
        });
        fadeOut.start();
    }

    private void fadeOutResultText() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(resultText, "alpha", 1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed()) fadeInResultText();
            }
        });

        fadeOut.start();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_act);
        // The up arrow is shown and its icon tinted white with SRC_ATOP, which keeps the icon's
        // shape and replaces its colour. getSupportActionBar must return non-null here, so the
        // theme needs an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        nameBgLayout = findViewById(R.id.relative_bg_name);
        photoBgLayout = findViewById(R.id.relative_bg_photo);
        captureLayout = findViewById(R.id.relative);
        shareAppLayout = findViewById(R.id.sharethisapp);
        heartPhotoButton = findViewById(R.id.heart_photo);
        heartButton = findViewById(R.id.heart);
        photoView1 = findViewById(R.id.image_pick1);
        photoView2 = findViewById(R.id.image_pick2);
        nameTextPhoto1 = findViewById(R.id.name1_photo);
        name1Text = findViewById(R.id.name1);
        nameTextPhoto2 = findViewById(R.id.name2_photo);
        name2Text = findViewById(R.id.name2);
        resultTextPhoto = findViewById(R.id.textview);
        resultText = findViewById(R.id.textview2);
        shareImageLayout = findViewById(R.id.share);
        againLayout = findViewById(R.id.again);
        saveLayout = findViewById(R.id.save);


        // One asset font is applied to the four name views only; the result texts and percentage
        // buttons keep their layout fonts.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        nameTextPhoto2.setTypeface(myCustomFont);
        nameTextPhoto1.setTypeface(myCustomFont);
        name1Text.setTypeface(myCustomFont);
        name2Text.setTypeface(myCustomFont);


        // Photo mode is chosen when either the result screen or the fingerprint screen left its
        // static state at 2; otherwise the name layout is used.
        if ((Result_act.resultState == 2) || (FingerprintScannerActivity.scanState == 2)) {
            nameBgLayout.setVisibility(View.GONE);
            photoBgLayout.setVisibility(View.VISIBLE);
            fadeInPhotoResult();

            Intent intent = getIntent();
            // Photo mode needs both byte-array extras, since their lengths are read for decoding.
            byte[] byteArray1 = intent.getByteArrayExtra("bit1");
            byte[] byteArray2 = intent.getByteArrayExtra("bit2");
            Bundle extras = getIntent().getExtras();
            String name1 = null, name2 = null;
            // Without extras the names stay null and counter stays 0, and 0 sets no result text
            // below.
            int counter = 0;
            if (extras != null) {
                name1 = extras.getString("name1");
            }
            if (extras != null) {
                name2 = extras.getString("name2");
            }
            if (extras != null) {

                counter = extras.getInt("counter");
            }

            Bitmap bmpImage1 = BitmapFactory.decodeByteArray(byteArray1, 0, byteArray1.length);
            Bitmap bmpImage2 = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);

            nameTextPhoto1.setText(name1);
            nameTextPhoto2.setText(name2);
            photoView1.setImageBitmap(bmpImage1);
            photoView2.setImageBitmap(bmpImage2);
            heartPhotoButton.setText(counter + "%");

            // Counter bands are 95 and up, 90-94, 80-89, 65-79 and 55-64. For counter 72 only the
            // 65-79 test holds, giving Cute couple; below 55 no test holds and the text from the
            // layout stays.
            if (counter >= 95) {
                resultTextPhoto.setText("Made for each other");
            }
            if ((counter < 95) && (counter >= 90)) {
                resultTextPhoto.setText("Excellent Love");
            }
            if ((counter < 90) && (counter >= 80)) {
                resultTextPhoto.setText("Perfect couple");
            }
            if ((counter < 80) && (counter >= 65)) {
                resultTextPhoto.setText("Cute couple");
            }
            if ((counter < 65) && (counter >= 55)) {
                resultTextPhoto.setText("Good Love");
            }
            // Both states move from 2 to 3, so a later launch uses the photo layout only if a
            // caller sets one of them to 2 again.
            Result_act.resultState = 3;
            FingerprintScannerActivity.scanState = 3;

        } else {
            nameBgLayout.setVisibility(View.VISIBLE);
            photoBgLayout.setVisibility(View.GONE);

            Bundle extras = getIntent().getExtras();
            String name1 = null, name2 = null;
            int counter = 0;
            if (extras != null) {
                name1 = extras.getString("name1");
            }
            if (extras != null) {
                name2 = extras.getString("name2");
            }
            if (extras != null) {
                counter = extras.getInt("counter");
            }

            System.out.println("counter" + counter);
            // Same bands as the photo branch, except that 55-64 reads You have Good Love.
            if (counter >= 95) {
                resultText.setText("Made for each other");
            }
            if ((counter < 95) && (counter >= 90)) {
                resultText.setText("Excellent Love");
            }
            if ((counter < 90) && (counter >= 80)) {
                resultText.setText("Perfect couple");
            }
            if ((counter < 80) && (counter >= 65)) {
                resultText.setText("Cute couple");
            }
            if ((counter < 65) && (counter >= 55)) {
                resultText.setText("You have Good Love");
            }

            name1Text.setText(name1);
            name2Text.setText(name2);
            heartButton.setText(counter + "%");
            // Only the name-layout blink starts here, so resultTextFadeAnimator stays null in this
            // mode.
            fadeInResultText();

        }


        shareAppLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String shareTitle = getString(R.string.share_title);
                    String textPrefix = getString(R.string.share_text_prefix);
                    String textContent = getString(R.string.share_text_content);

                    // Plain-text share built from three string resources and shown in a chooser
                    // titled with the activity title; a failure is only printed.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            textPrefix +
                                    textContent);
                    startActivity(Intent.createChooser(sharingIntent, getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Pressing down pauses the blink, captures captureLayout and saves it; lifting restarts
        // the stored fade-in. Returning false lets the view's own touch handling run as well.
        saveLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (resultTextFadeAnimator != null) {
                            resultTextFadeAnimator.cancel();
                        } else if (resultFadeAnimator != null) {
                            resultFadeAnimator.cancel();
                        }
                        Bitmap bitmap = captureView(captureLayout);
                        saveBitmapToGallery(bitmap);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (resultTextFadeAnimator != null) {
                            resultTextFadeAnimator.start();
                        } else if (resultFadeAnimator != null) {
                            resultFadeAnimator.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });


        // Share-image path: the capture is inserted into MediaStore as a new image, and the
        // returned content string is parsed into the stream Uri of an image/png send intent.
        shareImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (resultTextFadeAnimator != null) {
                            resultTextFadeAnimator.cancel();
                        } else if (resultFadeAnimator != null) {
                            resultFadeAnimator.cancel();
                        }
                        Bitmap bitmap = captureView(captureLayout);
                        // insertImage can return null when the insert fails; the exception that
                        // follows from parsing it is caught below, and nothing is sent.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Love Calculator", null);
                        Uri sendUri = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "You will definitely have Good Images");
                        intent.putExtra(Intent.EXTRA_STREAM, sendUri);
                        startActivity(Intent.createChooser(intent, "Send via"));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (resultTextFadeAnimator != null) {
                            resultTextFadeAnimator.start();
                        } else if (resultFadeAnimator != null) {
                            resultFadeAnimator.start();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        adLayout = findViewById(R.id.add_layout);
        adLoadText = findViewById(R.id.adload);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Ads are requested only while a network is connected or connecting; offline, the whole ad
        // area is hidden.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // A missing or empty shared pool means a fresh load. Otherwise a random pooled holder
            // is used if it already holds an ad, and if it does not, this screen loads its own.
            if (SplashScreenActivity.nativeAdHolders == null || SplashScreenActivity.nativeAdHolders.size() <= 0) {

                if (activeNetwork.isConnectedOrConnecting())
                    loadNativeAd(adPlaceholder);

            } else {
                // With three pooled holders, nextInt(3) yields 0, 1 or 2.
                int index = new Random().nextInt(SplashScreenActivity.nativeAdHolders.size());
                this.nativeAdHolder = SplashScreenActivity.nativeAdHolders.get(index);
                if (nativeAdHolder.isLoaded()) {
                    adLoadText.setVisibility(View.GONE);
                    showNativeAdInLayout(adPlaceholder, nativeAdHolder.getNativeAd());
                } else {
                    if (activeNetwork.isConnectedOrConnecting())
                        loadNativeAd(adPlaceholder);
                }

            }
        } else {
            adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Starts an asynchronous load and returns at once; the result lands in
     * SplashScreenActivity.interstitialAd, which showAdThenNavigate reads on a later exit. A
     * failed load leaves it null, so that exit navigates without an ad. The shared adRequest is
     * replaced on each call.
     */
    private void loadInterstitialAd() {

        SplashScreenActivity.adRequest =
                new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                getString(R.string.admob_interstitial_id),
                SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SplashScreenActivity.interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(
                            InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * With CLEAR_TOP, if ListMatch_act is already in the task, the activities above it, this one
     * included, are cleared instead of a second copy being stacked on top.
     */
    private void openListMatch() {
        final Intent intent = new Intent(getApplicationContext(), ListMatch_act.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Same navigation as openListMatch, without the interstitial gate.
     */
    public void Again(View view) {
        final Intent intent = new Intent(getApplicationContext(), ListMatch_act.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and calls setNativeAd
     * only after the views are registered, the order the SDK expects. A missing body,
     * call-to-action, price, store or rating is made INVISIBLE and keeps its space; a missing icon
     * is GONE. Any exception is printed, and the loading text then stays visible because the final
     * hide is skipped.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {


        try {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // Image children added to the media view get adjustViewBounds, so the view's bounds
            // follow the image's aspect ratio.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });


            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
            adLoadText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one native ad for the given placeholder: the root of ad_unified is cast to
     * NativeAdView, filled, and swapped in for whatever the placeholder held.
     */
    private void loadNativeAd(final FrameLayout adPlaceholder) {
        AdLoader.Builder adLoader =
                new AdLoader.Builder(
                        getApplicationContext(),
                        getString(R.string.admob_content_unit_id));


        adLoader.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The previous ad has destroy() called on it before it is replaced, so only the
                        // most recent ad is held in currentNativeAd.
                        if (currentNativeAd != null) {
                            currentNativeAd.destroy();
                        }
                        currentNativeAd = nativeAd;
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateNativeAd(nativeAd, adView);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                        adLoadText.setVisibility(View.GONE);
                    }
                });
        // No failure listener is set, so on a failed load the placeholder and the loading text
        // stay as they are.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.build().loadAd(adRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad this screen loaded itself is released with it; pooled ads stay for other screens.
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {


        // Back goes through the interstitial gate rather than the default finish; the up arrow
        // reaches this method too, through onOptionsItemSelected.
        showAdThenNavigate();
    }


    private void saveBitmapToGallery(Bitmap bitmap) {
        // Writes into a Love Calculator folder under the public Pictures directory; mkdirs also
        // returns false when the folder already exists, and its result is ignored either way.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File folder = new File(path.getAbsolutePath() + "/" + "Love Calculator" + "/");
        folder.mkdirs();
        // File names are Image-0 to Image-9999, chosen at random; a number already taken by an
        // earlier save is drawn again.
        int n = 10000;
        Random r = new Random();
        int i = r.nextInt(n);
        String fname = "Image-" + i + ".jpg";
        File file = new File(folder, fname);
        while (file.exists()) file = new File(folder, "Image-" + r.nextInt(n) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saved as JPEG at quality 90; a write failure shows the error toast and returns
            // before the media scan.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }

        // The scan adds the new file to the media index so it can appear in gallery apps; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });


        Toast toast = Toast.makeText(getApplicationContext(), "Image saved to My Creations", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }


    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. Before layout the
     * size is 0 and createBitmap throws; the touch handlers that call this catch the exception.
     * For example, a 1080x1200 view gives a bitmap of about 5.2 MB at 4 bytes per pixel.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Shows a pooled ad: inflates ad_unified, finds the NativeAdView by its id, fills it, and
     * replaces the placeholder's contents with the whole inflated view; invalidate asks for a
     * redraw.
     */
    public void showNativeAdInLayout(FrameLayout adPlaceholder, NativeAd nativeAd) {
        try {
            View adView = getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);
            NativeAdView nativeAdLayout = adView.findViewById(R.id.ad);
            populateNativeAd(nativeAd, nativeAdLayout);
            adPlaceholder.removeAllViews();

            adPlaceholder.addView(adView);
            adPlaceholder.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.home_page, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed and so through the interstitial gate; the homen
        // item opens ListMatch_act directly, with no ad.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.homen:
                final Intent intent = new Intent(getApplicationContext(), ListMatch_act.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
