/*
 * Shows a list of comments, each row with a circular avatar, the username run through
 * StringUtils.subStartOrEnd, the time, the text, a like count and a like button. BaseCommonAdapter
 * calls convert for each row it binds. convert fills the row and routes taps on the like button to
 * the listener passed to setLikeOnClickListener, which the host has to set before any button is
 * tapped. The item's is_fabulous string decides both the button icon and whether the button takes
 * taps.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.PaperCommenTEntity;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PaperFragmentAdapter extends BaseCommonAdapter<PaperCommenTEntity.DataBeanX.DataBean> {
    public PaperFragmentAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }
    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
    @Override
    protected void convert(ViewHolder holder, final PaperCommenTEntity.DataBeanX.DataBean item, int position) {
        // Loads the avatar URL using every disk cache strategy and falls back to the touxiang
        // mipmap on failure. It crops the bitmap to a circle using Glide's shared bitmap pool.
        Glide.with(mContext)//上下文
                .load(item.getHead_img())//图片url
                .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存策略
                .error(R.mipmap.touxiang)//失败图片
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))//自定义Transformation
                .into((ImageView) holder.getView(R.id.commments_iv_tx));
        holder.setText(R.id.commments_iv_name, StringUtils.subStartOrEnd(item.getUsername()));
        holder.setText(R.id.commments_iv_time, item.getCreate_time());
        holder.setText(R.id.commments_iv_content, item.getContent());
        holder.setText(R.id.comments_iten2_tv, item.getFabulous());
        // Only the exact string "0" counts as not yet liked. Any other value, null included, shows
        // the zan icon and disables the button, so taps on it do not reach the click listener.
        if ("0".equals(item.getIs_fabulous())) {
            holder.setImageResource(R.id.comments_iten2_iv,R.mipmap.thumb);
            holder.getView(R.id.comments_iten2_iv).setEnabled(true);
        } else {
            holder.setImageResource(R.id.comments_iten2_iv,R.mipmap.zan);
            holder.getView(R.id.comments_iten2_iv).setEnabled(false);
        }
        // The listener is set again on every bind and replaces the one left from the row's
        // previous item, so a recycled row reports the item it now shows.
        holder.setOnClickListener(R.id.comments_iten2_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOnClickListener.like(item);

            }
        });
    }

    public void setLikeOnClickListener(likeOnClickListener likeOnClickListener) {
        this.likeOnClickListener = likeOnClickListener;
    }

    /**
     * The callback for like taps. It stays null until setLikeOnClickListener is called.
     */
    private likeOnClickListener likeOnClickListener;
    public interface likeOnClickListener{
      void like(PaperCommenTEntity.DataBeanX.DataBean item);
    }
}
