/*
 * Shows books with name, sales count, price and cover image. Tapping a row opens
 * BookDetailsActivity for that book, with the book's id passed as the bookid extra.
 * BaseCommonAdapter calls convert for each row as it is bound.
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
import com.valrelia.tv.entity.BookBean;
import com.valrelia.tv.moudule.book.activity.BookDetailsActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuickAdapter extends BaseCommonAdapter<BookBean> {

    public QuickAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(final ViewHolder holder, final BookBean item, int position) {
        holder.setText(R.id.book_tv_name, item.getBook_name());
        // The sales count gets the 人已购买 suffix, and the price is wrapped as ¥ and 元, so a best
        // price of 39 reads "¥39元".
        holder.setText(R.id.book_tv_num, item.getSales_volumn() + "人已购买");
        holder.setText(R.id.book_tv_money, "¥" + item.getBest_price() + "元");
        // The cover loads with full disk caching and falls back to the error drawable. Unlike the
        // avatar rows, it is not cropped to a circle.
        Glide.with(mContext)//上下文
                .load(item.getImg())//图片url
                .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存策略
                .error(R.drawable.error)//失败图片
                .into((ImageView) holder.getView(R.id.book_iv));
        // Rebound on each convert, so the captured item matches the row's current data after
        // recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                intent.putExtra("bookid", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
