/*
 * Feeds a view pager one item-bank page per category: titles come from one list and each page is
 * an AllItemBankFragment made from the same position's category id.
 */
package com.valrelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.moudule.itembank.AllItemBankFragment;

import java.util.List;

public class AllITemBankAdper extends FragmentStatePagerAdapter {
    private List<String> mTiltle;
    private List<TestCategriesEntity.DataBean> datalist;



    public AllITemBankAdper(FragmentManager fm, List<TestCategriesEntity.DataBean> datalist, List<String> mTiltle) {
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
     return AllItemBankFragment.getInstance(datalist.get(position).getId());
    }

    @Override
    public int getCount() {
        // Page count follows the titles only, so datalist needs an entry at every title index.
        return mTiltle.size();
    }
}
