/*
 * Binds comment notes to rows with a round avatar, a shortened user name, the time, the text and a
 * like count. Taps on the like icon are reported to a listener. The icon shows whether the note is
 * liked, but the adapter itself does not change the note when the icon is tapped.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.NoteBean;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TiocCommentFragmentAdapter extends BaseCommonAdapter<NoteBean> {

    /**
     * Must be set through setLikeOnClickListener before the first tap on a like icon, because the
     * click handler calls it without a null check.
     */
    private likeOnClickListener likeOnClickListener;

    public void setLikeOnClickListener(TiocCommentFragmentAdapter.likeOnClickListener likeOnClickListener) {
        this.likeOnClickListener = likeOnClickListener;
    }

    public TiocCommentFragmentAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final NoteBean o, int position) {
        // The avatar is cropped to a circle using Glide's bitmap pool. A null head image becomes
        // "null" and falls back to the touxiang mipmap.
        Glide.with(mContext).load(o.getHead_img() + "")
                .diskCacheStrategy(DiskCacheStrategy.ALL)//让Glide既缓存全尺寸又缓存其他尺寸
                .error(R.mipmap.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .into((ImageView) holder.getView(R.id.commments_iv_tx));
        holder.setText(R.id.commments_iv_name, StringUtils.subStartOrEnd(o.getUsername() + ""));
        holder.setText(R.id.commments_iv_time, o.getCreate_time());
        holder.setText(R.id.commments_iv_content, o.getContent());

        holder.setText(R.id.comments_iten2_tv, o.getFabulous());
        // Only the exact string "0" shows the thumb icon. Any other value shows zan, including
        // null, which becomes "null".
        if ("0".equals(o.getIs_fabulous() + "")) {
            holder.setImageResource(R.id.comments_iten2_iv, R.mipmap.thumb);
        } else {
            holder.setImageResource(R.id.comments_iten2_iv, R.mipmap.zan);
        }

        holder.setOnClickListener(R.id.comments_iten2_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeOnClickListener.like(o);
            }

        });
    }

    /**
     * Receives the note whose like icon was tapped.
     */
    public interface likeOnClickListener {
        void like(NoteBean noteBean);
    }

}
