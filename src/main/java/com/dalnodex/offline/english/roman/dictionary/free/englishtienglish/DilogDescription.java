/*
 * Shows one dictionary entry in a full-screen, title-less window. The caller passes the entry's
 * id, word and favourite flag in the intent, and this activity opens its own DBHelper in onCreate
 * and closes it in onDestroy. The entry's definitions fill a ListView through DilogListAdapter.
 * The speaker icon reads the word aloud through the text-to-speech engine held by EngMainActivity,
 * and the toggle saves the bookmark state to the database as soon as it changes. setView builds a
 * sense block by hand: a numbered definition followed by labelled relation rows, added to a given
 * container.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnodex.offline.english.roman.dictionary.free.R;

import java.util.List;

public class DilogDescription extends Activity {
    private ToggleButton toggleButton_rate;
    private String key;
    private ListView list;
    /**
     * Entry id from the ID extra, or -1 when the extra is missing. It keys both the definition
     * query and every bookmark update.
     */
    private long id;
    /**
     * 1 means bookmarked. Any other value, including the -1 default, leaves the toggle unchecked.
     */
    private int favorite;
    /**
     * Opened in onCreate and owned by this activity until onDestroy closes it. The toggle listener
     * writes through it for the activity's whole life.
     */
    private DBHelper db;
    /**
     * Caller tag from the WHO extra. DictionaryFragment sends 1; only 3 makes onCreate read the
     * bookmark state from the database.
     */
    private int who;
    private TextView _textTitle;
    private ImageView _buttonClose, img_title_sound;

    private ListView lv;
    private DilogListAdapter adpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why the window is set
        // up first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background and match-parent size make the activity cover the screen as an
        // overlay rather than a framed window.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent_color));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_dilog);
        Intent intent = getIntent();
        id = intent.getLongExtra("ID", -1L);
        who = intent.getIntExtra("WHO", -1);
        // This activity's own DBHelper, not the one on EngMainActivity; it must be opened before
        // the queries below.
        db = new DBHelper(this);
        db.openDataBase();
        // For WHO 3, the bookmark state comes from the database. Any other value, including 1 from
        // the search screen, uses the FAVORITE extra.
        if (who == 3) {
            favorite = db.checkBookMark(id);
        } else {
            favorite = intent.getIntExtra("FAVORITE", -1);
        }
        // KEY is only the headword shown in the title and spoken aloud; definitions are looked up
        // by id, not by this word.
        key = intent.getStringExtra("KEY");
        // One Utility per sense of the entry. An empty list leaves the ListView without an
        // adapter.
        List<Utility> descriptionList = db.getSearchedWord(id);
        _textTitle = (TextView) findViewById(R.id.textView_key);
        _buttonClose = (ImageView) findViewById(R.id.imageView_cancel);
        img_title_sound = (ImageView) findViewById(R.id.img_title_sound);
        toggleButton_rate = (ToggleButton) findViewById(R.id.toggleButton_rate);
        lv = (ListView) findViewById(R.id.listView);
        _textTitle.setText(key);


        // The checked state is set before the change listener is attached below, so restoring it
        // here does not write a bookmark back to the database.
        if (favorite == 1) {
            toggleButton_rate.setChecked(true);
        } else {
            toggleButton_rate.setChecked(false);

        }
        if (descriptionList.size() > 0) {
            setAdpter(descriptionList);
        }
        _buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; onDestroy then closes the database.
                DilogDescription.this.finish();
            }
        });
        img_title_sound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the word
                // instead of queuing more copies.
                EngMainActivity.textToSpeech.speak(key, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        toggleButton_rate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip is written at once: checked stores 1 and unchecked stores 0, the same
                // values onCreate compares favorite against.
                if (isChecked) {
                    db.updateBookMark(id, 1);
                } else {
                    db.updateBookMark(id, 0);
                }

            }
        });
    }

    /**
     * Creates a new adapter on each call; onCreate calls it once, and only when the entry has at
     * least one definition.
     */
    private void setAdpter(List<Utility> lists) {
        adpter = new DilogListAdapter(this, lists);
        lv.setAdapter(adpter);


    }

    /**
     * Builds one sense block in linear_content on a new thread. The block is a numbered bold
     * definition line, then an optional example, then one labelled row for each non-empty relation
     * field, in the order below. i is the zero-based sense index.
     */
    private void setView(final Utility row, final LinearLayout linear_content,
                         final int i) {
        final Runnable r = new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {
                // Displayed numbers start at 1, so the third sense, i = 2, is prefixed "3. ".
                int number = i + 1;
                LinearLayout linear_definition = new LinearLayout(DilogDescription.this);
                // The number and the definition share one horizontal row, so the number stays
                // beside the first line of the definition.
                linear_definition.setOrientation(LinearLayout.HORIZONTAL);
                TextView par_header = new TextView(DilogDescription.this);
                par_header.setText(number + ". ");
                par_header.setTypeface(null, Typeface.BOLD);
                TextView text_description = new TextView(DilogDescription.this);
                text_description.setText(row.getDefinition());
                text_description.setTypeface(null, Typeface.BOLD);

                linear_definition.addView(par_header);
                linear_definition.addView(text_description);
                // The definition row is added before anything else, so each block opens with it
                // even when every other field is empty.
                linear_content.addView(linear_definition);
                // The example gets its own header line above it, unlike the relation rows, which
                // put the label and the text side by side.
                if (row.getExamples().length() > 0) {
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Example: ");
                    examples_header.setTextColor(getResources().getColor(R.color.black));
                    examples_header.setTypeface(null, Typeface.BOLD);
                    TextView text_Example = new TextView(DilogDescription.this);
                    // The regex matches a literal backslash followed by n, the two-character
                    // sequence stored in the text, and replaces it with the marker /NEW/. A stored
                    // "run fast\n run far" is shown as "run fast/NEW/ run far".
                    text_Example.setText(row.getExamples().replaceAll("\\\\n", "/NEW/"));
                    text_Example.setTextColor(getResources().getColor(R.color.black));
                    text_Example.setTypeface(null, Typeface.ITALIC);
                    linear_content.addView(examples_header);
                    linear_content.addView(text_Example);
                }


                // Each relation below follows one pattern: a horizontal row with a bold-italic
                // label and the field's text, added only when the field is non-empty. A sense with
                // no relations ends after its definition and example.
                if (row.getSynonym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Synonym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getSynonym().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

                // Hyponym and instance hyponym rows come after the synonym row. The blocks run in
                // a fixed sequence, so reordering them reorders the rows on screen.
                if (row.getHyponym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Hyponym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getHyponym().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                if (row.getInstanceHyponym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Instance hyponym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getInstanceHyponym().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }


                // Hypernym and instance hypernym rows follow the hyponym pair, in the same
                // plain-then-instance order.
                if (row.getHypernym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Hypernym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getHypernym().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

                if (row.getInstanceHypernym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Instance Hypernym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getInstanceHypernym());
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

                // Holonyms
                if (row.getPartHolonyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("PartHolonyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getPartHolonyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                // Member and substance holonyms follow the part holonyms, and the meronym rows
                // below repeat this part, member, substance order.
                if (row.getMemberHoloNyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("MemberHoloNyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getMemberHoloNyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                if (row.getSubstanceHolonyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Substance Holonyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getSubstanceHolonyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

                // The meronym rows use the same layout as the holonym rows, only with their own
                // labels and fields.
                if (row.getPartMeronyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Part Meronyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getPartMeronyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                if (row.getMemberMeronym().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Member Meronym: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getMemberMeronym().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }


                if (row.getSubstanceMeronyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Substance Meronyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getSubstanceMeronyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                // Antonyms
                if (row.getAntoNyms().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Antonyms: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getAntoNyms().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }
                // Similar
                if (row.getSimilar().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Similar: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getSimilar().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

                // The "Also" row is the last one added, so it ends the block for this sense.
                if (row.getAlso().length() > 0) {
                    LinearLayout linear_header = new LinearLayout(DilogDescription.this);
                    linear_header.setOrientation(LinearLayout.HORIZONTAL);
                    TextView examples_header = new TextView(DilogDescription.this);
                    examples_header.setText("Also: ");
                    examples_header.setTypeface(null, Typeface.BOLD_ITALIC);
                    TextView text_Example = new TextView(DilogDescription.this);
                    text_Example.setText(row.getAlso().replaceAll("\\\\n", "/NEW/"));
                    linear_header.addView(examples_header);
                    linear_header.addView(text_Example);
                    linear_content.addView(linear_header);
                }

            }
        };
        // The Runnable runs on its own thread, so setView returns before any row has been added.
        Thread thread = new Thread(r);
        thread.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows no menu items.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the DBHelper opened in onCreate before the superclass finishes destroying the
        // activity.
        db.close();
        super.onDestroy();
    }

}
