/*
 * Holds one meaning row: its own id, the id of the word it belongs to, the meaning text, its roman
 * form and a favourite flag. MeaningDataSource builds these from cursors and reads them back on
 * insert.
 */
package com.dalnodex.offline.english.roman.dictionary.free.bean;

public class DataBeanMeaning {

    private int id;
    private int wordID;
    private String meaning;
    private String roman;
    private boolean favourite;

    public DataBeanMeaning(int id, int wordID, String meaning, String roman, boolean favourite) {
        this.id = id;
        this.wordID = wordID;
        this.meaning = meaning;
        this.roman = roman;
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public int getWordID() {
        return wordID;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getRoman() {
        return roman;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Changes only this object; the stored row changes through MeaningDataSource.addToFavourite.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

}
