/*
 * Shows classes as focusable rows with a name and a Glide-loaded picture. Clicking a row opens
 * ALLClassActivity with that one class, and focus changes swap the row's background so the focused
 * row stands out.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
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
    protected void convert(ViewHolder holder, ClassBean classBean, int position) {
       holder.itemView.setTag(position);
        holder.setText(R.id.storehotcourser_iten_tvbt, classBean.getName());
        Glide.with(mContext).load(classBean.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error).into((ImageView) holder.getView(R.id.storehotcourser_iten_iv));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(mContext, ALLClassActivity.class);
                // The one-item ArrayList goes through the Serializable overload of putExtra, so
                // ClassBean must be serializable for the Intent to carry it.
                intent.putExtra("classdata", new ArrayList<>(Arrays.asList(classBean)));
                mContext.startActivity(intent);
            }
        });
        // Listeners are set again on each bind, replacing those from the item a recycled view
        // showed before.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    holder.itemView.setBackgroundResource(R.drawable.xxgw24);
                } else {//失去焦点
                   // Clearing to null removes the highlight drawable so only the focused row keeps
                   // it.
                   holder.itemView.setBackground(null);
                }
            }
        });

    }






    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
