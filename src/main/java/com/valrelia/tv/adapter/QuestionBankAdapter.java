/*
 * Lists question-bank documents with their download count, size and a price label. Tapping a row
 * opens LibraryDetailsActitivity, with the whole LibraryBean passed as the LibraryData extra. The
 * price label has three states: bought, paid with a price, or free.
 */
package com.valrelia.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LibraryBean;
import com.valrelia.tv.moudule.library.activity.LibraryDetailsActitivity;
import com.valrelia.tv.utlis.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionBankAdapter extends BaseCommonAdapter<LibraryBean> {
    public QuestionBankAdapter(Context context, int layoutId, List<LibraryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, final LibraryBean libraryBean, int position) {
        holder.setText(R.id.tv_title, libraryBean.getDoc_name());
        holder.setText(R.id.tv_download_count, "下载次数：" + libraryBean.getDownload());
        holder.setText(R.id.tv_download_size, "大小：" + libraryBean.getSize());
        // is_buy of "0" means not bought. getIs_buy must not return null, since equals is called
        // on it.
        if (libraryBean.getIs_buy().equals("0")) {
            // A best_price that is empty or exactly "0" shows as 免费. Any other value goes through
            // StringUtils.Split and is shown in red with the 学习币 suffix.
            if (!TextUtils.isEmpty(libraryBean.getBest_price()) && !"0".equals(libraryBean.getBest_price())) {
                holder.setText(R.id.tv_price, StringUtils.Split("" + libraryBean.getBest_price()) + "学习币");
                holder.setTextColorRes(R.id.tv_price, R.color.red1);
            } else {
                holder.setText(R.id.tv_price, "免费");
                holder.setTextColorRes(R.id.tv_price, R.color.green_black);
            }
        } else {
            holder.setText(R.id.tv_price, "已购买");
            holder.setTextColorRes(R.id.tv_price, R.color.green_black);
        }
        // Set on every bind, so a recycled row opens the document it currently holds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LibraryDetailsActitivity.class);
                // Passing the bean as an extra compiles only while LibraryBean is Serializable or
                // Parcelable.
                intent.putExtra("LibraryData", libraryBean);
                ((Activity) mContext).startActivity(intent);
            }
        });
    }
}
