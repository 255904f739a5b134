/*
 * Robolectric tests for the main search screen's custom keyboard and its result pages. Keys go
 * straight into the keyboard view's action listener: strings one character at a time, and integers
 * as special codes (-1 shift, -2 language, -3 hide, -4 search, -5 delete). From setUp on, the
 * English field holds focus, since the listener only edits a focused EditText. AsyncTasks run
 * inline, and the main looper is idled after each pressed item. Results are read from the
 * suggestion list, the word pager, toasts, the share intent, the clipboard, started intents and
 * dialogs.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenKeysTest {

    /**
     * Expected lower half of the shared text for book: definition, antonym, synonym and
     * nearby-word sections, each heading on its own line and "-" for an empty one. Every page of
     * book shares it, since the pages differ only in meaning and roman form.
     */
    private static final String BOOK = "Definition\na written work of pages bound in a cover; to reserve in advance\n"
            + "Antonym\n-\nSynonym\nvolume,reserve\nNearby words\nbooklet, boom, boot";

    private SearchDictWordActivity activity;
    private EditText english;

    @Before
    public void setUp() {
        // Inline AsyncTasks let each idle after a key press deliver the finished search.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        english = activity.findViewById(R.id.tooledengsearch);
        // Without focus on an EditText, onKey ignores every key.
        english.requestFocus();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(Object... keys) {
        // getOnKeyboardActionListener is protected in KeyboardView, so reflection reaches the
        // listener the screen installed.
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(
                activity.findViewById(R.id.keyboardview), "getOnKeyboardActionListener");
        for (Object key : keys) {
            if (key instanceof String) {
                // All characters of a string go in before the looper runs, so a string counts as a
                // single step; keyCodes is null because the listener reads only the primary code.
                for (char c : ((String) key).toCharArray()) listener.onKey(c, null);
            } else {
                listener.onKey((Integer) key, null);
            }
            idle();
        }
    }

    /**
     * First code of a key in the loaded layout, which tells the layouts apart.
     */
    private int keyboardCode(int index) {
        Keyboard keyboard = ((KeyboardView) activity.findViewById(R.id.keyboardview)).getKeyboard();
        return keyboard.getKeys().get(index).codes[0];
    }

    private String sharedText() {
        activity.findViewById(R.id.sharetext).performClick();
        // Share wraps a plain-text ACTION_SEND in a chooser, and the inner intent carries the
        // text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void keysWriteAtCursorDeleteAndHide() {
        View keyboard = activity.findViewById(R.id.keyboardview);
        RecyclerView list = activity.findViewById(R.id.rveduggestions);
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // Typing "bok", then putting the cursor between "o" and "k" and typing "o", gives "book",
        // with its single match in the suggestion list.
        press("bok");
        english.setSelection(2);
        press("o");
        assertEquals("book", english.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // The insert left the cursor at 3, so delete removes the "o" before it and "book" becomes
        // "bok".
        press(-5);
        assertEquals("bok", english.getText().toString());
        english.setSelection(3);
        // From the end of "bok", two deletes leave "b"; the list stays while any text remains.
        press(-5, -5);
        assertEquals("b", english.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Emptying the field hides the suggestion list.
        press(-5);
        assertEquals("", english.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // Hide takes the keyboard away, and a tap on the field brings it back through the field's
        // click listener.
        press(-3);
        assertEquals(View.GONE, keyboard.getVisibility());
        english.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
    }

    @Test
    public void shiftAndLanguageKeysSwitchLayouts() {
        EditText urdu = activity.findViewById(R.id.tooledurdusearch);
        Object customKeyboard = ReflectionHelpers.getField(activity, "customKeyboard");
        // The starting layout's first key is 'Q'; one shift gives 'q' and a second brings 'Q'
        // back.
        assertEquals('Q', keyboardCode(0));
        press(-1);
        assertEquals('q', keyboardCode(0));
        press(-1);
        assertEquals('Q', keyboardCode(0));

        press("war");
        // Both fields hold text before the language key, to show that switching clears both.
        urdu.setText("جنگ");
        press(-2);
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(customKeyboard, "isFlagUrdu"));
        // The Urdu layout's first key has a code well above the ASCII range.
        assertTrue(keyboardCode(0) > 0x600);
        assertEquals("", english.getText().toString());
        assertEquals("", urdu.getText().toString());

        // Typing and then switching back also clears the field, and the layout returns to the
        // English one whose first key is 'q'.
        press("war", -2);
        assertFalse((Boolean) ReflectionHelpers.callInstanceMethod(customKeyboard, "isFlagUrdu"));
        assertEquals('q', keyboardCode(0));
        assertEquals("", english.getText().toString());
        press("mo");
        // Three suggestions for "mo" show that search works again after the round trip.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rveduggestions)).getAdapter().getItemCount());
    }

    @Test
    public void searchKeyOpensFirstMatchOrSaysNoMatch() {
        // Searching with an empty field finds nothing.
        press(-4);
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // A hit opens the word's pages (three meanings for book), hides the keyboard and shows no
        // toast; the toast record was reset just before.
        press("book", -4);
        ViewPager pager = activity.findViewById(R.id.viewPagerWord);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Four deletes empty the field, and "zz" then matches no word.
        press(-5, -5, -5, -5, "zz", -4);
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndCopyCarryTheShownPage() {
        // A Roman Urdu search comes first, then the mode goes back to English to Urdu with the
        // field cleared, so the shared text must come from the new English result.
        activity.findViewById(R.id.nav_romanurdu).performClick();
        press("ghar", -4);
        activity.findViewById(R.id.nav_englishtoUrdu).performClick();
        english.setText("");
        press("book", -4);
        // Header of the first page (word, Urdu meaning and roman form) followed by the shared
        // details block.
        String first = "Word\nbook\nMeaning\nکتاب\nRoman\nkitab\n" + BOOK;
        assertEquals(first, sharedText());

        // Copy puts exactly the shared text on the clipboard and confirms with a toast.
        activity.findViewById(R.id.copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getText().toString());
        assertEquals("Copy to Clipboard", ShadowToast.getTextOfLatestToast());

        // The right arrow moves to the second meaning; only the meaning and roman lines of the
        // shared text change.
        activity.findViewById(R.id.imageViewRight).performClick();
        idle();
        assertEquals("Word\nbook\nMeaning\nبک کرنا\nRoman\nbook karna\n" + BOOK, sharedText());
    }

    @Test
    public void wordWithoutDetailsSharesNoneOfThePreviousWord() {
        // book is shown first, then its four letters are deleted before bread is searched.
        press("book", -4);
        for (int i = 0; i < 4; i++) press(-5);
        press("bread", -4);
        // Every detail section is "-", so none of book's details carry over to bread.
        assertEquals("Word\nbread\nMeaning\nروٹی\nRoman\nroti\nDefinition\n-\nAntonym\n-\nSynonym\n-\nNearby words\n-",
                sharedText());
    }

    @Test
    public void urduPagesShareTheirOwnWordsDetails() {
        // In Urdu to English mode, the search takes the Urdu word, and each page is a separate
        // English word with that meaning.
        activity.findViewById(R.id.nav_urdutoenglish).performClick();
        press("کھانا", -4);
        assertEquals("Word\neat\nMeaning\nکھانا\nRoman\nkhana\nDefinition\nto take food into the mouth and swallow it\n"
                + "Antonym\nstarve\nSynonym\nconsume,dine\nNearby words\n-", sharedText());
        // The second page is another word with the same Urdu meaning and its own details.
        activity.findViewById(R.id.imageViewRight).performClick();
        idle();
        assertEquals("Word\nfood\nMeaning\nکھانا\nRoman\nkhana\nDefinition\nsomething that people and animals eat\n"
                + "Antonym\n-\nSynonym\nmeal,nourishment\nNearby words\nfool, foot, foodstuff", sharedText());
        // For food, the antonym view is hidden while the nearby-words view, which has content, is
        // shown; the shared text still lists the empty antonym as "-".
        assertEquals(View.GONE, activity.findViewById(R.id.textViewAntonyms).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewNearByWordDetail).getVisibility());
    }

    @Test
    public void voiceSearchInEnglishOnly() {
        // The mic starts speech recognition for a result, under request code 1.
        activity.findViewById(R.id.toolvoicesearch).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        assertEquals(1, started.requestCode);

        // Two candidates come back. The field ends up holding the first, boat, which gives one
        // suggestion and later one meaning page.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("boat", "both")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        RecyclerView list = activity.findViewById(R.id.rveduggestions);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Focus is set again because the listener only acts on a focused field.
        english.requestFocus();
        press(-4);
        assertEquals("boat", english.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPagerWord)).getAdapter().getCount());

        // In both other modes, the mic shows a toast and starts no recognizer.
        for (int mode : new int[] {R.id.nav_urdutoenglish, R.id.nav_romanurdu}) {
            ShadowToast.reset();
            activity.findViewById(mode).performClick();
            activity.findViewById(R.id.toolvoicesearch).performClick();
            assertEquals("available for english only", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
    }

    @Test
    public void drawerItemsAndExitDialog() {
        String pkg = activity.getPackageName();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        activity.findViewById(R.id.toolnavigatorview).performClick();
        // Robolectric draws no frames, so the frames' computeScroll calls move the drawer here.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // Share app sends this package's store page link through a chooser.
        activity.findViewById(R.id.nav_shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Rate us tries the market scheme first.
        activity.findViewById(R.id.nav_rateus).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        // No store app: only a browser handles the link, so the web page is opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // A browser activity registered for https VIEW intents, so only the web link can resolve
        // once activity checks are on.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.findViewById(R.id.nav_rateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // More apps opens the developer's store page over https.
        activity.findViewById(R.id.nav_moreapps).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", more.getDataString());

        // Exit asks first, and No closes the dialog while the activity keeps running.
        activity.findViewById(R.id.nav_exit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Back opens a second, new dialog, and Yes on it finishes the activity.
        activity.onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(back != exit && back.isShowing());
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
