/*
 * Binds ClassBean items to list rows. Each row shows the bean's name and an image loaded through
 * Glide, and gets a highlight background while it has focus. Clicking a row opens ALLClassActivity
 * with that bean. Listeners are set again on every bind, and the adapter context is used both for
 * image loading and for starting the activity.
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
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassAdapter extends BaseCommonAdapter<ClassBean> {
    public ClassAdapter(Context context, int layoutId, List<ClassBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, final ClassBean classBean, int position) {

        // The position is stored as the row view's tag, so code that holds only the view can read
        // back which row it is.
        holder.itemView.setTag(Integer.valueOf(position));

        holder.setText(R.id.storehotcourser_iten_tvbt, classBean.getName());

        // DiskCacheStrategy.ALL keeps both the fetched image and its resized copies on disk; if
        // the load fails, R.drawable.error is shown instead.
        Glide.with(mContext)
                .load(classBean.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error)
                .into((ImageView)holder.getView(R.id.storehotcourser_iten_iv));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ALLClassActivity.class);
                // The one bean is wrapped in a one-element ArrayList under the key "classdata", so
                // the receiving screen always gets a list, even for a single class.
                intent.putExtra("classdata", new ArrayList<>(Arrays.asList(classBean)));
                mContext.startActivity(intent);

            }
        });

        // Draws xxgw24 behind the focused row and clears the background when focus leaves, so only
        // the focused row is highlighted as focus moves between rows.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    holder.itemView.setBackground(null);
                }

            }
        });
    }
}
