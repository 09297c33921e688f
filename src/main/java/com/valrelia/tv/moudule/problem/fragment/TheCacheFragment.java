/*
 * Shows a list in a RecyclerView inside a SmartRefreshLayout, with an AbnormalView for the empty
 * state and TheCacheRecyclerViewAdapter rendering mArrayList.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TheCacheRecyclerViewAdapter;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;

public class TheCacheFragment extends BaseFragment {

    private SmartRefreshLayout thecacheSl;
    private RecyclerView thecacheRx;
    /**
     * The list is handed to the adapter when it is constructed in init.
     */
    private ArrayList<String> mArrayList = new ArrayList<>();
    private TheCacheRecyclerViewAdapter theCacheRecyclerViewAdapter;
    private AbnormalView avNodata;

    @Override
    protected int setContentView() {
        return R.layout.fragment_the_cache;
    }

    @Override
    protected void init() {
        thecacheSl = rootView.findViewById(R.id.thecache_sl);
        thecacheRx = rootView.findViewById(R.id.thecache_rx);
        avNodata = rootView.findViewById(R.id.av_nodata);
        // Each row uses the thecachefragment_item layout, and the adapter is built from the root
        // view's context.
        theCacheRecyclerViewAdapter = new TheCacheRecyclerViewAdapter(rootView.getContext(), R.layout.thecachefragment_item, mArrayList);
        thecacheRx.setAdapter(theCacheRecyclerViewAdapter);
    }

    @Override
    protected void lazyLoad() {

    }
}
