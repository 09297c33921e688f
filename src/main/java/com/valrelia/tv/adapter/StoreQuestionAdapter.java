/*
 * Shows hot question-bank products for the store and routes a tap by login state and subject
 * count. Without a token the tap opens the login screen. With one, it stores the product id and
 * price in the shared TopicClient. It then shows a toast when the product has no subjects, stores
 * the subject id when there is exactly one, or opens SelectSubjectActivity so the user picks among
 * several. Items that are not TopicQuestionBean get nothing bound.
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
import com.valrelia.tv.moudule.problem.SelectSubjectActivity;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ObjectUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoreQuestionAdapter extends BaseCommonAdapter {

    public StoreQuestionAdapter(Context mContext, int layoutId, List data) {
        super(mContext, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        if (o instanceof TopicQuestionBean) {
            final TopicQuestionBean hotQuestionBean = (TopicQuestionBean) o;
            holder.setText(R.id.storehotquestion_iten_tvbt, hotQuestionBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty token counts as logged out, and nothing is written to
                    // TopicClient in that case.
                    if (TextUtils.isEmpty(App.getToken())) {
                        mContext.startActivity(new Intent(mContext, LoginActivityOne.class));
                    } else {
                        TopicClient.getInstance().setmProductId(hotQuestionBean.getId());
                        TopicClient.getInstance().setmProductPrice(hotQuestionBean.getGood_price());
                        TopicClient.getInstance().setmProductId(hotQuestionBean.getId());
                        TopicClient.getInstance().setmProductPrice(hotQuestionBean.getGood_price());
                        // Exactly one subject is chosen directly with no screen opened; e.g. a
                        // product with two subjects goes to SelectSubjectActivity instead.
                        if (ObjectUtil.isNullOrEmpty(hotQuestionBean.getSubjects())) {
                            AppToast.showToast("该产品下无科目信息");
                        } else if(hotQuestionBean.getSubjects().size() == 1){
                            TopicClient.getInstance().setmSubjectId(hotQuestionBean.getSubjects().get(0).getId());

                        } else {
                            SelectSubjectActivity.startAction(mContext, hotQuestionBean.getSubjects());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }
}
