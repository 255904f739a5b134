/*
 * Reads and writes rows of the meaning table through the handle inherited from DBAdapter. insert
 * stores a DataBeanMeaning, the lookups build lists of DataBeanMeaning from cursors, and
 * addToFavourite sets the stored flag. Every reader takes cursor columns by position 0..4 in the
 * order id, word id, meaning, roman, favourite, matching the projection each query passes, so the
 * projection and the readers must change together. open must be called first; only the two search
 * methods check that the handle is open and return an empty list when it is not.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;

import java.util.ArrayList;

public class MeaningDataSource extends DBAdapter {

    static final String TABLE_NAME = "meaning";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_WORD_ID = "id_word";
    private static final String ATTRIBUTE_MEANING = "mean";
    private static final String ATTRIBUTE_ROMAN = "roman";
    private static final String ATTRIBUTE_FAVOURITE = "favourite";
    /**
     * DBHelper runs this statement. The table has no key constraints, so several rows may share an
     * id.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            ATTRIBUTE_ID + " INTEGER, " +
            ATTRIBUTE_WORD_ID + " INTEGER, " +
            ATTRIBUTE_MEANING + " TEXT, " +
            ATTRIBUTE_ROMAN + " TEXT, " +
            ATTRIBUTE_FAVOURITE + " BOOLEAN " +
            " ); ";

    /**
     * The return type stays DBAdapter, so a chained call after open sees only DBAdapter's methods.
     */
    @Override
    public DBAdapter open() {
        return super.open();
    }

    MeaningDataSource(Context context) {
        super(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails. The Boolean
     * favourite is stored as 1 or 0.
     */
    public long insert(DataBeanMeaning meaning) {
        ContentValues values = new ContentValues();
        values.put(ATTRIBUTE_ID, meaning.getId());
        values.put(ATTRIBUTE_WORD_ID, meaning.getWordID());
        values.put(ATTRIBUTE_MEANING, meaning.getMeaning());
        values.put(ATTRIBUTE_ROMAN, meaning.getRoman());
        values.put(ATTRIBUTE_FAVOURITE, meaning.isFavourite());
        return getDataBase().insert(TABLE_NAME, null, values);
    }

    /**
     * Returns an empty list, never null, when no meaning has this word id.
     */
    public ArrayList<DataBeanMeaning> getMeaningByWordID(int id_word) {
        ArrayList<DataBeanMeaning> arrayList = new ArrayList<>();
        Cursor cursor = getMeaningByWordIDCursor(id_word);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst())
                do {
                    int id = cursor.getInt(0);
                    int wordID = cursor.getInt(1);
                    String meaning = cursor.getString(2);
                    String roman = cursor.getString(3);
                    // Any positive stored value counts as favourite, which matches the 1 written
                    // for true.
                    boolean flagFavourite = cursor.getInt(4) > 0;
                    DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
                    arrayList.add(meaningBean);
                } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    private Cursor getMeaningByWordIDCursor(int id_word) {
        // The first argument true makes the query DISTINCT, so fully identical rows come back
        // once.
        return getDataBase().query(true, TABLE_NAME, new String[]{
                ATTRIBUTE_ID,
                ATTRIBUTE_WORD_ID,
                ATTRIBUTE_MEANING,
                ATTRIBUTE_ROMAN,
                ATTRIBUTE_FAVOURITE
        }, ATTRIBUTE_WORD_ID + "=" + id_word, null, null, null, null, null);
    }

    /**
     * Prefix search on the meaning text. limit goes straight into the SQL LIMIT, and null means no
     * limit. Example: query "ab" with limit "10" returns at most 10 rows whose meaning starts with
     * "ab" and is no longer than 20 characters, one row for each distinct meaning.
     */
    public ArrayList<DataBeanMeaning> searchUrduWord(String query, String limit) {
        ArrayList<DataBeanMeaning> arrayList = new ArrayList<>();
        // Returns an empty list when open was never called or the handle has been closed, instead
        // of throwing.
        if (getDataBase() != null && getDataBase().isOpen()) {
            Cursor cursor = getSearchUrduWordCursor(query, limit);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst())
                    do {
                        int id = cursor.getInt(0);
                        int wordID = cursor.getInt(1);
                        String meaning = cursor.getString(2);
                        String roman = cursor.getString(3);
                        boolean flagFavourite = cursor.getInt(4) > 0;
                        DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
                        arrayList.add(meaningBean);
                    } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    private Cursor getSearchUrduWordCursor(String query, String limit) {
        // Binding query + "%" restricts matches to prefixes, but any % or _ inside query also acts
        // as a wildcard. SQLite LIKE ignores case only for ASCII letters. GROUP BY meaning returns
        // one row for each meaning text, and the id and word id in that row come from one of the
        // grouped rows, not a chosen one.
        return getDataBase().query(true, TABLE_NAME, new String[]{
                ATTRIBUTE_ID,
                ATTRIBUTE_WORD_ID,
                ATTRIBUTE_MEANING,
                ATTRIBUTE_ROMAN,
                ATTRIBUTE_FAVOURITE
        }, ATTRIBUTE_MEANING + " LIKE ? AND LENGTH(" + ATTRIBUTE_MEANING + ") <= 20", new String[]{query + "%"}, ATTRIBUTE_MEANING, null, null, limit);
    }

    /**
     * Works like searchUrduWord but matches the prefix against the roman column and has no row
     * limit. The 20-character filter and the grouping still use the meaning column, so a roman
     * match is dropped when its meaning is longer than 20 characters.
     */
    public ArrayList<DataBeanMeaning> searchRomanWord(String query) {
        ArrayList<DataBeanMeaning> arrayList = new ArrayList<>();
        if (getDataBase() != null && getDataBase().isOpen()) {
            Cursor cursor = getSearchRomanWordCursor(query);
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst())
                    do {
                        int id = cursor.getInt(0);
                        int wordID = cursor.getInt(1);
                        String meaning = cursor.getString(2);
                        String roman = cursor.getString(3);
                        boolean flagFavourite = cursor.getInt(4) > 0;
                        DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
                        arrayList.add(meaningBean);
                    } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    private Cursor getSearchRomanWordCursor(String query) {
        return getDataBase().query(true, TABLE_NAME, new String[]{
                ATTRIBUTE_ID,
                ATTRIBUTE_WORD_ID,
                ATTRIBUTE_MEANING,
                ATTRIBUTE_ROMAN,
                ATTRIBUTE_FAVOURITE
        }, ATTRIBUTE_ROMAN + " LIKE ? AND LENGTH(" + ATTRIBUTE_MEANING + ") <= 20", new String[]{query + "%"}, ATTRIBUTE_MEANING, null, null, null);
    }

    /**
     * Exact, case-sensitive match on the whole meaning text, with no length filter or grouping.
     * Every row carrying that meaning is returned, one for each word that shares it.
     */
    public ArrayList<DataBeanMeaning> getMeaningListByUrduWord(String urduWord) {
        ArrayList<DataBeanMeaning> arrayList = new ArrayList<>();
        Cursor cursor = getMeaningListByUrduWordCursor(urduWord);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst())
                do {
                    int id = cursor.getInt(0);
                    int wordID = cursor.getInt(1);
                    String meaning = cursor.getString(2);
                    String roman = cursor.getString(3);
                    boolean flagFavourite = cursor.getInt(4) > 0;
                    DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
                    arrayList.add(meaningBean);
                } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    private Cursor getMeaningListByUrduWordCursor(String urduWord) {
        return getDataBase().query(true, TABLE_NAME, new String[]{
                ATTRIBUTE_ID,
                ATTRIBUTE_WORD_ID,
                ATTRIBUTE_MEANING,
                ATTRIBUTE_ROMAN,
                ATTRIBUTE_FAVOURITE
        }, ATTRIBUTE_MEANING + "=?", new String[]{String.valueOf(urduWord)}, null, null, null, null);
    }

    /**
     * Returns one random row, or null when the table is empty, so callers must handle null.
     */
    public DataBeanMeaning getRandomMeaning() {
        Cursor cursor = getRandomMeaningCursor(1);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            int wordID = cursor.getInt(1);
            String meaning = cursor.getString(2);
            String roman = cursor.getString(3);
            boolean flagFavourite = cursor.getInt(4) > 0;
            DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
            cursor.close();
            return meaningBean;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns up to limit random rows. It returns fewer when the table is smaller and an empty
     * list when the table is empty.
     */
    public ArrayList<DataBeanMeaning> getRandomMeaning(int limit) {
        ArrayList<DataBeanMeaning> arrayList = new ArrayList<>();
        Cursor cursor = getRandomMeaningCursor(limit);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                int wordID = cursor.getInt(1);
                String meaning = cursor.getString(2);
                String roman = cursor.getString(3);
                boolean flagFavourite = cursor.getInt(4) > 0;
                DataBeanMeaning meaningBean = new DataBeanMeaning(id, wordID, meaning, roman, flagFavourite);
                arrayList.add(meaningBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * SQLite evaluates ORDER BY RANDOM() over every row before LIMIT applies, so the cost grows
     * with table size. limit becomes text because query takes LIMIT as a String.
     */
    private Cursor getRandomMeaningCursor(int limit) {
        return getDataBase().query(true, TABLE_NAME, new String[]{
                ATTRIBUTE_ID,
                ATTRIBUTE_WORD_ID,
                ATTRIBUTE_MEANING,
                ATTRIBUTE_ROMAN,
                ATTRIBUTE_FAVOURITE
        }, null, null, null, null, "RANDOM()", String.valueOf(limit));
    }

    /**
     * Updates every row with this id, since the table has no unique key. Returns true if at least
     * one row changed and false if no row has the id. Passing false clears the flag.
     */
    public boolean addToFavourite(int meaningID, boolean isFavourite) {
        ContentValues args = new ContentValues();
        args.put(ATTRIBUTE_FAVOURITE, isFavourite);
        return getDataBase().update(TABLE_NAME, args, ATTRIBUTE_ID + "=" + meaningID, null) > 0;
    }

}
