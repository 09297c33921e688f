/*
 * Presents a three-level filter panel of exam, subject and type choices, loaded from the server
 * and shown as three non-scrolling 3-column grids. The exam list comes from a single request in
 * intData; picking an exam fills the subject and type grids from that exam's child data and resets
 * both earlier picks. Each pick stores an id in a field, and the confirm button posts the three
 * ids on the default EventBus, clears them and removes the fragment. onCreateView must call
 * intView before intEvent and intData, since both use the adapters and views it creates.
 */
package com.valrelia.tv.moudule.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MyLibraryScreeningAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.entity.ScreeningEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.MyGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class MyLibraryScreeningFragment extends Fragment {
    private View inflate;
    private LinearLayout llIsshow;
    private View ibBack;
    private TextView ibSearch;
    private LinearLayout llExam;
    private RecyclerView gvExam;
    private LinearLayout llSubject;
    private RecyclerView gvSubject;
    private LinearLayout llType;
    private RecyclerView gvType;
    private TextView tvConfirm;
    /**
     * Last server response; exam_list holds a copy of its entries for the exam adapter.
     */
    private List<ScreeningEntity.DataBean> datas;
    /**
     * These three lists are the ones the adapters were built with, so they are cleared and
     * refilled in place and then announced with notifyDataSetChanged, never replaced.
     */
    private List<ScreeningEntity.DataBean> exam_list = new ArrayList<>();
    private List<SubjectsBean> subject_list = new ArrayList<>();
    private List<ScreeningEntity.DataBean.ChildBean.ExtraBean> type_list = new ArrayList<>();
    private MyLibraryScreeningAdapter examAdapter;
    private MyLibraryScreeningAdapter subjectAdapter;
    private MyLibraryScreeningAdapter typeAdapter;
    /**
     * Selected ids, where empty means nothing picked; the confirm button checks and posts them and
     * then resets them to empty.
     */
    private String exam_id = "";
    private String subject_id = "";
    private String type_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_library_screening, container, false);
        intView();
        intEvent();
        intData();
        return inflate;
    }

    //初始化数据
    private void intData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getToken());
        params.put("type", "2");
        HttpClient.getInstance().post(getContext(), "https://api.app.example/api/apiLibrary/subjectOptsByExam", params, new BaseCallback<ScreeningEntity>(ScreeningEntity.class) {
            @Override
            public void onSuccess(ScreeningEntity bean) {
                datas = bean.getData();
                // The exam section becomes visible only when the response has entries; an empty
                // list shows a toast and leaves the section as it was.
                if (datas.size() > 0) {
                    llExam.setVisibility(View.VISIBLE);
                    exam_list.clear();
                    exam_list.addAll(datas);
                    examAdapter.notifyDataSetChanged();
                } else {
                    AppToast.showToast("暂无数据");
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //添加事件
    private void intEvent() {
        examAdapter.setExamItenOnclick(new MyLibraryScreeningAdapter.ExamItenInterface() {
            @Override
            public void onclickExamIten(Object o, int i) {
                // The guard only checks that exam options were loaded; i then picks the tapped
                // exam's child data out of exam_list.
                if (exam_list.size() > 0) {
                    ScreeningEntity.DataBean dataBean = (ScreeningEntity.DataBean) o;
                    exam_id = dataBean.getId();
                    // Subject and type picked under the previous exam no longer apply.
                    subject_id = "";
                    type_id = "";
                    // Puts both adapters' selectPos back to defaultSelectPos, matching the subject
                    // and type ids cleared just above.
                    subjectAdapter.selectPos = typeAdapter.selectPos = MyLibraryScreeningAdapter.defaultSelectPos;

                    // Each section is shown and refilled only when the tapped exam has entries for
                    // it; when it has none, that grid keeps its current contents and visibility.
                    if (exam_list.get(i).getChild().getSubjects().size() > 0) {
                        llSubject.setVisibility(View.VISIBLE);
                        subject_list.clear();
                        subject_list.addAll(exam_list.get(i).getChild().getSubjects());
                        subjectAdapter.notifyDataSetChanged();
                    }

                    if (exam_list.get(i).getChild().getExtra().size() > 0) {
                        llType.setVisibility(View.VISIBLE);
                        type_list.clear();
                        type_list.addAll(exam_list.get(i).getChild().getExtra());
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        subjectAdapter.setExamItenOnclick(new MyLibraryScreeningAdapter.ExamItenInterface() {
            @Override
            public void onclickExamIten(Object o, int i) {
                SubjectsBean dataBean = (SubjectsBean) o;
                // Tapping another subject overwrites the id, so only the last pick is sent.
                subject_id = dataBean.getId();
            }
        });

        typeAdapter.setExamItenOnclick(new MyLibraryScreeningAdapter.ExamItenInterface() {
            @Override
            public void onclickExamIten(Object o, int i) {
                ScreeningEntity.DataBean.ChildBean.ExtraBean dataBean = (ScreeningEntity.DataBean.ChildBean.ExtraBean) o;
                // The value is stored as a string, so a numeric value 5 becomes "5".
                type_id = dataBean.getVal() + "";
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退回
                hide();
            }
        });

        // The search control closes the panel just like the back button, without posting anything.
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the three ids must be set; for example, with only an exam
                // picked, the event carries that exam id with an empty subject and type.
                if (TextUtils.isEmpty(exam_id) && TextUtils.isEmpty(subject_id) && TextUtils.isEmpty(type_id)) {
                    AppToast.showToast("请选择考试或科目或类型");
                } else {
                    hide();
                    EventBusValue eventBusValue = new EventBusValue();
                    eventBusValue.exam = exam_id;
                    eventBusValue.subject = subject_id;
                    eventBusValue.mtype = type_id;
                    // Subscribers receive Tag "4" together with the exam, subject and mtype
                    // values.
                    eventBusValue.Tag = "4";
                    EventBus.getDefault().post(eventBusValue);
                    // Resetting the ids means a later confirm on the same instance needs fresh
                    // picks.
                    exam_id = "";
                    subject_id = "";
                    type_id = "";
                }
            }
        });
    }

    //初始化布局
    private void intView() {
        ibBack = inflate.findViewById(R.id.ib_back);
        ibSearch = (TextView) inflate.findViewById(R.id.ib_search);
        llIsshow = (LinearLayout) inflate.findViewById(R.id.ll_isshow);
        llSubject = (LinearLayout) inflate.findViewById(R.id.ll_subject);
        gvSubject = (RecyclerView) inflate.findViewById(R.id.gv_subject);
        llType = (LinearLayout) inflate.findViewById(R.id.ll_type);
        gvType = (RecyclerView) inflate.findViewById(R.id.gv_type);
        llExam = (LinearLayout) inflate.findViewById(R.id.ll_year);
        gvExam = (RecyclerView) inflate.findViewById(R.id.gv_year);
        tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);

        // The three managers are identical 3-column grids with scrolling turned off.
        MyGridLayoutManager subjectGridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        subjectGridLayoutManager.setScrollEnabled(false);
        gvSubject.setLayoutManager(subjectGridLayoutManager);

        MyGridLayoutManager typeGridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        typeGridLayoutManager.setScrollEnabled(false);
        gvType.setLayoutManager(typeGridLayoutManager);

        MyGridLayoutManager examGridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        examGridLayoutManager.setScrollEnabled(false);
        gvExam.setLayoutManager(examGridLayoutManager);

        // All three adapters share the screening_item layout; the last argument (1, 2 or 3)
        // differs per grid and is passed through to MyLibraryScreeningAdapter.
        examAdapter = new MyLibraryScreeningAdapter(getContext(), R.layout.screening_item, exam_list, 1);
        subjectAdapter = new MyLibraryScreeningAdapter(getContext(), R.layout.screening_item, subject_list, 2);
        typeAdapter = new MyLibraryScreeningAdapter(getContext(), R.layout.screening_item, type_list, 3);
        gvExam.setAdapter(examAdapter);
        gvSubject.setAdapter(subjectAdapter);
        gvType.setAdapter(typeAdapter);
    }

    //隐藏fragment
    public void hide() {
        // getActivity() is dereferenced here, so hide needs the fragment to be attached; commit
        // schedules the removal on the support FragmentManager instead of performing it at once.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}
