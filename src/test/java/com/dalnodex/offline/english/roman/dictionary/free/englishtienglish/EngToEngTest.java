/*
 * Covers the English-to-English section: opening it from the main drawer, prefix search in
 * EngMainActivity, the DilogDescription detail screen with its senses and bookmark toggle, voice
 * input, and DBHelper used on its own. Tests build EngMainActivity, set its search field's text
 * and idle the looper, then read the list back by inflating each adapter position. Stored effects
 * are checked by reopening dictionary.sqlite read-only in queryInt, so history rows and the fav
 * column of keys are seen as persisted. Text-to-speech checks read the activity's static
 * textToSpeech field.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.SearchDictWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngToEngTest {

    /**
     * Assigned at the start of each test; type and listedWords both read it.
     */
    private EngMainActivity eng;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline, so searches finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void type(String text) {
        ((EditText) eng.findViewById(R.id.ed_search)).setText(text);
        // Setting the text triggers the field's search, and idling lets its result reach the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> listedWords() {
        ListView lv = eng.findViewById(R.id.listview);
        List<String> words = new ArrayList<>();
        // A null adapter counts as an empty list; rows are inflated fresh for each position with
        // no recycled view.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            words.add(((TextView) row.findViewById(R.id.tv_word)).getText().toString());
        }
        return words;
    }

    @Test
    public void drawerOpensDictionary_tapRecordsHistoryAndShowsSenses() {
        SearchDictWordActivity main = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        // The drawer item starts EngMainActivity with an intent rather than switching in place.
        main.findViewById(R.id.nav_englishtoenglish).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EngMainActivity.class.getName(), started.getComponent().getClassName());
        eng = Robolectric.buildActivity(EngMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        type("fa");
        ListView lv = eng.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(Arrays.asList("fair", "fall", "fast"), listedWords());

        // Position 2 is fast in the list fair, fall, fast.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        // The tap writes one history row whose code is 12, the same id sent to the detail screen.
        assertEquals(1, queryInt("SELECT count(*) FROM history"));
        assertEquals(12, queryInt("SELECT code FROM history WHERE string='fast'"));

        Intent detail = shadowOf(eng).getNextStartedActivity();
        assertEquals(DilogDescription.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, detail.getLongExtra("ID", -1));
        assertEquals("fast", detail.getStringExtra("KEY"));
        assertEquals(0, detail.getIntExtra("FAVORITE", -1));
        // With WHO 1 the dialog uses the FAVORITE extra; the bookmark test shows WHO 3 makes it
        // read the flag from the database instead.
        assertEquals(1, detail.getIntExtra("WHO", -1));

        DilogDescription dialog = Robolectric.buildActivity(DilogDescription.class, detail).setup().get();
        assertEquals("fast", ((TextView) dialog.findViewById(R.id.textView_key)).getText().toString());
        ListView senses = dialog.findViewById(R.id.listView);
        // fast has four senses, one per category.
        assertEquals(4, senses.getAdapter().getCount());
        // ORDER BY category: a, n, r, v
        View adj = senses.getAdapter().getView(0, null, senses);
        // Each definition is prefixed with its category name in parentheses.
        assertEquals("(Adjective) moving or able to move quickly", text(adj, R.id.tv_definition));
        assertEquals("quick,rapid,swift", text(adj, R.id.tv_synonym));
        assertEquals("slow", text(adj, R.id.tv_antonym));
        assertEquals("a fast car", text(adj, R.id.tv_example));
        // Sections without data are hidden: the adjective has no hypernym or hyponym, and the noun
        // has no synonym or antonym but has a hypernym.
        assertEquals(View.GONE, adj.findViewById(R.id.linear_hypernym).getVisibility());
        assertEquals(View.GONE, adj.findViewById(R.id.linear_hyponym).getVisibility());
        View noun = senses.getAdapter().getView(1, null, senses);
        assertEquals("(Noun) a period of going without food", text(noun, R.id.tv_definition));
        assertEquals(View.GONE, noun.findViewById(R.id.linear_synonym).getVisibility());
        assertEquals(View.GONE, noun.findViewById(R.id.linear_antonym).getVisibility());
        assertEquals(View.VISIBLE, noun.findViewById(R.id.linear_hypernym).getVisibility());
        assertEquals("abstinence", text(noun, R.id.tv_hypernym));
        assertTrue(text(senses.getAdapter().getView(2, null, senses), R.id.tv_definition).startsWith("(Adverb) "));
        assertTrue(text(senses.getAdapter().getView(3, null, senses), R.id.tv_definition).startsWith("(Verb) "));
    }

    @Test
    public void searchBranchesAndEraseButton() {
        eng = Robolectric.buildActivity(EngMainActivity.class).setup().get();
        EditText field = eng.findViewById(R.id.ed_search);
        ListView lv = eng.findViewById(R.id.listview);
        View suggestion = eng.findViewById(R.id.linear_suggestion);

        // With no match, the suggestion layout shows the typed text and the list is hidden.
        type("xyz");
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        assertEquals("xyz", ((TextView) eng.findViewById(R.id.textView_word)).getText().toString());
        assertEquals(View.GONE, lv.getVisibility());

        // PLA in capitals still matches the lowercase words.
        type("PLA");
        assertEquals(View.GONE, suggestion.getVisibility());
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(Arrays.asList("play", "plan", "plant"), listedWords());
        // One more letter with no match switches back to the suggestion layout.
        type("PLAX");
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        assertEquals(View.GONE, lv.getVisibility());

        // An empty field hides both the list and the suggestion.
        type("");
        assertEquals(View.GONE, suggestion.getVisibility());
        assertEquals(View.GONE, lv.getVisibility());

        type("ro"); // after clearing, the emptied list must not be laid out
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        assertEquals(View.GONE, lv.getVisibility());
        type("ru");
        assertEquals(Arrays.asList("rule", "run", "rush", "rust"), listedWords());
        // Erase clears the field, hides both views and empties the adapter, so listedWords returns
        // nothing.
        eng.findViewById(R.id.btn_erase).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, lv.getVisibility());
        assertEquals(View.GONE, suggestion.getVisibility());
        assertTrue(listedWords().isEmpty());
    }

    @Test
    public void bookmarkStoredAndReadBack_speakersAndClose() {
        eng = Robolectric.buildActivity(EngMainActivity.class).setup().get();
        type("fa");
        ListView lv = eng.findViewById(R.id.listview);
        // A row's sound icon speaks that row's word.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.img_sound).performClick();
        assertEquals("fast", shadowOf(EngMainActivity.textToSpeech).getLastSpokenText());
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        Intent fromList = shadowOf(eng).getNextStartedActivity();

        DilogDescription d = Robolectric.buildActivity(DilogDescription.class, fromList).setup().get();
        ToggleButton toggle = d.findViewById(R.id.toggleButton_rate);
        // The dialog opened from the list starts unchecked, and one click writes fav 1 for _id 12.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals(1, queryInt("SELECT fav FROM keys WHERE _id=12"));

        // Reopening with WHO 3 and FAVORITE 0 shows the toggle checked, so the stored flag is
        // used; the dialog rebuilt from fromList (WHO 1, FAVORITE 0) stays unchecked though the
        // database holds 1.
        Intent reopen = new Intent(fromList).putExtra("WHO", 3).putExtra("FAVORITE", 0);
        DilogDescription fromDb = Robolectric.buildActivity(DilogDescription.class, reopen).setup().get();
        assertTrue(((ToggleButton) fromDb.findViewById(R.id.toggleButton_rate)).isChecked());
        DilogDescription trusted = Robolectric.buildActivity(DilogDescription.class, fromList).setup().get();
        assertFalse(((ToggleButton) trusted.findViewById(R.id.toggleButton_rate)).isChecked());

        // Clicking the checked toggle writes fav back to 0.
        fromDb.findViewById(R.id.toggleButton_rate).performClick();
        assertEquals(0, queryInt("SELECT fav FROM keys WHERE _id=12"));

        fromDb.findViewById(R.id.img_title_sound).performClick();
        assertEquals("fast", shadowOf(EngMainActivity.textToSpeech).getLastSpokenText());
        ListView senses = fromDb.findViewById(R.id.listView);
        // A sense's sound icon speaks the definition without the category prefix.
        senses.getAdapter().getView(1, null, senses).findViewById(R.id.img_sound).performClick();
        assertEquals("a period of going without food", shadowOf(EngMainActivity.textToSpeech).getLastSpokenText());

        assertFalse(fromDb.isFinishing());
        // The cancel icon finishes the dialog.
        fromDb.findViewById(R.id.imageView_cancel).performClick();
        assertTrue(fromDb.isFinishing());
    }

    @Test
    public void microphoneNeedsNetwork_resultsOfferedAndSearched() {
        // recreate() rebuilds the fragment through its no-argument constructor, as after rotation
        eng = Robolectric.buildActivity(EngMainActivity.class).setup().recreate().get();
        ConnectivityManager cm = (ConnectivityManager) eng.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after simulating no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        eng.findViewById(R.id.btn_mic).performClick();
        assertEquals("Plese Connect to Internet!", ShadowToast.getTextOfLatestToast());
        // Offline, the mic shows a toast and starts no activity for result.
        assertNull(shadowOf(eng).getNextStartedActivityForResult());

        shadowOf(cm).setActiveNetworkInfo(network);
        eng.findViewById(R.id.btn_mic).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(eng).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Online, the mic starts speech recognition with request code 1234.
        assertEquals(1234, asked.requestCode);

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("wave", "way")));
        // Recognizer results are handed straight to the fragment in container with the same
        // request code, as the recognizer itself does not run here.
        eng.getFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(1234, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView choices = dialog.findViewById(R.id.list);
        // Both results are offered in a dialog, and choosing way closes it, fills the field and
        // searches for that word.
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("way", choices.getAdapter().getItem(1));
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("way", ((EditText) eng.findViewById(R.id.ed_search)).getText().toString());
        assertEquals(Arrays.asList("way"), listedWords());

    }

    @Test
    public void dbHelperCallsOnShippedDatabase() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DBHelper db = new DBHelper(ctx);
        // createDatabase returns false on this first helper and true on the second one below,
        // while the bookmark set between them is still read back.
        assertFalse(db.createDatabase());
        db.openDataBase();

        // The shipped data has 36 keywords, and keyword 4 is book.
        assertEquals(36, db.getAllKeyWord().size());
        assertEquals("book", db.getKeyWord(4).getWord());
        List<Utility> noun = db.getSearchedWordNoun(16), verb = db.getSearchedWordVerb(16),
                adjective = db.getSearchedWordAdjective(7), adverb = db.getSearchedWordAdverb(7);
        // Word 16 has two noun senses and one verb sense; word 7 has two adjective senses and one
        // adverb sense.
        assertEquals(Arrays.asList(2, 1, 2, 1),
                Arrays.asList(noun.size(), verb.size(), adjective.size(), adverb.size()));
        for (Utility u : noun) assertEquals("n", u.getCategory());
        for (Utility u : verb) assertEquals("v", u.getCategory());
        for (Utility u : adjective) assertEquals("a", u.getCategory());
        assertEquals("r", adverb.get(0).getCategory());

        // updateBookMark returns 1, one row changed, and the bookmarks list then holds only book.
        assertEquals(1, db.updateBookMark(4, 1));
        assertEquals(1, db.getBookMarksList().size());
        assertEquals("book", db.getBookMarksList().get(0).getWord());

        WordsUtils w = db.getKeyWord(5);
        // insertHistory returns a positive result and adds one row; clearHistory empties the
        // table.
        assertTrue(db.insertHistory(w) > 0);
        assertEquals(1, queryInt("SELECT count(*) FROM history"));
        assertTrue(db.clearHistory());
        assertEquals(0, queryInt("SELECT count(*) FROM history"));

        DBHelper again = new DBHelper(ctx);
        assertTrue(again.createDatabase());
        again.openDataBase();
        assertEquals(1, again.checkBookMark(4));
    }

    private static int queryInt(String sql) {
        // A separate read-only connection sees what the app committed; try-with-resources closes
        // the cursor and the connection.
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("dictionary.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = copy.rawQuery(sql, null)) {
            c.moveToFirst();
            // Reads the first column of the first row, so the query must return at least one row.
            return c.getInt(0);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
