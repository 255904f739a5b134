/*
 * Sets up the English to English dictionary screen and publishes its database helper and speech
 * engine through static fields, so each new instance replaces what the previous one left there.
 * The database is copied into place before it is opened. An IOException from either step only
 * shows its message in a toast, and the screen carries on. The speech engine gets its language
 * once it reports a successful start, and onDestroy shuts it down.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dalnodex.offline.english.roman.dictionary.free.R;

import java.io.IOException;
import java.util.Locale;

/**
 * English to English dictionary screen. It opens the word database and the speech engine that
 * DictionaryFragment, DilogDescription and the list adapters reach through the static fields.
 */
public class EngMainActivity extends AppCompatActivity {

    public static DBHelper db;
    public static TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eng_main);

        // A new helper on every creation, so the static field always points at the helper of the
        // most recently created screen.
        db = new DBHelper(this);
        try {
            db.createDatabase();
            db.openDataBase();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Initialisation finishes asynchronously, so the language can only be set from
                // this callback; after a failed start no language is set.
                if (status == TextToSpeech.SUCCESS) textToSpeech.setLanguage(Locale.US);
            }
        });

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new DictionaryFragment(this)).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the engine's link to the speech service before the activity is torn down.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
