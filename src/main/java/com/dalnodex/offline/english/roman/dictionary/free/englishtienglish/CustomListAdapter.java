/*
 * Backs a ListView of WordsUtils rows, each showing a word and a sound icon that reads the word
 * aloud through EngMainActivity.textToSpeech. The constructor keeps the caller's list as
 * resultList and a full copy as arraylist, and filter rebuilds resultList from that copy by
 * case-insensitive prefix. Because resultList is the caller's own list object, filtering changes
 * that list in place.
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
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomListAdapter extends BaseAdapter
{

    /**
     * Static, so the most recently constructed adapter sets it for all instances.
     */
    private static LayoutInflater inflater = null;
    List<WordsUtils> resultList;
    Context context;
    /**
     * Snapshot of the data taken at construction; later changes to the caller's list do not reach
     * it, so filter always works from the original set.
     */
    private ArrayList<WordsUtils> arraylist;

    public CustomListAdapter(Context c, List<WordsUtils> data) {
        resultList = data;
        context = c;
        this.arraylist = new ArrayList<WordsUtils>();
        this.arraylist.addAll(resultList);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return resultList.size();
    }

    /**
     * Returns the position itself, so callers receive an Integer and not a WordsUtils.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // A new row is inflated on every call; convertView is never reused and the Holder is not
        // stored as a tag.
        rowView = inflater.inflate(R.layout.english_row_list, null);
        holder.tv = (TextView) rowView.findViewById(R.id.tv_word);
        holder.img = (ImageView) rowView.findViewById(R.id.img_sound);
        final WordsUtils util = resultList.get(position);
        holder.tv.setText(util.getWord());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH cuts off any word still being spoken. EngMainActivity.textToSpeech must be set
                // before a row's sound icon is tapped.
                EngMainActivity.textToSpeech.speak(util.getWord(), TextToSpeech.QUEUE_FLUSH, null);

            }
        });
        return rowView;
    }


    public class Holder {
        TextView tv;
        ImageView img;

    }

    // Keeps only the words that start with the given text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first and refilling from the snapshot means each call filters the full set, not
        // the previous result.
        resultList.clear();
        // An empty string restores every word; for example "ap" keeps "Apple" and "apply" but
        // drops "Snap".
        if (charText.length() == 0) {
            resultList.addAll(arraylist);
        } else {
            for (WordsUtils wp : arraylist) {
                if (wp.getWord().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    resultList.add(wp);
                }
            }
        }
        // Without this the ListView keeps showing stale rows, because getCount reads resultList
        // directly.
        notifyDataSetChanged();
    }
}
