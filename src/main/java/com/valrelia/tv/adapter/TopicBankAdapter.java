/*
 * Lists question banks with a title, question count and sales figure. A tap either sends a user
 * without a token to login or records the bank in the shared TopicClient. The click opens no other
 * screen for a logged-in user; it only stores the product id and price, plus the subject id for a
 * single-subject bank.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.TopicQuestionBean;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicBankAdapter extends BaseCommonAdapter<TopicQuestionBean> {


    public TopicBankAdapter(Context context, int layoutId, List<TopicQuestionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    @Override
    protected void convert(ViewHolder holder, final TopicQuestionBean dataBean, int position) {
        holder.setText(R.id.tv_title, dataBean.getName());
        holder.setText(R.id.tv_item_num, "试题数量：" + dataBean.getItemtotal());
        // A null fake_sale_num shows the fixed text "2386" rather than an empty value.
        if(dataBean.getFake_sale_num() == null){
            holder.setText(R.id.tv_XL, "销量：" + "2386");
        }else{
            holder.setText(R.id.tv_XL, "销量：" + dataBean.getFake_sale_num());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null token from App counts as not logged in.
                if (TextUtils.isEmpty(App.getToken())) {
                    Intent intent = new Intent(mContext, LoginActivityOne.class);
                    mContext.startActivity(intent);
                } else {
                    TopicClient.getInstance().setmProductId(dataBean.getId());
                    TopicClient.getInstance().setmProductPrice(dataBean.getGood_price());
                    // With two or more subjects no subject id is stored, with exactly one its id
                    // is stored, and with none only the product id and price are kept.
                    if (dataBean.getSubjects().size() > 1) {
                        return;
                    } else {
                        if (dataBean.getSubjects().size() == 1) {
                            TopicClient.getInstance().setmSubjectId(dataBean.getSubjects().get(0).getId());
                            return;
                        }
                    }
                }
            }
        });
    }
}
