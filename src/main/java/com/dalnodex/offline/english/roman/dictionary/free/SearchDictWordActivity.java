/*
 * Runs the main search screen of an English, Urdu and Roman Urdu dictionary. The user types into
 * one of two search fields, picks a suggestion from a list, and sees the chosen word as swipeable
 * pages of meanings with a detail card below. Typing reaches onTextChanged, which runs a
 * background query whose result fills the suggestion adapter. The custom keyboard calls back
 * through ViewUpdateInterface for single-letter lists, search and selection, and each selection
 * ends in setEnglishWordDetail or setUrduWordDetails, which build the pages and store the shown
 * word's values for share and copy. searchType and several flags are shared state that the click
 * handler, the text watcher, the selection callbacks and the async task all read or change.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalnodex.offline.english.roman.dictionary.free.adapter.WordListRecyclerViewAdapter;
import com.dalnodex.offline.english.roman.dictionary.free.adapter.WordViewPagerAdapter;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.englishtienglish.EngMainActivity;
import com.dalnodex.offline.english.roman.dictionary.free.fragments.WordViewFragment;
import com.dalnodex.offline.english.roman.dictionary.free.interfaces.ViewUpdateInterface;
import com.dalnodex.offline.english.roman.dictionary.free.keyuserinterface.BackDialog;
import com.dalnodex.offline.english.roman.dictionary.free.keyuserinterface.CustomKeyboard;
import com.dalnodex.offline.english.roman.dictionary.free.keyuserinterface.DepthPageTransformer;
import com.dalnodex.offline.english.roman.dictionary.free.recievernotifi.NotificationReceiver;
import com.dalnodex.offline.english.roman.dictionary.free.translator.MainTranslatorActivity;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.AdsUtility;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Constants;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SearchDictWordActivity extends AppCompatActivity implements View.OnClickListener,
        ViewUpdateInterface, TextWatcher {

    /**
     * Static, so one ad object is shared by every instance of this activity. It is replaced and
     * starts loading each time onCreate runs InterstitialAdmob_Load, which happens before
     * initialized registers the click handlers that call isLoaded on it.
     */
    public static InterstitialAd interstitialAd;

    ////////////Views//////////////////
    private TextToSpeech textToSpeech;

    //Navigation Layout Items
    private LinearLayout navEnglishToUrdu, navUrduToEnglish, navRomanUrudu, navEnglishToEnglish,
            navfavourit, nav_notifi, navmoreapps, navrateus, navexit,navwordoftheday,
            navshareapp,navtranslator;

    /////////Text view
    private TextView wordofthedayroman,wordofthedaymeaning,
                    wordoftheday,wordofthedaydate;

    /**
     * Set in onResume from getIntent; only its boolean extra "fromfav" is read.
     */
    Intent launchIntent;

    /**
     * Current search mode, one of Constants.searchTypeEnglish, searchTypeUrdu or searchTypeRoman.
     * It is set only by the three drawer mode items and is read by the suggestion task, the
     * single-letter lists, keyboard search, voice input and notifyLanguageChange.
     */
    private int searchType = Constants.searchTypeEnglish;

    //Layout view
    private DrawerLayout drawerLayout;
    /**
     * The word-of-the-day include, its tappable word view and the detail layout are shown and
     * hidden against each other to switch between the daily word and a searched word.
     */
    private View wordofthedayincludelay,wordofthedayview,worddetaillayout;

    //imageView
    private ImageView toolnavigatorview, toolfav, toolsearchiv, toolvoicesearch,
            imageViewLeft,imageViewRight,worddetailcopy,worddetailshare,wordofthedayfav,wordofthedayspeak;
    private LinearLayout wordofthedaylayout, adsview;

    //recycler view
    private RecyclerView rveduggestions;
    /**
     * A single adapter kept for the screen's lifetime. Its search type is changed by the mode
     * items, by the Urdu branch of the suggestion task and by notifyLanguageChange, and its rows
     * are replaced through the setData methods.
     */
    private WordListRecyclerViewAdapter suggestionSearchRecyclerViewAdapter;
    /**
     * Holds the pages of meanings for the selected word; its adapter and page listener are
     * replaced on every new selection.
     */
    private ViewPager viewPager;

    //Edit Text
    private EditText tooledengsearch, tooledurdusearch;

    /**
     * Shown by both the exit drawer item and the back key, so neither of them finishes the
     * activity directly.
     */
    private BackDialog backDialog;

    //variables

    private boolean flagSearchSuggestions = false, deActiveAsyncTask = false, flagWordOfDayScreen = true,
                    flagTest = false,flagThesaurus=false,flagRadioUrdu=false;

    ///////////Custom keyboard
    private CustomKeyboard customKeyboard;
    ///////Preferences
    private Preferences mPref;

    //values of the shown word, used for share and copy
    private String word,meaning,roman,def,sym,ant,nearby,data;


    /**
     * The banner loads before initialized runs. InterstitialAdmob_Load must come first because the
     * click handlers set up in initialized call isLoaded on the static ad without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchdicword);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InterstitialAdmob_Load();

        initialized();

    }

    /////////////////Initialize view//////////////

    private void initialized() {

        // initialized finds every view, wires listeners and loads the daily word. The order
        // matters: checkWordOfDay writes into word-of-the-day views found earlier, and the
        // checkbox listener is attached only after the checkbox's first state is set.
        backDialog = new BackDialog(this);

        //this is for text to speach
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit runs asynchronously once the engine binds. The null check covers a
                // callback that arrives before the field is assigned, and the language is set to
                // US English without looking at status.
                if (textToSpeech != null)
                    textToSpeech.setLanguage(Locale.US);
            }
        });

        //LinearLayout
        navEnglishToUrdu = (LinearLayout) findViewById(R.id.nav_englishtoUrdu);
        // Every drawer item routes to onClick, which switches on the view id.
        navEnglishToUrdu.setOnClickListener(this);

        navUrduToEnglish = (LinearLayout) findViewById(R.id.nav_urdutoenglish);
        navUrduToEnglish.setOnClickListener(this);

        navRomanUrudu = (LinearLayout) findViewById(R.id.nav_romanurdu);
        navRomanUrudu.setOnClickListener(this);

        navEnglishToEnglish = (LinearLayout) findViewById(R.id.nav_englishtoenglish);
        navEnglishToEnglish.setOnClickListener(this);

        navtranslator = (LinearLayout) findViewById(R.id.nav_Translator);
        navtranslator.setOnClickListener(this);

        navwordoftheday = (LinearLayout) findViewById(R.id.nav_wordoftheday);
       navwordoftheday.setOnClickListener(this);

        navfavourit = (LinearLayout) findViewById(R.id.nav_favourit);
        navfavourit.setOnClickListener(this);

        nav_notifi = (LinearLayout) findViewById(R.id.nav_notifi);
        nav_notifi.setOnClickListener(this);

        navrateus = (LinearLayout) findViewById(R.id.nav_rateus);
        navrateus.setOnClickListener(this);

        navshareapp = (LinearLayout) findViewById(R.id.nav_shareapp);
        navshareapp.setOnClickListener(this);

        navmoreapps = (LinearLayout) findViewById(R.id.nav_moreapps);
        navmoreapps.setOnClickListener(this);

        navexit = (LinearLayout) findViewById(R.id.nav_exit);
        navexit.setOnClickListener(this);

        //ImageView
        worddetailcopy = (ImageView) findViewById(R.id.copytext);
        // Share and copy both send the word fields last stored by setEnglishWordDetail,
        // setUrduWordDetails and setWordView.
        worddetailshare = (ImageView) findViewById(R.id.sharetext);
        worddetailshare.setOnClickListener(this);
        worddetailcopy.setOnClickListener(this);


        //Initializing suggestion adapter
        suggestionSearchRecyclerViewAdapter = new WordListRecyclerViewAdapter(this, false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        // Returning false tells the framework that the drawer takes no further events from a drag
        // that starts over it.
        drawerLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });
        // Clicks on the drawer layout itself reach the default case of onClick and do nothing.
        drawerLayout.setOnClickListener(this);

        //For Navigation open view
        toolnavigatorview = (ImageView) findViewById(R.id.toolnavigatorview);
        toolnavigatorview.setOnClickListener(this);

        toolfav = (ImageView) findViewById(R.id.toolfav);
        toolfav.setOnClickListener(this);

        //Search bar
        toolsearchiv = (ImageView) findViewById(R.id.toolsearchiv);
        toolsearchiv.setOnClickListener(this);

        toolvoicesearch = (ImageView) findViewById(R.id.toolvoicesearch);
        toolvoicesearch.setOnClickListener(this);
        tooledengsearch = (EditText) findViewById(R.id.tooledengsearch);
        // Both fields use this activity as TextWatcher, and only onTextChanged does work. It fires
        // for programmatic setText as well as for typing, which is why the selection methods set
        // deActiveAsyncTask before they fill a field.
        tooledengsearch.addTextChangedListener(this);

        tooledurdusearch = (EditText) findViewById(R.id.tooledurdusearch);
        tooledurdusearch.addTextChangedListener(this);

        //for word Detail view
        viewPager = (ViewPager) findViewById(R.id.viewPagerWord);

        worddetaillayout = findViewById(R.id.word_detail);

        //for word Of the day view
        wordofthedayincludelay =  findViewById(R.id.wordofthedayinclude);
        // Looked up inside the include, which is the view that the drawer item and the detail
        // methods show and hide as a whole.
        wordofthedaylayout = (LinearLayout) wordofthedayincludelay.findViewById(R.id.wordofthedaylayout);
        wordoftheday = (TextView) wordofthedayincludelay.findViewById(R.id.wordoftheday);
        wordofthedayview = wordofthedayincludelay.findViewById(R.id.wordofthedayview);
        wordofthedayview.setOnClickListener(this);
        wordofthedaymeaning = (TextView) wordofthedayincludelay.findViewById(R.id.wordofthedaymeaning);
        wordofthedayroman = (TextView) wordofthedayincludelay.findViewById(R.id.wordofthedayroman);
        wordofthedayfav = (ImageView) wordofthedayincludelay.findViewById(R.id.addtofav);
        wordofthedayfav.setOnClickListener(this);
        wordofthedaydate = (TextView) wordofthedayincludelay.findViewById(R.id.wordofthedaydate);

        // Today's date in year-month-day form; Locale.US keeps the digits and field order fixed
        // whatever the device language.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        wordofthedaydate.setText(date);

        wordofthedayspeak = (ImageView) wordofthedayincludelay.findViewById(R.id.wordofthedayspeak);
        wordofthedayspeak.setOnClickListener(this);

        // The arrows step the pager one page at a time, and onPageSelected hides the arrow at
        // either end.
        imageViewLeft = (ImageView) findViewById(R.id.imageViewLeft);
        imageViewLeft.setOnClickListener(this);
        imageViewRight = (ImageView) findViewById(R.id.imageViewRight);
        imageViewRight.setOnClickListener(this);

        mPref = new Preferences(this);

        // Must follow the word-of-the-day lookups above, since it fills those views. It also opens
        // and closes the database itself.
        checkWordOfDay(mPref);

        // Sets the checkbox to match the stored flag before its listener exists, so no toast fires
        // here; the write stores the value that was just read.
        if(mPref.readNotificationStatus()) {
            ((CheckBox) findViewById(R.id.cbNotifiOnOff)).setChecked(true);
            mPref.writeNotificationStatus(true);
        }else{
            ((CheckBox) findViewById(R.id.cbNotifiOnOff)).setChecked(false);
            mPref.writeNotificationStatus(false);
        }

        // Schedules the daily alarm only when the flag read above is true.
        setWordOfDayNotificationEnable();

        rveduggestions = (RecyclerView) findViewById(R.id.rveduggestions);

        rveduggestions.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        rveduggestions.setHasFixedSize(true);
        rveduggestions.setAdapter(suggestionSearchRecyclerViewAdapter);

        // The keyboard starts with the english_capital_view layout and is registered for both
        // fields, so it serves whichever one is visible. The mode items swap its layout later.
        customKeyboard = new CustomKeyboard(this, this, R.id.keyboardview, R.xml.english_capital_view);
        customKeyboard.registerEditText(R.id.tooledengsearch);
        customKeyboard.registerEditText(R.id.tooledurdusearch);

        ((CheckBox) findViewById(R.id.cbNotifiOnOff)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the new state and shows a toast. This runs for user taps and also for the
                // setChecked call in the nav_notifi case.
                if(b){
                    mPref.writeNotificationStatus(true);
                    Toast.makeText(getApplicationContext(), "Notification Enable", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getApplicationContext(), "Notification Disable", Toast.LENGTH_LONG).show();
                    mPref.writeNotificationStatus(false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each case is keyed by a view id. Ids without a case, including the drawer layout itself,
        // fall through to default.
        switch (view.getId()) {


            case R.id.nav_Translator:

                // The ad is shown before the next screen starts only if it has finished loading.
                // An ad that is still loading is skipped, not waited for.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                startActivity(new Intent(SearchDictWordActivity.this, MainTranslatorActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);

                break;

            case R.id.imageViewLeft:
                // Steps one page back, with page 0 as the lower bound.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.imageViewRight:
                // getCount() - 1 is the last index. For example, with 3 pages the arrow moves from
                // 0 to 1 and from 1 to 2, but never past 2.
                if (viewPager.getCurrentItem() < (viewPager.getAdapter().getCount() - 1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;


            case R.id.nav_wordoftheday:
                // Returns to the word-of-the-day view. It hides the suggestion list, the pager and
                // the details, and resets the flags so the screen counts as the daily-word view
                // again.
                rveduggestions.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                worddetaillayout.setVisibility(View.GONE);
                wordofthedayincludelay.setVisibility(View.VISIBLE);
                wordofthedaylayout.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.LEFT);
                customKeyboard.hideCustomKeyboard();
                flagWordOfDayScreen = true;
                flagSearchSuggestions = false;
                flagTest = false;
                break;
            // The adapter receives the same search type as the screen, so its rows match the
            // active mode.
            case R.id.nav_englishtoUrdu:
                // English to Urdu mode shows the English field and switches the keyboard to
                // english_view. The adapter type follows searchType, so suggestion rows match the
                // mode.
                tooledengsearch.setVisibility(View.VISIBLE);
                tooledurdusearch.setVisibility(View.GONE);
                tooledengsearch.requestFocus();
                customKeyboard.hideCustomKeyboard();
                customKeyboard.changeKeyBoardView(R.xml.english_view);
                flagRadioUrdu = false;
                searchType = Constants.searchTypeEnglish;
                suggestionSearchRecyclerViewAdapter.updateSearchType(Constants.searchTypeEnglish);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_urdutoenglish:
                if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                }

                // Urdu to English is the only mode that shows the Urdu field and the urdu_view
                // layout. With searchType set to Urdu, the suggestion task and keyboard search
                // query Urdu meanings.
                tooledengsearch.setVisibility(View.GONE);
                tooledurdusearch.setVisibility(View.VISIBLE);
                tooledurdusearch.requestFocus();
                customKeyboard.hideCustomKeyboard();
                customKeyboard.changeKeyBoardView(R.xml.urdu_view);
                flagRadioUrdu = true;
                searchType = Constants.searchTypeUrdu;
                suggestionSearchRecyclerViewAdapter.updateSearchType(Constants.searchTypeUrdu);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_romanurdu:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Roman mode reuses the English field and keyboard layout; only searchType and the
                // adapter type differ from English to Urdu.
                tooledengsearch.setVisibility(View.VISIBLE);
                tooledurdusearch.setVisibility(View.GONE);
                tooledengsearch.requestFocus();
                customKeyboard.hideCustomKeyboard();
                customKeyboard.changeKeyBoardView(R.xml.english_view);
                flagRadioUrdu = false;
                searchType = Constants.searchTypeRoman;
                suggestionSearchRecyclerViewAdapter.updateSearchType(Constants.searchTypeRoman);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_englishtoenglish:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // The English to English dictionary opens as a separate activity, and this
                // screen's state is left as it was.
                startActivity(new Intent(SearchDictWordActivity.this, EngMainActivity.class));

                drawerLayout.closeDrawer(Gravity.LEFT);
                break;




            case R.id.nav_notifi:
                // Sets the checkbox to the opposite of the stored flag. The checkbox listener then
                // writes the new flag and shows the toast.
                Preferences preferences = new Preferences(getApplicationContext());
                ((CheckBox) findViewById(R.id.cbNotifiOnOff)).setChecked(!preferences.readNotificationStatus());
                break;
            case R.id.nav_shareapp:

                // Shares a plain-text store link built from this app's package name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share using ..."));

                break;
            case R.id.nav_rateus:
                try {
                    // Tries the market scheme first. If no app handles it,
                    // ActivityNotFoundException sends the same request to the web store page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.nav_moreapps:

                try {
                    // Opens a store developer page through ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }
                break;
            case R.id.nav_favourit:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                startActivity(new Intent(SearchDictWordActivity.this, WordBookmarkActivity.class));
                AdsUtility.showIntestitialAds();
                break;
            case R.id.nav_exit:

                backDialog.displayDialog();
                break;

            case R.id.toolvoicesearch:

                customKeyboard.hideCustomKeyboard();
                speechToText();
                break;
            case R.id.toolnavigatorview:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.toolfav:
                // The toolbar favourite icon opens the bookmark list directly, without the ad
                // check that the drawer item makes.
                startActivity(new Intent(SearchDictWordActivity.this, WordBookmarkActivity.class));
                break;

            case R.id.addtofav:
                // The word is read before the toggle, so isFavourite below still holds the old
                // state. A word that was a favourite has just been removed, so the plain icon and
                // the "Removed" toast appear; otherwise the selected icon and "Added" appear.
                DBInterface.init(getApplicationContext());
                DBInterface.open();
                DataBeanWord wordExtractByID= DBInterface.wordsDataSource.getWordByID(new Preferences(getApplicationContext()).readWordID(0));
                DBInterface.wordsDataSource.addToFavourite(wordExtractByID.getId(), !(wordExtractByID.isFavourite()));
                DBInterface.close();

                if(wordExtractByID.isFavourite()) {
                    wordofthedayfav.setImageResource(R.drawable.favorite);
                    Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_LONG).show();
                }else {
                    wordofthedayfav.setImageResource(R.drawable.favorite_selected);
                    Toast.makeText(getApplicationContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.wordofthedayspeak:
                // Speaks whatever text the daily word view shows, and QUEUE_FLUSH drops anything
                // still being spoken. The four-argument speak exists from API 21 (Lollipop), so
                // older devices use the three-argument form.
                if(textToSpeech==null)
                    return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(wordoftheday.getText().toString(), TextToSpeech.QUEUE_FLUSH,null,null);
                }else {
                    textToSpeech.speak(wordoftheday.getText().toString(), TextToSpeech.QUEUE_FLUSH,null);
                }
                break;

            case R.id.sharetext:
                shareOrCopyData();
                break;
            case R.id.copytext:
                shareOrCopyToCBData();
                break;

            case R.id.wordofthedayview:
                // Opens the stored word in the detail view. The database stays open across
                // searchWordSelected, which calls init, open and close again inside
                // setEnglishWordDetail.
                DBInterface.init(getApplicationContext());
                DBInterface.open();
                DataBeanWord dataBeanWord= DBInterface.wordsDataSource.getWordByID(new Preferences(getApplicationContext()).readWordID(1));
                searchWordSelected(dataBeanWord);
                DBInterface.close();
                break;

            default:

                break;


        }
    }



    /**
     * Voice input is offered only in English to Urdu mode. speechToTextRequestCode is the
     * request code that onActivityResult handles. A device with no recognizer gets a toast
     * instead of a crash.
     */
    private void speechToText(){
        if(searchType==Constants.searchTypeEnglish) {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");

                startActivityForResult(intent, Constants.speechToTextRequestCode);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(), "Feature not available in your phone",
                        Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "available for english only",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void setWordOfDayNotificationEnable(){
        Log.d("Notification ","called");
        // Schedules the daily notification at 08:00 local time when the stored flag is on, then
        // repeats it every INTERVAL_DAY.
        if(mPref.readNotificationStatus()) {

            Calendar cal = Calendar.getInstance();
            Calendar currentTime=Calendar.getInstance();

            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.HOUR_OF_DAY, 8);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            // If 08:00 today has already passed, the first alarm moves to tomorrow. For example, a
            // launch at 09:30 sets 08:00 the next day, while a launch at 07:15 sets 08:00 the same
            // day.
            if(currentTime.after(cal)) {
                Log.d("Hey","Added a day");
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
            // The same intent, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent
            // on every call. setRepeating therefore replaces the earlier alarm instead of adding a
            // second one each time the screen is created.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);


            // RTC_WAKEUP fires at wall-clock time and wakes the device. From API 19, setRepeating
            // may deliver the alarm inexactly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,  cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
            mPref.writeNotificationStatus(true);
            Log.d("Notification ","flage true");
        }
    }

    /**
     * Loads the daily word with its meanings while the database is open once around both branches.
     * When readWordID(0) returns 0, a random word is picked and its id is written, so later
     * launches show that same word until the stored id changes.
     */
    private void checkWordOfDay(Preferences preferences){

        DBInterface.init(getApplicationContext());
        DBInterface.open();

        if(preferences.readWordID(0)==0){

            // The random word's id is stored before the views are filled.
            DataBeanWord dataBeanWord=DBInterface.wordsDataSource.getRandomWord();

            preferences.writeWordID(dataBeanWord.getId());

            setWordOfTheDay(dataBeanWord, DBInterface.meaningDataSource.getMeaningByWordID(dataBeanWord.getId()));


        }else {

            // The word is looked up twice by the same stored id, once for the view and once to get
            // the id for its meanings.
            setWordOfTheDay(DBInterface.wordsDataSource.getWordByID(preferences.readWordID(0))
                    , DBInterface.meaningDataSource.getMeaningByWordID(DBInterface.wordsDataSource.getWordByID(preferences.readWordID(0)).getId()));

        }
        DBInterface.close();
    }




    /**
     * Shows the first meaning and its Roman form, so the meaning list must hold at least one
     * entry, because index 0 is read without a check. The favourite icon reflects the stored flag.
     */
    private void setWordOfTheDay(DataBeanWord dataBeanWord,  ArrayList<DataBeanMeaning> dataModel_meaningArrayList){
        wordoftheday.setText(dataBeanWord.getWord());
        wordofthedaymeaning.setText(dataModel_meaningArrayList.get(0).getMeaning());
        wordofthedayroman.setText(dataModel_meaningArrayList.get(0).getRoman());
        if(dataBeanWord.isFavourite())
            wordofthedayfav.setImageResource(R.drawable.favorite_selected);
        else
            wordofthedayfav.setImageResource(R.drawable.favorite);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for typing, keyboard input and setText calls alike; updateSuggestions decides
            // whether a search actually runs.
            updateSuggestions(s);
    }

    @Override
    public void characterSetUpdate(char singleCharacter) {
        // The custom keyboard passes a single character here, and the list shows entries found for
        // that one letter.
        setWordList(singleCharacter);
    }

    /**
     * Hides the daily word panel and lists entries for one character. English mode searches words,
     * and both other modes search Roman meanings. The adapter is set on the RecyclerView again
     * after its data changes, and the daily-word flag is cleared because the list now replaces
     * that view.
     */
    private void setWordList(char singleCharacter) {

        wordofthedaylayout.setVisibility(View.GONE);
        DBInterface.init(getApplicationContext());
        DBInterface.open();

        if (searchType == Constants.searchTypeEnglish)
            suggestionSearchRecyclerViewAdapter.setDataEnglish(DBInterface.wordsDataSource.searchWord(String.valueOf(singleCharacter), null));
        else
            suggestionSearchRecyclerViewAdapter.setDataRoman(DBInterface.meaningDataSource.searchRomanWord(String.valueOf(singleCharacter)));

        rveduggestions.setAdapter(suggestionSearchRecyclerViewAdapter);
        DBInterface.close();
        flagWordOfDayScreen = false;
    }

    @Override
    public void hideKeyboard() {

        customKeyboard.hideCustomKeyboard();

    }

    @Override
    public void notifyFavouritesClear() {

    }


    /**
     * Clearing both fields fires onTextChanged with empty text, which resets the suggestion list.
     * The adapter takes the screen's searchType again, since an Urdu layout search set it to
     * searchTypeUrdu.
     */
    @Override
    public void notifyLanguageChange(boolean mFlagUrdu) {
        // Emptying a field that is already empty changes nothing, so onTextChanged fires only for
        // a field that held text.
        suggestionSearchRecyclerViewAdapter.updateSearchType(searchType);
        tooledengsearch.setText("");
        tooledurdusearch.setText("");
    }


    @Override
    public void searchKeyboard() {
        // A search with both fields empty only shows the toast. Otherwise each mode opens the
        // first row its query returns; for example, a Roman word followed by search opens the
        // first matching meaning.
        if (tooledengsearch.getText().toString().equals("") && tooledurdusearch.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
        } else {
            customKeyboard.hideCustomKeyboard();

            DBInterface.init(getApplicationContext());
            DBInterface.open();

            if (searchType == Constants.searchTypeEnglish) {
                // The English query passes "1" as its second argument, where the suggestion task
                // passes null; only the first result is used.
                ArrayList<DataBeanWord> words = DBInterface.wordsDataSource.searchWord(tooledengsearch.getText().toString(), "1");
                if (words.size() != 0)
                    searchWordSelected(words.get(0));
                else
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
            } else if (searchType == Constants.searchTypeRoman) {
                // Roman mode reads the English field, because that is the field Roman mode shows.
                ArrayList<DataBeanMeaning> meanings = DBInterface.meaningDataSource.searchRomanWord(tooledengsearch.getText().toString());
                if (meanings.size() != 0) {
                    searchUrduWordSelected(meanings.get(0));
                } else {
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
                }
            } else {
                // Urdu mode reads the Urdu field.
                ArrayList<DataBeanMeaning> meanings = DBInterface.meaningDataSource.searchUrduWord(tooledurdusearch.getText().toString(), "1");
                if (meanings.size() != 0) {
                    searchUrduWordSelected(meanings.get(0));
                } else {
                    Toast.makeText(getApplicationContext(), "No match found", Toast.LENGTH_LONG).show();
                }
            }
            DBInterface.close();
        }
    }

    @Override
    public void searchRomanWordSelected(DataBeanMeaning dataBeanRoman) {

        // Sets deActiveAsyncTask so that the setText below does not start a new suggestion search,
        // and puts the cursor at the end of the inserted Roman text. The details are then looked
        // up by the meaning text through setUrduWordDetails.
        flagThesaurus = false;
        flagTest = false;

        deActiveAsyncTask = true;
        if (tooledengsearch.getVisibility() == View.VISIBLE) {
            tooledengsearch.setText(dataBeanRoman.getRoman());
            tooledengsearch.setSelection(dataBeanRoman.getRoman().length());
        } else {
            tooledurdusearch.setText(dataBeanRoman.getRoman());
            tooledurdusearch.setSelection(dataBeanRoman.getRoman().length());
        }

        setUrduWordDetails(dataBeanRoman);
    }

    @Override
    public void searchUrduWordSelected(DataBeanMeaning dataBeanMeaning) {

        // Same steps as searchRomanWordSelected, except that the field shows the meaning text
        // instead of the Roman form.
        flagThesaurus = false;
        flagTest = false;

        deActiveAsyncTask = true;

        if (tooledengsearch.getVisibility() == View.VISIBLE) {
            tooledengsearch.setText(dataBeanMeaning.getMeaning());
            tooledengsearch.setSelection(dataBeanMeaning.getMeaning().length());
        } else {
            tooledurdusearch.setText(dataBeanMeaning.getMeaning());
            tooledurdusearch.setSelection(dataBeanMeaning.getMeaning().length());
        }

        setUrduWordDetails(dataBeanMeaning);
    }

    @Override
    public void searchWordSelected(DataBeanWord dataBeanWord) {
        // An English pick puts the word text into the visible field, skips one suggestion search,
        // and then shows one page per meaning.
        flagThesaurus = false;
        flagTest = false;
        deActiveAsyncTask = true;
        if (tooledengsearch.getVisibility() == View.VISIBLE) {
            tooledengsearch.setText(dataBeanWord.getWord());
            tooledengsearch.setSelection(dataBeanWord.getWord().length());

        } else {
            tooledurdusearch.setText(dataBeanWord.getWord());
            tooledurdusearch.setSelection(dataBeanWord.getWord().length());
        }
        setEnglishWordDetail(dataBeanWord);

    }
    /**
     * Shows the word held in the static WordBookmarkActivity.dataModelWord, which must already be
     * set. onResume calls this when the launch intent carries the fromfav extra.
     */
    public void fromFavourit() {

        flagThesaurus = false;
        flagTest = false;
        deActiveAsyncTask = true;
        if (tooledengsearch.getVisibility() == View.VISIBLE) {
            tooledengsearch.setText(WordBookmarkActivity.dataModelWord.getWord());
            tooledengsearch.setSelection(WordBookmarkActivity.dataModelWord.getWord().length());

        } else {
            tooledurdusearch.setText(WordBookmarkActivity.dataModelWord.getWord());
            tooledurdusearch.setSelection(WordBookmarkActivity.dataModelWord.getWord().length());
        }
        setEnglishWordDetail(WordBookmarkActivity.dataModelWord);

    }

    @Override
    public void deleteKeyPress(int charactersLeft) {
        // The list is hidden only when the keyboard reports zero characters left; a partial delete
        // keeps it visible.
        if (charactersLeft == 0) {
            flagSearchSuggestions = false;
            rveduggestions.setVisibility(View.GONE);
        }
    }

    @Override
    public void ediTextClick() {
        // Tapping a field shows the list again if it was hidden and text remains, for example
        // after a detail view, by searching the current text once more.
        EditText visibleField = tooledengsearch.getVisibility() == View.VISIBLE ? tooledengsearch : tooledurdusearch;
        if (rveduggestions.getVisibility() == View.GONE && visibleField.getText().length() != 0) {
            updateSuggestions(visibleField.getText());
        }
    }

    private void updateSuggestions(CharSequence s) {

        // Non-empty text makes the list visible and queues a search unless a selection set
        // deActiveAsyncTask; in that case this change only clears the flag. Only a non-empty
        // change clears it. SERIAL_EXECUTOR runs one task at a time in the order submitted, so
        // results arrive in keystroke order. Empty text clears the rows but leaves the list
        // visible.
        if (s.length() != 0) {
            flagSearchSuggestions = false;
            rveduggestions.setVisibility(View.VISIBLE);
            // text set programmatically after a selection skips one suggestion search
            if (!deActiveAsyncTask)
                new UpdateSearchSuggestionAsyncTask(s).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            else
                deActiveAsyncTask = false;
        } else {
            suggestionSearchRecyclerViewAdapter.resetData();
        }
    }

    /**
     * Builds one pager page per meaning of the English word, and every page shares the word's
     * definition, synonyms, antonyms and nearby words. For example, a word with three meanings
     * gives three pages, with the right arrow shown, the left arrow hidden and the share fields
     * taken from page 0. At least one meaning must exist, because pair 0 is read unconditionally.
     */
    private void setEnglishWordDetail(DataBeanWord dataBeanWord){

        rveduggestions.setVisibility(View.GONE);
        wordofthedayincludelay.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        worddetaillayout.setVisibility(View.VISIBLE);
        // The left arrow starts hidden because a new adapter always opens at page 0.
        findViewById(R.id.imageViewLeft).setVisibility(View.INVISIBLE);
        customKeyboard.hideCustomKeyboard();

        DBInterface.init(getApplicationContext());
        DBInterface.open();
        // The database is closed as soon as the meanings are read; the loop below needs only the
        // list.
        ArrayList<DataBeanMeaning> meaningArrayList = DBInterface.meaningDataSource.getMeaningByWordID(dataBeanWord.getId());
        DBInterface.close();
        ArrayList<WordViewFragment> fragments = new ArrayList<WordViewFragment>();
        ArrayList<DataBeanWordMeaningPair> dataModelWordMeaningPairs = new ArrayList<DataBeanWordMeaningPair>();
        for (int i = 0; i < meaningArrayList.size(); i++) {

                // The pair and its fragment are built at the same index, so fragment i always
                // shows pair i.
                dataModelWordMeaningPairs.add(new DataBeanWordMeaningPair(dataBeanWord.getId(), meaningArrayList.get(i).getId(),
                        dataBeanWord.getWord(), meaningArrayList.get(i).getMeaning(),meaningArrayList.get(i).getRoman(),
                        dataBeanWord.getDefinition(), dataBeanWord.getSynonyms(), dataBeanWord.getAntonyms(),
                        dataBeanWord.getNearByWord(), dataBeanWord.isFavourite()));

                WordViewFragment fragmentWordView = new WordViewFragment();

                Bundle bundle = new Bundle();
                // Each fragment receives its pair as a Parcelable argument, which the framework
                // keeps if the fragment is recreated.
                bundle.putParcelable(Constants.wordMeaningPairTag, dataModelWordMeaningPairs.get(i));
                fragmentWordView.setArguments(bundle);

                fragments.add(fragmentWordView);
            }

        // The reverse drawing order flag draws pages from last to first, which the depth
        // transformer uses as it stacks pages.
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.setAdapter(new WordViewPagerAdapter(getSupportFragmentManager(), fragments));

        // Both branches store page 0's values for share and copy; only the right arrow's
        // visibility differs.
        if (viewPager.getAdapter().getCount() > 1) {
            imageViewRight.setVisibility(View.VISIBLE);

            word= dataModelWordMeaningPairs.get(0).getWord();
            meaning= dataModelWordMeaningPairs.get(0).getMeaning();
            roman = dataModelWordMeaningPairs.get(0).getRoman();

        }else {
            imageViewRight.setVisibility(View.INVISIBLE);
            word= dataModelWordMeaningPairs.get(0).getWord();
            meaning= dataModelWordMeaningPairs.get(0).getMeaning();
            roman = dataModelWordMeaningPairs.get(0).getRoman();
        }

        // Keeps the arrows and the share and copy fields in step with the visible page. The
        // listener captures this call's lists and replaces the previous word's. Each detail field
        // is first reset to "-" and then filled only where the pair holds a non-null value.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With two pages, page 1 is both not 0 and the last page, so the second branch
                // shows the left arrow and hides the right one.
                if(position==0){
                    imageViewLeft.setVisibility(View.INVISIBLE);
                    imageViewRight.setVisibility(View.VISIBLE);
                }else if(position==viewPager.getAdapter().getCount()-1) {
                    imageViewLeft.setVisibility(View.VISIBLE);
                    imageViewRight.setVisibility(View.INVISIBLE);
                }else {
                    imageViewLeft.setVisibility(View.VISIBLE);
                    imageViewRight.setVisibility(View.VISIBLE);
                }

                if(fragments.size()>position){
                   if(fragments.get(position)!=null){

                       word= dataModelWordMeaningPairs.get(position).getWord();
                       meaning= dataModelWordMeaningPairs.get(position).getMeaning();
                       roman = dataModelWordMeaningPairs.get(position).getRoman();


                       ((TextView)findViewById(R.id.textViewDefinitionDetail)).setText("-");
                       ((TextView)findViewById(R.id.textViewSynonymsDetail)).setText("-");
                       ((TextView)findViewById(R.id.textViewAntonymsDetail)).setText("-");
                       ((TextView)findViewById(R.id.textViewNearByWordDetail)).setText("-");

                       if(dataModelWordMeaningPairs.get(position).getDefinition()!=null)
                           ((TextView)findViewById(R.id.textViewDefinitionDetail)).setText(dataModelWordMeaningPairs.get(position).getDefinition());

                       if(dataModelWordMeaningPairs.get(position).getSynonyms()!=null)
                           ((TextView)findViewById(R.id.textViewSynonymsDetail)).setText(dataModelWordMeaningPairs.get(position).getSynonyms());

                       if(dataModelWordMeaningPairs.get(position).getAntonyms()!=null)
                           ((TextView)findViewById(R.id.textViewAntonymsDetail)).setText(dataModelWordMeaningPairs.get(position).getAntonyms());

                       if(dataModelWordMeaningPairs.get(position).getNearByWords()!=null)
                           ((TextView)findViewById(R.id.textViewNearByWordDetail)).setText(dataModelWordMeaningPairs.get(position).getNearByWords());
                   }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The detail card is filled once from the word itself, because all pages here share the
        // same details.
        setWordView(dataBeanWord);

        flagWordOfDayScreen = false;
        flagSearchSuggestions = false;
    }

    @Override
    public void onBackPressed() {

        backDialog.displayDialog();
    }

    /**
     * Shows one page for each distinct word that has the selected meaning text. The query can
     * return several rows for the same word, and the inner loop keeps only the first row per word
     * id. For example, rows with word ids 5, 5 and 9 give two pages: word 5 with its first row's
     * meaning, and word 9.
     */
    private void setUrduWordDetails(DataBeanMeaning mMeaning) {

        rveduggestions.setVisibility(View.GONE);
        wordofthedayincludelay.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        worddetaillayout.setVisibility(View.VISIBLE);
        imageViewLeft.setVisibility(View.INVISIBLE);
        customKeyboard.hideCustomKeyboard();

        DBInterface.init(getApplicationContext());
        DBInterface.open();
        ArrayList<DataBeanMeaning> meanings = DBInterface.meaningDataSource.getMeaningListByUrduWord(mMeaning.getMeaning());
        DBInterface.close();
        ArrayList<WordViewFragment> fragments = new ArrayList<WordViewFragment>();
        ArrayList<DataBeanWordMeaningPair> dataModelWordMeaningPairs = new ArrayList<DataBeanWordMeaningPair>();
        for (int i = 0; i < meanings.size(); i++) {
            boolean flagExist = false;
            for (int j = 0; j < dataModelWordMeaningPairs.size(); j++) {
                if (dataModelWordMeaningPairs.get(j).getWordID() == meanings.get(i).getWordID()) {
                    flagExist = true;
                    break;
                }
            }
            if (!flagExist) {
                // Each new word is read in its own init, open and close cycle.
                DBInterface.init(getApplicationContext());
                DBInterface.open();
                DataBeanWord dataBeanWord = DBInterface.wordsDataSource.getWordByID(meanings.get(i).getWordID());
                DBInterface.close();
                dataModelWordMeaningPairs.add(new DataBeanWordMeaningPair(dataBeanWord.getId(), meanings.get(i).getId(),
                        dataBeanWord.getWord(), meanings.get(i).getMeaning(),meanings.get(i).getRoman(),
                        dataBeanWord.getDefinition(), dataBeanWord.getSynonyms(), dataBeanWord.getAntonyms(),
                        dataBeanWord.getNearByWord(), dataBeanWord.isFavourite()));
                WordViewFragment fragmentWordView = new WordViewFragment();

                Bundle bundle = new Bundle();
                // The fragment takes the pair just added, at index size - 1 rather than i, because
                // skipped duplicates make the two indexes differ.
                bundle.putParcelable(Constants.wordMeaningPairTag, dataModelWordMeaningPairs.get(dataModelWordMeaningPairs.size() - 1));
                fragmentWordView.setArguments(bundle);

                fragments.add(fragmentWordView);
            }
        }

        viewPager.setPageTransformer(true, new DepthPageTransformer());

        viewPager.setAdapter(new WordViewPagerAdapter(getSupportFragmentManager(), fragments));

        // As on the English path, both branches take page 0's values and only the right arrow
        // differs.
        if (viewPager.getAdapter().getCount() > 1) {
            imageViewRight.setVisibility(View.VISIBLE);

            word= dataModelWordMeaningPairs.get(0).getWord();
            meaning= dataModelWordMeaningPairs.get(0).getMeaning();
            roman = dataModelWordMeaningPairs.get(0).getRoman();

        }else {
            imageViewRight.setVisibility(View.INVISIBLE);
            word= dataModelWordMeaningPairs.get(0).getWord();
            meaning= dataModelWordMeaningPairs.get(0).getMeaning();
            roman = dataModelWordMeaningPairs.get(0).getRoman();
        }

        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                if(position==0){
                    imageViewLeft.setVisibility(View.INVISIBLE);
                    imageViewRight.setVisibility(View.VISIBLE);
                }else if(position==viewPager.getAdapter().getCount()-1) {
                    imageViewLeft.setVisibility(View.VISIBLE);
                    imageViewRight.setVisibility(View.INVISIBLE);
                }else {
                    imageViewLeft.setVisibility(View.VISIBLE);
                    imageViewRight.setVisibility(View.VISIBLE);

                }
                if(fragments.size()>position){
                    if(fragments.get(position)!=null){

                        word= dataModelWordMeaningPairs.get(position).getWord();
                        meaning= dataModelWordMeaningPairs.get(position).getMeaning();
                       roman = dataModelWordMeaningPairs.get(position).getRoman();

                        // Each page is a different word, so its texts, rows and share fields are
                        // set by the same rule as page 0.
                        setWordView(new DataBeanWord(dataModelWordMeaningPairs.get(position).getWordID(), word, dataModelWordMeaningPairs.get(position).getDefinition(),
                                dataModelWordMeaningPairs.get(position).getSynonyms(), dataModelWordMeaningPairs.get(position).getAntonyms(),
                                dataModelWordMeaningPairs.get(position).getNearByWords(), dataModelWordMeaningPairs.get(position).isFlagFavourite()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0's word is rebuilt from its pair so that setWordView fills the card for it. Unlike
        // the English path, the card here changes with each page.
        DataBeanWord dataModelWord = new DataBeanWord(dataModelWordMeaningPairs.get(0).getWordID(), dataModelWordMeaningPairs.get(0).getWord(), dataModelWordMeaningPairs.get(0).getDefinition(),
                dataModelWordMeaningPairs.get(0).getSynonyms(), dataModelWordMeaningPairs.get(0).getAntonyms(),
                dataModelWordMeaningPairs.get(0).getNearByWords(), dataModelWordMeaningPairs.get(0).isFlagFavourite());

        setWordView(dataModelWord);
        flagWordOfDayScreen = false;
        flagSearchSuggestions = false;
    }

    /**
     * Fills the detail card and the def, sym, ant and nearby share fields. Any value equal to
     * R.string.hyphen hides its label and text, and when all four are equal the whole card is
     * hidden and every share field becomes "-". Each getter's result is compared with equals, so
     * none of them may be null.
     */
    private void setWordView(DataBeanWord dataModelWord){

        if(dataModelWord.getDefinition().equals(getString(R.string.hyphen))&&
                dataModelWord.getSynonyms().equals(getString(R.string.hyphen))&&
                dataModelWord.getAntonyms().equals(getString(R.string.hyphen))&&
                dataModelWord.getNearByWord().equals(getString(R.string.hyphen))){

            findViewById(R.id.cardViewWordMeaningDetails).setVisibility(View.GONE);
            def="-";sym="-";ant="-";nearby="-";

        }else {
            findViewById(R.id.cardViewWordMeaningDetails).setVisibility(View.VISIBLE);

            // Each row follows the same rule: a hidden row stores "-" for sharing, and a shown row
            // copies its displayed text back into the share field.
            if(dataModelWord.getDefinition().equals(getString(R.string.hyphen))) {

                findViewById(R.id.textViewDefinition).setVisibility(View.GONE);
                findViewById(R.id.textViewDefinitionDetail).setVisibility(View.GONE);
                def="-";
            }
            else {
                ((TextView) findViewById(R.id.textViewDefinitionDetail)).setText(dataModelWord.getDefinition());
                findViewById(R.id.textViewDefinition).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewDefinitionDetail).setVisibility(View.VISIBLE);
                def=((TextView)findViewById(R.id.textViewDefinitionDetail)).getText().toString();
            }

            if(dataModelWord.getSynonyms().equals(getString(R.string.hyphen))) {

                findViewById(R.id.textViewSynonyms).setVisibility(View.GONE);
                findViewById(R.id.textViewSynonymsDetail).setVisibility(View.GONE);
                sym="-";
            }
            else {
                ((TextView) findViewById(R.id.textViewSynonymsDetail)).setText(dataModelWord.getSynonyms());
                findViewById(R.id.textViewSynonyms).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewSynonymsDetail).setVisibility(View.VISIBLE);
                sym=((TextView)findViewById(R.id.textViewSynonymsDetail)).getText().toString();
            }

            if(dataModelWord.getAntonyms().equals(getString(R.string.hyphen))) {

                findViewById(R.id.textViewAntonyms).setVisibility(View.GONE);
                findViewById(R.id.textViewAntonymsDetail).setVisibility(View.GONE);
                ant="-";
            }
            else {
                ((TextView) findViewById(R.id.textViewAntonymsDetail)).setText(dataModelWord.getAntonyms());
                findViewById(R.id.textViewAntonyms).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewAntonymsDetail).setVisibility(View.VISIBLE);
                ant=((TextView) findViewById(R.id.textViewAntonymsDetail)).getText().toString();
            }

            if(dataModelWord.getNearByWord().equals(getString(R.string.hyphen))) {

                findViewById(R.id.textViewNearByWord).setVisibility(View.GONE);
                findViewById(R.id.textViewNearByWordDetail).setVisibility(View.GONE);
                nearby="-";

            }
            else {
                ((TextView) findViewById(R.id.textViewNearByWordDetail)).setText(dataModelWord.getNearByWord());
                findViewById(R.id.textViewNearByWord).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewNearByWordDetail).setVisibility(View.VISIBLE);
                nearby=((TextView) findViewById(R.id.textViewNearByWordDetail)).getText().toString();
            }

        }
    }

    /**
     * Only speechToTextRequestCode, from speechToText, is handled. Any other code or a
     * cancelled result leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case Constants.speechToTextRequestCode: {
                // Only a successful result is used. The first entry in EXTRA_RESULTS goes into the
                // English field, and that setText triggers onTextChanged, which searches the
                // spoken text. The cursor is then moved to the end.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    tooledengsearch.setText(result.get(0));
                    tooledengsearch.setSelection(tooledengsearch.length());
                }
                break;
            }
        }
    }

    private void shareOrCopyData(){


        // The share text lists a label line and a value line in the order Word, Meaning, Roman,
        // Definition, Antonym, Synonym, Nearby words. A field that has not been set yet is
        // concatenated as the text null.
        data = "Word" +"\n"+word +"\n"+"Meaning" +"\n"+meaning+"\n"+ "Roman" +"\n"+roman+"\n"+ "Definition" +"\n"+ def+"\n"+"Antonym"+"\n"+ant+"\n"+"Synonym"
                +"\n"+sym+"\n"+"Nearby words" +"\n"+nearby;

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "English Urdu Roman Dictionary");
        share.putExtra(Intent.EXTRA_TEXT, data);

        startActivity(Intent.createChooser(share, "Share using ..."));
    }

    private void shareOrCopyToCBData(){


        // Builds the same text as the share action and puts it on the clipboard through
        // ClipboardManager.setText.
        data = "Word" +"\n"+word +"\n"+"Meaning" +"\n"+meaning+"\n"+ "Roman" +"\n"+roman +"\n"+"Definition" +"\n"+ def+"\n"+"Antonym"+"\n"+ant+"\n"+"Synonym"
                +"\n"+sym+"\n"+"Nearby words" +"\n"+nearby;
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        myClipboard.setText(data);
        ShowToast.showMsg(this,"Copy to Clipboard");
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    /**
     * Runs one suggestion query off the main thread. Only one of the three result lists is filled
     * per run, and onPostExecute hands that one to the adapter.
     */
    private class UpdateSearchSuggestionAsyncTask extends AsyncTask<Void, Void, Void> {

        private CharSequence charSequence;
        private ArrayList<DataBeanMeaning> dataModelMeanings = null , dataModelRoman = null;
        private ArrayList<DataBeanWord> dataModelWords = null;

        UpdateSearchSuggestionAsyncTask(CharSequence charSequence) {
            this.charSequence = charSequence;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            DBInterface.init(SearchDictWordActivity.this);
            DBInterface.open();

            // Empty text leaves all three lists null.
            if (charSequence.length() > 0) {

                // The Urdu keyboard or Urdu mode wins over searchType. Typing with the Urdu layout
                // in another mode therefore still queries Urdu meanings and switches the adapter
                // to Urdu, and notifyLanguageChange later sets it back.
                if (customKeyboard.isFlagUrdu() || searchType == Constants.searchTypeUrdu) {
                    suggestionSearchRecyclerViewAdapter.updateSearchType(Constants.searchTypeUrdu);
                    dataModelMeanings = DBInterface.meaningDataSource.searchUrduWord(charSequence.toString(), null);
                } else if (searchType == Constants.searchTypeEnglish) {
                    dataModelWords = DBInterface.wordsDataSource.searchWord(charSequence.toString(), null);
                }else if(searchType==Constants.searchTypeRoman){
                    dataModelRoman = DBInterface.meaningDataSource.searchRomanWord(charSequence.toString());
                }
            }

            DBInterface.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The mode checks run again on the main thread in the same order as in doInBackground,
            // so the list filled there is the one passed to the adapter.
            flagSearchSuggestions = true;
            if (searchType == Constants.searchTypeUrdu || customKeyboard.isFlagUrdu())
                suggestionSearchRecyclerViewAdapter.setDataUrdu(dataModelMeanings);
            else if(searchType == Constants.searchTypeEnglish)
                suggestionSearchRecyclerViewAdapter.setDataEnglish(dataModelWords);
            else if(searchType==Constants.searchTypeRoman)
                suggestionSearchRecyclerViewAdapter.setDataRoman(dataModelRoman);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // getIntent returns the launching intent, so the extra read here is the same on every
        // resume. While fromfav is true, the bookmarked word is shown again each time the screen
        // resumes.
        launchIntent = getIntent();
        boolean fromfav= launchIntent.getBooleanExtra("fromfav",false);

        if(fromfav){
            fromFavourit();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine so its service connection does not outlive the screen.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    public  void InterstitialAdmob_Load() {
        // Creates a new ad object on each call, replacing the static one, and starts loading it.
        // Until loading finishes, isLoaded returns false and the drawer items skip the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));


        // Load the interstitial ad.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

}
