/*
 * Reaches translator.db through SQLiteAssetHelper at schema version 1. createDatabase forces a
 * first read so that the asset copy happens. open stores the writable handle that every query
 * method uses, so it must come before them; both methods return this, which allows chaining. The
 * languages table is read whole, and the chosen pair lives in the single positions row with id 1.
 */
package com.dalnodex.offline.english.roman.dictionary.free.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The translator's languages and its last chosen pair, in translator.db, which SQLiteAssetHelper
 * copies from assets/databases on first use.
 */
public class TestAdapter {

    private SQLiteAssetHelper helper;
    private SQLiteDatabase database;

    public TestAdapter(Context context) {
        helper = new SQLiteAssetHelper(context, "translator.db", null, 1);
    }

    public TestAdapter createDatabase() {
        // The returned handle is discarded; this call is only made for its side effect of copying
        // or opening the file.
        helper.getReadableDatabase();
        return this;
    }

    public TestAdapter open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper also closes the handle that open stored.
        helper.close();
    }

    /**
     * The stored from- and to-language ids, 0 where none is stored.
     */
    public int[] getPositions() {
        int[] positions = new int[2];
        Cursor cursor = database.rawQuery("SELECT from_id, to_id FROM positions WHERE id = 1", null);
        // If the row is absent, both entries stay 0.
        if (cursor.moveToFirst()) {
            positions[0] = cursor.getInt(0);
            positions[1] = cursor.getInt(1);
        }
        cursor.close();
        return positions;
    }

    public List<Custom> getAllLanguages() {
        List<Custom> languages = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id, name, code FROM languages", null);
        // Rows come in whatever order SQLite returns them, since the query has no ORDER BY.
        while (cursor.moveToNext()) {
            languages.add(new Custom(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return languages;
    }

    public void UpdatePositions(int fromId, int toId) {
        ContentValues values = new ContentValues();
        values.put("from_id", fromId);
        values.put("to_id", toId);
        // This only updates the row. If row 1 does not exist, no row matches and nothing is
        // stored.
        database.update("positions", values, "id = ?", new String[]{"1"});
    }
}
