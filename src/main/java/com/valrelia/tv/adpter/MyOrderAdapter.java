/*
 * Lists orders in a RecyclerView. When the type passed in is "1", each row is a PayOrderEntity
 * DataBean, and its own type string picks one of three layouts through getType and
 * getItemViewType. onBindViewHolder fills that layout, adds a focus highlight, and sets a click
 * that reads the row's sn and calls detailed to open OrderDetailActivity. The order and sn fields
 * are shared by every row, and the bind and click code overwrite them.
 */
package com.valrelia.tv.adpter;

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
import com.valrelia.tv.moudule.mian.OrderDetailActivity;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter {
    /**
     * These are the values getType returns and onCreateViewHolder compares against, so the two
     * methods must keep using the same three numbers.
     */
    public int ITEM1 = 1;
    public int ITEM2 = 2;
    public int ITEM3 = 3;

    private Context mContext;
    /**
     * Holds the row most recently bound or clicked, not a fixed order.
     */
    private PayOrderEntity.DataBeanX.DataBean order;
    /**
     * When type is "1", every element must be a PayOrderEntity.DataBeanX.DataBean, because binding
     * and getItemViewType cast to it.
     */
    private List<Object> datas;
    /**
     * Only "1" turns on the per-row layouts and binding.
     */
    private String type;
    /**
     * Set from the clicked order just before detailed is called.
     */
    private String sn;

    public MyOrderAdapter(String type, Context mContext, List<Object> datas) {
        this.type = type;
        this.mContext = mContext;
        // Only the list reference is stored, not a copy, so the adapter shows the caller's list as
        // it currently is.
        this.datas = datas;
    }

    /**
     * Maps "course", "question" and "book" to ITEM1, ITEM2 and ITEM3. Any other string, or null,
     * falls back to ITEM1. For example, "book" gives 3 and leads to pay_book_iten, while "video"
     * gives 1 and leads to the course layout.
     */
    public int getType(String type) {
        if ("course".equals(type)) {
            return ITEM1;
        } else if ("question".equals(type)) {
            return ITEM2;
        } else if ("book".equals(type)) {
            return ITEM3;
        }
        return ITEM1;
    }

    @Override
    public int getItemViewType(int position) {
        if ("1".equals(type)) {
            return getType(((PayOrderEntity.DataBeanX.DataBean) datas.get(position)).getType());
        }
        return ITEM1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ("1".equals(type)) {
            if (viewType == ITEM1) {
                // Inflating against parent with attachToRoot false applies the parent's layout
                // params without adding the view, because RecyclerView attaches it later.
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
        if ("1".equals(type)) {
            // order is a field, so it holds whichever row was bound last. The branches below read
            // it right after this assignment.
            order = (PayOrderEntity.DataBeanX.DataBean) datas.get(position);
            // A holder is an instance of only one of the three classes, so only one of these
            // separate checks matches.
            if (holder instanceof MyViewHolder1) {
                final MyViewHolder1 holder1 = (MyViewHolder1) holder;
                holder1.tvType.setText(order.getType_name());
                Glide.with(mContext)
                        .load(""+order.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.error)
                        .into(holder1.ivCourse);
                holder1.tvTitle.setText(order.getName());
                // Course and question rows show the validity date after a label, and all three row
                // types prefix the price with "￥".
                holder1.tvTime.setText("有效期至：" + order.getValidity());
                holder1.tv_privace.setText("￥" + order.getPrice());
            }
            if (holder instanceof MyViewHolder2) {
                final MyViewHolder2 holder2 = (MyViewHolder2) holder;
                holder2.tvType.setText(order.getType_name());
                holder2.tvTitle.setText(order.getName());
                holder2.tvTime.setText("有效期至：" + order.getValidity());
                holder2.tv_privace.setText("￥" + order.getPrice());
            }
            if (holder instanceof MyViewHolder3) {
                final MyViewHolder3 holder3 = (MyViewHolder3) holder;
                holder3.tvType.setText(order.getType_name());
                holder3.tvTitle.setText(order.getName());
                // Book rows put the author, after its own label, in the tv_time slot where other
                // rows show validity.
                holder3.tvTime.setText("作者：" + order.getBook_author());
                holder3.tv_privace.setText("￥" + order.getPrice());
            }
        }
        // A view has only one focus listener, so setting it on each bind replaces the one from the
        // holder's previous row.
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
        // The click fetches the item again by position, because order may belong to a row bound
        // later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = (PayOrderEntity.DataBeanX.DataBean) datas.get(position);
                // sn is saved before detailed is called, and it is passed along with the row's
                // type string, not its view type number.
                sn = order.getSn();
                detailed(order.getType(),sn);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return datas == null ? 0 : datas.size();
    }

    /**
     * All three holders look up the same ids, so each of the three layouts must define tv_type,
     * tv_titl, tv_time and tv_privace; the course layout also holds the image iv_course.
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
     * The question layout has no image, so this holder finds only the four text views.
     */
    public static class MyViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tv_privace;

        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_privace = itemView.findViewById(R.id.tv_privace);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_titl);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Same lookups as the question holder; in book rows tvTime shows the author.
     */
    public static class MyViewHolder3 extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tv_privace;

        public MyViewHolder3(View itemView) {
            super(itemView);
            tv_privace = itemView.findViewById(R.id.tv_privace);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_titl);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Opens OrderDetailActivity and passes the row's type and the order sn under the keys "type"
     * and "sn".
     */
    private void detailed(String type,String sn){

        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sn", sn);
        mContext.startActivity(intent);
    }
}
