/*
 * Backs a view pager with one library page per category, pairing each title with a LibraryFragment
 * built from the category id at the same position; the caller keeps ownership of both lists.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.moudule.library.fragment.LibraryFragment;

import java.util.List;

public class AllLibraryAdper extends FragmentStatePagerAdapter {
    private List<String> mTiltle;
    private List<TestCategriesEntity.DataBean> datalist;



    public AllLibraryAdper(FragmentManager fm, List<TestCategriesEntity.DataBean> datalist, List<String> mTiltle) {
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
        // The pager asks for a page only when it must create one; the two lists have to line up
        // index by index.
        return LibraryFragment.getInstance(datalist.get(position).getId());
    }

    @Override
    public int getCount() {
        return mTiltle.size();
    }


}
