/*
 * Runs the startup screen before the dictionary search opens. In onCreate it prepares the bundled
 * database through DBHelper, then seeds a stored word ID from a random word if none is stored, and
 * then starts MyTask. MyTask waits about three seconds on a background thread. Back on the UI
 * thread it opens SearchDictWordActivity and finishes this activity, so the splash screen does not
 * stay on the back stack.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.englishtienglish.DBHelper;
import com.dalnodex.offline.english.roman.dictionary.free.englishtienglish.WordsUtils;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Preferences;

import java.io.IOException;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity
{

    private DBHelper db;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    //Remove notification bar
        setContentView(R.layout.activity_splashsrceen);
        // The helper is created, opened and closed here only for the work done by createDatabase
        // and openDataBase. Later reads go through DBInterface instead.
        db = new DBHelper(this);

        try {

            db.createDatabase();
            db.openDataBase();
            db.close();


        } catch (IOException e) {

            // On IOException the error text is shown as a short toast and startup still continues,
            // so the next steps run even if database setup failed.
            Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }


        Preferences preferences = new Preferences(getApplicationContext());
        // The stored ID reads as 0 only before a word is saved. In that case DBInterface must be
        // initialised and opened before the random-word query and closed after it. This block is
        // skipped once a nonzero ID is stored.
        if (preferences.readWordID(0) == 0) {
            DBInterface.init(getApplicationContext());
            DBInterface.open();
            preferences.writeWordID(DBInterface.wordsDataSource.getRandomWord().getId());
            DBInterface.close();
        }


        progressBar = (ProgressBar) findViewById(R.id.loadingpb);
        // The loading bar is hidden for the whole wait.
        progressBar.setVisibility(View.GONE);

        new MyTask().execute("");

    }


    /**
     * Only the delay and the follow-up navigation matter here. The string argument and the list
     * result are unused, and doInBackground always hands null to onPostExecute.
     */
    public class MyTask extends AsyncTask<String, String, List<WordsUtils>>
    {
        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();

        }


        @Override
        protected List<WordsUtils> doInBackground(String... strings)
        {
            try
            {
                // If the thread is interrupted, the delay ends early and navigation still happens.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<WordsUtils> wordsUtilses)
        {

            if (getIntent().getExtras() != null)
            {

                startActivity(new Intent(SplashScreenActivity.this, SearchDictWordActivity.class));
                finish();

            } else
            {

                startActivity(new Intent(SplashScreenActivity.this, SearchDictWordActivity.class));
                finish();

            }

            super.onPostExecute(wordsUtilses);
        }
    }
}
