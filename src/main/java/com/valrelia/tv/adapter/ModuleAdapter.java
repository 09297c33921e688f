/*
 * Shows a fixed number of tiles, each labelled from ContantUtil.TEST_DATAS and filled with a
 * colour from ContantUtil.Color at the same position. The count comes from the constructor, and no
 * data list is held.
 */
package com.valrelia.tv.adapter;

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
    private int mItemCount = 0;

    public ModuleAdapter(Context mContext, int itemCount) {
        this.mContext = mContext;
        // Sets the tile count; because each position indexes both ContantUtil arrays, the count
        // must not exceed either array's length.
        this.mItemCount = itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's layout parameters from the XML are
        // not applied.
        return new RecyclerViewHolder(View.inflate(mContext, R.layout.module_item_recyclerview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        viewHolder.mName.setText(ContantUtil.TEST_DATAS[position]);
        // The cast requires fl_main_layout's background to be a GradientDrawable, such as a shape
        // drawable; setColor then replaces its fill with the colour for this position.
        GradientDrawable background = (GradientDrawable) viewHolder.mFrameLayout.getBackground();
        background.setColor(ContextCompat.getColor(mContext, ContantUtil.Color[position]));
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Holds the label and the coloured frame of a tile, looked up once per view.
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
