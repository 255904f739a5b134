/*
 * Backs a spinner with the list given at construction. It reads that list afresh on each call
 * rather than copying it. Each row is a single TextView holding the language's name.
 */
package com.dalnodex.offline.english.roman.dictionary.free.translator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that shows each language by its name.
 */
public class CustomBaseAdapter extends BaseAdapter {

    private Context context;
    private List<Custom> languages;

    public CustomBaseAdapter(Context context, List<Custom> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Custom getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the language's id from its table, not its position in the list.
        return languages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as long as it is a TextView from this layout. BaseAdapter also
        // answers the dropdown through getView, so the closed and the open spinner both use the
        // dropdown item layout.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        textView.setText(languages.get(position).getName());
        return textView;
    }
}
