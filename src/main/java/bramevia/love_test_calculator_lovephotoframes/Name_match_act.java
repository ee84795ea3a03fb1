/*
 * Screen where the user types two names and starts a name test. StartTest checks that both fields
 * are filled and at least three characters long, then sets the static resultMode to 2 and opens
 * Result_act with the names as extras. The swap button plays a bounce animation and exchanges the
 * two fields when it ends. Text watchers warn once a name reaches 20 characters, and the search
 * key on either field hides the keyboard. onCreate loads a banner ad only when a network is
 * available.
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

public class Name_match_act extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and outlives this one; StartTest sets it to 2 just
     * before Result_act starts.
     */
    public static  int resultMode;
    /**
     * Flips between 1 and 2 on each swap. Both states do the same exchange, so it only records
     * whether the number of swaps is odd or even.
     */
    int swapState=1;
    EditText name1Edit, name2Edit;
    ImageView swapButton;
    Animation swapAnimation;
    /**
     * Scratch copies used during a swap, so neither field's text is lost when the other is
     * overwritten.
     */
    String name1Text, name2Text;
    RelativeLayout contentLayout;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Width in dp is pixels over density, truncated: 720 px at density 2.0 gives 360 dp for the
     * adaptive banner.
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
     * Checks run in order: both empty, first empty, second empty, then length. Each failure shows
     * a toast and nothing starts. Lengths are taken from the raw text, so spaces count: "Al" with
     * "Sam" fails at 2 characters, while three spaces pass.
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
            if ((name1Edit.getText().toString().length() > 2 && name2Edit.getText().toString().length() > 2)) {



                    // Set before startActivity, so the value is already in place when Result_act
                    // is created.
                    resultMode = 2;
                    // Extras use the keys "name1" and "name2" and carry the text untrimmed and in
                    // field order, so a swap changes which name is sent as name1.
                    Intent intent = new Intent(getApplicationContext(), Result_act.class);
                    intent.putExtra("name1",name1Edit.getText().toString());
                    intent.putExtra("name2",name2Edit.getText().toString());
                    startActivity(intent);

                } else {
                Toast.makeText(this, "please enter atleast 3 characters", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_name_match_act);

        swapButton = findViewById(R.id.swap);

        //toolbar things used to add a tool_bar
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("Name Love Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar1.setTitleTextColor(Color.WHITE);
        contentLayout = findViewById(R.id.relative);
        // Hidden here and shown again later in this same onCreate, before the first frame is
        // drawn, so the user sees the layout visible.
        contentLayout.setVisibility(View.INVISIBLE);

        RelativeLayout container=findViewById(R.id.ad_lay);
        // When offline, the ad area is removed from the layout instead of leaving an empty banner
        // slot.
        if (isNetworkAvailable()) {
            loadBannerAd();
        }else {
            container.setVisibility(View.GONE);
        }

        //bounce animation played on the swap button
        swapAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);
        contentLayout.setVisibility(View.VISIBLE);
        name1Edit = findViewById(R.id.name1);
        name2Edit = findViewById(R.id.name2);


        // Each tap restarts the bounce and sets a fresh listener on the shared animation,
        // replacing the previous listener.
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
                        // The swap waits for the bounce to end. Example: name1 "Ann" and name2
                        // "Bob" become name1 "Bob" and name2 "Ann", with swapState 2. A second tap
                        // restores the order and sets swapState back to 1.
                        if (swapState==1){
                            name2Text=name2Edit.getText().toString();
                            name1Text=name1Edit.getText().toString();
                            // setText fires the text watchers below, so swapping in a name of 20
                            // or more characters also shows the length warning.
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

        //warns when a name reaches 20 characters

        name1Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before,int count) {
                int first=name1Edit.getText().toString().length();

                // Only a warning: input is not blocked. The toast repeats on every change while
                // the length stays at 20 or more, deletions included, for example going from 22 to
                // 21 characters.
                if (first>=20) {
                    Toast.makeText(Name_match_act.this,"Please enter only 20 characters",Toast.LENGTH_SHORT).show();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        name1Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed, by hiding the keyboard and returning true;
                // any other action returns false so the default handling still runs.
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

                // Same handling as the first field, using this field's window token.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(name2Edit.getWindowToken(),
                            0);

                    return true;
                }


                return false;
            }
        });

        name2Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int second = name2Edit.getText().toString().length();

                if (second>=20) {
                    Toast.makeText(Name_match_act.this,"Please enter only 20 characters",Toast.LENGTH_SHORT).show();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }



}
