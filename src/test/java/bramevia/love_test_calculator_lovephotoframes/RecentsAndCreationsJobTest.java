/*
 * Robolectric tests of the recent-results list and the My Creations gallery. Recents are seeded
 * straight into DatabaseHelper, opened from the menu, and read back row by row from the recycler.
 * Deletes go through a yes/no confirmation dialog, and the test compares the rows on screen with
 * what is stored. For Creations, it puts an image into Pictures/Love Calculator and uses the
 * FullScreenAd.shownAds count to see whether tapping the menu button showed an ad first.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import bramevia.love_test_calculator_lovephotoframes.creations.Creations;

@RunWith(RobolectricTestRunner.class)
public class RecentsAndCreationsJobTest {
    /**
     * Opens the recents screen from the menu button and checks its toolbar title is "Searched
     * List".
     */
    private static RecentActivity openRecents() throws Exception {
        ListMatch_act menu = Screens.open(ListMatch_act.class, new Intent());
        menu.findViewById(R.id.recents).performClick();
        RecentActivity recents = (RecentActivity) Screens.next(menu, 1000);
        assertEquals("Searched List", ((android.widget.Toolbar) recents.findViewById(R.id.toolbar)).getTitle().toString());
        return recents;
    }

    private static ViewGroup rows(Activity recents) {
        // The rows are taken to be the children of the recycler view's first child.
        return (ViewGroup) ((ViewGroup) recents.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static List<String> shownNames(Activity recents) {
        List<String> names = new ArrayList<>();
        // rows() is fetched again on every pass, so the count always reflects the current rows.
        for (int i = 0; i < rows(recents).getChildCount(); i++) {
            names.add(((TextView) rows(recents).getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (String entry : new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllEntries()) {
            // The second "-"-separated field of each stored entry is the display text, e.g. "Ann &
            // Bob 80%".
            names.add(entry.split("-")[1]);
        }
        return names;
    }

    private static void answer(int button) {
        // Clicks the given button (yes or no) in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void recentTestsAreListedAndDeletedOneOrAll() throws Exception {
        DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
        store.insertResult("Ann", "Bob", 80, "AnnBob");
        store.insertResult("Cid", "Dee", 85, "CidDee");
        store.insertResult("Eve", "Fox", 90, "EveFox");
        RecentActivity recents = openRecents();
        // The rows keep insertion order and show the names joined with " & " and the score with
        // "%".
        assertEquals(List.of("Ann & Bob 80%", "Cid & Dee 85%", "Eve & Fox 90%"), shownNames(recents));
        String date = ((TextView) rows(recents).getChildAt(0).findViewById(R.id.item_date)).getText().toString();
        // The date is two digits, two digits and four digits, separated by slashes.
        assertTrue(date.matches("\\d\\d/\\d\\d/\\d{4}"));

        rows(recents).getChildAt(1).findViewById(R.id.item_delete).performClick();
        // Answering no must leave all three rows.
        answer(R.id.no);
        assertEquals(3, shownNames(recents).size());
        rows(recents).getChildAt(1).findViewById(R.id.item_delete).performClick();
        // Deleting row 1 must remove only the middle entry, "Cid & Dee".
        answer(R.id.yes);
        assertEquals(List.of("Ann & Bob 80%", "Eve & Fox 90%"), shownNames(recents));
        rows(recents).getChildAt(1).findViewById(R.id.item_delete).performClick();
        answer(R.id.yes);
        // The deletes also reach the store, and a freshly opened list shows the same entries.
        assertEquals(List.of("Ann & Bob 80%"), storedNames());
        assertEquals(storedNames(), shownNames(openRecents()));

        // The delete-all button clears both the list and the store, and then hides itself.
        recents.findViewById(R.id.delete).performClick();
        answer(R.id.yes);
        assertEquals(0, shownNames(recents).size());
        assertEquals(0, storedNames().size());
        assertEquals(View.GONE, recents.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void creationsOpensDirectlyWhenEmptyAndThroughTheAdGateWithImages() throws Exception {
        // Starts the app and keeps its menu screen for the button taps below.
        ListMatch_act menu = (ListMatch_act) AppStartTest.startApp().get();
        Creations empty = Screens.open(Creations.class, new Intent());
        // With no saved images, Creations shows its empty view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.creations_empty).getVisibility());
        // Records the ad count before the tap, so the check that follows is relative to it.
        int shown = FullScreenAd.shownAds.size();
        menu.findViewById(R.id.creations).performClick();
        // With no images, the tap must open Creations and show no ad.
        assertEquals(Creations.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(shown, FullScreenAd.shownAds.size());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Calculator");
        folder.mkdirs();
        // PNG bytes under a .jpg name; the grid must still count the file as one item.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "Image-1.jpg"))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Creations one = Screens.open(Creations.class, new Intent());
        assertEquals(1, ((GridView) one.findViewById(R.id.creations_grid)).getAdapter().getCount());
        // The splash counters are reset before the tap; with these values, the tap must show
        // exactly one ad and then open Creations.
        SplashScreenActivity.interstitialShownCount = 0;
        SplashScreenActivity.timerFinished = false;
        menu.findViewById(R.id.creations).performClick();
        assertEquals(shown + 1, FullScreenAd.shownAds.size());
        assertEquals(Creations.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
