/*
 * Builds pager pages with titles from one list and fragments from a list of ClassBean. Each page
 * is a JYFragment made from the class id at the same index.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.moudule.problem.fragment.JYFragment;

import java.util.List;

public class JYAdper extends FragmentStatePagerAdapter {
    private List<ClassBean> beans;
    private List<String> mTiltle;
    public JYAdper(FragmentManager fm,List<ClassBean> beans,List<String> mTiltle) {
        super(fm);
        this.beans=beans;
        this.mTiltle=mTiltle;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTiltle.get(position);
    }
    @Override
    public int getCount() {
        // The page count comes from the titles, so beans needs at least as many entries as
        // mTiltle, because getItem indexes both lists with the same position.
        return mTiltle.size();
    }
    @Override
    public Fragment getItem(int position) {
        return JYFragment.getInstance(beans.get(position).getId());
    }
}
