/*
 * Gives a view pager one course-package page per category, each an AllPackageFragment for that
 * category's id, with tab titles read from a parallel list.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.moudule.mfkc.activity.AllPackageFragment;

import java.util.List;

public class AllPackageAdper extends FragmentStatePagerAdapter {
    private List<String> mTiltle;
    private List<TestCategriesEntity.DataBean> datalist;


    public AllPackageAdper(FragmentManager fm, List<TestCategriesEntity.DataBean> datalist, List<String> mTiltle) {
        super(fm);
        this.datalist = datalist;
        this.mTiltle = mTiltle;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTiltle.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // As a state pager adapter, pages that leave the screen can be destroyed and later rebuilt
        // here, so this should depend only on position.
        return AllPackageFragment.getInstance(datalist.get(position).getId());
    }

    @Override
    public int getCount() {
        return mTiltle.size();
    }

}
