package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

/**
 * One row of the keys table: the word's id, its text and its bookmark flag (1 bookmarked).
 */
public class WordsUtils {

    private long id;
    private String word;
    private int fav;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
