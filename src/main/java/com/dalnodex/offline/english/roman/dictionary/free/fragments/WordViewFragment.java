/*
 * Shows a single word entry, passed in as a Parcelable DataBeanWordMeaningPair under
 * Constants.wordMeaningPairTag, with its word, meaning and roman text. A long press on the detail
 * area copies "word,meaning" to the clipboard. The favourite icon updates the database through
 * DBInterface, and the bean and icon change only when that update reports success. The speaker
 * icon reads the word with a TextToSpeech engine that this fragment owns: it is created in setView
 * and stopped and shut down in onDestroy. The arguments must be set before onCreateView runs,
 * because setView reads them straight away.
 */
package com.dalnodex.offline.english.roman.dictionary.free.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Constants;

import java.util.Locale;

public class WordViewFragment extends Fragment implements View.OnClickListener {
    public TextView wordviewword, wordviewmeaning, wordviewroman;
    /**
     * Static, so these three strings are shared by every instance and hold the texts of whichever
     * view was built last.
     */
    public static String word, meaning, roman;
    private DataBeanWordMeaningPair wordMeaningPair;
    private LinearLayout layout_detail;
    private ImageView wordviewfavourite;
    private ImageView wordviewspeak;
    /**
     * Created in setView and released in onDestroy. It stays null until the first view is built,
     * which is why textToSpeech checks it.
     */
    private TextToSpeech wordviewtospeech;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordview_fragment, container, false);

        setView(view);

        return view;
    }

    private void setView(View view) {
        // getArguments() must be non-null and must contain the pair, or the setText calls below
        // throw NullPointerException.
        wordMeaningPair = getArguments().getParcelable(Constants.wordMeaningPairTag);

        layout_detail = view.findViewById(R.id.layout_detail);

        wordviewword = view.findViewById(R.id.wordviewword);
        wordviewmeaning = view.findViewById(R.id.wordviewmeaning);
        wordviewroman = view.findViewById(R.id.wordviewroman);

        // The font is loaded from assets "fonts/Calibri.ttf" once for each of the three views.
        wordviewword.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));
        wordviewmeaning.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));
        wordviewroman.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf"));

        wordviewword.setText(wordMeaningPair.getWord());
        wordviewmeaning.setText(wordMeaningPair.getMeaning());
        wordviewroman.setText(wordMeaningPair.getRoman());

        // These values are read back from the TextViews rather than the bean, so they hold exactly
        // what was displayed.
        word = wordviewword.getText().toString();
        meaning = wordviewmeaning.getText().toString();
        roman = wordviewroman.getText().toString();

        wordviewfavourite = view.findViewById(R.id.wordviewfavourite);
        wordviewfavourite.setOnClickListener(this);

        wordviewspeak = view.findViewById(R.id.wordviewspeak);
        wordviewspeak.setOnClickListener(this);

        layout_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The word and meaning are joined with a comma and no space, for example "run,to
                // move fast". Returning false reports the long press as not consumed.
                clipboard.setText(wordviewword.getText().toString()
                        + "," + wordviewmeaning.getText().toString());
                Toast.makeText(getActivity(), "Copied:" + clipboard.getText().toString(), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        // Only the selected image is set here. A bean that is not a favourite keeps whatever image
        // the layout declares.
        if (wordMeaningPair.isFlagFavourite()) {
            wordviewfavourite.setImageResource(R.drawable.favorite_selected);
        }

        // A view rebuilt for a surviving fragment releases the engine bound for the previous view.
        if (wordviewtospeech != null) {
            wordviewtospeech.shutdown();
        }
        // onInit runs after construction. setLanguage is called only on SUCCESS, so if
        // initialisation fails the engine keeps its default language.
        wordviewtospeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (wordviewtospeech != null) {
                        wordviewtospeech.setLanguage(Locale.US);
                    }
                }
            }
        });
    }

    /**
     * Returns the same bean this fragment holds, so its favourite flag reflects any toggles made
     * in onClick.
     */
    public DataBeanWordMeaningPair getWordMeaningPair() {
        return wordMeaningPair;
    }

    /**
     * Returns silently when no engine exists. Below API 21 it uses the three-argument speak; from
     * API 21 on it uses the four-argument form with a null utterance id. QUEUE_FLUSH drops any
     * queued speech, so repeated taps restart the word.
     */
    private void textToSpeech(String word) {
        if (wordviewtospeech == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wordviewtospeech.speak(word, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            wordviewtospeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        boolean result = false;

        // One listener serves both icons and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.wordviewfavourite:
                DBInterface.init(getActivity());
                DBInterface.open();
                // The database is opened only for this single update, and it is passed the negated
                // flag, which is the target state. For example, a flag of false sends true; on
                // success the flag becomes true and the selected icon and "Added to favourites"
                // are shown. A false result leaves the bean, the icon and the screen unchanged.
                result = DBInterface.wordsDataSource.addToFavourite(wordMeaningPair.getWordID(), !wordMeaningPair.isFlagFavourite());
                DBInterface.close();

                if (result) {
                    wordMeaningPair.setFlagFavourite(!wordMeaningPair.isFlagFavourite());
                    if (wordMeaningPair.isFlagFavourite()) {
                        wordviewfavourite.setImageResource(R.drawable.favorite_selected);
                        Toast.makeText(getActivity(), "Added to favourites", Toast.LENGTH_LONG).show();
                    } else {
                        wordviewfavourite.setImageResource(R.drawable.favorite);
                        Toast.makeText(getActivity(), "Removed from favourites", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.wordviewspeak:
                textToSpeech(wordMeaningPair.getWord());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // stop ends any speech in progress, and shutdown then releases the engine before the
        // fragment itself is destroyed.
        if (wordviewtospeech != null) {
            wordviewtospeech.stop();
            wordviewtospeech.shutdown();
        }
        super.onDestroy();
    }
}
