/*
 * Shows the user's favourite words in a list. ShowFavouriteAsyncTask reads the favourite words
 * from DBInterface off the UI thread. It pairs each word with its first meaning and, on the UI
 * thread, hands the pairs to FavoriteRecyclerViewAdapter, with this activity as the
 * ViewUpdateInterface. Tapping a row comes back through searchWordSelected, which stores the word
 * in a static field and opens SearchDictWordActivity with the extra "fromfav". Of the interface
 * callbacks, only searchWordSelected does any work here. An interstitial ad is shown after
 * loading, on back and on selection. A banner ad is shown only when a network is available.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.adapter.FavoriteRecyclerViewAdapter;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.interfaces.ViewUpdateInterface;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.AdsUtility;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.NetworkUtils;

import java.util.ArrayList;

public class WordBookmarkActivity extends AppCompatActivity implements ViewUpdateInterface {


    private TextView title;
    private ImageView backbtn;
    private RecyclerView rvfavourit;
    private ProgressBar mProgressbar;
    private LinearLayout adsview;

    private ArrayList<DataBeanWordMeaningPair> dataModelWordMeaningPairs;
    /**
     * Static, so the chosen word stays reachable from other classes after this activity finishes.
     * It is written just before SearchDictWordActivity starts.
     */
    public static DataBeanWord dataModelWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordbookmark);

        // The banner container stays in its layout state when no network is found. The
        // interstitial is still requested in either case.
        if (NetworkUtils.isNetworkAvailable(WordBookmarkActivity.this)) {
            adsview = (LinearLayout) findViewById(R.id.adsview);
            adsview.setVisibility(View.VISIBLE);
            AdsUtility.admobBannerCall(WordBookmarkActivity.this, adsview);
        }
        AdsUtility.InterstitialAdmob(WordBookmarkActivity.this);
        initialized();
    }

    private void initialized() {

        title = (TextView) findViewById(R.id.title);
        title.setText("Favorite Words");

        backbtn = (ImageView) findViewById(R.id.back);
        // Back closes the screen first and then shows the interstitial.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AdsUtility.showIntestitialAds();
            }
        });
        rvfavourit = (RecyclerView) findViewById(R.id.rvfavourit);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        // SERIAL_EXECUTOR runs queued AsyncTasks one at a time, in order.
        new ShowFavouriteAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void notifyLanguageChange(boolean flagEnglish) {

    }

    /**
     * FavoriteRecyclerViewAdapter calls this after removing the last favourite. Nothing happens,
     * so the now empty list simply remains on screen.
     */
    @Override
    public void notifyFavouritesClear() {

    }

    @Override
    public void searchWordSelected(DataBeanWord dataModelWord) {
        // Must be set before startActivity so the next screen can find the word.
        WordBookmarkActivity.dataModelWord = dataModelWord;
        Intent intent = new Intent(WordBookmarkActivity.this, SearchDictWordActivity.class);
        intent.putExtra("fromfav", true);
        startActivity(intent);
        finish();
        AdsUtility.showIntestitialAds();
    }

    @Override
    public void searchUrduWordSelected(DataBeanMeaning dataModelMeaning) {

    }

    @Override
    public void searchRomanWordSelected(DataBeanMeaning dataModelMeaning) {

    }

    @Override
    public void characterSetUpdate(char character) {
    }

    @Override
    public void deleteKeyPress(int pressCount) {
    }

    @Override
    public void ediTextClick() {
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void searchKeyboard() {
    }

    private class ShowFavouriteAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the thread that creates the task, which is the UI thread here, so the progress
         * bar appears before the background query starts.
         */
        ShowFavouriteAsyncTask() {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // DBInterface is static and must be initialised and opened before wordsDataSource or
            // meaningDataSource is used. It is closed after the loop.
            DBInterface.init(getApplicationContext());
            DBInterface.open();
            ArrayList<DataBeanWord> dataModelWord = DBInterface.wordsDataSource.getFavoriteWords();
            // A fresh list is built on each run. onPostExecute reads it only after doInBackground
            // returns.
            dataModelWordMeaningPairs = new ArrayList<>();
            if (dataModelWord.size() > 0) {
                for (int i = 0; i < dataModelWord.size(); i++) {
                    // Only the first meaning of each word is used, so every favourite word needs
                    // at least one meaning row. For example, a word with meanings [m1, m2] gives
                    // one pair built from m1's ID, meaning and roman text.
                    ArrayList<DataBeanMeaning> dataModelMeanings = DBInterface.meaningDataSource.getMeaningByWordID(dataModelWord.get(i).getId());
                    dataModelWordMeaningPairs.add(new DataBeanWordMeaningPair(  dataModelWord.get(i).getId(),
                                                                dataModelMeanings.get(0).getId(),
                                                                dataModelWord.get(i).getWord(),
                                                                dataModelMeanings.get(0).getMeaning(),
                                                                dataModelMeanings.get(0).getRoman(),
                                                                dataModelWord.get(i).getDefinition(),
                                                                dataModelWord.get(i).getSynonyms(),
                                                                dataModelWord.get(i).getAntonyms(),
                                                                dataModelWord.get(i).getNearByWord(),
                                                                dataModelWord.get(i).isFavourite()));
                }

            }
            DBInterface.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // INVISIBLE keeps the bar's space in the layout, while GONE would release it.
            mProgressbar.setVisibility(View.INVISIBLE);
            if (dataModelWordMeaningPairs.size() > 0) {
                rvfavourit.setVisibility(View.VISIBLE);

                rvfavourit.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                rvfavourit.setHasFixedSize(true);
                // The same list object is passed to the adapter, so its removals change this
                // activity's data too.
                rvfavourit.setAdapter(new FavoriteRecyclerViewAdapter(getApplicationContext(), WordBookmarkActivity.this, dataModelWordMeaningPairs));

            } else {
                // With no favourites the RecyclerView is left untouched and only the toast is
                // shown.
                ShowToast.showMsg(WordBookmarkActivity.this, "No Favorite Added");
            }

            AdsUtility.showIntestitialAds();

        }
    }


}
