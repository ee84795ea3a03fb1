/*
 * Runs a two-thumb "love test" screen: each thumb image must be held down for longer than
 * holdDurationMs before it counts as scanned, and the start button only proceeds once both are.
 * Starting the test runs a background thread that counts a shared percentage up to a target while
 * the heart button pulses and shows the count. The target is a random value from 75 to 99, or a
 * score found in the history store for the same pair of names. At the end both thumb images are
 * rendered to PNG bytes, the result is saved, and the names, images and count are sent to
 * Final_act.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class FingerprintScannerActivity extends AppCompatActivity{
    TextView name1View,name2View;
    Button heartButton,startButton;
    ImageView fingerImage1,fingerImage2;
    private AnimationDrawable fingerAnimation1,fingerAnimation2;
    /**
     * Completed-scan images for the left thumb, picked by frame1Index; fingerFrames2 holds the
     * same three images rotated by one, so an equal index gives the two thumbs different images
     * (index 0 shows fingerprint1 left and fingerprint2 right).
     */
    int[] fingerFrames1={R.drawable.fingerprint1,R.drawable.fingerprint2,R.drawable.fingerprint3};
    int[] fingerFrames2={R.drawable.fingerprint2,R.drawable.fingerprint3,R.drawable.fingerprint1};
    /**
     * Each index is fixed once in onCreate to 0, 1 or 2, so a thumb shows the same completed image
     * on every successful scan.
     */
    private int frame1Index, frame2Index;
    Vibrator vibrator;
    // Each finger's hold is timed from its own press, so overlapping holds don't share a start.
    private long touchDownTime, rightTouchDownTime;
    /**
     * The current percentage, raised only by the counting thread; the posted UI updates read it
     * when they run, not when they were posted.
     */
    int progress=0;
    /**
     * A release counts as a completed scan only when the hold lasted strictly longer than this, so
     * exactly 3000 ms still fails and 3001 ms passes.
     */
    private  int holdDurationMs = 3000;
    RelativeLayout backgroundLayout;
    LocalHistoryStore historyDatabase;
    /**
     * The stored score of a matched history row, set only when a match is found.
     */
    public int resultScore;
    /**
     * Rows from the history store, loaded in onCreate; whether this is empty decides which
     * counting branch Start_test_thumb takes.
     */
    ArrayList<String> savedEntries=new ArrayList<>();
    private DatabaseHelper scoreDatabase;
    private boolean matchFound =false;
/**
 * Set to 2 the moment any counting thread reaches its end, just before the result screen is
 * prepared.
 */
public  static  int scanState;
    /**
     * Each is null before the first touch, "down" while pressed, then "Scanning completed" or the
     * retry message after release; only the completed value on both lets the test start.
     */
    public  String leftScanStatus,rightScanStatus;
    /**
     * The counting thread of the current test; onBackPressed checks whether it is alive.
     */
    private Thread scanThread;
    /**
     * Random end value for pairs with no stored score, chosen once per screen in onCreate.
     */
    private int targetProgress;

    /**
     * Start button handler with three paths: no history rows at all, a history row matching this
     * pair, or history rows with no match. Each starts a thread that counts progress up to its end
     * value and then opens Final_act; without both thumbs scanned it only shows a toast.
     */
    public void Start_test_thumb(View view) {

        if(leftScanStatus!=null&&rightScanStatus!=null) {

            if(leftScanStatus.equals("Scanning completed")&&rightScanStatus.equals("Scanning completed")){
                // Once the test starts, further touches on either image are no longer handled.
                fingerImage1.setOnTouchListener(null);
                fingerImage2.setOnTouchListener(null);
                startButton.setVisibility(View.INVISIBLE);
                // An empty history means no pair can match, so the count goes straight to
                // targetProgress, at 50 ms per step, which is twice as fast as the other two
                // paths.
                if (savedEntries.size() == 0) {

                   // The heart grows to 1.2 times its size over 310 ms and reverses back,
                   // repeating with no end, for as long as the count runs.
                   ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                            heartButton,
                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
                    );
                    scaleAnimation.setDuration(310);

                    scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleAnimation.setRepeatMode(ObjectAnimator.REVERSE);

                    scaleAnimation.start();


                    scanThread=new Thread(){
                        @Override
                        public void run() {

                            // Each step sleeps, adds one and posts the new text to the heart
                            // button, since views may only be changed on the main thread; a target
                            // of 80 takes about 80 × 50 ms = 4 seconds.
                            while (progress<targetProgress){
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                progress++;
                                heartButton.post(new Runnable() {
                                    public void run() {
                                        heartButton.setText(progress +"%");
                                    }
                                });
                                // Runs once, on the step that reaches the target, and then the
                                // loop condition ends the thread.
                                if(progress==targetProgress){
                                    scanState=2;

                                    // Rendered on the counting thread from the images' current
                                    // drawing, so each picture shows whichever fingerprint
                                    // background the thumb has at that moment.
                                    Bitmap bitmap1=captureView(fingerImage1);
                                    Bitmap bitmap2=captureView(fingerImage2);

                                    String Name1=name1View.getText().toString();
                                    String Name2=name2View.getText().toString();

                                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect; the byte arrays are what let the images travel as
                                    // Intent extras.
                                    bitmap1.compress(Bitmap.CompressFormat.PNG,100,stream1);
                                    byte[] byteArray1 =stream1.toByteArray();

                                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                                    bitmap2.compress(Bitmap.CompressFormat.PNG,100,stream2);
                                    byte[] byteArray2 =stream2.toByteArray();

                                    // Final_act receives both images as "bit1" and "bit2", the
                                    // names as typed, and the final percentage as "counter".
                                    Intent intent = new Intent(getApplicationContext(), Final_act.class);
                                    intent.putExtra("bit1", byteArray1);
                                    intent.putExtra("bit2", byteArray2);
                                    intent.putExtra("name1",Name1);
                                    intent.putExtra("name2",Name2);
                                    intent.putExtra("counter",progress);

                                    // The score store gets the names as typed, while the history
                                    // store gets lowercase names and a lowercase joined key, which
                                    // is the form the history lookup compares against.
                                    scoreDatabase.insertResult(Name1,Name2,progress,Name1+Name2);
                                    historyDatabase.insertResult(Name1.toLowerCase(),Name2.toLowerCase(),progress, Name1.toLowerCase()+Name2.toLowerCase());

                                    startActivity(intent);

                                }
                            }
                            super.run();
                        }
                    };
                    scanThread.start();

                } else {

                    // A pair tested before counts up to its stored score
                    for (String entry : savedEntries) {
                        final String[] parts = entry.split("-");
                        String Name1=name1View.getText().toString().toLowerCase();
                        String Name2=name2View.getText().toString().toLowerCase();

                        // History rows are split on "-": field 3 holds the stored score and field
                        // 4 the lowercased names joined together. The pair matches in either order,
                        // so names "x" and "y" match a stored "xy" or "yx", and the first match counts.
                        if (parts[4].equals(Name1+Name2)||parts[4].equals(Name2+Name1)) {
                            matchFound =true;
                            // The stored score becomes the end of the count in place of the random
                            // target, so a repeated pair always shows the same result.
                            resultScore = Integer.parseInt(parts[3]);

                                    ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                                            heartButton,
                                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
                                    );
                                    scaleAnimation.setDuration(310);

                                    scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                                    scaleAnimation.setRepeatMode(ObjectAnimator.REVERSE);

                            scaleAnimation.start();


                            scanThread = new Thread() {
                                        @Override
                                        public void run() {

                                            // The stored score is parsed from the row's text on
                                            // every check, and the count runs at 100 ms per step,
                                            // so a stored 90 takes about 9 seconds.
                                            while (progress < Integer.parseInt(parts[3])) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                progress++;
                                                heartButton.post(new Runnable() {
                                                    public void run() {
                                                        heartButton.setText(progress + "%");
                                                    }
                                                });
                                                if (progress== Integer
                                                        .parseInt(parts[3])) {
                                                    scanState=2;
                                                   System.out.println("this sis"+resultScore);

                                                    Bitmap bitmap1=captureView(fingerImage1);
                                                    Bitmap bitmap2=captureView(fingerImage2);

                                                    String Name1=name1View.getText().toString();
                                                    String Name2=name2View.getText().toString();

                                                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                                    bitmap1.compress(Bitmap.CompressFormat.PNG,100,stream1);
                                                    byte[] byteArray1 =stream1.toByteArray();

                                                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                                                    bitmap2.compress(Bitmap.CompressFormat.PNG,100,stream2);
                                                    byte[] byteArray2 =stream2.toByteArray();

                                                    Intent intent = new Intent(getApplicationContext(), Final_act.class);
                                                    intent.putExtra("bit1", byteArray1);
                                                    intent.putExtra("bit2", byteArray2);
                                                    intent.putExtra("name1",Name1);
                                                    intent.putExtra("name2",Name2);
                                                    intent.putExtra("counter",progress);
                                                    // This path records nothing when it ends; the
                                                    // matched result is written to the score store right
                                                    // after the loop.
                                                    startActivity(intent);

                                                }
                                            }
                                            super.run();
                                        }
                               };
                                scanThread.start();
                                // Stops the search so only one counting thread is started, even if
                                // later rows also match.
                                break;

                        }

                    }
                    // Runs on the main thread right after the thread is started, so the stored
                    // score is saved to the score store at once rather than when counting ends;
                    // the history store gets no new row for a matched pair.
                    if (matchFound ) {
                        System.out.println("this sis1"+resultScore);

                        String Name1=name1View.getText().toString();
                        String Name2=name2View.getText().toString();

                        scoreDatabase.insertResult(Name1,Name2,resultScore,Name1+Name2);
                    } else {

                         // History exists but holds no row for this pair: same pulse, then a count
                         // to the random target at 100 ms per step.
                         ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                                heartButton,
                                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
                        );
                        scaleAnimation.setDuration(310);

                        scaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                        scaleAnimation.setRepeatMode(ObjectAnimator.REVERSE);

                        scaleAnimation.start();


                        scanThread = new Thread() {
                            @Override
                            public void run() {

                                while (progress < targetProgress) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    progress++;
                                    heartButton.post(new Runnable() {
                                        public void run() {
                                            heartButton.setText(progress + "%");
                                        }
                                    });
                                    if (progress == targetProgress ) {
                                        scanState=2;

                                        Bitmap bitmap1=captureView(fingerImage1);
                                        Bitmap bitmap2=captureView(fingerImage2);

                                        String Name1=name1View.getText().toString();
                                        String Name2=name2View.getText().toString();


                                        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                        bitmap1.compress(Bitmap.CompressFormat.PNG,100,stream1);
                                        byte[] byteArray1 =stream1.toByteArray();

                                        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                                        bitmap2.compress(Bitmap.CompressFormat.PNG,100,stream2);
                                        byte[] byteArray2 =stream2.toByteArray();

                                        Intent intent = new Intent(getApplicationContext(), Final_act.class);
                                        intent.putExtra("bit1", byteArray1);
                                        intent.putExtra("bit2", byteArray2);
                                        intent.putExtra("name1",Name1);
                                        intent.putExtra("name2",Name2);
                                        intent.putExtra("counter",progress);


                                        // Both stores get the new result here, so on a later visit
                                        // with the same names the matched path picks up this
                                        // score.
                                        scoreDatabase.insertResult(Name1,Name2,progress, (Name1+Name2));
                                        historyDatabase.insertResult(Name1.toLowerCase(),Name2.toLowerCase(),progress, Name1.toLowerCase()+Name2.toLowerCase());

                                        startActivity(intent);

                                    }
                                }
                                super.run();
                            }
                        };
                        scanThread.start();


                    }

                }
                // Returning here skips the toast, which is shown only when one or both thumbs are
                // not yet scanned.
                return;

            }
        }
        // Reached when a status is still null, "down" or the retry message; a new press after a
        // completed scan resets its status to "down", so both thumbs must finish again.
        Toast toast =Toast.makeText(getApplicationContext(),"First scan fingers",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Decides in onCreate whether the banner is loaded or its container hidden.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null network means no active connection; a network that is still connecting already
        // counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds a new banner view to the container and sizes it as an anchored adaptive banner for the
     * screen's full width in the current orientation.
     */
    public void loadBannerAd() {
        FrameLayout adContainer = findViewById(R.id.add_bannerlayout);
        BaseAdView adView=new AdView( this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The ad size API takes the width in density-independent pixels, so 1080 px at density 3.0
        // gives 360.
        int adWidth = (int) (outMetrics.widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }
    /**
     * Draws the view with its background and content into a new ARGB_8888 bitmap the size of its
     * current layout; the view must already be laid out, as a zero width or height makes bitmap
     * creation throw.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * While a counting thread is alive, back presses are ignored so the test cannot be left
     * midway; afterwards the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
       if(scanThread!=null&&scanThread.isAlive()){

       }else {
           super.onBackPressed();
       }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_scanner_layout);
        RelativeLayout adParent= findViewById(R.id.ad_lay);

        // The banner is loaded only with a connection; without one the whole ad container is
        // removed from the layout.
        if(isNetworkAvailable()){

            loadBannerAd();
        }else {

            adParent.setVisibility(View.GONE);

        }
        setTitle("Thumb Love Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted white before being set as the up indicator.
        Drawable back= getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        back.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);


        getSupportActionBar().setHomeAsUpIndicator(back);

        fingerImage1=findViewById(R.id.fingerButton);
        fingerImage2=findViewById(R.id.thumb_pick2);
        name1View=findViewById(R.id.name1_thumb);
        name2View=findViewById(R.id.name2_thumb);
        vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
        heartButton=findViewById(R.id.heart_thumb);
        startButton=findViewById(R.id.Start_test_thumb);
        backgroundLayout=findViewById(R.id.relative_bg_thumb);
        Random random = new Random();
        // nextInt(25) returns 0 to 24, so the target lands between 75 and 99.
        targetProgress = random.nextInt(25)+75;
        if(targetProgress>=100){
            targetProgress=100;
        }


        // The launching Intent must carry extras, with "name1" and "name2" for the two names shown
        // on this screen.
        Bundle bundle=getIntent().getExtras();
        String Name1=bundle.getString("name1");
        String Name2=bundle.getString("name2");
        startButton.setVisibility(View.VISIBLE);


        name1View.setText(Name1);
        name2View.setText(Name2);
        final Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/font1.ttf");
        name2View.setTypeface(typeface);
        name1View.setTypeface(typeface);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.bottom_down);
        backgroundLayout.startAnimation(animation);
        historyDatabase = new LocalHistoryStore(this);
        scoreDatabase= new DatabaseHelper(this);
        // Read once here, so rows added during this visit do not change which branch a later start
        // takes.
        savedEntries = historyDatabase.getAllResults();
        // Both thumbs start on the pressed drawable so the AnimationDrawable cast has an animation
        // to work with.
        fingerImage1.setBackgroundResource(R.drawable.finger_button_onpressed);
        fingerImage2.setBackgroundResource(R.drawable.finger_button_onpressed);
        fingerAnimation1 = (AnimationDrawable) fingerImage1.getBackground();
        fingerAnimation2 = (AnimationDrawable) fingerImage2.getBackground();
        frame1Index = new Random().nextInt(3);
        frame2Index = new Random().nextInt(3);

        // Left thumb: a press restarts the scanning animation, records the press time and buzzes;
        // the release decides success from how long the hold lasted.
        fingerImage1.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for the down event is what makes the view send this listener the
                // rest of the gesture, including the up event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    fingerImage1.setBackgroundResource(R.drawable.finger_button_onpressed);
                    fingerAnimation1 = (AnimationDrawable) fingerImage1.getBackground();
                    fingerAnimation1.start();
                    touchDownTime = System.currentTimeMillis();
                    vibrator.vibrate(120);
                    leftScanStatus= "down";
                    // A second buzz follows holdDurationMs after the press, the length a hold must
                    // exceed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            vibrator.vibrate(120);

                        }
                    }, holdDurationMs);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long touchUpTime = System.currentTimeMillis();
                    // The hold is measured from this thumb's own press time; for example a press
                    // at 1000 ms and release at 4200 ms is 3200 ms, which completes the scan.
                    if (touchUpTime - touchDownTime > holdDurationMs) {
                        // Setting a new background replaces the running pressed animation with the
                        // fixed completed image for this thumb.
                        fingerImage1.setBackgroundResource(fingerFrames1[frame1Index]);
                        leftScanStatus="Scanning completed";
                       Toast toast =Toast.makeText(getApplicationContext(),"Scanning completed",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        // A completed scan returns false, leaving this up event unconsumed; every
                        // other event returns true.
                        return false;


                    } else {
                        // A short hold shows the error image and stores the retry message as the
                        // status, which keeps the start button blocked.
                        fingerImage1.setBackgroundResource(R.mipmap.error);
                        leftScanStatus="Please scan upto 3 sec";
                        Toast toast =Toast.makeText(getApplicationContext(),"Please scan upto 3 sec ",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                    }
                }
                return true;
            }
        });

        // Right thumb: the same rules as the left, with its own press time, animation, status and
        // image set.
        fingerImage2.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fingerImage2.setBackgroundResource(R.drawable.finger_button_onpressed);
                    fingerAnimation2 = (AnimationDrawable) fingerImage2.getBackground();
                    fingerAnimation2.start();
                    rightTouchDownTime = System.currentTimeMillis();
                    vibrator.vibrate(120);
                    rightScanStatus= "down";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            vibrator.vibrate(120);

                        }
                    }, holdDurationMs);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long touchUpTime = System.currentTimeMillis();
                    if (touchUpTime - rightTouchDownTime > holdDurationMs) {
                        // Uses the rotated image array, so the right thumb shows a different image
                        // from the left whenever both indices are equal.
                        fingerImage2.setBackgroundResource(fingerFrames2[frame2Index]);
                        Toast toast =Toast.makeText(getApplicationContext(),"Scanning completed",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        rightScanStatus="Scanning completed";
                        // Both status fields are read by Start_test_thumb; this one is set after
                        // the toast, with no change to the outcome.
                        return false;
                    } else {
                        fingerImage2.setBackgroundResource(R.mipmap.error);
                        rightScanStatus="Please scan upto 3 sec";
                        Toast toast =Toast.makeText(getApplicationContext(),"Please scan upto 3 sec",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The action bar's up arrow goes through onBackPressed, so it is ignored too while the count
     * is running.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }


}
