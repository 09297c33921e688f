/*
 * Shows a fixed number of tiles, each labelled from ContantUtil.TEST_DATAS and tinted from
 * ContantUtil.Color at the same index. The count comes only from the constructor, and binding
 * reads both arrays by position, so the count must not exceed either array's length.
 */
package com.valrelia.tv.adpter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.utlis.ContantUtil;

public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Set by the constructor; getItemCount returns it unchanged.
     */
    private int mItemCount = 0;

    public ModuleAdapter(Context context, int itemCount) {
        mContext = context;
        mItemCount = itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the RecyclerView's layout manager supplies its
        // layout params when the view is added.
        return new RecyclerViewHolder(View.inflate(mContext,R.layout.module_item_recyclerview,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder)holder;
        // Position indexes both arrays. Position 2, for example, takes TEST_DATAS[2] as the text
        // and the color resource Color[2], which ContextCompat resolves to a color. The
        // fl_main_layout background must be a GradientDrawable for the cast to succeed.
        recyclerViewHolder.mName.setText(ContantUtil.TEST_DATAS[position]);
        ((GradientDrawable)recyclerViewHolder.mFrameLayout.getBackground()).setColor(ContextCompat.getColor(mContext,ContantUtil.Color[position]));
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Looks up the label and the tinted frame once per inflated view, so binding does no view
     * lookups.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        FrameLayout mFrameLayout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_item_tip);
            mFrameLayout = itemView.findViewById(R.id.fl_main_layout);
        }
    }
}
