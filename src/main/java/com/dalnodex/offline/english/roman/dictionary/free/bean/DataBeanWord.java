/*
 * Holds one dictionary word with its definition, synonyms, antonyms and nearby words, and
 * normalises them when it is built. The nearby-word list gets a single space after each comma. Any
 * of the four text fields exactly equal to "not defined" becomes "-". The two constructors differ
 * only in whether favourite is passed in or defaults to false.
 */
package com.dalnodex.offline.english.roman.dictionary.free.bean;

public class DataBeanWord {

    private int id;
    private String word;
    private String definition;
    private String synonyms;
    private String antonyms;
    private String nearByWord;
    private boolean favourite;

    /**
     * Every string argument except word is dereferenced through replaceAll or equals, so none of
     * them may be null. The "not defined" test is exact and case-sensitive: "Not defined" or " not
     * defined" stays unchanged.
     */
    public DataBeanWord(int id, String word, String definition, String synonyms, String antonyms, String nearByWords) {
        this.id = id;
        this.word = word;
        this.definition = definition;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
        // Puts one space after each comma, so "a,b,c" and a rebuilt "a, b, c" both become
        // "a, b, c". This runs before the "not defined" check, which still matches because that
        // text has no comma.
        this.nearByWord = nearByWords.replaceAll(",\\s*", ", ");
        // Defaults to not favourite; the seven-argument constructor carries a stored flag instead.
        this.favourite = false;
        if (this.definition.equals("not defined")) {
            this.definition = "-";
        }
        if (this.synonyms.equals("not defined")) {
            this.synonyms = "-";
        }
        if (this.antonyms.equals("not defined")) {
            this.antonyms = "-";
        }
        if (this.nearByWord.equals("not defined")) {
            this.nearByWord = "-";
        }
    }
    /**
     * Repeats the normalisation of the six-argument constructor, so a change to either constructor
     * has to be made in both.
     */
    public DataBeanWord(int id, String word, String definition, String synonyms, String antonyms, String nearByWords, boolean favourite) {
        this.id = id;
        this.word = word;
        this.definition = definition;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
        this.nearByWord = nearByWords.replaceAll(",\\s*", ", ");
        this.favourite = favourite;
        if (this.definition.equals("not defined")) {
            this.definition = "-";
        }
        if (this.synonyms.equals("not defined")) {
            this.synonyms = "-";
        }
        if (this.antonyms.equals("not defined")) {
            this.antonyms = "-";
        }
        if (this.nearByWord.equals("not defined")) {
            this.nearByWord = "-";
        }
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public String getAntonyms() {
        return antonyms;
    }

    public String getNearByWord() {
        return nearByWord;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

}
