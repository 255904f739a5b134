/*
 * Handles a broadcast by raising a stored day counter, picking a random word from the word
 * database and saving its id. If the saved notification setting is on, it then posts a
 * word-of-the-day notification that opens SearchDictWordActivity. The database is opened only for
 * the single lookup and is closed before any notification work begins.
 */
package com.dalnodex.offline.english.roman.dictionary.free.recievernotifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.SearchDictWordActivity;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Preferences;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Preferences pref = new Preferences(context);
		boolean status = pref.readNotificationStatus();
		// The counter advances on every broadcast, whether or not notifications are enabled;
		// readDayCount(0) gives 0 when nothing is stored yet, so the first run writes 1.
		pref.writeDayCount(pref.readDayCount(0)+1);

		DBInterface.init(context);
		DBInterface.open();
		DataBeanWord randomWord = DBInterface.wordsDataSource.getRandomWord();
		DBInterface.close();

		// The word id is saved even when notifications are off, so the stored id follows the
		// latest pick either way.
		if(randomWord != null) pref.writeWordID(randomWord.getId());
		if(status && randomWord!=null)
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent activityIntent = new Intent(context, SearchDictWordActivity.class);
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,activityIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notify = null;

			// From Lollipop on, the builder uses a different small icon and adds an accent color;
			// older versions get the colored icon and no setColor call.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			{
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon).setContentTitle("Dictionary").setContentText("Word of the Day: "+randomWord.getWord())
											.setContentIntent(contentIntent).setAutoCancel(true).setColor(ContextCompat.getColor(context,R.color.lightgray)).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L});
				notify = builder.build();
			}
			else
			{
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon_color).setContentTitle("Dictionary").setContentText("Word of the Day: "+randomWord.getWord())
											.setContentIntent(contentIntent).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L});
				notify = builder.build();
			}
			// A fixed id of 100 makes each new word replace the previous notification instead of
			// stacking beside it.
			notificationManager.notify(100, notify);
		}
	}
}
