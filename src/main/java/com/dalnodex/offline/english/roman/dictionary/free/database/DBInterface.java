/*
 * Static entry point holding one words source and one meaning source. init must run before open or
 * close, or both fields are still null and the calls throw NullPointerException. open and close
 * act on both sources, words first.
 */
package com.dalnodex.offline.english.roman.dictionary.free.database;

import android.content.Context;

public class DBInterface {

    public static WordsDataSource wordsDataSource;
    public static MeaningDataSource meaningDataSource;

    public static void init(Context context) {
        wordsDataSource = new WordsDataSource(context);
        meaningDataSource = new MeaningDataSource(context);
    }

    public static void open() {
        wordsDataSource.open();
        meaningDataSource.open();
    }

    public static void close() {
        wordsDataSource.close();
        meaningDataSource.close();
    }

}
