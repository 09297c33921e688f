/*
 * Shows a list of LessonsBean rows through HandoutFragmentAdapter in the fragment_handout layout.
 * onCreateView inflates the layout, and initView then binds the adapter to data, which starts
 * empty.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.HandoutFragmentAdapter;
import com.valrelia.tv.entity.LessonsBean;

import java.util.ArrayList;
import java.util.List;

public class HandoutFragment extends Fragment {
    private TextView tv_parent;
    private RecyclerView rvJy;
    private View rootView;
    private List<LessonsBean> data = new ArrayList<>();
    private HandoutFragmentAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_handout, container, false);
        // initView looks its views up in rootView, so the inflate has to come first.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        rvJy = (RecyclerView) rootView.findViewById(R.id.rv_jy);
        mAdapter = new HandoutFragmentAdapter(getContext(), R.layout.fragment_handout_item, data);
        rvJy.setAdapter(mAdapter);

        tv_parent = (TextView) rootView.findViewById(R.id.tv_parent);
    }
}
