/*
 * Runs the love-test result screen in a name mode or a photo mode, chosen by static flags on the
 * screens that launch it. In name mode, once an entrance animation ends, a heart label counts up
 * to a percentage reused from local history or drawn at random. In photo mode, the user fills two
 * image slots first. Photos come from camera or gallery, are downsampled, written to one shared
 * temp file and cropped, and request codes 1 to 6 route each step through onActivityResult. A
 * worker thread posts each count step to the UI, then saves the result and opens Final_act, and
 * back is blocked meanwhile.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Result_act extends AppCompatActivity {
    TextView name2Text, name1Text, name1PhotoText, name2PhotoText;
    Button heartButton, heartPhotoButton, Start_test_btn_photo;
    ImageView imagePick1, imagePick2;
    RelativeLayout nameLayout, photoLayout;
    /**
     * Counter for the random-target count in both the name and photo tests. The worker thread
     * increments it and the posted runnables read it on the UI thread, so a label shows whatever
     * value the field holds when the post runs.
     */
    int percent = 0;
    /**
     * Counter used only when a stored name pair is found; it climbs to the saved percentage
     * instead of targetPercent.
     */
    int matchPercent = 0;
    /**
     * Set only by the crop results (request codes 5 and 6); Start_test_photo refuses to run until
     * both are non-null.
     */
    Bitmap photo1Bitmap, photo2Bitmap;
    private String photoPath;
    /**
     * Holds the EXIF-rotated copy that decodeRotateAndCache wrote as JPEG and read back.
     */
    private Bitmap scaledBitmap;

    /**
     * Random goal for a fresh result, drawn once in onCreate in the range 75 to 99.
     */
    private int targetPercent;
    /**
     * Current counting thread; onBackPressed checks whether it is alive.
     */
    private Thread percentThread;
    /**
     * Set when a stored record for the current name pair exists; decides whether the result goes
     * to both stores or only to dbStore.
     */
    boolean matchFound = false;
    private InputStream imageInputStream;
    /**
     * Camera target shared by both photo slots (request codes 1 and 3); its parent folder is
     * created in onCreate before any capture.
     */
    File cameraOutputFile;
    /**
     * Single working file for both slots: each picked or captured image is written here as PNG,
     * the crop screen is given this path, and the crop result is read back from it, so the two
     * slots take turns through it.
     */
    private File tempPhotoFile;
    /**
     * Shared stream field reused by both saveAndCropPhoto methods and closed in their finally
     * blocks.
     */
    private FileOutputStream outputStream;
    /**
     * Static flag set to 2 when the photo test reaches its target.
     */
    public static int resultState = 0;
    /**
     * Local history rows loaded in onCreate; the name test scans them for an earlier result of the
     * same pair.
     */
    ArrayList<String> savedEntries = new ArrayList<>();


    /**
     * History kept with lower-cased names and key, searched so a repeated pair reuses its score.
     */
    LocalHistoryStore localStore;
    /**
     * Result store written on every completed test with the names as typed.
     */
    DatabaseHelper dbStore;
    private int resultScore;


    /**
     * Decodes the file at pathName in two passes through the content resolver: a bounds-only pass
     * reads the size, then a second stream decodes with a power-of-two sample size. Returns null
     * when the file cannot be opened or a stream fails. Images at most 1024 px on both sides
     * decode at full size.
     */
    private Bitmap decodeSampledBitmap(String pathName) {

        Uri uri = toFileUri(pathName);
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and it
            // uses up the stream, so the real decode needs a new one.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            // Power-of-two sample size that keeps the longer side near 1024 px
            int scale = 1;
            // For a 4000 x 3000 image, 1024 / 4000 = 0.256 and log(0.256) / log(0.5) is about
            // 1.97, which rounds to 2, so scale is 4 and the decode is about 1000 x 750. A 3000 px
            // side gives about 1.55, also rounding to 2, so it decodes at 750 px.
            if (options.outHeight > 1024 ||
                    options.outWidth > 1024) {
                scale = (int) Math.pow(2,
                        Math.round(
                                Math.log(
                                        1024 / (double) Math.max(
                                                options.outHeight, options.outWidth)) /
                                        Math.log(0.5)));
            }
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            // A fresh stream is opened because the first one was consumed by the bounds pass.
            stream = getContentResolver().openInputStream(uri);
            Bitmap res = BitmapFactory.decodeStream(stream, null, decodeOptions);
            stream.close();
            return res;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps a plain filesystem path as a file Uri so it can go through
     * getContentResolver().openInputStream.
     */
    private Uri toFileUri(String path) {
        return (Uri.fromFile(new File(path)));
    }

    /**
     * Writes bmp to tempPhotoFile as lossless PNG and opens the crop screen for the first slot
     * with request code 5. If bmp is null or the write fails, the exception is printed and the
     * crop screen is not started.
     */
    private void saveAndCropPhoto1(Bitmap bmp) {
        try {
            try {
                outputStream = new FileOutputStream(tempPhotoFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // Flushed before launching the crop screen so the bytes are in the file; the
                // stream itself is closed in the finally block.
                outputStream.flush();
                startCropActivity1();
            } catch (Exception e) {
                System.out.println("an exception occured" + e);
                e.printStackTrace();
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as saveAndCropPhoto1, but it starts the crop screen with request code 6 so the
     * result lands in photo2Bitmap.
     */
    private void saveAndCropPhoto2(Bitmap bmp) {
        try {
            try {
                outputStream = new FileOutputStream(tempPhotoFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();

                startCropActivity2();

            } catch (Exception e) {
                System.out.println("an exception occured" + e);
                e.printStackTrace();
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the image at path downsampled, turns it upright from its EXIF orientation, writes it
     * as a JPEG at quality 90 into app storage under a timestamped name, and reloads scaledBitmap
     * from that file. When called from the main thread, as onActivityResult is, runOnUiThread runs
     * the work at once, so it finishes before the caller goes on.
     */
    private void decodeRotateAndCache(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scaledBitmap = decodeSampledBitmap(path);
                try {
                    ExifInterface exif = new ExifInterface(path);
                        // A missing orientation tag reads as normal, which falls to the default
                        // branch.
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        Matrix matrix = new Matrix();
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                                break;
                            // Normal and all other orientation values, mirrored ones included, get
                            // an identity matrix, which still produces a new bitmap copy.
                            default:
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                                break;
                        }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                FileOutputStream out = null;
                try {
                    final File outputFile;
                    // With external storage mounted, the file goes into a DCIM folder inside the
                    // app's private files directory; otherwise it goes into that directory itself.
                    // Names are "image" plus the current time in milliseconds.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        outputFile = new File(getFilesDir().getAbsolutePath() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
                    } else {
                        outputFile = new File(getFilesDir(), "image" + new Date().getTime() + ".jpg");
                    }

                    // Needed for the DCIM branch, whose folder may not exist yet.
                    outputFile.getParentFile().mkdirs();
                    out = new FileOutputStream(outputFile);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    // Reloaded from disk so scaledBitmap holds the JPEG-compressed version just
                    // written.
                    scaledBitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Throwable ignore) {
                    }

                }
            }

        });





    }

    /**
     * Opens CropImage on tempPhotoFile with a 1:1 aspect ratio and scaling on; request code 5
     * routes the result to the first slot.
     */
    private void startCropActivity1() {
            Intent intent = new Intent(getApplicationContext(), CropImage.class);
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            startActivityForResult(intent, 5);
    }

    /**
     * Request code 6 routes the crop result to the second slot.
     */
    private void startCropActivity2() {
        Intent intent = new Intent(getApplicationContext(), CropImage.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, 6);
    }

    /**
     * Starts the photo test. With either slot empty it shows a toast at the top and returns.
     * Otherwise it hides the start button, pulses the heart and counts percent up to targetPercent
     * on a worker thread, one step every 50 ms, so a target of 90 takes about 4.5 s.
     */
    public void Start_test_photo(View view) {


        // Both bitmaps come only from finished crops, so this waits until each slot has passed
        // through codes 5 and 6.
        if (photo1Bitmap == null || photo2Bitmap == null) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please select photos", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }

        // Hidden so the test is not started again while the count runs.
        Start_test_btn_photo.setVisibility(View.INVISIBLE);
        // Scales to 1.2x and back every 310 ms forever as a heartbeat pulse; nothing here stops
        // it.
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(heartPhotoButton,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleDown.setDuration(310);

        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown.start();
        percentThread = new Thread() {
            public void run() {
                // percent starts at 0 and targetPercent is fixed in onCreate, so the loop runs
                // targetPercent times, reading both fields from the worker thread.
                while (percent < targetPercent) {

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    percent++;

                    // View updates must happen on the main thread, so each step posts a runnable
                    // to the heart button.
                    heartPhotoButton.post(new Runnable() {
                        @Override
                        public void run() {
                            heartPhotoButton.setText(percent + "%");
                        }
                    });
                    // Runs once, on the final step, still on the worker thread.
                    if (percent == targetPercent) {
                        resultState = 2;

                        // Snapshots the two image views at their current on-screen size, so
                        // Final_act receives the cropped photos as displayed.
                        Bitmap bitmap1 = captureViewBitmap(imagePick1);
                        Bitmap bitmap2 = captureViewBitmap(imagePick2);

                        String name1Photo = name1PhotoText.getText().toString();
                        String name2Photo = name2PhotoText.getText().toString();

                        // Bitmaps travel as PNG byte arrays under bit1 and bit2, since the intent
                        // extras carry bytes.
                        ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
                        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bs1);
                        byte[] b1 = bs1.toByteArray();

                        ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bs2);
                        byte[] b2 = bs2.toByteArray();

                        Intent i1 = new Intent(getApplicationContext(), Final_act.class);
                        i1.putExtra("bit1", b1);
                        i1.putExtra("bit2", b2);
                        i1.putExtra("name1", name1Photo);
                        i1.putExtra("name2", name2Photo);
                        // counter carries the final percentage for Final_act to show.
                        i1.putExtra("counter", percent);

                        // Stored with the typed names and their concatenation as key; for "Ann"
                        // and "Bob" the key is "AnnBob".
                        dbStore.insertResult(name1Photo, name2Photo, percent, name1Photo + name2Photo);

                        startActivity(i1);
                    }

                }

                super.run();
            }
        };
        percentThread.start();
    }

    /**
     * True when an active network exists and is connected or connecting; false when there is no
     * active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds an AdMob banner to add_bannerlayout, sized as an anchored adaptive banner for the
     * current orientation and screen width.
     */
    public void loadAdBanner() {

        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive size takes the width in dp; for example, 1080 px at density 2.625 gives 411
        // dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Renders view into a new ARGB_8888 bitmap of its current width and height. The view must
     * already be laid out, since a zero width or height makes createBitmap throw.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Routes each picker and crop result by request code. Codes 1 and 3 are camera captures into
     * cameraOutputFile for the first and second slot, 2 and 4 are gallery picks, and 5 and 6 are
     * crop results that fill photo1Bitmap and photo2Bitmap. Any result other than RESULT_OK is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // One Options object is reused: first for a bounds-only decode, then with
        // inJustDecodeBounds cleared and inSampleSize set for the real decode.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;


        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    // A cancelled or failed capture leaves no file, so the step ends here.
                    if (!cameraOutputFile.exists()) return;


                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cameraOutputFile.getAbsolutePath(), options);
                    final int actualWidth = options.outWidth;
                    final int actualHeight = options.outHeight;
                    options.inJustDecodeBounds = false;


                    // Picks the smallest power of two at or above the longer side divided by 600.
                    // A 4000 x 3000 photo gives 6.67, truncated to 6, so inSampleSize is 8 and the
                    // decode is 500 x 375; a side of 600 or less gives 1. Above 512 the loop ends
                    // without setting a value.
                    float sampleRatio = Math.max(actualWidth, actualHeight) / 600f;
                    int sampleInt = (int) Math.max(1f, sampleRatio);
                    for (int i = 0; i < 10; ++i) {
                        if (Math.pow(2, i) >= sampleInt) {
                            options.inSampleSize = (int) Math.pow(2, i);
                            break;
                        }
                    }

                    // Makes the rotated, cached copy in scaledBitmap; the bitmap handed on to
                    // cropping comes from the separate decode on the next line.
                    decodeRotateAndCache(cameraOutputFile.getAbsolutePath());
                    bitmap = BitmapFactory.decodeFile(cameraOutputFile.getAbsolutePath(), options);
                    // Camera and gallery results for the first slot both continue through
                    // saveAndCropPhoto1, so the crop result returns as code 5.
                    saveAndCropPhoto1(bitmap);

                }

                break;
            case 2:

                // Gallery pick for the first slot; the image comes back as a content Uri in data.
                if (requestCode == 2 && resultCode == RESULT_OK && data != null) {

                    final Uri imageUri = data.getData();
                    if (imageUri == null) {
                        return;
                    }
                    options.inJustDecodeBounds = true;
                    try {
                        // The stream is read twice, once for bounds and once, reopened, for
                        // pixels, since the first pass consumes it.
                        imageInputStream = getContentResolver().openInputStream(imageUri);
                        BitmapFactory.decodeStream(imageInputStream, new Rect(), options);
                        imageInputStream.close();
                        final int actualWidth = options.outWidth;
                        final int actualHeight = options.outHeight;
                        options.inJustDecodeBounds = false;

                        // Same power-of-two rule as the camera case.
                        float sampleRatio = Math.max(actualWidth, actualHeight) / 600f;
                        int sampleInt = (int) Math.max(1f, sampleRatio);

                        for (int i = 0; i < 10; ++i) {
                            if (Math.pow(2, i) >= sampleInt) {
                                options.inSampleSize = (int) Math.pow(2, i);
                                break;
                            }
                        }
                        imageInputStream = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(imageInputStream, new Rect(), options);
                        imageInputStream.close();
                        saveAndCropPhoto1(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Camera capture for the second slot: the same sampling as code 1, but it continues to
            // saveAndCropPhoto2 and so to code 6.
            case 3:

                if (requestCode == 3 && resultCode == RESULT_OK) {
                    if (!cameraOutputFile.exists()) return;

                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cameraOutputFile.getAbsolutePath(), options);
                    final int actualWidth = options.outWidth;
                    final int actualHeight = options.outHeight;
                    options.inJustDecodeBounds = false;

                    float sampleRatio = Math.max(actualWidth, actualHeight) / 600f;
                    int sampleInt = (int) Math.max(1f, sampleRatio);
                    for (int i = 0; i < 10; ++i) {
                        if (Math.pow(2, i) >= sampleInt) {
                            options.inSampleSize = (int) Math.pow(2, i);
                            break;
                        }
                    }

                    decodeRotateAndCache(cameraOutputFile.getAbsolutePath());
                    bitmap = BitmapFactory.decodeFile(cameraOutputFile.getAbsolutePath(), options);
                    saveAndCropPhoto2(bitmap);
                }

                break;
            // Gallery pick for the second slot, the same steps as code 2.
            case 4:

                if (requestCode == 4 && resultCode == RESULT_OK && data != null) {

                    final Uri imageUri = data.getData();
                    if (imageUri == null) {
                        return;
                    }
                    options.inJustDecodeBounds = true;
                    try {
                        imageInputStream = getContentResolver().openInputStream(imageUri);
                        BitmapFactory.decodeStream(imageInputStream, new Rect(), options);
                        imageInputStream.close();
                        final int actualWidth = options.outWidth;
                        final int actualHeight = options.outHeight;
                        options.inJustDecodeBounds = false;

                        float sampleRatio = Math.max(actualWidth, actualHeight) / 600f;
                        int sampleInt = (int) Math.max(1f, sampleRatio);

                        for (int i = 0; i < 10; ++i) {
                            if (Math.pow(2, i) >= sampleInt) {
                                options.inSampleSize = (int) Math.pow(2, i);
                                break;
                            }
                        }

                        imageInputStream = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(imageInputStream, new Rect(), options);
                        imageInputStream.close();
                        saveAndCropPhoto2(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Crop finished for the first slot. The returned image-path extra must be present, but
            // the image is read from tempPhotoFile, the file the crop screen was given.
            case 5:

                if (resultCode != RESULT_OK) {
                    return;
                }
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                photoPath = tempPhotoFile.getPath();
                if (photoPath != null) {
                    try {

                        // An OutOfMemoryError while decoding leaves photo1Bitmap and the view
                        // unchanged.
                        bitmap = BitmapFactory.decodeFile(photoPath);
                        photo1Bitmap = bitmap;

                        imagePick1.setImageBitmap(bitmap);

                    } catch (OutOfMemoryError e) {
                    }
                }
                break;
            // Crop finished for the second slot, handled like code 5.
            case 6:

                if (resultCode != RESULT_OK) {
                    return;
                }
                String path2 = data.getStringExtra("image-path");
                if (path2 == null) {
                    return;
                }
                photoPath = tempPhotoFile.getPath();
                if (photoPath != null) {
                    try {

                        // An OutOfMemoryError here leaves photo2Bitmap and the view unchanged.
                        bitmap = BitmapFactory.decodeFile(photoPath);
                        photo2Bitmap = bitmap;

                        imagePick2.setImageBitmap(bitmap);

                    } catch (OutOfMemoryError e) {
                    }
                }
                break;
        }
    }

    /**
     * Back is swallowed while a counting thread is running, so the user cannot leave mid-count.
     * Once it has finished, or before any count starts, normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (percentThread == null || !percentThread.isAlive()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the toolbar, optional ad banner, views and stores, and draws targetPercent. It then
     * sets up the name or photo test from the launchers' static flags, fills in the names from the
     * extras, and gives each image slot a camera or gallery dialog. The launching intent must
     * carry extras with name1 and name2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_act);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Photos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);

        RelativeLayout adContainerView = findViewById(R.id.ad_lay);
        // The banner is requested only when online; otherwise its container is removed from the
        // layout.
        if (isNetworkAvailable()) {
            loadAdBanner();
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        name1Text = findViewById(R.id.name1);
        name1PhotoText = findViewById(R.id.name1_photo);
        name2PhotoText = findViewById(R.id.name2_photo);
        name2Text = findViewById(R.id.name2);
        heartButton = findViewById(R.id.heart);

        localStore = new LocalHistoryStore(this);
        dbStore = new DatabaseHelper(this);

        heartPhotoButton = findViewById(R.id.heart_photo);
        Start_test_btn_photo = findViewById(R.id.Start_test_photo);
        imagePick1 = findViewById(R.id.image_pick1);
        imagePick2 = findViewById(R.id.image_pick2);

        nameLayout = findViewById(R.id.relative_bg_name);
        photoLayout = findViewById(R.id.relative_bg_photo);

        // Shared camera output; creating its parent folder lets the camera app write to it.
        cameraOutputFile = new File(getFilesDir().getAbsolutePath(), "Love Calculator/temp/");
        cameraOutputFile.getParentFile().mkdirs();


        // One animation instance serves whichever layout is shown.
        final Animation animation = AnimationUtils.loadAnimation(Result_act.this, R.anim.bottom_down);

        // Loaded once here; the name test compares against this snapshot, not against fresh reads.
        savedEntries = localStore.getAllResults();
        Start_test_btn_photo.setVisibility(View.VISIBLE);
        System.out.println("value" + savedEntries);
        Random rand = new Random();
        // nextInt(25) returns 0 to 24, so targetPercent falls between 75 and 99.
        targetPercent = 75 + rand.nextInt(25);
        if (targetPercent >= 100) {
            targetPercent = 100;
        }
        // Flag value 2 from the name screen selects the name test.
        if (Name_match_act.resultMode == 2) {
            setTitle("Name Love Test");
            photoLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            // The count starts only when this entrance animation ends, through the listener below,
            // which runs after onCreate has filled in the name fields.
            nameLayout.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // With no history at all, the else branch starts a fresh random count.
                    if (savedEntries.size() != 0) {
                        // A stored record for this pair of names reuses its saved percentage
                        for (String s : savedEntries) {
                            // Index 3 is read as the stored percentage and index 4 as the names
                            // key.
                            String[] parts = s.split("-");
                            // Lower-cased because localStore keys are saved lower-cased.
                            String name1 = name1Text.getText().toString().toLowerCase();
                            String name2 = name2Text.getText().toString().toLowerCase();

                            // The pair matches in either order. For "Ann" and "Bob", a stored key
                            // of "annbob" or "bobann" matches, and the first match counts.
                            if (parts[4].equals(name1 + name2) || parts[4].equals(name2 + name1)) {
                                // resultScore keeps the stored percentage for the dbStore write
                                // after the loop.
                                matchFound = true;
                                resultScore = Integer.parseInt(parts[3]);

                                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(heartButton,
                                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                                scaleDown.setDuration(310);
                                scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
                                scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                                scaleDown.start();

                                percentThread = new Thread() {
                                    @Override
                                    public void run() {

                                        // Counts from matchPercent up to the stored score; the
                                        // thread captures parts and parses the score again on each
                                        // check.
                                        while (matchPercent < Integer.parseInt(parts[3])) {
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            matchPercent++;

                                            heartButton.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    heartButton.setText(matchPercent + "%");
                                                }
                                            });

                                            // On the last step opens Final_act with the stored
                                            // score.
                                            if (matchPercent == Integer.parseInt(parts[3])) {
                                                String name1 = name1Text.getText().toString();
                                                String name2 = name2Text.getText().toString();
                                                Intent i1 = new Intent(getApplicationContext(), Final_act.class);
                                                i1.putExtra("name1", name1);
                                                i1.putExtra("name2", name2);
                                                i1.putExtra("counter", matchPercent);

                                                startActivity(i1);

                                            }
                                        }
                                        super.run();
                                    }
                                };
                                percentThread.start();
                                // Only the first matching record is used.
                                break;
                            }
                        }
                        // A reused score is written to dbStore at once, while the count is still
                        // running, and not to localStore, which already holds it.
                        if (matchFound) {
                            String name1 = name1Text.getText().toString();
                            String name2 = name2Text.getText().toString();
                            System.out.println("percentage" + resultScore);
                            dbStore.insertResult(name1, name2, resultScore, name1 + name2);


                        } else {
                            // No stored pair: counts to the fresh random targetPercent.
                            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(heartButton,
                                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                            scaleDown.setDuration(310);

                            scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
                            scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                            scaleDown.start();
                            percentThread = new Thread() {
                                public void run() {
                                    while (percent < targetPercent) {

                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        percent++;

                                        heartButton.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                heartButton.setText(percent + "%");
                                            }
                                        });
                                        if (percent == targetPercent) {
                                            String name1 = name1Text.getText().toString();
                                            String name2 = name2Text.getText().toString();
                                            Intent i1 = new Intent(getApplicationContext(), Final_act.class);
                                            i1.putExtra("name1", name1);
                                            i1.putExtra("name2", name2);
                                            i1.putExtra("counter", percent);

                                            // Both stores get the result when the count ends;
                                            // localStore gets lower-cased names and key so later
                                            // lookups match whatever the case.
                                            localStore.insertResult(name1.toLowerCase(), name2.toLowerCase(), percent, name1.toLowerCase() + name2.toLowerCase());
                                            dbStore.insertResult(name1, name2, percent, name1 + name2);
                                            startActivity(i1);
                                        }
                                    }
                                    super.run();
                                }
                            };
                            percentThread.start();
                        }

                    } else {
                        // Empty history: the same count and saves as the no-match path, with the
                        // two store writes in the opposite order.
                        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(heartButton,
                                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                        scaleDown.setDuration(310);

                        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
                        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

                        scaleDown.start();
                        percentThread = new Thread() {
                            public void run() {
                                while (percent < targetPercent) {

                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    percent++;

                                    heartButton.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            heartButton.setText(percent + "%");
                                        }
                                    });

                                    if (percent == targetPercent) {
                                        String name1 = name1Text.getText().toString();
                                        String name2 = name2Text.getText().toString();
                                        Intent i1 = new Intent(getApplicationContext(), Final_act.class);
                                        i1.putExtra("name1", name1);
                                        i1.putExtra("name2", name2);
                                        i1.putExtra("counter", percent);

                                        dbStore.insertResult(name1, name2, percent, name1 + name2);
                                        localStore.insertResult(name1.toLowerCase(), name2.toLowerCase(), percent, name1.toLowerCase() + name2.toLowerCase());
                                        startActivity(i1);
                                    }
                                }
                                super.run();
                            }
                        };
                        percentThread.start();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Marks the flag as used, so this branch runs only while it still holds 2.
            Name_match_act.resultMode = 3;

        } else if (Photo_match_act.resultMode == 2) {
            setTitle("Photo Love Test");
            photoLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
            photoLayout.startAnimation(animation);
            Photo_match_act.resultMode = 3;

        }

        // getExtras returns null for an intent without extras, so the launcher must always supply
        // name1 and name2.
        Bundle b = getIntent().getExtras();
        String name1 = b.getString("name1");
        String name2 = b.getString("name2");

        // The same names fill both layouts, whichever is visible.
        name1Text.setText(name1);
        name2Text.setText(name2);
        name1PhotoText.setText(name1);
        name2PhotoText.setText(name2);

        // Custom font loaded from assets; all four name labels share it.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        name2PhotoText.setTypeface(myTypeface);
        name1PhotoText.setTypeface(myTypeface);
        name1Text.setTypeface(myTypeface);
        name2Text.setTypeface(myTypeface);


        // Both branches resolve to temp_photo.jpg directly in the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(getFilesDir().getAbsolutePath(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // First slot: a dialog offers gallery (request 2) or camera (request 1).
        imagePick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Result_act.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                dialog.setContentView(R.layout.alert_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery pick for this slot goes through a system chooser.
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");

                        startActivityForResult(Intent.createChooser(i, "Pick Imge"), 2);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no camera at all, the dialog just closes and nothing is launched.
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                final Uri photoUri;
                                // Above API 22 the file is shared through the FileProvider
                                // authority named in resources; older versions pass a file Uri
                                // directly.
                                if (Build.VERSION.SDK_INT > 22) {
                                    photoUri = FileProvider.getUriForFile(Result_act.this, getString(R.string.fileprovider),
                                            cameraOutputFile);
                                } else {
                                    photoUri = Uri.fromFile(cameraOutputFile);
                                }
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivityForResult(takePictureIntent, 1);

                        }

                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        // Second slot: the same dialog, with gallery on request 4 without a chooser and camera on
        // request 3.
        imagePick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Result_act.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                dialog.setContentView(R.layout.alert_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");

                        startActivityForResult(i, 4);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

                            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                final Uri photoUri;
                                if (Build.VERSION.SDK_INT > 22) {
                                    photoUri = FileProvider.getUriForFile(Result_act.this, getString(R.string.fileprovider),
                                            cameraOutputFile);
                                } else {
                                    photoUri = Uri.fromFile(cameraOutputFile);
                                }
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivityForResult(takePictureIntent, 3);

                        }

                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it is blocked during a count just like
     * the back key; the item is still passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
