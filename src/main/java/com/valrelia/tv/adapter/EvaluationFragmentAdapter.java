/*
 * Binds comment rows: a circular-cropped avatar, a shortened nickname, the time, the text, the
 * like count and a like icon chosen by whether the user has liked the comment. Tapping the like
 * icon goes one of two ways. With a login token, the tap is handed to the listener set through
 * setLikeOnClickListener. Without one, it opens the login screen.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.CommentsBean;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EvaluationFragmentAdapter extends BaseCommonAdapter<CommentsBean> {
    /**
     * Set by the owning screen before rows are tapped; a tap by a logged-in user calls it with the
     * row's CommentsBean.
     */
    private EvaluationFragmentAdapter.likeOnClickListener likeOnClickListener;

    public void setLikeOnClickListener(likeOnClickListener likeOnClickListener) {
        this.likeOnClickListener = likeOnClickListener;
    }

    public EvaluationFragmentAdapter(final Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, final CommentsBean bean, int position) {
        // Prepending "" makes a null avatar a non-null string for Glide; a failed load shows the
        // touxiang image, and the transform crops to a circle using Glide's shared bitmap pool.
        Glide.with(mContext).load("" + bean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.touxiang).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(((ImageView) holder.getView(R.id.commments_iv_tx)));
        holder.setText(R.id.commments_iv_name, StringUtils.subStartOrEnd("" + bean.getNickname()));
        holder.setText(R.id.commments_iv_time, bean.getCreate_time());
        holder.setText(R.id.commments_iv_content, bean.getComments());
        holder.setText(R.id.comments_iten2_tv, bean.getLikes());
        // user_liked is compared as text, so only the value "0" shows the thumb icon; any other
        // value, including null (which becomes "null"), shows the zan icon.
        if ("0".equals("" + bean.getUser_liked())) {
            holder.setImageResource(R.id.comments_iten2_iv, R.mipmap.thumb);
        } else {
            holder.setImageResource(R.id.comments_iten2_iv, R.mipmap.zan);
        }
        holder.setOnClickListener(R.id.comments_iten2_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token sends the user to the login screen, and the listener is
                // not called.
                if (!TextUtils.isEmpty(App.getToken())) {
                    likeOnClickListener.like(bean);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivityOne.class));
                }
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    /**
     * Callback through which the screen hosting the list handles a like on the given comment.
     */
    public interface likeOnClickListener {
        void like(CommentsBean bean);
    }
}
