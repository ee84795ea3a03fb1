/*
 * Robolectric tests of the photo love test and its crop screen, run with native graphics so the
 * bitmaps hold real pixels. A test taps a photo slot, picks gallery or camera in the dialog, and
 * answers the request through the activity shadow. It then runs the CropImage screen the app
 * starts, and hands the crop's result code and intent back to Result_act as the answer to that
 * request. Other tests check the crop geometry on its own, and that the crop screen's
 * MonitoredActivity listeners hear each lifecycle step once.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTestJobTest {
    /**
     * Opens the photo test from the menu with the names "Ann" and "Bob", and fails unless the
     * screen that follows is titled "Photo Love Test".
     */
    private Result_act openPhotoTest() throws Exception {
        Result_act result = (Result_act) Screens.enterNames(R.id.photo_match, "Ann", "Bob");
        assertEquals("Photo Love Test", result.getTitle().toString());
        return result;
    }

    /** A picture of the given size, white but for a red square of the given side at its top left. */
    private static File picture(String name, int size, int red) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The clip limits the second fill to the red-by-red square at the origin, e.g. size 1300
        // and red 100 give a 100×100 red corner on white.
        canvas.clipRect(0, 0, red, red);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Lossless PNG, so the pixel colours checked later survive exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a slot and one of the dialog's buttons, and returns the request the screen sent. */
    private static ShadowActivity.IntentForResult choose(Result_act result, int slot, int button) {
        result.findViewById(slot).performClick();
        // Tapping the slot is expected to open a chooser dialog; the latest dialog is taken to be
        // that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // This takes the request off the shadow's queue, so later reads see only newer requests.
        return shadowOf(result).getNextStartedActivityForResult();
    }

    /** Answers the gallery request with the picture, and returns the crop screen it opens. */
    private static ActivityController<CropImage> pickFromGallery(Result_act result, int slot, File picture) {
        ShadowActivity.IntentForResult pick = choose(result, slot, R.id.gallery);
        // Answers the slot's pick request with RESULT_OK and a file Uri for the picture; the app
        // should then start the crop for a result.
        shadowOf(result).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return cropScreenFor(result);
    }

    private static ActivityController<CropImage> cropScreenFor(Result_act result) {
        ShadowActivity.IntentForResult crop = shadowOf(result).getNextStartedActivityForResult();
        // The crop request must target CropImage and ask for a 1:1 aspect through the aspectX and
        // aspectY extras.
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        // Builds the crop screen from the request's own intent and runs it through create, start
        // and resume.
        return Robolectric.buildActivity(CropImage.class, crop.intent).setup();
    }

    private static void finishCrop(Result_act result, ActivityController<CropImage> crop, int button) {
        // The button is crop_save or crop_cancel; either one must finish the crop screen.
        crop.get().findViewById(button).performClick();
        assertTrue(crop.get().isFinishing());
        ShadowActivity shadowCrop = shadowOf(crop.get());
        Intent cropRequest = crop.getIntent();
        // The crop screen was built from the request intent, so handing that intent back lets
        // Result_act match the answer to its crop request.
        shadowOf(result).receiveResult(cropRequest, shadowCrop.getResultCode(), shadowCrop.getResultIntent());
        // Empties the started-activity queue, stopping at the first null, so later checks of the
        // queue start from nothing.
        while (shadowOf(result).getNextStartedActivity() != null) {
            // the screens asked for above have been answered
        }
    }

    private static Bitmap slot(Result_act result, int slot) {
        // Fails with a ClassCastException when the slot still shows a drawable that is not a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) result.findViewById(slot)).getDrawable()).getBitmap();
    }

    @Test
    public void twoCroppedPicturesGiveAScoreOnThePhotoResult() throws Exception {
        Result_act result = openPhotoTest();
        // The 1300-pixel picture, once cropped and saved, must fill slot one with a bitmap exactly
        // 520 pixels wide.
        finishCrop(result, pickFromGallery(result, R.id.image_pick1, picture("one.png", 1300, 100)), R.id.crop_save);
        assertEquals(520, slot(result, R.id.image_pick1).getWidth());
        finishCrop(result, pickFromGallery(result, R.id.image_pick2, picture("two.png", 400, 40)), R.id.crop_save);

        result.findViewById(R.id.Start_test_photo).performClick();
        // Waits up to 10 s for the final screen to be started.
        Final_act done = (Final_act) Screens.next(result, 10000);

        assertEquals("Ann", ((TextView) done.findViewById(R.id.name1_photo)).getText().toString());
        assertEquals("Bob", ((TextView) done.findViewById(R.id.name2_photo)).getText().toString());
        // Strips the "%" from the photo heart text, e.g. "90%" becomes 90.
        int score = Integer.parseInt(((TextView) done.findViewById(R.id.heart_photo)).getText().toString().replace("%", ""));
        assertTrue(score >= 75 && score <= 99);
        // The final photo screen must show the first picked image.
        assertNotNull(((ImageView) done.findViewById(R.id.image_pick1)).getDrawable());
        ArrayList<String> entries = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllEntries();
        // The score is also stored, e.g. "Ann & Bob 90%" in the newest entry.
        assertTrue(entries.get(entries.size() - 1).contains("Ann & Bob " + score + "%"));
    }

    @Test
    public void startWithoutBothPicturesAsksForThem() throws Exception {
        Result_act result = openPhotoTest();
        // Only slot one is filled.
        finishCrop(result, pickFromGallery(result, R.id.image_pick1, picture("one.png", 200, 20)), R.id.crop_save);

        result.findViewById(R.id.Start_test_photo).performClick();

        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
        // Lets 500 ms pass first, so a start that was only delayed would still be caught.
        Screens.idle(500);
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void eachRequestFillsItsOwnSlotAndCancelKeepsIt() throws Exception {
        Result_act result = openPhotoTest();
        // Filling slot two first must give it a square bitmap, thanks to the 1:1 crop, and leave
        // slot one without a BitmapDrawable.
        finishCrop(result, pickFromGallery(result, R.id.image_pick2, picture("two.png", 200, 20)), R.id.crop_save);
        Bitmap second = slot(result, R.id.image_pick2);
        assertEquals(second.getWidth(), second.getHeight());
        assertFalse(((ImageView) result.findViewById(R.id.image_pick1)).getDrawable() instanceof BitmapDrawable);

        finishCrop(result, pickFromGallery(result, R.id.image_pick2, picture("three.png", 300, 30)), R.id.crop_cancel);
        // assertSame, not equals: a cancelled crop must leave the very same Bitmap object in the
        // slot.
        assertSame(second, slot(result, R.id.image_pick2));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The package manager reports a camera before the dialog's camera button is tapped.
        ShadowActivity.IntentForResult capture = choose(result, R.id.image_pick1, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output Uri must come from the app's FileProvider authority named in
        // resources.
        assertEquals(result.getString(R.string.fileprovider), output.getAuthority());
        try (OutputStream out = result.getContentResolver().openOutputStream(output)) {
            // Plays the camera by writing a non-square 120×80 PNG to that Uri, so the square check
            // below shows the crop squared it.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The capture is answered with no data intent, so the picture can only be read from the
        // output Uri.
        shadowOf(result).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // After the capture the next request must already be the crop, with no gallery step
        // between.
        finishCrop(result, cropScreenFor(result), R.id.crop_save);
        Bitmap first = slot(result, R.id.image_pick1);
        assertEquals(first.getWidth(), first.getHeight());
        assertSame(second, slot(result, R.id.image_pick2));
    }

    @Test
    public void cropSavesTheDraggedSquare() throws Exception {
        // Starts the crop screen directly from a 200-pixel picture with a 30-pixel red corner and
        // a 1:1 aspect.
        Intent intent = new Intent().putExtra("image-path", picture("crop.png", 200, 30).getPath())
                .putExtra("aspectX", 1).putExtra("aspectY", 1);
        CropImage crop = Screens.open(CropImage.class, intent);
        android.view.View frame = crop.findViewById(R.id.crop_view);
        long now = SystemClock.uptimeMillis();
        // A press at view point 200,200 and a drag to 0,0, sent with the same timestamps.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
        crop.findViewById(R.id.crop_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop hands its output back as a file path in the "image-path" extra.
        String path = shadowOf(crop).getResultIntent().getStringExtra("image-path");
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(path);
        // The saved square must be 160×160, red at its top-left pixel and white at 40,40, which
        // lies outside the 30-pixel red corner.
        assertEquals(160, saved.getWidth());
        assertEquals(160, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.WHITE, saved.getPixel(40, 40));
    }

    @Test
    public void cropScreenReportsEachLifecycleStepOnce() {
        final List<String> calls = new ArrayList<>();
        ActivityController<CropImage> controller = Robolectric.buildActivity(CropImage.class,
                new Intent().putExtra("image-path", "none"));
        MonitoredActivity.ActivityListener listener = new MonitoredActivity.ActivityListener() {
            public void onCreate2(MonitoredActivity a) { calls.add("create"); }
            public void onStart2(MonitoredActivity a) { calls.add("start"); }
            public void onStop2(MonitoredActivity a) { calls.add("stop"); }
            public void onDestroy2(MonitoredActivity a) { calls.add("destroy"); }
        };
        // The same listener is registered twice; the exact list at the end shows a duplicate
        // registration gets no second callback.
        controller.get().addListener(listener);
        controller.get().addListener(listener);
        // The create exception is swallowed so the remaining lifecycle steps can still be driven.
        try {
            controller.create();
        } catch (RuntimeException noPicture) {
            // the path names no picture; the listener has already been told of the create
        }
        controller.start().stop().destroy();
        // Each of the four steps must appear exactly once, in lifecycle order.
        assertEquals(List.of("create", "start", "stop", "destroy"), calls);
    }
}
