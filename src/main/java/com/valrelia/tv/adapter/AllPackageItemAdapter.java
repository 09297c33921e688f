/*
 * Binds each package entity to a recycled row through the base adapter's convert hook, loading its
 * picture asynchronously with Glide.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.GeneralPackageEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Course packages of one exam: name and picture.
 */
public class AllPackageItemAdapter extends BaseCommonAdapter<GeneralPackageEntity> {
    public AllPackageItemAdapter(Context mContext, int item_allpackage, List<GeneralPackageEntity> datalist) {
        super(mContext, item_allpackage, datalist);
    }

    @Override
    protected void convert(ViewHolder holder, GeneralPackageEntity entity, int position) {
        holder.setText(R.id.storehotcourser_iten_tvbt, entity.getName());
        // If the picture fails to load, Glide puts the error drawable in its place.
        Glide.with(mContext).load(entity.getImg()).error(R.drawable.error).into((ImageView) holder.getView(R.id.storehotcourser_iten_iv));
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
