/*
 * Binds each NoteBean into an item_net_note row: the avatar is loaded by Glide and cropped to a
 * circle, the name is passed through StringUtils.subStartOrEnd, and the creation time and content
 * are shown as plain text.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.NoteBean;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class  NetNoteAdapter extends BaseCommonLvAdapter<NoteBean> {

    public NetNoteAdapter(Context context, List<NoteBean> list) {
        super(context, R.layout.item_net_note, list);
    }

    @Override
    protected void convert(ViewHolder holder, final NoteBean item, int position) {
        // Appending "" makes a null head_img the string "null" rather than null. A failed load
        // shows the touxiang mipmap, and the circle crop draws on Glide's shared bitmap pool.
        Glide.with(mContext)
                .load(item.getHead_img()+"")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .into((ImageView) holder.getView(R.id.commments_iv_tx));
        // Appending "" turns a null username into "null" before it is shortened.
        holder.setText(R.id.commments_iv_name, StringUtils.subStartOrEnd(item.getUsername()+""));
        holder.setText(R.id.commments_iv_time,item.getCreate_time());
        holder.setText(R.id.commments_iv_content,item.getContent());
    }
}
