/*
 * Opens the dictionary database packaged with the app through SQLiteAssetHelper. On first use that
 * library copies the bundled dictionary.db out of the app's assets rather than creating an empty
 * schema.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DBAssetHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "dictionary.db";
    private static final int DATABASE_VERSION = 1;

    DBAssetHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
