/*
 * Names one shared preferences file and the keys for a launch count, a first-launch date, crash
 * flags and a do-not-show-again choice; nothing here reads or writes them.
 */
package com.dalnodex.offline.english.roman.dictionary.free.translator;

public class PrefsContract {
	public static final String SHARED_PREFS_NAME = "apprate_prefs";
	public static final String PREF_LAUNCH_COUNT = "launch_count";
	public static final String PREF_DONT_SHOW_AGAIN = "dont_show_again";
	public static final String PREF_DONT_SHOW_IF_CRASHED = "pref_dont_show_if_crashed";
	public static final String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";
	public static final String PREF_APP_HAS_CRASHED = "pref_app_has_crashed";
}
