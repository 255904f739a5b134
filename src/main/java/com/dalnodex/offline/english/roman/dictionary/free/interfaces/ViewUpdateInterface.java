package com.dalnodex.offline.english.roman.dictionary.free.interfaces;

import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;

/**
 * Callbacks from the custom keyboard and the list adapters to the screen that shows them.
 */
public interface ViewUpdateInterface {

    void notifyLanguageChange(boolean flagUrdu);

    void notifyFavouritesClear();

    void searchWordSelected(DataBeanWord dataBeanWord);

    void searchUrduWordSelected(DataBeanMeaning dataBeanMeaning);

    void searchRomanWordSelected(DataBeanMeaning dataBeanRoman);

    void characterSetUpdate(char singleCharacter);

    void deleteKeyPress(int charactersLeft);

    void ediTextClick();

    void hideKeyboard();

    void searchKeyboard();
}
