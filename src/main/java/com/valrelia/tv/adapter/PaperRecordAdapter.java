/*
 * Binds exam record entries to list rows: a circular avatar, the username through
 * StringUtils.subStartOrEnd, the score, the time used and the last attempt date. BaseCommonAdapter
 * calls convert for each row, and no click handling is attached here.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.PaperRecordBean;
import com.valrelia.tv.utlis.StringUtils;
import com.valrelia.tv.utlis.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PaperRecordAdapter extends BaseCommonAdapter<PaperRecordBean.DataBeanX.DataBean> {
    public PaperRecordAdapter(Context context, int layoutId, List<PaperRecordBean.DataBeanX.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }


    @Override
    protected void convert(ViewHolder holder, final PaperRecordBean.DataBeanX.DataBean item, int position) {
        Glide.with(mContext)
                .load(item.getHead_img())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .into((ImageView) holder.getView(R.id.commments_iv_tx));
        holder.setText(R.id.tv_name, StringUtils.subStartOrEnd(item.getUsername()));
        // The score gets the 分 suffix, so a score of 85 shows as "85分".
        holder.setText(R.id.tv_score, item.getScore() + "分");
        // use_time is formatted by TimeUtils.conversionTime rather than shown as the raw value.
        holder.setText(R.id.tv_time, TimeUtils.conversionTime(item.getUse_time()));
        // Keeps only the first ten characters of last_time. The string must be at least ten
        // characters long, or substring throws StringIndexOutOfBoundsException.
        holder.setText(R.id.tv_paper_time, item.getLast_time().substring(0, 10));
    }
}
