/*
 * Holds shared fixed values: the database file name and version, a speech-input request code,
 * three search-type codes and a tag string.
 */
package com.dalnodex.offline.english.roman.dictionary.free.utilities;

public class Constants{
	public final static String DATABASE_NAME = "dictionary.db";
	public final static int VERSION_CODE = 1;
	public static final int speechToTextRequestCode = 1;
	
	public final static int searchTypeEnglish = 1;
	public final static int searchTypeUrdu = 2;
	public final static int searchTypeRoman = 3;
	
	public final static String wordMeaningPairTag = "wordMeaningPair";
}
