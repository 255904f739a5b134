/*
 * Serves a caller-supplied list of word-view fragments to a ViewPager. FragmentStatePagerAdapter
 * calls getCount and getItem to build pages. getCurrentWordMeaningPair lets the host read the
 * word-meaning pair behind a page position without reaching into the fragments itself.
 */
package com.dalnodex.offline.english.roman.dictionary.free.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnodex.offline.english.roman.dictionary.free.bean.DataBeanWordMeaningPair;
import com.dalnodex.offline.english.roman.dictionary.free.fragments.WordViewFragment;

import java.util.ArrayList;

public class WordViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list change the page
     * count; the pager still needs notifyDataSetChanged to notice them.
     */
    private ArrayList<WordViewFragment> wordViewFragments;

    public WordViewPagerAdapter(FragmentManager fragmentManager, ArrayList<WordViewFragment> wordViewFragments) {
        super(fragmentManager);
        this.wordViewFragments = wordViewFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return wordViewFragments.get(position);
    }

    @Override
    public int getCount() {
        return wordViewFragments.size();
    }

    public DataBeanWordMeaningPair getCurrentWordMeaningPair(int position){
        // The position must be in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        return wordViewFragments.get(position).getWordMeaningPair();
    }

}
