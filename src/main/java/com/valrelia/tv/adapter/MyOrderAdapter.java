/*
 * Shows a list of orders in a RecyclerView, choosing each row's layout from the order's own type
 * string and opening OrderDetailActivity when a row is clicked. getItemViewType passes that string
 * through getType to get a view type code, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the holder according to its class. Binding and clicks share
 * the order field: each bind points it at the row being drawn, and each click points it at the
 * clicked row before reading its sn. Orders are rendered only when the adapter-wide type is "1" or
 * "0".
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.PayOrderEntity;
import com.valrelia.tv.moudule.mine.activity.OrderDetailActivity;

import java.util.List;

/**
 * Rows for the order list. When type is "1" (paid) or "0" (unpaid) the elements are read as
 * PayOrderEntity.DataBeanX.DataBean and split into three layouts by their own type.
 */
public class MyOrderAdapter extends RecyclerView.Adapter {
    /**
     * Elements are plain Objects. In modes "1" and "0" each one is cast to
     * PayOrderEntity.DataBeanX.DataBean, so any other element class throws ClassCastException when
     * its row is typed or bound.
     */
    private List<Object> datas;
    private Context mContext;
    /**
     * View type codes returned by getType and matched in onCreateViewHolder. They must stay
     * distinct so that each code selects one layout.
     */
    public int ITEM1 = 1;
    public int ITEM2 = 2;
    public int ITEM3 = 3;
    /**
     * Adapter-wide mode, separate from each order's own type. It is set once in the constructor
     * and is not changed anywhere else in this class.
     */
    private String type;
    /**
     * Every bind overwrites this, so after scrolling it holds whichever row was bound last. The
     * click handler reloads it from datas before use.
     */
    private PayOrderEntity.DataBeanX.DataBean order;

    public MyOrderAdapter(String type, Context mContext, List<Object> datas) {
        this.type = type;
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * itemType starts at ITEM1 and equals is called on the literals, so null and unknown strings
     * map to ITEM1 just like "course". For example, "question" gives 2, "book" gives 3 and "video"
     * gives 1.
     */
    public int getType(String type) {
        int itemType = ITEM1;
        if ("course".equals(type)) {
            itemType = ITEM1;
//            课程
        } else if ("question".equals(type)) {
            itemType = ITEM2;
//            题库
        } else if ("book".equals(type)) {
            itemType = ITEM3;
//            电子书
        }
        return itemType;
    }

    @Override
    public int getItemViewType(int position) {
        int item = ITEM1;
        // In any other mode every row reports ITEM1 without reading datas.
        if ("1".equals(type) || "0".equals(type)) {
            item = getType(((PayOrderEntity.DataBeanX.DataBean) datas.get(position)).getType());
        }


        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ("1".equals(type) || "0".equals(type)) {

            // viewType comes from getItemViewType, so every code getType can return has a branch
            // here.
            if (viewType == ITEM1) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.pay_course_iten, parent, false);
                return new MyViewHolder1(view);
            } else if (viewType == ITEM2) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.pay_question_iten, parent, false);
                return new MyViewHolder2(view);
            } else if (viewType == ITEM3) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.pay_book_iten, parent, false);
                return new MyViewHolder3(view);

            }

        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if ("1".equals(type) || "0".equals(type)) {
            // Every holder branch below reads this shared field, not datas, for the row's values.
            order = (PayOrderEntity.DataBeanX.DataBean) datas.get(position);

            if (holder instanceof MyViewHolder1) {
                ((MyViewHolder1) holder).tvType.setText(order.getType_name());

                // Appending "" turns a null image URL into the text "null" instead of passing null
                // to Glide. A failed load shows R.drawable.error.
                Glide.with(mContext).load(order.getImg()+"").diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into(((MyViewHolder1) holder).ivCourse);
                ((MyViewHolder1) holder).tvTitle.setText(order.getName());
                ((MyViewHolder1) holder).tvTime.setText("有效期至："+order.getValidity());
                ((MyViewHolder1) holder).tv_privace.setText("￥"+order.getPrice());


            }

            // The question layout has no image view, so only the four text fields are filled.
            if (holder instanceof MyViewHolder2) {
                ((MyViewHolder2) holder).tvType.setText(order.getType_name());
                ((MyViewHolder2) holder).tvTitle.setText(order.getName());
                ((MyViewHolder2) holder).tvTime.setText("有效期至："+order.getValidity());
                ((MyViewHolder2) holder).tv_privace.setText("￥"+order.getPrice());
            }

            // Book rows show the author in tvTime instead of a validity date.
            if (holder instanceof MyViewHolder3) {
                ((MyViewHolder3) holder).tvType.setText(order.getType_name());
                ((MyViewHolder3) holder).tvTitle.setText(order.getName());
                ((MyViewHolder3) holder).tvTime.setText("作者："+order.getBook_author());
                ((MyViewHolder3) holder).tv_privace.setText("￥"+order.getPrice());
            }
        }

        // These listeners are set again on every bind and replace the ones a recycled itemView
        // carried. Focus shows the xxgw24 background, and losing focus removes it.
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the row because later binds may have pointed order at another element.
                order = (PayOrderEntity.DataBeanX.DataBean) datas.get(position);
                sn = order.getSn();

                // Passes the item's own type ("course", "question" or "book") together with the order sn.
                detailed(order.getType(),sn);



            }
        });
    }

    /**
     * Written by the click handler just before detailed passes it on.
     */
    private String sn;
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holder for course rows, with the course image. The question and book holders look up the
     * same text view ids in their own layouts.
     */
    public static class MyViewHolder1 extends RecyclerView.ViewHolder {

        private ImageView ivCourse;
        private TextView tvType;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tv_privace;

        public MyViewHolder1(View itemView) {
            super(itemView);
            ivCourse = itemView.findViewById(R.id.iv_course);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_titl);
            tv_privace = itemView.findViewById(R.id.tv_privace);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Question rows have no ImageView field, which is why onBindViewHolder makes no Glide call for
     * them.
     */
    public static class MyViewHolder2 extends RecyclerView.ViewHolder {

        private TextView tvType;
        private TextView tvTitle;
        private TextView tv_privace;
        private TextView tvTime;

        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_privace = itemView.findViewById(R.id.tv_privace);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_titl);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public static class MyViewHolder3 extends RecyclerView.ViewHolder {

        private TextView tvType;
        private TextView tvTitle;
        private TextView tv_privace;
        private TextView tvTime;

        public MyViewHolder3(View itemView) {
            super(itemView);
            tv_privace = itemView.findViewById(R.id.tv_privace);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_titl);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Puts the order's item type, not the adapter's mode field, under the "type" extra along with
     * "sn", then starts the activity from mContext.
     */
    private void detailed(String type,String sn) {

        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sn",sn );
        mContext.startActivity(intent);
    }

}
