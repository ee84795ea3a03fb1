/*
 * Shows saved searches from DatabaseHelper in a RecyclerView and lets the user delete one entry or
 * all of them, each after a yes/no dialog. onCreate reads the raw strings into entries and turns
 * each into a SearchItem in searchItems, so both lists start in the same order and one position
 * indexes both. ItemAdapter calls onItemDelete with a position. The delete handlers change the
 * database and searchItems, call adapter.refresh(), and show the top delete button only while rows
 * remain. A banner ad loads at the bottom when a network is reported; otherwise its container is
 * hidden.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;

public class RecentActivity extends AppCompatActivity implements ItemAdapter.ItemDeleteListener {
    RecyclerView recyclerView;
    /**
     * ItemAdapter is constructed with this list, and both delete handlers change it before calling
     * adapter.refresh() to update the rows.
     */
    ArrayList<SearchItem> searchItems = new ArrayList<>();
    /**
     * Raw rows from getAllEntries, each split on '-' into id, name, date and time; position i here
     * matches position i in searchItems.
     */
    ArrayList<String> entries =new ArrayList<>();
    DatabaseHelper dbHelper;
    ItemAdapter adapter;
    Toolbar toolbar ;
    ImageView deleteButton;
    /**
     * True when an active network is connected or connecting; onCreate uses it to choose between
     * loading the banner and hiding its container.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    /**
     * Adds an AdView to add_bannerlayout and sizes it as an anchored adaptive banner spanning the
     * full screen width.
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

        // The adaptive size call takes dp, so pixels are divided by density: 1080 px at density
        // 2.625 gives 411.43, truncated to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // Both the unit id and the size are set before loadAd, which needs them.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onItemDelete(final int position) {
        final Dialog deleteDialog = new Dialog(RecentActivity.this);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.delete_dialogue);
        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.image_view_background);
        TextView okButton = deleteDialog.findViewById(R.id.yes);
        TextView cancelButton = deleteDialog.findViewById(R.id.no);

        // Entries are '-' separated with the numeric id first, so no stored field may contain '-'
        // or the split shifts the later fields.
        String[] item = entries.get(position).split("-");
        System.out.println("list"+entries+"delete"+item[0]+"pos"+position);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is looked up again when yes is tapped, so the id comes from entries as
                // it is at that moment.
                String[] item = entries.get(position).split("-");
                dbHelper.deleteById(Integer.parseInt(item[0]));
                // entries is reloaded from the database while searchItems is trimmed by position;
                // the two stay aligned only if getAllEntries returns the remaining rows in the
                // order they were first read.
                entries  = dbHelper.getAllEntries();

                searchItems.remove(position);
                // Once the last row is removed, the delete-all button is hidden.
                if(searchItems.isEmpty()){
                    deleteButton.setVisibility(View.GONE);
                }else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                adapter.refresh();
                deleteDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);

        deleteButton = findViewById(R.id.delete);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Searched List");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RelativeLayout container=findViewById(R.id.ad_lay);
        if (!isNetworkAvailable()) {
            container.setVisibility(View.GONE);
        } else {
            loadBannerAd();
        }

        AnimationUtils.loadAnimation(this, R.anim.btn_bounce);

        dbHelper = new DatabaseHelper(this);
        entries  = dbHelper.getAllEntries();
        recyclerView=findViewById(R.id.recyclerView);
        System.out.println(entries);
        // Field 0, the id, stays only in entries; fields 1 to 3 become name, date and time. An
        // entry with fewer than four fields throws ArrayIndexOutOfBoundsException here.
        for(String  entry:entries){
            SearchItem searchItem=new SearchItem();
            String[] item = entry.split("-");
            searchItem.setName(item[1]);
            searchItem.setDate(item[2]);
            searchItem.setTime(item[3]);
            searchItems.add(searchItem);

        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(this,searchItems);
        recyclerView.setAdapter(adapter);
        adapter.refresh();
        // The delete-all button is shown only when at least one row exists.
        if(searchItems.isEmpty()){
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Delete-all asks for confirmation, then clears the table with deleteAll and empties
        // searchItems.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog deleteDialog = new Dialog(RecentActivity.this);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.setContentView(R.layout.delete_dialogue);
                deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.image_view_background);
                TextView okButton  = deleteDialog.findViewById(R.id.yes);
                TextView cancelButton = deleteDialog.findViewById(R.id.no);





                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dbHelper.deleteAll();

                        // removeAll with the list itself empties it, so the check below always
                        // hides the button.
                        searchItems.removeAll(searchItems);
                        if(searchItems.isEmpty()){
                            deleteButton.setVisibility(View.GONE);
                        }else {
                            deleteButton.setVisibility(View.VISIBLE);
                        }
                        adapter.refresh();
                        deleteDialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                deleteDialog.show();

            }
        });

    }
}
