/*
 * Combines one word and one of its meanings into a single Parcelable value, so Android can write
 * it to a Parcel and rebuild it, as it does when passing it through a Bundle or Intent. The Parcel
 * constructor and writeToParcel must handle the ten fields in the same order and with the same
 * types. CREATOR is the hook Android uses to rebuild instances. Only the favourite flag can change
 * after construction.
 */
package com.dalnodex.offline.english.roman.dictionary.free.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBeanWordMeaningPair implements Parcelable {

    private int wordID;
    private int meaningID;
    private String word;
    private String meaning;
    private String roman;
    private String definition;
    private String synonyms;
    private String antonyms;
    private String nearByWords;
    private boolean flagFavourite;

    public DataBeanWordMeaningPair(int wordID, int meaningID, String word, String meaning, String roman,
                                   String definition, String synonyms, String antonyms, String nearByWords,
                                   boolean flagFavourite) {
        this.wordID = wordID;
        this.meaningID = meaningID;
        this.word = word;
        this.meaning = meaning;
        this.roman = roman;
        this.definition = definition;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
        this.nearByWords = nearByWords;
        this.flagFavourite = flagFavourite;
    }

    /**
     * Reads two ints, seven strings and one byte, in exactly the order writeToParcel writes them.
     * A new field has to go at the same position in both methods, or every later field is read
     * from the wrong place.
     */
    protected DataBeanWordMeaningPair(Parcel in) {
        wordID = in.readInt();
        meaningID = in.readInt();
        word = in.readString();
        meaning = in.readString();
        roman = in.readString();
        definition = in.readString();
        synonyms = in.readString();
        antonyms = in.readString();
        nearByWords = in.readString();
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        flagFavourite = in.readByte() != 0;
    }

    public int getWordID() {
        return wordID;
    }

    public int getMeaningID() {
        return meaningID;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getRoman() {
        return roman;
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

    public String getNearByWords() {
        return nearByWords;
    }

    public boolean isFlagFavourite() {
        return flagFavourite;
    }

    public void setFlagFavourite(boolean flagFavourite) {
        this.flagFavourite = flagFavourite;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordID);
        dest.writeInt(meaningID);
        dest.writeString(word);
        dest.writeString(meaning);
        dest.writeString(roman);
        dest.writeString(definition);
        dest.writeString(synonyms);
        dest.writeString(antonyms);
        dest.writeString(nearByWords);
        // The flag is stored as one byte, 1 for true and 0 for false, to match the readByte test
        // in the Parcel constructor.
        dest.writeByte((byte) (flagFavourite ? 1 : 0));
    }

    /**
     * Android looks up a public static field with exactly this name to unparcel the class, so
     * renaming or removing it breaks rebuilding from a Parcel.
     */
    public static final Creator<DataBeanWordMeaningPair> CREATOR = new Creator<DataBeanWordMeaningPair>() {
        @Override
        public DataBeanWordMeaningPair createFromParcel(Parcel in) {
            return new DataBeanWordMeaningPair(in);
        }

        @Override
        public DataBeanWordMeaningPair[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Parcel fills when it reads
            // an array of this type.
            return new DataBeanWordMeaningPair[size];
        }
    };

}
