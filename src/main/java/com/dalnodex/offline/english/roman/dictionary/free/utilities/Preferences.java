/*
 * Keeps a word ID, a notification on/off flag and a day count in the app's default
 * SharedPreferences. Each public accessor passes a fixed key to one of two private helpers, which
 * choose the int or boolean call by the runtime type of the value or default.
 */
package com.dalnodex.offline.english.roman.dictionary.free.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	private SharedPreferences preferences;
	
	public Preferences(Context context){
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Values other than Integer or Boolean are not written; apply() saves in the background.
	 */
	private void writePreferences(String preferenceName,Object preferenceValue){
		SharedPreferences.Editor editor = preferences.edit();
		if (preferenceValue instanceof Integer){
			editor.putInt(preferenceName, (Integer)preferenceValue);
			editor.apply();
		}
		else if (preferenceValue instanceof Boolean){
			editor.putBoolean(preferenceName, (Boolean)preferenceValue);
			editor.apply();
		}
	}
	
	/**
	 * The default's type selects the getter; for any other type null is returned.
	 */
	private Object readPreferences(String preferenceName,Object defaultValue){
		Object preferenceValue = null;
		if (defaultValue instanceof Integer){
			preferenceValue = preferences.getInt(preferenceName,(Integer)defaultValue);
		}
		else if(defaultValue instanceof Boolean){
			preferenceValue = preferences.getBoolean(preferenceName, (Boolean)defaultValue);
		}
		return preferenceValue;
	}
	
	/**
	 * The argument is only the fallback used until a wordID is stored.
	 */
	public int readWordID(int randomWordID){
		return (Integer)readPreferences("wordID", randomWordID);
	}
	public void writeWordID(int wordID){
		writePreferences("wordID", wordID);
	}
	
	public void writeNotificationStatus(boolean notificationStatus){
		writePreferences("enableDisable", notificationStatus);
	}
	
	public boolean readNotificationStatus(){
		// Notifications read as enabled until false is written.
		return (Boolean)readPreferences("enableDisable", true);
	}
	
	public void writeDayCount(int dayCount){
		writePreferences("dayCount", dayCount);
	}
	
	public int readDayCount(int dayCount){
		return (Integer)readPreferences("dayCount", dayCount);
	}
	
}
