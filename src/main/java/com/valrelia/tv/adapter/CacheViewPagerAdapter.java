/*
 * Pager adapter backed by a fixed fragment array. FragmentPagerAdapter asks getItem for a fragment
 * only when none is attached yet for that position, and getCount bounds positions to 0..length-1.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per fragment of the array, in its order.
 */
public class CacheViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public CacheViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
