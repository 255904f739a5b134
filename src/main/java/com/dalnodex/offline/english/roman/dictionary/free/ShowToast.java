/*
 * Shows any message as a long toast; a null message displays as "null".
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {

	public static void showMsg(Context c,String msg){
		Toast.makeText(c, "" +msg, Toast.LENGTH_LONG).show();
	}
}
