/*
 * Collects the plain files of the public Pictures/Love Calculator folder into the static
 * creationList, sorted by path. It shows them in a grid of square tiles, each half the screen
 * width, decoded at a reduced size. The adapter reads creationList on every call, so the grid
 * always shows whatever list that field holds. Files are not checked for being images.
 */
package bramevia.love_test_calculator_lovephotoframes.creations;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import bramevia.love_test_calculator_lovephotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "My Creations": the result images saved under Pictures/Love Calculator, one tile each, in name
 * order. creationList holds them; it is read when the class is first used and again
 * each time this screen opens.
 */
public class Creations extends Activity {
    /**
     * Public and static, so the list outlives this screen and stays reachable from elsewhere by
     * the class name.
     */
    public static ArrayList<File> creationList = loadCreations();

    private static ArrayList<File> loadCreations() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Calculator");
        // listFiles returns null when the folder is missing or can't be read, and the list then
        // comes back empty.
        File[] files = folder.listFiles();
        ArrayList<File> images = new ArrayList<>();
        if (files != null) {
            // File.compareTo compares path names, so within one folder this orders the files by
            // name.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are left out; only files become tiles.
                if (file.isFile()) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);
        setTitle("My Creations");
        // Read again on every open so files saved since the last visit appear.
        creationList = loadCreations();
        final int tileSize = getResources().getDisplayMetrics().widthPixels / 2;
        GridView grid = findViewById(R.id.creations_grid);
        // The empty view is shown while getCount is 0.
        grid.setEmptyView(findViewById(R.id.creations_empty));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return creationList.size();
            }

            @Override
            public Object getItem(int position) {
                return creationList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled tile is reused; only its bitmap and layout are set again.
                ImageView image = convertView == null ? new ImageView(Creations.this) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes one pixel in four each way, so a 2000×2000 file
                // becomes 500×500, a sixteenth of the memory.
                options.inSampleSize = 4;
                // A file that is not an image decodes to null and leaves the tile blank.
                image.setImageBitmap(BitmapFactory.decodeFile(creationList.get(position).getPath(), options));
                return image;
            }
        });
    }
}
