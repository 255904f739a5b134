/*
 * Binds favourite word-meaning pairs to cards and handles three taps per card. Tapping the card
 * rebuilds a DataBeanWord and passes it to ViewUpdateInterface.searchWordSelected. Tapping the
 * heart icon flips the favourite state in the database and then in memory. An unfavourited row is
 * removed at once, and the callback is told when the list becomes empty. Tapping the speaker icon
 * reads the English word aloud through a TextToSpeech engine that the adapter creates when it is
 * built. The list is the caller's own object, so removals here change it for the caller as well.
 */
package com.dalnodex.offline.english.roman.dictionary.free.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWord;
import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.database.DBInterface;
import com.dalnodex.offline.english.roman.dictionary.free.interfaces.ViewUpdateInterface;

import java.util.ArrayList;
import java.util.Locale;

public class FavoriteRecyclerViewAdapter extends RecyclerView.Adapter<FavoriteRecyclerViewAdapter.ViewHolder> {

    private ViewUpdateInterface viewUpdateInterface;

    private ArrayList<DataBeanWordMeaningPair> dataModelWordMeaningPairs;
    /**
     * One engine per adapter, created asynchronously. It is ready for the US locale only after
     * onInit has run.
     */
    private TextToSpeech textToSpeech;

    public FavoriteRecyclerViewAdapter(Context context, ViewUpdateInterface viewUpdateInterface, ArrayList<DataBeanWordMeaningPair> dataModelWordMeaningPairs) {
        this.viewUpdateInterface = viewUpdateInterface;
        this.dataModelWordMeaningPairs = dataModelWordMeaningPairs;

        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                // Runs once the engine has started and selects US English for the spoken words.
                textToSpeech.setLanguage(Locale.US);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the item_favorite layout, which must contain every view ID the ViewHolder
        // looks up.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textViewRoman.setText(dataModelWordMeaningPairs.get(position).getRoman());
        holder.textViewMeaning.setText(dataModelWordMeaningPairs.get(position).getMeaning());
        holder.textViewWord.setText(dataModelWordMeaningPairs.get(position).getWord());

        // The icon follows the in-memory flag, so a recycled holder always shows the state of its
        // current row.
        if (dataModelWordMeaningPairs.get(position).isFlagFavourite())
        {
            holder.imageViewFavorite.setImageResource(R.drawable.favorite_selected);
        }
        else
        {
            holder.imageViewFavorite.setImageResource(R.drawable.favorite);
        }
    }

    @Override
    public int getItemCount() {

        return dataModelWordMeaningPairs.size();
    }

    /**
     * One listener serves all three clickable views, and they are told apart by view ID in
     * onClick. getAdapterPosition gives the row's current position, even after earlier removals
     * have shifted it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewWord;
        TextView textViewMeaning;
        TextView textViewRoman;
        ImageView imageViewFavorite;

        ViewHolder(View view) {
            super(view);

            textViewWord = (TextView) view.findViewById(R.id.textViewWord);
            textViewMeaning = (TextView) view.findViewById(R.id.textViewMeaning);
            textViewRoman = (TextView) view.findViewById(R.id.textViewRoman);
            imageViewFavorite = (ImageView) view.findViewById(R.id.imageViewFavourite);

            // Each holder loads the font asset again for each of its three text views.
            textViewWord.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Calibri.ttf"));
            textViewMeaning.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Calibri.ttf"));
            textViewRoman.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Calibri.ttf"));

            view.findViewById(R.id.cardViewWordDetail).setOnClickListener(this);
            view.findViewById(R.id.imageViewFavourite).setOnClickListener(this);
            view.findViewById(R.id.imageViewSpeak).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.cardViewWordDetail:
                    // Only the word fields are carried over, so the meaning, meaning ID and roman
                    // text of the pair are not passed on.
                    viewUpdateInterface.searchWordSelected(new DataBeanWord(dataModelWordMeaningPairs.get(getAdapterPosition()).getWordID(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).getWord(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).getDefinition(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).getSynonyms(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).getAntonyms(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).getNearByWords(),
                            dataModelWordMeaningPairs.get(getAdapterPosition()).isFlagFavourite()));

                    break;
                case R.id.imageViewFavourite:
                    DBInterface.init(v.getContext());
                    DBInterface.open();
                    // The database gets the opposite of the current flag first, and the in-memory
                    // state is changed to match afterwards. For example, a row with flag true
                    // writes false for its word ID and is then dropped from the list.
                    DBInterface.wordsDataSource.addToFavourite(dataModelWordMeaningPairs.get(getAdapterPosition()).getWordID(),
                            !dataModelWordMeaningPairs.get(getAdapterPosition()).isFlagFavourite());
                    if (dataModelWordMeaningPairs.get(getAdapterPosition()).isFlagFavourite()) {

                        dataModelWordMeaningPairs.get(getAdapterPosition()).setFlagFavourite(false);
                        imageViewFavorite.setImageResource(R.drawable.favorite);
                        Toast.makeText(v.getContext(), "Removed from favorite", Toast.LENGTH_LONG).show();

                        // The pair is removed from the shared list before notifyItemRemoved, so
                        // the adapter's count already excludes the row when the animation runs.
                        dataModelWordMeaningPairs.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                        // Only the removal of the last row triggers the callback.
                        if (dataModelWordMeaningPairs.size() == 0)
                            viewUpdateInterface.notifyFavouritesClear();

                    } else {
                        // The row stays and its icon switches to the filled heart.
                        dataModelWordMeaningPairs.get(getAdapterPosition()).setFlagFavourite(true);
                        imageViewFavorite.setImageResource(R.drawable.favorite_selected);
                        Toast.makeText(v.getContext(), "Added to favorite", Toast.LENGTH_LONG).show();
                    }
                    // Closed after either branch, which pairs it with the open above.
                    DBInterface.close();

                    break;

                case R.id.imageViewSpeak:
                    // Before Lollipop the three-argument speak takes a HashMap of parameters. From
                    // API 21 the four-argument form takes a Bundle and an utterance ID.
                    // QUEUE_FLUSH drops any speech already playing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.speak(dataModelWordMeaningPairs.get(getAdapterPosition()).getWord(), TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        textToSpeech.speak(dataModelWordMeaningPairs.get(getAdapterPosition()).getWord(), TextToSpeech.QUEUE_FLUSH, null, null);
                    }

                    break;

            }
        }

    }
}
