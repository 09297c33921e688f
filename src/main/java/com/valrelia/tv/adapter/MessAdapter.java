/*
 * Binds message rows with title, content, time and an unread dot. A click opens
 * MessDetailsActivity and passes the message's id, title, time and content as extras.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.MessEntity;
import com.valrelia.tv.moudule.mine.activity.MessDetailsActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessAdapter extends BaseCommonAdapter<MessEntity.DataBeanX.DataBean> {


    public MessAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }


    @Override
    protected void convert(ViewHolder holder, final MessEntity.DataBeanX.DataBean bean, int position) {
        holder.setText(R.id.tv1_mess_iten, bean.getTitle());
        holder.setText(R.id.tv2_mess_iten, bean.getContent());
        holder.setText(R.id.tv3_mess_iten, bean.getCreate_time());
        // The dot shows unless status is the text "1", so null or any other value counts as
        // unread.
        holder.setVisible(R.id.red_pnit, !"1".equals(bean.getStatus()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessDetailsActivity.class);
                // The details screen reads these four extras under the keys id, messtitle,
                // messtime and messdetails.
                intent.putExtra("id", bean.getId());
                intent.putExtra("messtitle", bean.getTitle());
                intent.putExtra("messtime", bean.getCreate_time());
                intent.putExtra("messdetails", bean.getContent());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
