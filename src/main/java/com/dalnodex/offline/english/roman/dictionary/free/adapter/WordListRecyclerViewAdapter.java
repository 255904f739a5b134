/*
 * Backs the search-suggestion list, which can hold English words, Urdu meanings or roman
 * spellings. Each setter empties the other lists, replaces its own list and sets
 * flagLanguageEnglish. getItemCount and onBindViewHolder choose the list from that flag together
 * with searchType. A tap is sent to the matching ViewUpdateInterface callback, chosen by
 * searchType alone. updateSearchType does not refresh the view, so callers must change the type
 * together with a matching setter or refresh call.
 */
package com.dalnodex.offline.english.roman.dictionary.free.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanMeaning;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.interfaces.ViewUpdateInterface;
import com.dalnodex.offline.english.roman.dictionary.free.utilities.Constants;

import java.util.ArrayList;

public class WordListRecyclerViewAdapter extends RecyclerView.Adapter<WordListRecyclerViewAdapter.ViewHolder>
{
    private ViewUpdateInterface viewUpdateInterface;

    /**
     * Only one of the three lists holds rows at a time, because every setter clears the others.
     */
    private ArrayList<DataBeanMeaning> dataModelMeanings = new ArrayList<>();
    private ArrayList<DataBeanMeaning> dataModelRomans = new ArrayList<>();
    private ArrayList<DataBeanWord> dataModelWords = new ArrayList<>();

    /**
     * Stored at construction but not read anywhere in this adapter.
     */
    private boolean flagThesaurus;
    private boolean flagLanguageEnglish;
    private int searchType;

    public WordListRecyclerViewAdapter(ViewUpdateInterface viewUpdateInterface, boolean flagThesaurus)
    {
        this.viewUpdateInterface = viewUpdateInterface;
        this.flagThesaurus = flagThesaurus;
        // New adapters start in English mode.
        searchType = Constants.searchTypeEnglish;
    }

    /**
     * clear empties the list objects the adapter held before, including any list a caller passed
     * in earlier. A caller that keeps a reference to an old list will see it emptied.
     */
    public void setDataEnglish(ArrayList<DataBeanWord> dataModelWords)
    {
        if (dataModelMeanings != null)
            dataModelMeanings.clear();
        if ((this.dataModelWords != null))
            this.dataModelWords.clear();
        if ((dataModelRomans != null))
            dataModelRomans.clear();
        // A null list is allowed for counting, because getItemCount returns 0 for it.
        this.dataModelWords = dataModelWords;
        this.flagLanguageEnglish = true;
        notifyDataSetChanged();
    }

    public void setDataUrdu(ArrayList<DataBeanMeaning> dataModelMeanings)
    {
        if (this.dataModelMeanings != null)
            this.dataModelMeanings.clear();
        if ((dataModelWords != null))
            dataModelWords.clear();
        if ((dataModelRomans != null))
            dataModelRomans.clear();
        this.dataModelMeanings = dataModelMeanings;
        this.flagLanguageEnglish = false;
        notifyDataSetChanged();
    }

    public void setDataRoman(ArrayList<DataBeanMeaning> dataModelRomans)
    {
        if (dataModelMeanings != null)
            dataModelMeanings.clear();
        if (dataModelWords != null)
            dataModelWords.clear();
        if (this.dataModelRomans != null)
            this.dataModelRomans.clear();
        this.dataModelRomans = dataModelRomans;
        // Roman data also sets the flag to true. It only appears when searchType is
        // searchTypeRoman.
        this.flagLanguageEnglish = true;
        notifyDataSetChanged();
    }

    /**
     * Only the field changes here. The rows on screen stay as they are until a setter, resetData
     * or some other notify runs.
     */
    public void updateSearchType(int searchType)
    {
        this.searchType = searchType;
    }

    /**
     * Empties the lists in place and keeps flagLanguageEnglish and searchType, so the next setter
     * decides what is shown.
     */
    public void resetData()
    {
        if (dataModelMeanings != null)
            dataModelMeanings.clear();
        if (dataModelWords != null)
            dataModelWords.clear();
        if (dataModelRomans != null)
            dataModelRomans.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        // Must pick the same list as getItemCount. With the English flag and searchTypeUrdu the
        // count is 0, so binding never runs.
        if (!flagLanguageEnglish)
        {
            holder.textViewSearchWords.setText(dataModelMeanings.get(position).getMeaning());
        }
        else if (this.searchType == Constants.searchTypeEnglish)
            holder.textViewSearchWords.setText(dataModelWords.get(position).getWord());
        else if (searchType == Constants.searchTypeRoman)
            holder.textViewSearchWords.setText(dataModelRomans.get(position).getRoman());

    }

    @Override
    public int getItemCount()
    {
        // For example, with the English flag set, searchTypeRoman and five roman entries, the
        // count is 5. With the English flag and searchTypeUrdu, the count is 0.
        if (flagLanguageEnglish)
        {
            if (searchType == Constants.searchTypeEnglish && (dataModelWords != null))
                return dataModelWords.size();
            else if (searchType == Constants.searchTypeRoman && (dataModelRomans != null))
                return dataModelRomans.size();
            return 0;
        }
        else
        {
            // The Urdu list is counted whatever searchType is, as long as the English flag is off.
            if (dataModelMeanings != null)
                return dataModelMeanings.size();
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView textViewSearchWords;

        ViewHolder(View view)
        {
            super(view);

            textViewSearchWords = (TextView) view.findViewById(R.id.textViewItemSearchRecommendation);

            // The font asset is loaded once per created holder, not once per bind.
            textViewSearchWords.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Calibri.ttf"));

            textViewSearchWords.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

            // Only the suggestion text view has this listener, so the single case covers every
            // click.
            switch (v.getId())
            {
                case R.id.textViewItemSearchRecommendation:
                // The list is chosen by searchType alone, so searchTypeUrdu must be paired with Urdu
                // data set via setDataUrdu.
                if (searchType == Constants.searchTypeEnglish)
                    viewUpdateInterface.searchWordSelected(dataModelWords.get(getAdapterPosition()));
                else if (searchType == Constants.searchTypeRoman)
                    viewUpdateInterface.searchRomanWordSelected(dataModelRomans.get(getAdapterPosition()));
                else if (searchType == Constants.searchTypeUrdu)
                    viewUpdateInterface.searchUrduWordSelected(dataModelMeanings.get(getAdapterPosition()));
                    break;
            }
        }
    }

}
