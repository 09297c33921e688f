/*
 * Binds comment rows with a circular-cropped avatar, a shortened nickname, the creation time and
 * the comment text. The rows have no like button and no click handling.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.CommentsBean;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GoodsFragmentAdapter extends BaseCommonAdapter<CommentsBean> {
    public GoodsFragmentAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, CommentsBean bean, int position) {
        // Prepending "" makes a null avatar a non-null string; a failed load falls back to the
        // touxiang image, and the circle crop uses Glide's shared bitmap pool.
        Glide.with(mContext).load(""+bean.getAvatar()).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.touxiang).into((ImageView) holder.getView(R.id.commments_iv_tx));
        holder.setText(R.id.commments_iv_name,StringUtils.subStartOrEnd(""+bean.getNickname()));
        holder.setText(R.id.commments_iv_time,bean.getCreate_time());
        holder.setText(R.id.commments_iv_content,bean.getComments());
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
