/*
 * Lists subjects, each row holding a strip of class entries built from the subject's ClassBean
 * list. Tapping a class clears the cached catalogue bean and posts the class id, the session token
 * and isOld through HttpClient. The reply is checked only for an empty lesson list, which raises a
 * long toast. A second button on each class entry uses NoDoubleClickListener and shows a fixed
 * toast.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.CourseCatalogBean;
import com.valrelia.tv.entity.SubjectBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.NoDoubleClickListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class SingleAdapter extends CommonAdapter<SubjectBean> {

    private CourseCatalogBean bean;


    public SingleAdapter(Context context, int layoutId, List<SubjectBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectBean item, int position) {
        LinearLayout linearLayout = holder.getView(R.id.ll_toadd);
        // Cleared first because list rows are reused; without it a recycled row would keep the
        // classes of the subject it showed before, and new ones would be appended.
        linearLayout.removeAllViews();
        List<ClassBean> classX = item.getClassX();
        // getClassX must not return null; an empty list leaves the strip empty.
        if (classX.size() > 0) {
            for (int i = 0; i < classX.size(); i++) {
                View view = View.inflate(mContext, R.layout.layout_class_item, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(classX.get(i).getName());
                view.findViewById(R.id.tv_jy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_jy).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AppToast.showToast("点击事件");
                    }
                });
                // Copied into a final local so the anonymous listener keeps this entry's index.
                final int pos = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean = null;
                        initNextPageData(classX.get(pos).getId());
                    }
                });
                linearLayout.addView(view);
            }
        }
    }

    public void initNextPageData(String classId) {

        Map<String, Object> params = new HashMap<>();
        // isOld is sent as 0 on every request from this adapter.
        params.put("token", App.getToken());
        params.put("classId", classId);
        params.put("isOld", 0);
        HttpClient.getInstance().post(mContext, "https://api.edu-app.example/api/user/myClass", params, new BaseCallback<CourseCatalogBean>(CourseCatalogBean.class) {
            @Override
            public void onSuccess(CourseCatalogBean result) {
                // getData and getLessons must be non-null here; when lessons exist, nothing
                // visible happens in this callback.
                if (result.getData().getLessons().size() == 0) {
                    Toast.makeText(mContext, "当前班级暂无课件！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String errorInfo) {
                AppToast.showToast(errorInfo);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
