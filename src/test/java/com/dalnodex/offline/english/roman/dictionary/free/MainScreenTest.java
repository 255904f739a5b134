/*
 * Drives the splash screen and the main search screen under Robolectric, checking both what the
 * views show and what ends up stored in the copied database. Background tasks run inline, and the
 * main looper is idled after each step, so lookups and view updates have finished before anything
 * is asserted. Input goes through the app's own KeyboardView listener in type. Suggestion rows are
 * chosen in rows by a touch sent to their position in the window. Pager contents are read back
 * from the WordViewPagerAdapter's fragments by pageWords and currentPage, and dbWord fetches a
 * word so its stored favourite flag can be compared with the heart icons.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.adapter.WordViewPagerAdapter;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Splash, word of the day card, and the English, Urdu and Roman searches. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Application context, shared by the preferences, the database path, the clipboard service and
     * dbWord.
     */
    private Context app;

    @Before
    public void setUp() {
        // Running AsyncTask bodies on the calling thread makes the activities' database lookups
        // synchronous, so idling the looper afterwards is enough for their results to reach the
        // views.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashCopiesDatabaseKeepsWordOfDayAndOpensMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idling lets the splash finish its posted work (the database copy and the stored word id)
        // before the progress bar and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.loadingpb).getVisibility());
        // A non-empty dictionary.sqlite under the app's database path shows the shipped database
        // was copied out.
        assertTrue(app.getDatabasePath("dictionary.sqlite").length() > 0);
        // The default of 0 is passed, so a non-zero read proves the splash wrote a word id itself.
        int id = new Preferences(app).readWordID(0);
        assertNotEquals(0, id);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SearchDictWordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the splash's own intent, and its card must show the word
        // stored under that id.
        Activity main = Robolectric.buildActivity(SearchDictWordActivity.class, next).setup().get();
        assertEquals(dbWord(id).getWord(), text(main.findViewById(R.id.wordoftheday)));

        // Running the splash again with id 7 already stored must leave 7 in place, so an existing
        // choice is kept rather than replaced.
        new Preferences(app).writeWordID(7);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(7, new Preferences(app).readWordID(0));
    }

    @Test
    public void wordOfTheDayCardShowsTogglesSpeaksAndOpens() {
        // Presetting id 2 makes the card fixed: with it, the card shows big, its Urdu meaning and
        // bara.
        new Preferences(app).writeWordID(2);
        ActivityController<SearchDictWordActivity> screen = Robolectric.buildActivity(SearchDictWordActivity.class).setup();
        Activity a = screen.get();
        // Taken right after setup, this is the engine the screen created; the speak and shutdown
        // checks below read it.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("big", text(a.findViewById(R.id.wordoftheday)));
        assertEquals("بڑا", text(a.findViewById(R.id.wordofthedaymeaning)));
        assertEquals("bara", text(a.findViewById(R.id.wordofthedayroman)));
        // The date line is today's date in yyyy-MM-dd form under the US locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(a.findViewById(R.id.wordofthedaydate)));
        View heart = a.findViewById(R.id.addtofav);
        // icon compares drawables by the resource id they were created from, so favorite and
        // favorite_selected can be told apart.
        assertEquals(R.drawable.favorite, icon(heart));

        // Three clicks toggle on, off and on again, and each state is checked in the database, not
        // only on the icon; the third leaves word 2 a favourite for the fresh activity below.
        heart.performClick();
        assertTrue(dbWord(2).isFavourite());
        assertEquals(R.drawable.favorite_selected, icon(heart));
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        heart.performClick();
        assertFalse(dbWord(2).isFavourite());
        assertEquals(R.drawable.favorite, icon(heart));
        heart.performClick();
        // A separate instance has no view state from the first, so its selected heart can only
        // come from the stored flag.
        Activity again = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        assertEquals(R.drawable.favorite_selected, icon(again.findViewById(R.id.addtofav)));

        a.findViewById(R.id.wordofthedayspeak).performClick();
        assertEquals("big", shadowOf(tts).getLastSpokenText());

        // Opening the card hides the card layout and loads the pager with a single page for the
        // card's word, whose heart reflects the favourite set above.
        a.findViewById(R.id.wordofthedayview).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.wordofthedayinclude).getVisibility());
        assertEquals(Arrays.asList("big"), pageWords(a));
        assertEquals("big", text(currentPage(a).findViewById(R.id.wordviewword)));
        assertEquals(R.drawable.favorite_selected, icon(currentPage(a).findViewById(R.id.wordviewfavourite)));
        // Destroying the controller must shut the engine down, not merely stop using it.
        screen.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void englishSearchListsWordsAndOpensPagerPerMeaning() {
        Activity a = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        // Rows come back in adapter order (book, boat, bold, boy), not sorted, and book is the row
        // tapped.
        type(a, R.id.tooledengsearch, "bo");
        assertEquals(Arrays.asList("book", "boat", "bold", "boy"), rows(a, "book"));

        ViewPager pager = a.findViewById(R.id.viewPagerWord);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // book yields three pages, one per meaning, each carrying the same word.
        assertEquals(Arrays.asList("book", "book", "book"), pageWords(a));
        View left = a.findViewById(R.id.imageViewLeft), right = a.findViewById(R.id.imageViewRight);
        // On page 0 only the right arrow shows.
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // Two clicks reach index 2, the last page; the third click leaves it there, so the arrows
        // never move past either end.
        right.performClick();
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        left.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Index 1 is book's second meaning, which is why its Urdu and Roman texts differ from the
        // card's.
        View page = currentPage(a);
        assertEquals("book", text(page.findViewById(R.id.wordviewword)));
        assertEquals("بک کرنا", text(page.findViewById(R.id.wordviewmeaning)));
        assertEquals("book karna", text(page.findViewById(R.id.wordviewroman)));
        // A long press copies word and meaning joined by a comma, e.g. book,بک کرنا.
        page.findViewById(R.id.layout_detail).performLongClick();
        assertEquals("book,بک کرنا", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // The details card shows book's definition, synonyms and near-by words, while both antonym
        // views are hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardViewWordMeaningDetails).getVisibility());
        assertEquals("a written work of pages bound in a cover; to reserve in advance", text(a.findViewById(R.id.textViewDefinitionDetail)));
        assertEquals("volume,reserve", text(a.findViewById(R.id.textViewSynonymsDetail)));
        assertEquals("booklet, boom, boot", text(a.findViewById(R.id.textViewNearByWordDetail)));
        assertEquals(View.GONE, a.findViewById(R.id.textViewAntonyms).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textViewAntonymsDetail).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewNearByWord).getVisibility());

        ((EditText) a.findViewById(R.id.tooledengsearch)).setText("");
        // Selecting bread after book must reset what book left behind: the details card is hidden,
        // and the right arrow, visible before on page 1 of 3, is invisible.
        type(a, R.id.tooledengsearch, "bre");
        rows(a, "bread");
        assertEquals(View.GONE, a.findViewById(R.id.cardViewWordMeaningDetails).getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        // isShown also requires every ancestor to be visible, so this proves the whole card came
        // back, not just the text view.
        a.findViewById(R.id.nav_wordoftheday).performClick();
        assertTrue(a.findViewById(R.id.wordoftheday).isShown());
    }

    @Test
    public void pageHeartShowsAndTogglesStoredFavourite() {
        Activity a = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        type(a, R.id.tooledengsearch, "boa");
        rows(a, "boat");
        // The heart belongs to boat's page, and boat is word 6 in the database.
        View heart = currentPage(a).findViewById(R.id.wordviewfavourite);
        heart.performClick();
        assertTrue(dbWord(6).isFavourite());
        assertEquals(R.drawable.favorite_selected, icon(heart));

        ((EditText) a.findViewById(R.id.tooledengsearch)).setText("");
        // Searching again rebuilds the pages, so the selected heart must be read back from
        // storage.
        type(a, R.id.tooledengsearch, "boa");
        rows(a, "boat");
        heart = currentPage(a).findViewById(R.id.wordviewfavourite);
        assertEquals(R.drawable.favorite_selected, icon(heart));
        heart.performClick();
        assertFalse(dbWord(6).isFavourite());
        assertEquals(R.drawable.favorite, icon(heart));
    }

    @Test
    public void urduSearchOpensOnePagePerWordSharingTheMeaning() {
        Activity a = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        // Switching to Urdu swaps in the Urdu field and hides the English one.
        a.findViewById(R.id.nav_urdutoenglish).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tooledengsearch).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tooledurdusearch).getVisibility());
        // Every key's primary code is scanned for 1576 to confirm the keyboard was swapped along
        // with the field.
        boolean urduKeys = false;
        for (Keyboard.Key k : ((KeyboardView) a.findViewById(R.id.keyboardview)).getKeyboard().getKeys())
            urduKeys |= k.codes[0] == 1576;
        assertTrue(urduKeys);

        // A second تیز row for quick must add no page; گھر for day (id 32, equal to house's
        // meaning id) must not be dropped.
        DBInterface.init(app);
        // The rows are written and the connection closed before typing, so the screen's own
        // queries find them.
        DBInterface.open();
        DBInterface.meaningDataSource.insert(new DataBeanMeaning(63, 12, "تیز", "tez", false));
        DBInterface.meaningDataSource.insert(new DataBeanMeaning(64, 32, "گھر", "ghar", false));
        DBInterface.close();
        // Each case holds the typed prefix, the row to tap and the expected page words; for
        // example, the prefix گھ, tapping گھر, gives pages for house, home and day, the last
        // coming from the inserted row.
        String[][] cases = {{"ب", "بڑا", "big,large"}, {"تی", "تیز", "fast,quick"}, {"گھ", "گھر", "house,home,day"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.tooledurdusearch)).setText("");
            type(a, R.id.tooledurdusearch, c[0]);
            assertTrue(rows(a, c[1]).contains(c[1]));
            assertEquals(Arrays.asList(c[2].split(",")), pageWords(a));
            // Every page of an Urdu result shares the tapped meaning, so the first page shows that
            // text.
            assertEquals(c[1], text(currentPage(a).findViewById(R.id.wordviewmeaning)));
        }

        // Returning to English shows the English field again, and its search works after the Urdu
        // cases.
        a.findViewById(R.id.nav_englishtoUrdu).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tooledengsearch).getVisibility());
        type(a, R.id.tooledengsearch, "ap");
        assertEquals(Arrays.asList("apple"), rows(a, "apple"));
    }

    @Test
    public void romanSearchListsRomanFormsAndOpensDetails() {
        Activity a = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        // Roman mode reuses the English field, so typing goes to tooledengsearch.
        a.findViewById(R.id.nav_romanurdu).performClick();
        type(a, R.id.tooledengsearch, "ki");
        // The prefix ki lists the Roman form kitab, and tapping it opens one page for book.
        assertEquals(Arrays.asList("kitab"), rows(a, "kitab"));
        assertEquals(Arrays.asList("book"), pageWords(a));
        View page = currentPage(a);
        assertEquals("کتاب", text(page.findViewById(R.id.wordviewmeaning)));
        // The page's speak button says the English word, not the Roman or Urdu text.
        page.findViewById(R.id.wordviewspeak).performClick();
        assertEquals("book", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int icon(View v) {
        // getCreatedFromResId gives the resource id the drawable was inflated from.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Presses each character's key on the app's keyboard with the field focused. */
    private static void type(Activity a, int field, String keys) {
        // The field is focused first, as a user tapping it would before typing.
        a.findViewById(field).requestFocus();
        try {
            // getOnKeyboardActionListener is protected in KeyboardView, so it is reached by
            // reflection to get the listener the app installed.
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            for (char c : keys.toCharArray())
                ((KeyboardView.OnKeyboardActionListener) m.invoke(a.findViewById(R.id.keyboardview))).onKey(c, null);
        } catch (ReflectiveOperationException e) {
            // Reflection errors become a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        // Idling runs the search triggered by the keys so rows exist when rows is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returns the suggestion rows' texts and taps the row showing tap through the window. */
    private static List<String> rows(Activity a, String tap) {
        // Idling first lets the adapter bind and lay out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rveduggestions);
        List<String> out = new ArrayList<>();
        TextView hit = null;
        // Only attached children are read, so rows off screen are neither listed nor tappable.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.textViewItemSearchRecommendation);
            out.add(text(t));
            if (text(t).equals(tap)) hit = t;
        }
        assertTrue("no row " + tap + " in " + out, hit != null);
        int[] at = new int[2];
        // Offsetting the row's window position by 5 px puts the touch inside it; a row at (0, 120)
        // is hit at (5, 125).
        hit.getLocationInWindow(at);
        View window = a.getWindow().getDecorView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    private static List<String> pageWords(Activity a) {
        WordViewPagerAdapter ad = (WordViewPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPagerWord)).getAdapter();
        List<String> out = new ArrayList<>();
        // Each page's word comes from the wordMeaningPair parcelable in its fragment's arguments,
        // in page order.
        for (int i = 0; i < ad.getCount(); i++)
            out.add(((DataBeanWordMeaningPair) ad.getItem(i).getArguments().getParcelable("wordMeaningPair")).getWord());
        return out;
    }

    private static View currentPage(Activity a) {
        ViewPager pager = a.findViewById(R.id.viewPagerWord);
        // Idling lets the pager attach the current fragment so its view is available.
        shadowOf(Looper.getMainLooper()).idle();
        return ((WordViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private DataBeanWord dbWord(int id) {
        // The database is opened and closed for each lookup, so each read sees the latest stored
        // state.
        DBInterface.init(app);
        DBInterface.open();
        DataBeanWord w = DBInterface.wordsDataSource.getWordByID(id);
        DBInterface.close();
        return w;
    }
}
