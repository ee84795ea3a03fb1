/*
 * Collects two names for the thumb love test. When both are longer than two characters it starts
 * FingerprintScannerActivity with them as the extras name1 and name2; otherwise a toast says what
 * is missing. A bounce animation on the swap button exchanges the two names when it ends. Both
 * fields hide the keyboard on the search IME action and show a warning toast once text reaches 20
 * characters. A banner loads when a network is reported, otherwise its container is hidden, and
 * the toolbar's home arrow goes back.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class Thumb_act extends AppCompatActivity {
   EditText name1Edit,name2Edit;
   ImageView swapButton;
   RelativeLayout relativeLayout;
    Animation swapAnimation;
    /**
     * Toggles between 1 and 2 after each finished swap; both values perform the same exchange, so
     * it only tracks whether an odd number of swaps has happened.
     */
    int swapState = 1;
    /**
     * Scratch copies taken before either setText, so the first assignment does not overwrite the
     * text the second needs.
     */
    String name1Temp,name2Temp;
    /**
     * True when an active network is connected or connecting; decides between loading the banner
     * and hiding ad_lay.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    /**
     * Adds an adaptive anchored banner to add_bannerlayout; the width in dp is pixels over
     * density, e.g. 720 px at density 2.0 gives 360 dp.
     */
    public  void loadBannerAd() {
        FrameLayout adContainer = findViewById(R.id.add_bannerlayout);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * The checks run in order so the most specific message wins: both empty, then first empty,
     * then second empty. Only names of at least three characters each pass, e.g. "Al" and "Sara"
     * reach the final else and show the generic prompt. equalsIgnoreCase("") matches only the
     * empty string, so spaces count as characters.
     */
    public void StartTest(View view) {
        Toast toastEntryMessage;
        if ((name1Edit.getText().toString()).equalsIgnoreCase("") && (name2Edit.getText().toString()).equalsIgnoreCase("")) {
            toastEntryMessage = Toast.makeText(Thumb_act.this, "Enter your name and your lover's name to test", Toast.LENGTH_SHORT);
            toastEntryMessage.show();
        } else if ((name1Edit.getText().toString()).equalsIgnoreCase("")) {
            toastEntryMessage = Toast.makeText(Thumb_act.this, "Enter your name to test", Toast.LENGTH_SHORT);
            toastEntryMessage.show();
        } else if ((name2Edit.getText().toString()).equalsIgnoreCase("")) {
            toastEntryMessage = Toast.makeText(Thumb_act.this, "Enter your lover's name to test", Toast.LENGTH_SHORT);
            toastEntryMessage.show();
        } else if ((name1Edit.getText().toString().length())>2 && (name2Edit.getText().toString().length())>2) {
            // Both names are passed as typed, under the keys name1 and name2.
            Intent i = new Intent(getApplicationContext(), FingerprintScannerActivity.class);
            i.putExtra("name1", name1Edit.getText().toString());
            i.putExtra("name2", name2Edit.getText().toString());
            startActivity(i);
        } else {
            toastEntryMessage = Toast.makeText(Thumb_act.this, "Enter your name and your lover's name to test", Toast.LENGTH_SHORT);
            toastEntryMessage.show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_act);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Thumb Love Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        relativeLayout=findViewById(R.id.relative);
        swapAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);
        name1Edit=findViewById(R.id.name1);
        name2Edit=findViewById(R.id.name2);
        swapButton=findViewById(R.id.swap);
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is attached on every click, replacing the previous one, and the
                // exchange runs in onAnimationEnd so the texts change only after the bounce
                // finishes.
                swapButton.startAnimation(swapAnimation);
                swapAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (swapState == 1) {
                            name2Temp = name2Edit.getText().toString();
                            name1Temp = name1Edit.getText().toString();
                            name1Edit.setText(name2Temp);
                            name2Edit.setText(name1Temp);
                            swapState = 2;

                        } else if (swapState == 2) {
                            name2Temp = name2Edit.getText().toString();
                            name1Temp = name1Edit.getText().toString();
                            name1Edit.setText(name2Temp);
                            name2Edit.setText(name1Temp);
                            swapState = 1;
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        name1Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed: the keyboard is hidden and true stops
                // further handling. Other actions return false and get the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name1Edit.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        name2Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name2Edit.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        name1Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns on each change while the length is 20 or more, e.g. on typing the 20th
                // character and on every later edit that keeps it at 20 or more; the text itself
                // is not shortened.
                if (name1Edit.getText().toString().length()>=20){
                    Toast.makeText(Thumb_act.this, "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        name2Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 20-character warning as for the first name, applied to the second field.
                if (name2Edit.getText().toString().length()>=20){
                    Toast.makeText(Thumb_act.this, "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RelativeLayout container =findViewById(R.id.ad_lay);
        if (!isNetworkAvailable()) {
            container.setVisibility(View.GONE);
        } else {
            loadBannerAd();
        }


    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home; super is still called
        // afterwards for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
