/*
 * Pager adapter that shows one tab per title and builds each page's fragment from the subject
 * entry at the same index. An entry with id 0 yields the section page, and any other id yields a
 * paper page for that id. The page count comes only from the titles, so the two lists must line up
 * by index.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.dao.entity.SubjectBelowBean;
import com.valrelia.tv.moudule.problem.fragment.NewPaperFragment;
import com.valrelia.tv.moudule.problem.fragment.NewSectionFragment;

import java.util.List;

public class ProductAllListAdapter extends FragmentStatePagerAdapter {

    private List<SubjectBelowBean.DataBean> mHomeCateLists;
    private List<String> mTiltle;

    public ProductAllListAdapter(FragmentManager fm, List<SubjectBelowBean.DataBean> listBeens, List<String> titles) {
        super(fm);
        mHomeCateLists = listBeens;
        mTiltle = titles;
    }

    @Override
    public int getCount() {
        return mTiltle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTiltle.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position, so
        // this id check runs again when a destroyed page is recreated.
        if (mHomeCateLists.get(position).getId() == 0) {
            return NewSectionFragment.getInstance();
        } else {
            return NewPaperFragment.getInstance(mHomeCateLists.get(position).getId());
        }

    }
}
