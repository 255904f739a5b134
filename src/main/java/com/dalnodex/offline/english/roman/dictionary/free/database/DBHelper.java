/*
 * A plain SQLiteOpenHelper for a database file also named dictionary.db. onCreate builds a words
 * table and the meaning table from MeaningDataSource.CREATE_TABLE, and onUpgrade drops both
 * tables.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dictionary.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // id has no PRIMARY KEY or UNIQUE constraint, so the table accepts duplicate ids.
            // SQLite gives BOOLEAN columns numeric affinity, so flags are stored as 1 or 0.
            db.execSQL("CREATE TABLE words ( id INTEGER, word TEXT, definition TEXT, synonyms TEXT, antonyms TEXT, near_by_words TEXT, favourite BOOLEAN  ); ");
            db.execSQL(MeaningDataSource.CREATE_TABLE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + "words");
            db.execSQL("DROP TABLE IF EXISTS " + MeaningDataSource.TABLE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
