/*
 * Robolectric tests that drive the name love test the way a user would, from the menu through the
 * name screen and the counting screen to the final result screen. They read the final screen's
 * score and its texts, and check that the result lands in both DatabaseHelper and
 * LocalHistoryStore. They also check the input rules on the name screen: the validation toasts,
 * the swap button and the length warning. Every step goes through Screens, so each screen is the
 * one the previous screen actually started.
 */
package bramevia.love_test_calculator_lovephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NameTestJobTest {
    /**
     * Taps the menu's name test button and opens whatever screen that starts within 1000 ms; the
     * cast fails the test if it is not Name_match_act.
     */
    private Name_match_act openNameTest() throws Exception {
        ListMatch_act menu = Screens.open(ListMatch_act.class, new Intent());
        menu.findViewById(R.id.name_match).performClick();
        return (Name_match_act) Screens.next(menu, 1000);
    }

    private static void type(Activity screen, String name1, String name2) {
        ((EditText) screen.findViewById(R.id.name1)).setText(name1);
        ((EditText) screen.findViewById(R.id.name2)).setText(name2);
    }

    /**
     * Returns the final screen for two names, failing if the counting screen is not titled "Name
     * Love Test" or if no screen follows it within 10 s.
     */
    private static Final_act runTest(String name1, String name2) throws Exception {
        Result_act result = (Result_act) Screens.enterNames(R.id.name_match, name1, name2);
        assertEquals("Name Love Test", result.getTitle().toString());
        // Steps the counting screen's view animations for about a second; the final screen is only
        // looked for after this.
        Screens.play(result, 1000);
        return (Final_act) Screens.next(result, 10000);
    }

    /**
     * Turns the heart text into a number, e.g. "87%" becomes 87; any other leftover text makes
     * parseInt throw.
     */
    private static int score(Final_act result) {
        String shown = ((TextView) result.findViewById(R.id.heart)).getText().toString();
        return Integer.parseInt(shown.replace("%", ""));
    }

    @Test
    public void twoNamesGiveAScoreSavedInBothStores() throws Exception {
        Final_act result = runTest("Romeo", "Juliet");

        assertEquals("Romeo", ((TextView) result.findViewById(R.id.name1)).getText().toString());
        assertEquals("Juliet", ((TextView) result.findViewById(R.id.name2)).getText().toString());
        int score = score(result);
        // Inclusive range, so both 75 and 99 pass.
        assertTrue(score >= 75 && score <= 99);
        assertTrue(((TextView) result.findViewById(R.id.textview2)).getText().length() > 0);
        ArrayList<String> entries = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllEntries();
        // The newest DatabaseHelper entry must contain the pair and the same score the screen
        // shows, e.g. "Romeo & Juliet 87%".
        assertTrue(entries.get(entries.size() - 1).contains("Romeo & Juliet " + score + "%"));
        // The fifth "-"-separated field of the first LocalHistoryStore result is the two names
        // joined and lowercased.
        assertEquals("romeojuliet", new LocalHistoryStore(RuntimeEnvironment.getApplication()).getAllResults().get(0).split("-")[4]);
    }

    @Test
    public void samePairInOtherOrderAndCaseGetsStoredScore() throws Exception {
        // Seeds a stored score of 83 under the key "annbob"; the run below uses the reversed,
        // differently cased pair, so it passes only if the lookup ignores both order and case.
        new LocalHistoryStore(RuntimeEnvironment.getApplication()).insertResult("ann", "bob", 83, "annbob");

        Final_act result = runTest("BOB", "Ann");

        assertEquals(83, score(result));
    }

    @Test
    public void nameChecksRunInOrderAndOpenNothing() throws Exception {
        Name_match_act screen = openNameTest();
        // Each row holds name1, name2 and the expected toast; the rows check precedence, with the
        // both-empty message winning over the single-empty ones and the 3-character rule applying
        // only once both names are present ("Al" has 2).
        String[][] cases = {
                {"", "", "Enter your name and your lover's name to test"},
                {"", "Bob", "Enter your name to test"},
                {"Ann", "", "Enter your lover's name to test"},
                {"Al", "Bob", "please enter atleast 3 characters"},
        };
        for (String[] c : cases) {
            type(screen, c[0], c[1]);
            screen.findViewById(R.id.start_test).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity takes the intent off the queue, so each case sees only what
            // its own click started.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void swapExchangesNamesAfterBounceAndLongNameWarns() throws Exception {
        Name_match_act screen = openNameTest();
        type(screen, "Ann", "Bob");
        screen.findViewById(R.id.swap).performClick();
        // The names change places only after a bounce animation, so the animations are stepped
        // before reading the fields.
        Screens.play(screen, 1000);
        assertEquals("Bob", ((EditText) screen.findViewById(R.id.name1)).getText().toString());
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.name2)).getText().toString());

        ((EditText) screen.findViewById(R.id.name1)).setText("abcdefghijklmnopqrst");
        assertEquals("Please enter only 20 characters", ShadowToast.getTextOfLatestToast());
    }
}
