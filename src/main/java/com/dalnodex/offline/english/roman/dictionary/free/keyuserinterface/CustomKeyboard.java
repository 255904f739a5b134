/*
 * Drives a KeyboardView for the app's search fields. Every key event is applied to whichever
 * EditText has window focus, and dropped when focus is elsewhere. Character and delete keys edit
 * that field at its cursor and then report through ViewUpdateInterface. Shift and language swap
 * the loaded layout, while search and hide only report. The layout state is the stored XML id plus
 * flagUrdu, and only changeKeyBoardView keeps the two in step. The constructor looks the view up,
 * so the activity's layout must already be set; registerEditText then wires each field to show and
 * hide the keyboard.
 */
package com.dalnodex.offline.english.roman.dictionary.free.keyuserinterface;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.interfaces.ViewUpdateInterface;

/**
 * The app's own on-screen keyboard for the search fields, shown in place of the system one. Key
 * codes below zero are the special keys of res/xml; any other code is the character it types.
 */
public class CustomKeyboard {

    /**
     * The Keyboard constants are -1 shift, -2 mode change, -3 cancel, -4 done and -5 delete, and
     * the switch below only matches the special keys whose layout codes equal these.
     */
    public static final int CODE_SHIFT = Keyboard.KEYCODE_SHIFT;
    public static final int CODE_LANGUAGE = Keyboard.KEYCODE_MODE_CHANGE;
    public static final int CODE_HIDE = Keyboard.KEYCODE_CANCEL;
    public static final int CODE_SEARCH = Keyboard.KEYCODE_DONE;
    public static final int CODE_DELETE = Keyboard.KEYCODE_DELETE;

    private Activity activity;
    private ViewUpdateInterface viewUpdateInterface;
    private KeyboardView keyboardView;
    /**
     * Id of the layout that is loaded now; shift compares it with english_view to decide which way
     * to flip.
     */
    private int keyboardXmlId;
    /**
     * True exactly when the loaded layout is urdu_view; recomputed on every layout change.
     */
    private boolean flagUrdu;

    private KeyboardView.OnKeyboardActionListener onKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            View focus = activity.getWindow().getCurrentFocus();
            // This also means that hide and search do nothing when no text field is focused.
            if (!(focus instanceof EditText)) return;
            EditText editText = (EditText) focus;
            // This is -1 when the field has no selection. The insert below clamps it to 0, and the
            // delete check skips it.
            int start = editText.getSelectionStart();

            switch (primaryCode) {
                case CODE_DELETE:
                    // Removes the one character before the cursor, so "book" with the cursor at 3
                    // becomes "bok". At position 0 the text stays as it is, but the screen is
                    // still told the length.
                    if (start > 0) editText.getText().delete(start - 1, start);
                    viewUpdateInterface.deleteKeyPress(editText.getText().length());
                    break;
                case CODE_SHIFT:
                    // From english_view, shift loads the capital layout; from the capital or the
                    // Urdu layout, it loads english_view.
                    changeKeyBoardView(keyboardXmlId == R.xml.english_view ? R.xml.english_capital_view : R.xml.english_view);
                    break;
                case CODE_LANGUAGE:
                    // Urdu goes back to english_view and any English layout goes to Urdu. The
                    // callback gets the flag after the switch, so true means Urdu was just turned
                    // on.
                    changeKeyBoardView(flagUrdu ? R.xml.english_view : R.xml.urdu_view);
                    viewUpdateInterface.notifyLanguageChange(flagUrdu);
                    break;
                case CODE_SEARCH:
                    viewUpdateInterface.searchKeyboard();
                    break;
                case CODE_HIDE:
                    viewUpdateInterface.hideKeyboard();
                    break;
                default:
                    // Reported before the insert, so this search is done before the text change
                    // starts the screen's background search.
                    viewUpdateInterface.characterSetUpdate((char) primaryCode);
                    // Editable.insert puts the character at the cursor and moves the cursor past
                    // it, so typing mid-word continues in order.
                    editText.getText().insert(Math.max(start, 0), String.valueOf((char) primaryCode));
            }
        }

        // Only onKey is used; presses, releases, text and swipes are ignored.
        @Override public void onPress(int primaryCode) { }
        @Override public void onRelease(int primaryCode) { }
        @Override public void onText(CharSequence text) { }
        @Override public void swipeLeft() { }
        @Override public void swipeRight() { }
        @Override public void swipeDown() { }
        @Override public void swipeUp() { }
    };

    public CustomKeyboard(Activity activity, ViewUpdateInterface viewUpdateInterface, int keyboardViewId, int keyboardXmlId) {
        this.activity = activity;
        this.viewUpdateInterface = viewUpdateInterface;
        // Needs setContentView done, since the view is looked up in the activity's current layout.
        keyboardView = (KeyboardView) activity.findViewById(keyboardViewId);
        // Turns off the enlarged popup that would otherwise appear over each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(onKeyboardActionListener);
        // This also sets keyboardXmlId and flagUrdu for the starting layout.
        changeKeyBoardView(keyboardXmlId);
    }

    /**
     * The field takes no system keyboard; focus or a tap shows this one, and a tap is also
     * reported through ediTextClick.
     */
    public void registerEditText(int editTextId) {
        EditText editText = (EditText) activity.findViewById(editTextId);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showCustomKeyboard(v);
                else hideCustomKeyboard();
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
                viewUpdateInterface.ediTextClick();
            }
        });
    }

    /**
     * Closes the system soft keyboard for the field's window first, so only this keyboard is on
     * screen.
     */
    private void showCustomKeyboard(View view) {
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        // GONE takes the keyboard out of the layout so the rest of the screen gets its space, and
        // disabling it stops it from taking input.
        keyboardView.setEnabled(false);
    }

    public void changeKeyBoardView(int keyboardXmlId) {
        this.keyboardXmlId = keyboardXmlId;
        flagUrdu = keyboardXmlId == R.xml.urdu_view;
        // A new Keyboard is parsed from the XML on every switch; none is cached.
        keyboardView.setKeyboard(new Keyboard(activity, keyboardXmlId));
    }

    public boolean isFlagUrdu() {
        return flagUrdu;
    }
}
