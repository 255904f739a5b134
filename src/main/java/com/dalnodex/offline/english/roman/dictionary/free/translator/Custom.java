package com.dalnodex.offline.english.roman.dictionary.free.translator;

/**
 * One language of the translator: its id in the languages table, its name and its ISO 639-1 code.
 * toString gives the name, which the spinners and the progress message show.
 */
public class Custom {

    private int id;
    private String name;
    private String lang;

    public Custom(int id, String name, String lang) {
        this.id = id;
        this.name = name;
        this.lang = lang;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }

    @Override
    public String toString() {
        return name;
    }
}
