/*
 * Uses DBInterface's word and meaning data sources directly on the shipped database, as the
 * screens do. It checks that a random word arrives with its meanings, English prefix search
 * ignoring case, Urdu and Roman prefix search collapsing shared meanings, favourite toggling, and
 * how undefined fields read. Before each test the data sources are opened. The words helper sorts
 * results so assertions do not depend on query order.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The shipped dictionary.db read and updated through DBInterface, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {

    @Before
    public void open() {
        // init with the application comes before open, the same order dbWord in MainScreenTest
        // follows.
        DBInterface.init(RuntimeEnvironment.getApplication());
        DBInterface.open();
    }

    @Test
    public void randomWordComesDecodedWithItsMeanings() {
        DataBeanWord word = DBInterface.wordsDataSource.getRandomWord();
        assertNotNull(word);
        // The word is the failure message, and [a-z]+ checks it came back as plain lowercase
        // letters.
        assertTrue(word.getWord(), word.getWord().matches("[a-z]+"));
        ArrayList<DataBeanMeaning> meanings = DBInterface.meaningDataSource.getMeaningByWordID(word.getId());
        assertFalse(meanings.isEmpty());
        // Every meaning returned must point back to the random word's id.
        for (DataBeanMeaning m : meanings) assertEquals(word.getId(), m.getWordID());
    }

    @Test
    public void englishPrefixFindsDecodedWordsInAnyCase() {
        List<String> bo = Arrays.asList("boat", "bold", "book", "boy");
        // Upper- and lowercase prefixes give the same four words; the "1" argument cuts the result
        // to one row.
        assertEquals(bo, words(DBInterface.wordsDataSource.searchWord("BO", null)));
        assertEquals(bo, words(DBInterface.wordsDataSource.searchWord("bo", null)));
        assertEquals(1, DBInterface.wordsDataSource.searchWord("bo", "1").size());
    }

    @Test
    public void urduAndRomanPrefixesFindMeaningsOnce() {
        // "کھانا" is the meaning of both "eat" (41) and "food" (42).
        ArrayList<DataBeanMeaning> urdu = DBInterface.meaningDataSource.searchUrduWord("کھا", null);
        // Two meaning rows hold this text, yet the prefix search returns it once.
        assertEquals(1, urdu.size());
        assertEquals("کھانا", urdu.get(0).getMeaning());

        ArrayList<DataBeanMeaning> shared = DBInterface.meaningDataSource.getMeaningListByUrduWord("کھانا");
        assertEquals(2, shared.size());
        // Summing the ids (41 + 42 = 83) accepts either row order.
        assertEquals(41 + 42, shared.get(0).getWordID() + shared.get(1).getWordID());

        // "ghar" belongs to "house" and "home"; with "ghamgeen" and "ghiza" that is 3 meanings.
        ArrayList<DataBeanMeaning> roman = DBInterface.meaningDataSource.searchRomanWord("gh");
        assertEquals(3, roman.size());
        // The Roman form is the failure message, and every result must start with the typed
        // prefix.
        for (DataBeanMeaning m : roman) assertTrue(m.getRoman(), m.getRoman().startsWith("gh"));
    }

    @Test
    public void favouriteToggleShowsInFavouritesAndNotDefinedReadsAsHyphen() {
        // The list starts empty because no test here leaves a favourite set; the toggle below is
        // undone before the test ends.
        assertTrue(DBInterface.wordsDataSource.getFavoriteWords().isEmpty());
        // addToFavourite returns true after a change, and both setting and clearing are checked
        // through the favourites list and the word itself.
        assertTrue(DBInterface.wordsDataSource.addToFavourite(5, true));
        assertEquals(Arrays.asList("book"), words(DBInterface.wordsDataSource.getFavoriteWords()));
        assertTrue(DBInterface.wordsDataSource.getWordByID(5).isFavourite());
        assertTrue(DBInterface.wordsDataSource.addToFavourite(5, false));
        assertTrue(DBInterface.wordsDataSource.getFavoriteWords().isEmpty());

        DataBeanWord boy = DBInterface.wordsDataSource.getWordByID(8);
        // Joining all fields with spaces shows each undefined one as a single hyphen.
        assertEquals("boy - - - -", boy.getWord() + " " + boy.getDefinition() + " " + boy.getSynonyms()
                + " " + boy.getAntonyms() + " " + boy.getNearByWord());
        assertEquals("apricot, applause, appeal", DBInterface.wordsDataSource.getWordByID(1).getNearByWord());
    }

    private static List<String> words(List<DataBeanWord> list) {
        List<String> out = new ArrayList<>();
        for (DataBeanWord w : list) out.add(w.getWord());
        // Sorting removes dependence on the order of the database rows.
        Collections.sort(out);
        return out;
    }
}
