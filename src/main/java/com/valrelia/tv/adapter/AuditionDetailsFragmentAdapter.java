/*
 * Lists the teachers of a trial class, one row each with avatar, name and main subject; rows come
 * from the teacher beans the caller passes in and are bound by the base adapter's convert hook.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.AuditionClassEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AuditionDetailsFragmentAdapter extends BaseCommonAdapter<AuditionClassEntity.DataBean.InfoBean.TeacherBean> {

    public AuditionDetailsFragmentAdapter(Context context, int layoutId, List<AuditionClassEntity.DataBean.InfoBean.TeacherBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AuditionClassEntity.DataBean.InfoBean.TeacherBean datasBean, int position) {
        // DiskCacheStrategy.ALL keeps avatars on disk, so scrolling back to a row reuses them; a
        // failed load shows the error drawable.
        Glide.with(mContext).load(datasBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.error).into((ImageView) holder.getView(R.id.AuditionDetailsFragment_iten_iv));
        holder.setText(R.id.AuditionDetailsFragment_iten_tv1,datasBean.getName());
        holder.setText(R.id.tv_teacher_km,"擅长科目："+datasBean.getMain_subject());
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    }
}
