/*
 * Maps DataBeanWord objects to and from the "words" table through the database handle that
 * DBAdapter exposes via getDataBase(). Each read method gets a cursor from a private helper that
 * selects the same seven columns in a fixed order, then reads them by position 0 to 6, so the
 * projection order and the index reads must change together. Only the word column passes through
 * DataEncryption: it is decrypted on every read, and a search term is lowercased and encrypted
 * before it is matched. The other text columns are stored and returned as they are, and the
 * favourite flag is written as a Boolean and read back as an int greater than zero.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;

import java.util.ArrayList;

public class WordsDataSource extends DBAdapter {

    /**
     * Package-visible so the schema can be reused elsewhere in the package.
     */
    static final String TABLE_NAME = "words";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_WORD = "word";
    private static final String ATTRIBUTE_DEFINITION = "definition";
    private static final String ATTRIBUTE_SYNONYMS = "synonyms";
    private static final String ATTRIBUTE_ANTONYMS = "antonyms";
    private static final String ATTRIBUTE_NEAR_BY_WORDS = "near_by_words";
    private static final String ATTRIBUTE_FAVOURITE = "favourite";
    /**
     * The id column has no key or unique constraint, so several rows may share an id; insert
     * copies the bean's id rather than letting SQLite assign one.
     */
    static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
                    + ATTRIBUTE_ID + " INTEGER, "
                    + ATTRIBUTE_WORD + " TEXT, "
                    + ATTRIBUTE_DEFINITION + " TEXT, "
                    + ATTRIBUTE_SYNONYMS + " TEXT, "
                    + ATTRIBUTE_ANTONYMS + " TEXT, "
                    + ATTRIBUTE_NEAR_BY_WORDS + " TEXT, "
                    + ATTRIBUTE_FAVOURITE + " BOOLEAN "
                    + " ); ";

    WordsDataSource(Context ctx) {
        super(ctx);
    }

    /**
     * Only delegates to DBAdapter; the adapter it returns is what callers chain on.
     */
    @Override
    public DBAdapter open() {
        return super.open();
    }

    /**
     * Inserts the word into the database
     * @param wordBean	//	the word to insert
     * @return the new row ID, or -1 on error
     */
    public long insert(DataBeanWord wordBean){
        // The word is stored exactly as the bean holds it, while every reader decrypts this
        // column, so callers pass it in its stored form.
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(ATTRIBUTE_ID, wordBean.getId());
        mContentValues.put(ATTRIBUTE_WORD, wordBean.getWord());
        mContentValues.put(ATTRIBUTE_DEFINITION, wordBean.getDefinition());
        mContentValues.put(ATTRIBUTE_SYNONYMS, wordBean.getSynonyms());
        mContentValues.put(ATTRIBUTE_ANTONYMS, wordBean.getAntonyms());
        mContentValues.put(ATTRIBUTE_NEAR_BY_WORDS, wordBean.getNearByWord());
        // ContentValues keeps a Boolean, and SQLite stores it as 1 or 0; that is why the favourite
        // filter compares with 1 and readers test getInt(6) > 0.
        mContentValues.put(ATTRIBUTE_FAVOURITE, wordBean.isFavourite());
        // Returns the new rowid, which is separate from the id column written above.
        return getDataBase().insert(TABLE_NAME, null, mContentValues);
    }

    /**
     * Get the word details by its ID
     * @param _id	//	ID of the word
     */
    public DataBeanWord getWordByID(int _id){
        // Stays null when the database is closed or no row has this id, so callers must check for
        // null.
        DataBeanWord dataBeanWord = null;
        if(getDataBase().isOpen()){
            Cursor mCursor = getWordByIDCursor(_id);
            if(mCursor.getCount() != 0){
                // If several rows share the id, only the first returned row is used.
                if(mCursor.moveToFirst()){
                    int id 				= mCursor.getInt(0);
                    String word 		= DataEncryption.decrypt(mCursor.getString(1));
                    String definition 	= mCursor.getString(2);
                    String synonyms 	= mCursor.getString(3);
                    String antonyms 	= mCursor.getString(4);
                    String nearByWord 	= mCursor.getString(5);
                    boolean isFavourite = (mCursor.getInt(6) > 0);

                    dataBeanWord = new DataBeanWord(id, word, definition, synonyms, antonyms, nearByWord, isFavourite);
                }
            }
            mCursor.close();
        }
        return dataBeanWord;
    }

    /**
     * The int is concatenated into the selection, giving for example "id=42"; distinct=true drops
     * rows that are identical in all seven columns.
     */
    private Cursor getWordByIDCursor(int _id){
        return getDataBase().query(true, TABLE_NAME, new String[] {
                        ATTRIBUTE_ID,
                        ATTRIBUTE_WORD,
                        ATTRIBUTE_DEFINITION,
                        ATTRIBUTE_SYNONYMS,
                        ATTRIBUTE_ANTONYMS,
                        ATTRIBUTE_NEAR_BY_WORDS,
                        ATTRIBUTE_FAVOURITE
                },
                ATTRIBUTE_ID + "=" + _id,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Searching the word into database
     * @param searchOrignalWord	//	The search word from the user
     * @param maxCount			//	limit on the number of results
     */
    public ArrayList<DataBeanWord> searchWord(String searchOrignalWord, String maxCount){
        ArrayList<DataBeanWord> searchList = new ArrayList<DataBeanWord>();
        // A null or closed database gives an empty list rather than an exception.
        if(( ( getDataBase() != null) ) && (getDataBase().isOpen())){
            // Lowercasing happens before encryption, so the stored word has to be in its
            // lowercased, encrypted form to match.
            Cursor mCursor = getSearchWordCursor(DataEncryption.encrypt(searchOrignalWord.toLowerCase()), maxCount);
            if(mCursor.getCount() != 0){
                if(mCursor.moveToFirst()){
                    do {
                        int id 				= mCursor.getInt(0);
                        String word 		= DataEncryption.decrypt(mCursor.getString(1));
                        String definition 	= mCursor.getString(2);
                        String synonyms 	= mCursor.getString(3);
                        String antonyms 	= mCursor.getString(4);
                        String nearByWord 	= mCursor.getString(5);
                        boolean favourite 	= (mCursor.getInt(6) > 0);

                        searchList.add(new DataBeanWord(id, word, definition, synonyms, antonyms, nearByWord, favourite));
                    }while(mCursor.moveToNext());
                }
            }
            mCursor.close();
        }
        return searchList;
    }

    /**
     * maxCount becomes the LIMIT clause, for example "20"; null leaves the result unlimited.
     */
    private Cursor getSearchWordCursor(String searchWord, String maxCount){
        return getDataBase().query(true, TABLE_NAME,
                new String[] {
                        ATTRIBUTE_ID,
                        ATTRIBUTE_WORD,
                        ATTRIBUTE_DEFINITION,
                        ATTRIBUTE_SYNONYMS,
                        ATTRIBUTE_ANTONYMS,
                        ATTRIBUTE_NEAR_BY_WORDS,
                        ATTRIBUTE_FAVOURITE
                },
                ATTRIBUTE_WORD + " LIKE ? ESCAPE '/'", // '_' is escaped so it matches literally
                new String[] { searchWord.replace("_", "/_") + "%" },
                null,
                null,
                null,
                maxCount);
    }

    /**
     * Get list of all bookmarked words, return ArrayList
     *
     * @return list of selected words
     */
    public ArrayList<DataBeanWord> getFavoriteWords(){
        // Unlike searchWord, this does not check that the database is open first, so it must only
        // be called after open().
        ArrayList<DataBeanWord> listFavorite = new ArrayList<DataBeanWord>();
        Cursor mCursor = getFavoriteWordCursor();
        if(mCursor.getCount() != 0){
            if(mCursor.moveToFirst()){
                do {
                    int id 				= mCursor.getInt(0);
                    String word 		= DataEncryption.decrypt(mCursor.getString(1));
                    String definition 	= mCursor.getString(2);
                    String synonyms 	= mCursor.getString(3);
                    String antonyms 	= mCursor.getString(4);
                    String nearByWord 	= mCursor.getString(5);
                    boolean favourite 	= (mCursor.getInt(6) > 0);

                    listFavorite.add(new DataBeanWord(id, word, definition, synonyms, antonyms, nearByWord, favourite));
                }while(mCursor.moveToNext());
            }
        }
        mCursor.close();
        return listFavorite;
    }

    /**
     * favourite=1 matches the 1 that SQLite stores for a Boolean true.
     */
    private Cursor getFavoriteWordCursor(){
        return getDataBase().query(true, TABLE_NAME, new String[] {
                        ATTRIBUTE_ID,
                        ATTRIBUTE_WORD,
                        ATTRIBUTE_DEFINITION,
                        ATTRIBUTE_SYNONYMS,
                        ATTRIBUTE_ANTONYMS,
                        ATTRIBUTE_NEAR_BY_WORDS,
                        ATTRIBUTE_FAVOURITE
                },
                ATTRIBUTE_FAVOURITE + "=1",
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Returns a random word from the database
     */
    public DataBeanWord getRandomWord(){
        DataBeanWord dataBeanWord = null;
        // A limit of 1 gives a single random row, or null when the table is empty.
        Cursor mCursor = getRandomWordCursor(1);
        if(mCursor.getCount() != 0){
            if(mCursor.moveToFirst()){

                int id 					= mCursor.getInt(0);
                String orignalword 		= DataEncryption.decrypt(mCursor.getString(1));
                String definition 		= mCursor.getString(2);
                String synonyms 		= mCursor.getString(3);
                String antonyms 		= mCursor.getString(4);
                String nearbyworlds 	= mCursor.getString(5);
                boolean isAdd2Favourite = (mCursor.getInt(6) > 0);

                dataBeanWord = new DataBeanWord(id, orignalword, definition, synonyms, antonyms, nearbyworlds, isAdd2Favourite);
            }
        }
        mCursor.close();
        return dataBeanWord;
    }

    /**
     * Returns the number of word you have called depending upon the variable
     *
     * @param totalwords - get number of words you want to get it
     */
    public ArrayList<DataBeanWord> getRandomWord(int totalwords){
        ArrayList<DataBeanWord> randomList = new ArrayList<DataBeanWord>();
        // totalwords becomes LIMIT: 0 yields an empty list, and SQLite treats a negative limit as
        // no limit, which returns the whole table shuffled.
        Cursor mCursor = getRandomWordCursor(totalwords);
        if(mCursor.getCount() != 0){
            if(mCursor.moveToFirst()){
                do {
                    int id 				= mCursor.getInt(0);
                    String word 		= DataEncryption.decrypt(mCursor.getString(1));
                    String definition 	= mCursor.getString(2);
                    String synonyms 	= mCursor.getString(3);
                    String antonyms 	= mCursor.getString(4);
                    String nearByWord 	= mCursor.getString(5);

                    // Column 6 is selected but not read here; these beans come from the
                    // six-argument constructor, so their favourite state is whatever that
                    // constructor sets.
                    randomList.add(new DataBeanWord(id, word, definition, synonyms, antonyms, nearByWord));
                }while(mCursor.moveToNext());
            }
        }

        mCursor.close();
        return randomList;
    }

    /**
     * ORDER BY RANDOM() orders the whole table on each call before LIMIT applies, so the cost
     * grows with table size.
     */
    private Cursor getRandomWordCursor(int totalwords){
        return getDataBase().query(true, TABLE_NAME,
                new String[] {
                        ATTRIBUTE_ID,
                        ATTRIBUTE_WORD,
                        ATTRIBUTE_DEFINITION,
                        ATTRIBUTE_SYNONYMS,
                        ATTRIBUTE_ANTONYMS,
                        ATTRIBUTE_NEAR_BY_WORDS,
                        ATTRIBUTE_FAVOURITE
                },
                null,
                null,
                null,
                null,
                "RANDOM()",
                String.valueOf(totalwords));
    }

    /**
     * Update the value of the bookmarks as you want to
     *
     * @param _id 							//	ID of the database so that update and fetch all items
     * @param isFavouriteChangingValue		//	the updated value
     * @return true if a row was updated
     */
    public boolean addToFavourite(int _id, boolean isFavouriteChangingValue){
        // Sets the flag either way, so the same call both adds and removes a favourite.
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(ATTRIBUTE_FAVOURITE, isFavouriteChangingValue);
        // Because ids are not unique, every row with this id is updated; the result is true when
        // at least one row matched.
        return (getDataBase().update(TABLE_NAME, mContentValues, ATTRIBUTE_ID + "=" + _id, null) > 0);
    }
}
