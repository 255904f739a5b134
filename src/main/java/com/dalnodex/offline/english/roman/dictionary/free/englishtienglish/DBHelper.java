/*
 * Opens a prebuilt SQLite dictionary copied from the app's assets and reads words, senses,
 * bookmarks and history from it. The order of calls matters: createDatabase copies the asset when
 * no openable file exists, and openDataBase then sets db for the read methods. checkBookMark,
 * updateBookMark and insertHistory instead replace db with the OpenHelper's writable handle to the
 * same file. Each query stores its cursor in the shared field c and closes it before returning, so
 * one DBHelper should not run queries concurrently. Rows are read by column position: keys rows as
 * id, word and fav, and description rows as 19 columns.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    /**
     * Primary-key column name of the keys table, used in the updateBookMark selection.
     */
    public static final String ID = "_id";

    /**
     * Column in keys holding the bookmark flag; checkBookMark looks it up by name, and other
     * methods read it as column 2.
     */
    private String BOOKMARKED = "fav";
    /**
     * History column that receives the word text.
     */
    private String WORDKEY = "string";
    /**
     * History column that receives the word's key id.
     */
    private String CODE = "code";

    private static final String HISTORY = "history";
    private static final String DESCRIPTION = "description";
    private static final String KEYS = "keys";

    /**
     * Holds only the most recent cursor. Each query overwrites it and closes it once read.
     */
    Cursor c;

    /**
     * Only used to create the database file before the copy and to get writable handles; its
     * onCreate and onUpgrade never touch the schema.
     */
    OpenHelper helper;

    /**
     * Static and overwritten by every constructor call; it ends with "/" so that DB_PATH + DB_NAME
     * forms the full file path.
     */
    private static String DB_PATH;
    /**
     * Used both as the asset file name and as the on-disk database name, so the two must stay the
     * same.
     */
    private static String DB_NAME = "dictionary.sqlite";
    /**
     * Null until openDataBase or one of the writable-handle methods runs; the read methods and
     * close all require it to be set.
     */
    private SQLiteDatabase db;
    private final Context myContext;

    public DBHelper(Context context) {
        helper = new OpenHelper(context);
        this.myContext = context;
        // Takes the parent of the app's database path, for example ".../databases", and adds the
        // separator.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Closes whichever handle db currently holds, either the one from openDataBase or the helper's
     * writable one.
     */
    public void close() {
        db.close();
    }

    public class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // The version number is only compared by SQLiteOpenHelper; since onUpgrade is empty,
            // changing it does not refresh the copied data.
            super(context, DB_NAME, null, 47);
        }

        /**
         * Left empty because the tables come from the copied asset, not from SQL run here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns true when an openable database already existed and false when the asset had to be
     * copied.
     */
    public boolean createDatabase() throws IOException {

        boolean dbExist = checkDataBase();
        if (dbExist) {
            // do nothing - database already exist
        } else {
            // Lets the helper create its database directory and an empty file before the asset is
            // copied, and closes that handle so the copy does not write under an open database.
            helper.getReadableDatabase().close();

            try {
                copyDataBase();

            } catch (IOException e) {
                // A failed copy is turned into an Error instead of the declared IOException, so
                // callers catching IOException will not catch it.
                throw new Error("Error copying database");
            }
        }
        return dbExist;
    }

    /**
     * Treats the database as present only if it opens read-write; a missing or unopenable file
     * raises SQLiteException and leads to a copy over it.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }

        if (checkDB != null) {

            checkDB.close();
        }

        // checkDB stays non-null after close(), so this still reports that the open succeeded.
        return checkDB != null;
    }

    // Copying dictionary.sqlite from the asset folder
    private void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transferring in 1 KB chunks.
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, and a count of 0 also ends the loop.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        // The target file is overwritten from the start, replacing the empty database the helper
        // created.
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {

        // Open the database
        String myPath = DB_PATH + DB_NAME;
        // Throws SQLException if the file cannot be opened, for example when createDatabase has
        // not run.
        db = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * The input is bound as a parameter with '%' appended, so "cat" matches "cat" and "catalog";
     * '%' or '_' typed by the user act as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    public List<WordsUtils> getSearchedKeyWord(String word) {
        List<WordsUtils> contactList = new ArrayList<WordsUtils>();
        // Select All Query
        String selectQuery = "SELECT  * FROM  keys WHERE keys.string LIKE ?";
        // SELECT * is read by position, so keys must keep its column order of id, word, fav.
        c = db.rawQuery(selectQuery, new String[] { word + "%" });
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                WordsUtils utils = new WordsUtils();
                utils.setId(c.getLong(0));
                utils.setWord((c.getString(1)));
                utils.setFav((c.getInt(2)));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * Loads every row of keys into memory at once.
     */
    public List<WordsUtils> getAllKeyWord() {
        List<WordsUtils> contactList = new ArrayList<WordsUtils>();
        // Select All Query
        String selectQuery = "SELECT  * FROM  keys";

        c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                WordsUtils utils = new WordsUtils();
                utils.setId(c.getLong(0));
                utils.setWord((c.getString(1)));
                utils.setFav((c.getInt(2)));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * When no row matches, this returns an empty WordsUtils, never null.
     */
    public WordsUtils getKeyWord(int id) {
        WordsUtils utils = new WordsUtils();

        // Select All Query
        String selectQuery = "SELECT  * FROM  keys WHERE keys._id=" + id;

        c = db.rawQuery(selectQuery, null);

        // looping through all rows, the last one wins

        if (c.moveToFirst()) {
            do {
                utils.setId(c.getLong(0));
                utils.setWord((c.getString(1)));
                utils.setFav((c.getInt(2)));
            } while (c.moveToNext());
        }

        c.close();
        return utils;
    }

    /**
     * The parameter is the key id, matched against description._id; every matching sense row with
     * category 'n' becomes a Utility.
     */
    public List<Utility> getSearchedWordNoun(long word) {
        List<Utility> contactList = new ArrayList<Utility>();
        // Select All Query
        String selectQuery = "SELECT  * FROM description WHERE description._id="
                + word + " And description.category='n'  ORDER BY category";
        c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                Utility utils = new Utility();
                // The 19 positional reads below assume description's column order; the other
                // category methods repeat the same mapping.
                utils.setId(c.getLong(0));
                utils.setDefinition((c.getString(1)));
                utils.setCategory((c.getString(2)));
                utils.setSynonym((c.getString(3)));
                utils.setHyponym(c.getString(4));
                utils.setInstanceHyponym(c.getString(5));
                utils.setHypernym(c.getString(6));
                utils.setInstanceHypernym(c.getString(7));
                utils.setPartHolonyms(c.getString(8));
                utils.setMemberHoloNyms(c.getString(9));
                utils.setSubstanceHolonyms(c.getString(10));
                utils.setPartMeronyms(c.getString(11));
                utils.setMemberMeronym(c.getString(12));
                utils.setSubstanceMeronyms(c.getString(13));
                utils.setExamples(c.getString(14));
                utils.setAntoNyms(c.getString(15));
                utils.setSimilar(c.getString(16));
                utils.setAlso(c.getString(17));
                utils.setMembers(c.getString(18));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * Same as getSearchedWordNoun, with category 'v'.
     */
    public List<Utility> getSearchedWordVerb(long word) {
        List<Utility> contactList = new ArrayList<Utility>();
        // Select All Query
        String selectQuery = "SELECT  * FROM description WHERE description._id="
                + word + " And description.category='v'  ORDER BY category";
        c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                Utility utils = new Utility();
                utils.setId(c.getLong(0));
                utils.setDefinition((c.getString(1)));
                utils.setCategory((c.getString(2)));
                utils.setSynonym((c.getString(3)));
                utils.setHyponym(c.getString(4));
                utils.setInstanceHyponym(c.getString(5));
                utils.setHypernym(c.getString(6));
                utils.setInstanceHypernym(c.getString(7));
                utils.setPartHolonyms(c.getString(8));
                utils.setMemberHoloNyms(c.getString(9));
                utils.setSubstanceHolonyms(c.getString(10));
                utils.setPartMeronyms(c.getString(11));
                utils.setMemberMeronym(c.getString(12));
                utils.setSubstanceMeronyms(c.getString(13));
                utils.setExamples(c.getString(14));
                utils.setAntoNyms(c.getString(15));
                utils.setSimilar(c.getString(16));
                utils.setAlso(c.getString(17));
                utils.setMembers(c.getString(18));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * Same as getSearchedWordNoun, with category 'r'.
     */
    public List<Utility> getSearchedWordAdverb(long word) {
        List<Utility> contactList = new ArrayList<Utility>();
        // Select All Query
        String selectQuery = "SELECT  * FROM description WHERE description._id="
                + word + " And description.category='r'  ORDER BY category";
        c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                Utility utils = new Utility();
                utils.setId(c.getLong(0));
                utils.setDefinition((c.getString(1)));
                utils.setCategory((c.getString(2)));
                utils.setSynonym((c.getString(3)));
                utils.setHyponym(c.getString(4));
                utils.setInstanceHyponym(c.getString(5));
                utils.setHypernym(c.getString(6));
                utils.setInstanceHypernym(c.getString(7));
                utils.setPartHolonyms(c.getString(8));
                utils.setMemberHoloNyms(c.getString(9));
                utils.setSubstanceHolonyms(c.getString(10));
                utils.setPartMeronyms(c.getString(11));
                utils.setMemberMeronym(c.getString(12));
                utils.setSubstanceMeronyms(c.getString(13));
                utils.setExamples(c.getString(14));
                utils.setAntoNyms(c.getString(15));
                utils.setSimilar(c.getString(16));
                utils.setAlso(c.getString(17));
                utils.setMembers(c.getString(18));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * Same as getSearchedWordNoun, with category 'a'.
     */
    public List<Utility> getSearchedWordAdjective(long word) {
        List<Utility> contactList = new ArrayList<Utility>();
        // Select All Query
        String selectQuery = "SELECT  * FROM description WHERE description._id="
                + word + " And description.category='a'  ORDER BY category";
        c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                Utility utils = new Utility();
                utils.setId(c.getLong(0));
                utils.setDefinition((c.getString(1)));
                utils.setCategory((c.getString(2)));
                utils.setSynonym((c.getString(3)));
                utils.setHyponym(c.getString(4));
                utils.setInstanceHyponym(c.getString(5));

                utils.setHypernym(c.getString(6));
                utils.setInstanceHypernym(c.getString(7));
                utils.setPartHolonyms(c.getString(8));
                utils.setMemberHoloNyms(c.getString(9));
                utils.setSubstanceHolonyms(c.getString(10));
                utils.setPartMeronyms(c.getString(11));
                utils.setMemberMeronym(c.getString(12));
                utils.setSubstanceMeronyms(c.getString(13));
                utils.setExamples(c.getString(14));
                utils.setAntoNyms(c.getString(15));
                utils.setSimilar(c.getString(16));
                utils.setAlso(c.getString(17));
                utils.setMembers(c.getString(18));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    /**
     * Returns the senses of all categories for one key id.
     */
    public List<Utility> getSearchedWord(long word) {
        List<Utility> contactList = new ArrayList<Utility>();
        // Select All Query
        String selectQuery = "SELECT  * FROM description WHERE description._id="
                + word + " ORDER BY category";
        // Ordering by the one-letter category code groups the rows, for example 'a' rows before
        // 'n', then 'r', then 'v'.
        c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                Utility utils = new Utility();
                utils.setId(c.getLong(0));
                utils.setDefinition((c.getString(1)));
                utils.setCategory((c.getString(2)));
                utils.setSynonym((c.getString(3)));
                utils.setHyponym(c.getString(4));
                utils.setInstanceHyponym(c.getString(5));

                utils.setHypernym(c.getString(6));
                utils.setInstanceHypernym(c.getString(7));
                utils.setPartHolonyms(c.getString(8));
                utils.setMemberHoloNyms(c.getString(9));
                utils.setSubstanceHolonyms(c.getString(10));
                utils.setPartMeronyms(c.getString(11));
                utils.setMemberMeronym(c.getString(12));
                utils.setSubstanceMeronyms(c.getString(13));
                utils.setExamples(c.getString(14));
                utils.setAntoNyms(c.getString(15));
                utils.setSimilar(c.getString(16));
                utils.setAlso(c.getString(17));
                utils.setMembers(c.getString(18));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;
    }

    // Bookmark

    public int checkBookMark(long id) {
        // Stays 0 when no row has this id.
        int bookmark = 0;
        // Replaces db with the helper's writable handle, which later read methods then use too.
        db = helper.getWritableDatabase();
        c = db.rawQuery("SELECT * FROM keys where _id=" + id, null);

        try {
            if (c.moveToFirst()) {
                do {

                    // Reads the flag by column name instead of position; if a row has several
                    // matches, the last row's value wins.
                    bookmark = c.getInt(c.getColumnIndex(BOOKMARKED));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // keep the value read so far
        }
        // The cursor is closed even when the read throws, because the catch swallows the
        // exception.
        c.close();
        return bookmark;
    }

    public int updateBookMark(long primaryID, int bookmark) {
        db = helper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(BOOKMARKED, bookmark);
        // The id is quoted in the selection, for example "_id ='42'"; the return value is the
        // number of rows changed.
        return db.update(KEYS, args, ID + " ='" + primaryID + "'", null);
    }

    public long insertHistory(WordsUtils b) {
        db = helper.getWritableDatabase();
        ContentValues args = new ContentValues();
        // The history row stores the key id and the word text.
        args.put(CODE, b.getId());
        args.put(WORDKEY, b.getWord());
        // Returns the new rowid, or -1 if the insert fails.
        return db.insert(HISTORY, null, args);
    }

    public List<WordsUtils> getBookMarksList() {

        List<WordsUtils> contactList = new ArrayList<WordsUtils>();
        // Select All Query
        String selectQuery = "SELECT  * FROM  keys where fav=1";

        // Uses whichever handle db holds, so openDataBase or a writable-handle method must have
        // run first.
        c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                WordsUtils utils = new WordsUtils();
                utils.setId(c.getLong(0));
                utils.setWord((c.getString(1)));
                utils.setFav((c.getInt(2)));
                contactList.add(utils);

            } while (c.moveToNext());
        }

        c.close();
        return contactList;

    }

    public boolean clearHistory() {
        try {
            // Deletes every history row; a SQLException is caught and reported as false.
            db.execSQL("delete from " + HISTORY);
            return true;
        } catch (SQLException e) {
            return false;
        }

    }

}
