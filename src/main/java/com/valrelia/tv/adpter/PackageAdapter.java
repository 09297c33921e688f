/*
 * Binds GpPackageBean packages into a RecyclerView list through BaseCommonAdapter, showing each
 * package's name and a cover image loaded by Glide. A focused item gets a highlight background,
 * and a click opens ALLClassActivity with the first class entry's getClassX() value as the
 * "classdata" extra. The item's position is stored as the item view's tag.
 */
package com.valrelia.tv.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BaseCommonAdapter;
import com.valrelia.tv.entity.GpPackageBean;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class PackageAdapter extends BaseCommonAdapter<GpPackageBean> {
    public PackageAdapter(Context context, int layoutId, List<GpPackageBean> mData) {
        super(context, layoutId, mData);
    }

    /**
     * Left empty, so a selection listener passed in here has no effect on this adapter.
     */
    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(final ViewHolder holder, final GpPackageBean gpPackageBean, final int position) {
        holder.itemView.setTag(position);
        holder.setText(R.id.storehotcourser_iten_tvbt, gpPackageBean.getName());
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk; if
        // loading fails, the error drawable is shown instead.
        Glide.with(mContext).load(gpPackageBean.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error).into(((ImageView) holder.getView(R.id.storehotcourser_iten_iv)));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.xxgw24);
                } else holder.itemView.setBackground(null);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ALLClassActivity.class);
                // Only the first entry of getClasses() is sent, so a clicked package needs at
                // least one class entry, and getClassX() must return a Serializable value for the
                // cast to succeed.
                intent.putExtra("classdata", (Serializable) gpPackageBean.getClasses().get(0).getClassX());
                mContext.startActivity(intent);
            }
        });
        // Sets the same position tag as at the start of convert.
        holder.itemView.setTag(position);
    }

}
