/*
 * Binds hot-course items for the store page: each MallHostbean HotCourseBean row gets its image
 * loaded by Glide into the item's ImageView and its name as title. Items of any other type get
 * nothing bound.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.MallHostbean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoreCourseAdapter extends BaseCommonAdapter {
    public StoreCourseAdapter(Context mContext, int layoutId, List data) {
        super(mContext, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        if (o instanceof MallHostbean.DataBean.HotCourseBean) {
            MallHostbean.DataBean.HotCourseBean hotCourseBean = (MallHostbean.DataBean.HotCourseBean) o;
            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, and
            // the error drawable is shown when loading fails.
            Glide.with(mContext).load(hotCourseBean.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into((ImageView) holder.getView(R.id.storehotcourser_iten_iv));
            holder.setText(R.id.storehotcourser_iten_tvbt, hotCourseBean.getName());
        }
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }
}
