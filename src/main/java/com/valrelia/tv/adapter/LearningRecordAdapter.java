/*
 * Binds learning-history rows showing subject, last study time, lesson name and progress as a
 * percentage. Each row draws a background while it has focus. A click posts the class and lesson
 * ids with the user token to the learn endpoint. On success it opens ALLClassActivity at the
 * returned courseware index; on failure it shows the server message as a toast.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.CoursePlayBean;
import com.valrelia.tv.entity.LearnHistoryEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class LearningRecordAdapter extends BaseCommonAdapter<LearnHistoryEntity> {
    public LearningRecordAdapter(Context context, int layoutId, List<LearnHistoryEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(final ViewHolder holder, final LearnHistoryEntity bean, int position) {
        holder.setText(R.id.tv_subject_name, bean.getSubject_name());
        holder.setText(R.id.tv_learning_time, bean.getLast_time());
        // The progress string is a fraction scaled by 100 and cut to an int: "0.456" gives 45.6
        // and then 45, and an empty or null value gives 0.
        int progress = (int) (TextUtils.isEmpty(bean.getProgress()) ? 0 : Double.valueOf(bean.getProgress()) * 100);
        // An empty progress shows 0% directly; otherwise the whole number computed above is shown.
        holder.setText(R.id.tv_learning_progress, TextUtils.isEmpty(bean.getProgress()) ? "学习进度：0%" : "学习进度：" + progress + "%");
        holder.setText(R.id.tv_name, bean.getLesson_name());
        // The highlight drawable marks the focused row, as on a remote-driven screen, and is
        // removed when focus leaves.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    holder.itemView.setBackground(null);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLessons(bean);
            }
        });
    }

    /**
     * 初始化课件
     */
    private void initLessons(LearnHistoryEntity bean) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", App.getToken());
        param.put("classId", bean.getClass_id());
        param.put("lessonId", bean.getLesson_id());
        // The token comes from App.getToken() at click time and goes into the request with the
        // row's class and lesson ids.
        HttpClient.getInstance().post(mContext, "https://api.learning-app.example/api/user/learn", param, new BaseCallback<CoursePlayBean>(CoursePlayBean.class) {

            @Override
            public void onSuccess(CoursePlayBean data) {
                Intent intent = new Intent(mContext, ALLClassActivity.class);
                // The returned index arrives as text and is parsed to an int for the Courseware
                // extra; the class data goes along under classdata.
                intent.putExtra("Courseware", Integer.parseInt(data.getData().getIndex()));
                intent.putExtra("classdata", data.getData().getClasses());
                mContext.startActivity(intent);
            }

            @Override
            public void onError(String message) {
                // The server's error message is shown to the user as a toast.
                AppToast.showToast(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }


}
