/*
 * Binds each error-book category row to its type name and question count. When its reset view is
 * tapped, it configures the shared TopicClient singleton to re-practise that category and opens
 * TopicActivity. The parameters and endpoints depend on the subject id and type that ErrorFragment
 * stores on TopicClient after loading its list.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BaseCommonAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.ErrorBean;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题本条目
 */
public class ErrorAdapter extends BaseCommonAdapter<ErrorBean.DataBean.ListBean> {

    public ErrorAdapter(Context context, int layoutId, List<ErrorBean.DataBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, final ErrorBean.DataBean.ListBean listBean, int position) {
        holder.setText(R.id.tv_type, listBean.getType_name());
        holder.setText(R.id.tv_number, "数量：" + listBean.getCount());
        // TopicClient gets the item type, a continue flag of false, the request map and both load
        // and submit URLs; then clear() is called, and only after that is TopicActivity started.
        holder.setOnClickListener(R.id.tv_reset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicClient.getInstance().setItem_Type(listBean.getItem_type());
                TopicClient.getInstance().getTopicManager().setContinue(false);
                Map<String, Object> map = new HashMap<>();
                map.put("token", App.getToken());
                map.put("subjectId", TopicClient.getInstance().getmSubjectId());
                // itemType is read back from the client just after being set, so it equals this
                // row's item type.
                map.put("itemType", TopicClient.getInstance().getItem_Type());
                // A null or any non-"0" type takes the paper branch, since "0".equals(null) is
                // false; for example, type "2" uses the paper endpoints and sends type=2, while
                // "0" uses the Know endpoints and sends no type.
                if (!"0".equals(TopicClient.getInstance().getmPtype())) {
                    TopicClient.getInstance().setUrl("https://api.edu-app.example/api/paper/errReItemsList");
                    TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/Paper/saveErrRecords");
                    map.put("type", TopicClient.getInstance().getmPtype());
                } else {
                    TopicClient.getInstance().setUrl("https://api.edu-app.example/api/Know/errReItemsList");
                    TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/Know/saveErrRecords");
                }
                TopicClient.getInstance().setPam(map);
                TopicClient.getInstance().clear();
                mContext.startActivity(new Intent(mContext, TopicActivity.class));
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {

    }
}
