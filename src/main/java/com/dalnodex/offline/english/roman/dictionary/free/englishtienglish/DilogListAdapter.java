/*
 * Builds the rows of a list that shows each sense of a word, one row per Utility entry in
 * resultList. getView fills a row with a numbered definition, prefixed by a part-of-speech label
 * taken from the entry's category code, then calls setview to show or hide the synonym, antonym,
 * hyponym, hypernym and example sections. Rows are recycled: the view lookups are done once into a
 * Holder kept in the view's tag. The row's sound icon reads the definition aloud through the
 * shared EngMainActivity.textToSpeech engine.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.R;

import java.util.List;

public class DilogListAdapter extends BaseAdapter {
    /**
     * Read by getCount and getView on every layout pass, so it must be non-null and must not
     * shrink without the list being told to refresh.
     */
    public List<Utility> resultList;
    Context context;
    /**
     * Static, so each constructor call replaces it and every instance then inflates with the
     * inflater from the most recently passed context.
     */
    private static LayoutInflater inflater = null;
    boolean noun = false, verb = false, adjective = false, adverb = false;

    public DilogListAdapter(Context context, List<Utility> resultList) {

        this.resultList = resultList;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    /**
     * Returns the position itself (boxed as an Integer), not the Utility, so callers that need the
     * entry must index resultList.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final Utility utility = resultList.get(i);
        Holder holder;
        View view;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are looked up once into a new Holder.
        if (convertView == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.row_dilog, null);
            holder.linear_synonym = (LinearLayout) view.findViewById(R.id.linear_synonym);
            holder.linear_antonym = (LinearLayout) view.findViewById(R.id.linear_antonym);
            holder.linear_hyponym = (LinearLayout) view.findViewById(R.id.linear_hyponym);
            holder.linear_hypernym = (LinearLayout) view.findViewById(R.id.linear_hypernym);
            holder.linear_example = (LinearLayout) view.findViewById(R.id.linear_example);
            holder.tv_def_number = (TextView) view.findViewById(R.id.tv_def_number);
            holder.tv_definition = (TextView) view.findViewById(R.id.tv_definition);
            holder.tv_synonym = (TextView) view.findViewById(R.id.tv_synonym);
            holder.tv_antonym = (TextView) view.findViewById(R.id.tv_antonym);
            holder.tv_hyponym = (TextView) view.findViewById(R.id.tv_hyponym);
            holder.tv_hypernym = (TextView) view.findViewById(R.id.tv_hypernym);
            holder.tv_example = (TextView) view.findViewById(R.id.tv_example);
            holder.img_sound = (ImageView) view.findViewById(R.id.img_sound);
            view.setTag(holder);
        } else {
            // A recycled row still carries the Holder stored by setTag, which avoids repeated
            // findViewById calls.
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        String n = "";
        // Positions are 0-based, so position 0 is shown as "Definition 1.".
        holder.tv_def_number.setText("Definition " + (i + 1) + ".");
        // Category codes map "n", "v", "a" and "r" to labels, and any other code leaves n empty;
        // for example category "v" with definition "to run" shows "(Verb) to run". The category
        // must be non-null because equals is called on it.
        if (utility.getCategory().equals("n")) {
            n = "(Noun) ";
        } else if (utility.getCategory().equals("v")) {
            n = "(Verb) ";
        } else if (utility.getCategory().equals("a")) {
            n = "(Adjective) ";
        } else if (utility.getCategory().equals("r")) {
            n = "(Adverb) ";
        }
        holder.tv_definition.setText(n + utility.getDefinition());

        // Every optional section is reset here for each bind, because a recycled row may still
        // show sections from the entry it held before.
        setview(utility, holder);

        // The listener is replaced on each bind so that it captures this row's utility; a recycled
        // row would otherwise speak the previous entry's definition.
        holder.img_sound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EngMainActivity.textToSpeech.speak(utility.getDefinition(),
                        TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return view;
    }

    /**
     * Each of the five fields must be non-null because length() is called on it. An empty string
     * hides the section with GONE, which also removes its space. Each branch sets visibility in
     * both directions, so a section hidden on a recycled row reappears when the new entry has
     * text.
     */
    private void setview(Utility utility, Holder holder) {
        if (utility.getSynonym().length() > 0) {
            holder.linear_synonym.setVisibility(View.VISIBLE);
            holder.tv_synonym.setText(utility.getSynonym());
        } else {
            holder.linear_synonym.setVisibility(View.GONE);
        }

        if (utility.getAntoNyms().length() > 0) {
            holder.linear_antonym.setVisibility(View.VISIBLE);
            holder.tv_antonym.setText(utility.getAntoNyms());
        } else {
            holder.linear_antonym.setVisibility(View.GONE);
        }

        if (utility.getHyponym().length() > 0) {
            holder.linear_hyponym.setVisibility(View.VISIBLE);
            holder.tv_hyponym.setText(utility.getHyponym());
        } else {
            holder.linear_hyponym.setVisibility(View.GONE);
        }

        if (utility.getHypernym().length() > 0) {
            holder.linear_hypernym.setVisibility(View.VISIBLE);
            holder.tv_hypernym.setText(utility.getHypernym());
        } else {
            holder.linear_hypernym.setVisibility(View.GONE);
        }

        if (utility.getExamples().length() > 0) {
            holder.linear_example.setVisibility(View.VISIBLE);
            holder.tv_example.setText(utility.getExamples());
        } else {
            holder.linear_example.setVisibility(View.GONE);
        }
    }

    /**
     * Plain holder for the row's child views. It is filled once when a row is inflated and read on
     * every later bind of that row.
     */
    public class Holder {

        TextView tv_def_number, tv_definition, tv_synonym, tv_antonym, tv_hyponym, tv_hypernym, tv_example;
        ImageView img_sound;
        LinearLayout linear_synonym, linear_antonym, linear_hyponym, linear_hypernym, linear_example;

    }
}
