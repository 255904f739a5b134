package com.dalnodex.offline.english.roman.dictionary.free.database;

/**
 * Storage form of words.word: each letter a-z is shifted SHIFT places along the alphabet, one
 * character at a time, and every other character is kept. A prefix therefore encodes to a prefix
 * of the encoded word, which the LIKE prefix search in WordsDataSource relies on.
 */
public class DataEncryption {

    private static final int SHIFT = 7;

    public static String encrypt(String plain) {
        return shift(plain, SHIFT);
    }

    public static String decrypt(String encoded) {
        return shift(encoded, 26 - SHIFT);
    }

    private static String shift(String text, int by) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            result.append(c >= 'a' && c <= 'z' ? (char) ('a' + (c - 'a' + by) % 26) : c);
        }
        return result.toString();
    }
}
