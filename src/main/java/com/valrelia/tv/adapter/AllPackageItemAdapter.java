package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valrelia.tv.entity.GeneralPackageEntity;

import java.util.List;

/**
 * The constructor arguments are not kept, so changing them has no effect.
 */
public class AllPackageItemAdapter extends RecyclerView.Adapter {
    public AllPackageItemAdapter(Context mContext, int item_allpackage, List<GeneralPackageEntity> datalist) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
