/*
 * Fragment pager whose page count comes from the titles array, with getPageTitle supplying each
 * page's label by the same index.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager over fixed fragments, one tab per title. Titles and fragments are matched by index.
 */
public class SearchTabLayoutAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private Fragment[] mFragments;

    public SearchTabLayoutAdapter(FragmentManager fm, Context context, String[] titles, Fragment[] fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // Counted from titles, not fragments, so the fragments array needs at least as many
        // entries; otherwise getItem throws ArrayIndexOutOfBoundsException.
        return mTitles.length;
    }
}
