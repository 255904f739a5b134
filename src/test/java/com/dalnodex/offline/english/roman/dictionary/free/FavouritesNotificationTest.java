/*
 * Robolectric tests that drive the main search screen into its favourites, word-of-the-day and ad
 * features. They check the results in views, shared preferences, the word database reached through
 * DBInterface, and the shadowed system services. Preferences are written before an activity is
 * built, so the values are in place when the screens read them during setup. AsyncTasks run
 * inline, and the main looper is idled after each step whose result is posted, so assertions see
 * finished work. Helpers build started activities from captured intents, lay out list rows and
 * read texts.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.englishtienglish.EngMainActivity;
import com.dalnodex.offline.english.roman.dictionary.free.recievernotifi.NotificationReceiver;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Preferences;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The favourites screen, the word-of-the-day notification and the ads. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesNotificationTest {

    /**
     * Both fields are built per test instance, against the application Robolectric sets up for
     * that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences prefs = new Preferences(context);

    @Before
    public void setUp() {
        // Every AsyncTask then runs on the calling thread in place of a pool, so a search or load
        // has finished by the time the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void favouritesListRemoveSpeakAndOpen() {
        // Set before the main screen is built, so the word it shows, which the add-to-favourites
        // button then acts on, is word 5.
        prefs.writeWordID(5); // word of the day: "book"
        SearchDictWordActivity main = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        main.findViewById(R.id.addtofav).performClick();
        DBInterface.init(context);
        DBInterface.open();
        // A second bookmark is written straight to the database, so the list should hold two rows.
        DBInterface.wordsDataSource.addToFavourite(6, true); // "boat"

        main.findViewById(R.id.toolfav).performClick();
        Activity favourites = start(shadowOf(main).getNextStartedActivity(), WordBookmarkActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rvfavourit);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View book = row(list, 0);
        assertEquals("book", text(book, R.id.textViewWord));
        assertEquals("کتاب", text(book, R.id.textViewMeaning));
        assertEquals("kitab", text(book, R.id.textViewRoman));

        // Tapping the heart on the second row removes boat's bookmark. The adapter count and the
        // stored flag both drop it, while word 5 stays bookmarked.
        row(list, 1).findViewById(R.id.imageViewFavourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        DBInterface.open();
        assertFalse(DBInterface.wordsDataSource.getWordByID(6).isFavourite());
        assertTrue(DBInterface.wordsDataSource.getWordByID(5).isFavourite());

        // Looked up again because the list has been laid out anew since the removal.
        book = row(list, 0);
        book.findViewById(R.id.imageViewSpeak).performClick();
        // ShadowTextToSpeech records the text passed to speak, which here is the word itself.
        assertEquals("book", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Opening a card starts the search screen with the fromfav flag set and finishes the
        // favourites screen.
        book.findViewById(R.id.cardViewWordDetail).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("fromfav", false));
        assertTrue(favourites.isFinishing());
        Activity detail = start(open, SearchDictWordActivity.class);
        // The detail screen fills its search field with the word and shows one pager page per
        // meaning.
        assertEquals("book", ((EditText) detail.findViewById(R.id.tooledengsearch)).getText().toString());
        // one page per meaning: kitab, book karna, mehfooz karna
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewPagerWord)).getAdapter().getCount());
        assertEquals("a written work of pages bound in a cover; to reserve in advance",
                text(detail.getWindow().getDecorView(), R.id.textViewDefinitionDetail));
    }

    @Test
    public void bannersAndEmptyFavourites() {
        SearchDictWordActivity main = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        // Both screens carry an AdView in their layout files.
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
        Activity english = Robolectric.buildActivity(EngMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(english.findViewById(R.id.adView) instanceof AdView);

        // This case has no bookmarks. Robolectric's default active network is connected, so the
        // banner container is shown with an AdView added into it from code. The empty list is
        // hidden and a toast says so.
        main.findViewById(R.id.nav_favourit).performClick();
        Activity online = start(shadowOf(main).getNextStartedActivity(), WordBookmarkActivity.class);
        LinearLayout banner = online.findViewById(R.id.adsview);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("No Favorite Added", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, online.findViewById(R.id.rvfavourit).getVisibility());
        online.findViewById(R.id.back).performClick();
        assertTrue(online.isFinishing());

        // With no active network, NetworkUtils reports false, and a newly built favourites screen
        // hides the banner container.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(WordBookmarkActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adsview).getVisibility());
    }

    @Test
    public void switchStoresStatusAndMainScreenSetsDailyAlarm() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Stored as off before the screen is built, so the checkbox starts unchecked and no alarm
        // is set.
        prefs.writeNotificationStatus(false);
        SearchDictWordActivity off = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        CheckBox box = off.findViewById(R.id.cbNotifiOnOff);
        assertFalse(box.isChecked());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // The drawer item flips the checkbox and stores the new value; each later tap on the box
        // flips both again.
        off.findViewById(R.id.nav_notifi).performClick();
        assertTrue(box.isChecked());
        assertTrue(prefs.readNotificationStatus());
        box.performClick();
        assertFalse(prefs.readNotificationStatus());
        box.performClick();
        assertTrue(prefs.readNotificationStatus());

        // Taken before building, so the trigger time can be shown to lie in the future.
        long now = System.currentTimeMillis();
        // A second main screen, built with notifications on, is what schedules the alarm.
        Robolectric.buildActivity(SearchDictWordActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Together with the later check against now, this means the alarm fires at the next 08:00
        // and then every day.
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > now);
        // The PendingIntent wraps a broadcast to NotificationReceiver, which only resolves if the
        // manifest declares that receiver.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertFalse(context.getPackageManager().queryBroadcastReceivers(broadcast, 0).isEmpty());
    }

    @Test
    public void broadcastPostsWordOfTheDayWhileOnAndCountsTheDayEitherWay() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent broadcast = new Intent(context, NotificationReceiver.class);
        prefs.writeNotificationStatus(true);
        // -1 means no word has been chosen yet. After the broadcast, a real word id is stored and
        // the day count goes from 0 to 1.
        prefs.writeWordID(-1);

        // sendBroadcast delivers on the main looper, hence the idle before the results are read.
        context.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        int id = prefs.readWordID(-1);
        assertEquals(1, prefs.readDayCount(0));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        DBInterface.init(context);
        DBInterface.open();
        // The posted text names the word whose id was just stored.
        assertEquals("Word of the Day: " + DBInterface.wordsDataSource.getWordByID(id).getWord(),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifications.cancelAll();
        prefs.writeNotificationStatus(false);
        prefs.writeWordID(-1);
        // Called directly with notifications off: a word is still picked and the day is counted
        // (now 2), but nothing is posted.
        new NotificationReceiver().onReceive(context, broadcast);
        assertNotEquals(-1, prefs.readWordID(-1));
        assertEquals(2, prefs.readDayCount(0));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * Checks that the intent targets the expected class, builds that activity from it so its
     * extras arrive, and runs the activity's posted work.
     */
    private static Activity start(Intent intent, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Robolectric lays nothing out on its own, and without a layout the holder lookup returns
     * null. The list is therefore measured and laid out at 1080 by 1920 on every call, which also
     * makes the rows reflect the adapter's latest data.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the TextView with that id under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
