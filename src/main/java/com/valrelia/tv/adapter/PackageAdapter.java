/*
 * Shows each GpPackageBean as a card with its name and image, highlights the focused card, and on
 * click opens ALLClassActivity with the first class entry of the package.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.GpPackageBean;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class PackageAdapter extends BaseCommonAdapter<GpPackageBean> {
    public PackageAdapter(Context context, int layoutId, List<GpPackageBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final GpPackageBean gpPackageBean, int position) {
        holder.itemView.setTag(position);
        holder.setText(R.id.storehotcourser_iten_tvbt, gpPackageBean.getName());
        // Unlike the order and note adapters, the image URL is passed as is, without appending "".
        // Load failures show R.drawable.error.
        Glide.with(mContext).load(gpPackageBean.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error)
                .into((ImageView) holder.getView(R.id.storehotcourser_iten_iv));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focus sets xxgw24 and losing focus clears the background, the same as the
                    // order and lesson rows.
                    holder.itemView.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    holder.itemView.setBackground(null);
                }
                
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,ALLClassActivity.class);
                // Only the first entry of getClasses() is sent, as the "classdata" extra. An empty
                // classes list throws IndexOutOfBoundsException here, and the getClassX result
                // must be Serializable for the cast.
                intent.putExtra("classdata", (Serializable) gpPackageBean.getClasses().get(0).getClassX());
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setTag(position);
    }


    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
