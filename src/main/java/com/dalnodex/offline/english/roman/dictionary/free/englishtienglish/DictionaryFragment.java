/*
 * Provides the dictionary's search screen. Each edit of the search box queries EngMainActivity.db,
 * and the result either fills the list through CustomListAdapter or puts the typed word in a
 * suggestion panel. Tapping a result records it in history and opens DilogDescription with the
 * entry's id, word and favourite flag. When a network is reported, the microphone button starts a
 * speech recognizer; its phrases come back in onActivityResult, are offered in a dialog, and the
 * one picked is written into the search box, which runs the same search. A banner ad loads on
 * creation and follows the fragment's resume, pause and destroy calls.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class DictionaryFragment extends Fragment {

    private EditText ed_search;
    private TextView textView_word;
    private ListView lv;
    private LinearLayout linearSuggestion;
    /**
     * Static and public, so the adapter built by the latest search can be reached without a
     * fragment instance. It is replaced on every search that returns matches.
     */
    public static CustomListAdapter adpter;
    private AdView adView;
    Context context;
    /**
     * Holds the latest query result. The database's list replaces it on each search rather than
     * being copied into it, and the item click handler reads from the list captured when its
     * adapter was built.
     */
    private List<WordsUtils> searchedList;
    ListView textlist;
    private Button btn_mic;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Shared by startActivityForResult in onlineSpeechInput and the check in onActivityResult; the
     * two must stay equal or the matches dialog never opens.
     */
    private static final int REQUEST_CODE = 1234;
    Dialog match_text_dialog;
    ArrayList<String> matches_text;
    private Button btn_erase;
    FragmentManager fm;

    public DictionaryFragment() {
        super();
    }

    /**
     * Lets a caller pass a Context. The framework recreates fragments through the no-argument
     * constructor, and after that context stays null.
     */
    @SuppressLint("ValidFragment")
    public DictionaryFragment(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.english_fragment_dictionary, container, false);
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        fm = getActivity().getFragmentManager();

        searchedList = new ArrayList<WordsUtils>();
        linearSuggestion = (LinearLayout) view.findViewById(R.id.linear_suggestion);
        lv = (ListView) view.findViewById(R.id.listview);
        ed_search = (EditText) view.findViewById(R.id.ed_search);
        btn_mic = (Button) view.findViewById(R.id.btn_mic);
        textView_word = (TextView) view.findViewById(R.id.textView_word);
        btn_erase = (Button) view.findViewById(R.id.btn_erase);
        btn_erase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher with an empty sequence, which empties
                // searchedList and hides both the list and the suggestion panel; the list is also
                // hidden here directly.
                ed_search.setText("");
                lv.setVisibility(View.GONE);
            }
        });
        btn_mic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onlineSpeechInput();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    lv.setVisibility(View.VISIBLE);
                    // Runs on every change, so typing "cat" one letter at a time queries "c", "ca"
                    // and "cat", and each result replaces searchedList.
                    searchedList = EngMainActivity.db.getSearchedKeyWord(s.toString());
                } else {
                    // Empty text clears the previous list object in place, so the size check below
                    // falls through to the final branch.
                    searchedList.clear();
                    lv.setVisibility(View.GONE);
                }

                // Three outcomes. Matches show the list and hide the suggestion panel. No matches
                // for non-empty text show the typed word in the suggestion panel and hide the list.
                // Empty text hides both.
                if (searchedList.size() > 0) {
                    linearSuggestion.setVisibility(View.GONE);
                    setAdpter(searchedList);
                } else if (s.length() != 0) {
                    textView_word.setText(s.toString());
                    linearSuggestion.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    linearSuggestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        return view;
    }

    /**
     * Builds a new adapter and new listeners for each result set. For an empty list it does
     * nothing, and the previous adapter stays on the hidden list view.
     */
    private void setAdpter(List<WordsUtils> lists) {
        if (lists.size() > 0) {
            adpter = new CustomListAdapter(getActivity(), lists);
            lv.setAdapter(adpter);
            adpter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped entry goes into history before the detail screen opens. position
                    // indexes the same list the adapter shows, so the two stay aligned.
                    EngMainActivity.db.insertHistory(lists.get(position));
                    Intent intent = new Intent(getActivity(), DilogDescription.class);
                    intent.putExtra("ID", lists.get(position).getId());
                    intent.putExtra("KEY", lists.get(position).getWord());
                    intent.putExtra("FAVORITE", lists.get(position).getFav());
                    // WHO tells DilogDescription where it was opened from. With 1, it takes the
                    // favourite flag from this intent instead of reading it from the database.
                    intent.putExtra("WHO", 1);
                    startActivity(intent);
                }
            });
            lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The erase button is only usable while the list is not scrolling
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        btn_erase.setEnabled(true);
                    } else {
                        btn_erase.setEnabled(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
                            lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {

                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                match_text_dialog = new Dialog(getActivity());
                match_text_dialog.setContentView(R.layout.dialog_matches_frag);
                match_text_dialog.setTitle("Select Matching Text");
                textlist = (ListView) match_text_dialog.findViewById(R.id.list);
                // The recognizer returns its candidate phrases in this extra, and each becomes one
                // row of the dialog.
                matches_text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_1, matches_text);
                textlist.setAdapter(adapter);
                textlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Setting the text fires the TextWatcher, so picking a phrase runs the
                        // search exactly as typing it would.
                        ed_search.setText(matches_text.get(position));
                        match_text_dialog.dismiss();
                    }
                });
                match_text_dialog.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onlineSpeechInput() {


        // Recognition starts only when a network is reported; otherwise a toast is shown and no
        // activity is launched.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // The free-form model asks for general dictation rather than short search-style
            // phrases.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, REQUEST_CODE);

        } else {
            Toast.makeText(getActivity(), "Plese Connect to Internet!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after the fragment and pauses before it, the reverse order of the two
        // super calls.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
