/*
 * Photo love test screen with the same name-entry flow as Name_match_act. StartTest validates both
 * names, sets the static resultMode to 2 and opens Result_act with the names as extras "name1" and
 * "name2". The swap button exchanges the two fields after its bounce animation. Text watchers warn
 * at 20 characters, and the search key hides the keyboard. Unlike Name_match_act, the short-name
 * case reuses the both-empty message and the banner is set up last in onCreate. ListMatch_act
 * opens this screen directly and also after a storage permission is granted.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class Photo_match_act extends AppCompatActivity {
    /**
     * Temporary copies that let a swap overwrite each field without losing its text.
     */
    String  name1Text, name2Text;
    /**
     * Alternates between 1 and 2 per swap. Both values lead to the same exchange, so it tracks
     * only whether an odd or even number of swaps has run.
     */
    int swapState=1;
    EditText name1Edit, name2Edit;
    ImageView swapButton;
    Animation swapAnimation;
    RelativeLayout contentLayout;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Static field, shared across instances; set to 2 in StartTest right before Result_act starts.
     */
    public static int resultMode;
    /**
     * The banner width in dp comes from pixels divided by density, cast down: 1440 px at density
     * 3.5 gives 411.4, so 411.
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
    /**
     * Validation order is both empty, first empty, second empty, then the length check; any
     * failure only shows a toast. Text is compared untrimmed, so whitespace counts toward the
     * length.
     */
    public void StartTest(View view) {
        if (name1Edit.getText().toString().equalsIgnoreCase("") && name2Edit.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter your name and your lover's name to test", Toast.LENGTH_SHORT).show();
        } else {
            if (name1Edit.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter your name to test", Toast.LENGTH_SHORT).show();
            }
            else {
                if (name2Edit.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter your lover's name to test", Toast.LENGTH_SHORT).show();
                }


                else {
                    // Both names need at least 3 characters. A shorter name gets the same message
                    // as the both-empty case: "Jo" with "Sam" shows "Enter your name and your
                    // lover's name to test".
                    if ((name1Edit.getText().toString().length() > 2 && name2Edit.getText().toString().length() > 2)) {




                        // Assigned before startActivity so the mode is already 2 when Result_act
                        // is created.
                        resultMode = 2;
                        Intent intent = new Intent(getApplicationContext(), Result_act.class);
                        intent.putExtra("name1",name1Edit.getText().toString());
                        intent.putExtra("name2",name2Edit.getText().toString());
                        startActivity(intent);

                    } else {
                        Toast.makeText(this, "Enter your name and your lover's name to test", Toast.LENGTH_SHORT).show();
                    }
                }
            }}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_match_act);
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("Photo Love Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar1.setTitleTextColor(Color.WHITE);
        contentLayout = findViewById(R.id.relative);

        // Loaded once and reused by every swap tap.
        swapAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);

        name1Edit = findViewById(R.id.name1);
        name2Edit = findViewById(R.id.name2);

        swapButton = findViewById(R.id.swap);
        // Each click restarts the bounce and replaces the animation listener, so the swap runs
        // from the newest listener when the animation ends.
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapButton.startAnimation(swapAnimation);
                swapAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Example: fields "Mia" and "Leo" become "Leo" and "Mia" once the bounce
                        // ends, and swapState goes from 1 to 2; the next swap reverses both.
                        if (swapState==1){
                            name2Text=name2Edit.getText().toString();
                            name1Text=name1Edit.getText().toString();
                            // These setText calls trigger the length watchers, so a swapped-in
                            // name of 20 or more characters shows the warning toast.
                            name1Edit.setText(name2Text);
                            name2Edit.setText(name1Text);
                            swapState=2;
                        }else
                        if (swapState==2){
                            name2Text=name2Edit.getText().toString();
                            name1Text=name1Edit.getText().toString();
                            name1Edit.setText(name2Text);
                            name2Edit.setText(name1Text);
                            swapState=1;
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });


        name1Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search closes the keyboard and returns true to consume the action; other actions
                // return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(name1Edit.getWindowToken(),
                            0);

                    return true;
                }


                return false;
            }
        });

        name2Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(name2Edit.getWindowToken(),
                            0);

                    return true;
                }


                return false;
            }
        });

        name1Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before,int count) {
                int first=name1Edit.getText().toString().length();

                // Warning only: text past 20 characters is still accepted, and the toast reappears
                // on each edit while the length is 20 or more.
                if (first>=20) {
                    Toast.makeText(Photo_match_act.this,"Please enter only 20 characters",Toast.LENGTH_SHORT).show();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        name2Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int second = name2Edit.getText().toString().length();

                if (second>=20) {
                    Toast.makeText(Photo_match_act.this,"Please enter only 20 characters",Toast.LENGTH_SHORT).show();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Set up after all views are wired. With no network the ad area is hidden instead of
        // loading a banner.
        RelativeLayout container=findViewById(R.id.ad_lay);
        if (isNetworkAvailable()) {
            loadBannerAd();
        }else {
            container.setVisibility(View.GONE);
        }

    }




}
