/*
 * Base class that owns one SQLiteDatabase handle, opened through DBAssetHelper. Subclasses must
 * call open before getDataBase returns a usable handle.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private DBAssetHelper dbAssetHelper;

    DBAdapter(Context context) {
        dbAssetHelper = new DBAssetHelper(context);
    }

    /**
     * Asks the helper again only when no handle exists yet or the old one has been closed, so
     * repeated calls reuse one connection. It returns itself so calls can be chained.
     */
    public DBAdapter open() {
        if (database == null) database = dbAssetHelper.getWritableDatabase();
        else if (!database.isOpen()) database = dbAssetHelper.getWritableDatabase();
        return this;
    }

    void close() {
        if (database != null) database.close();
    }

    /**
     * Null until open has been called.
     */
    SQLiteDatabase getDataBase() {
        return database;
    }

}
