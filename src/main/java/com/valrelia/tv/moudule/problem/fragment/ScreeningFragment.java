/*
 * A filter panel where the user picks a subject and a type from options supplied by the server,
 * then broadcasts the choice over EventBus and removes itself. onCreateView binds the views and
 * sets up two three-column grids with adapters backed by subject_list and type_list. It then
 * requests the options for the exam id stored in SharedPreferences, defaulting to "76". Tapping a
 * grid item records subject_id or type_id. Confirm needs at least one of them; it posts an
 * EventBusValue tagged "4" and clears both selections. The back and search buttons only remove the
 * fragment.
 */
package com.valrelia.tv.moudule.problem.fragment;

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
import com.valrelia.tv.adapter.ScreeningAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.entity.ScreeningEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.MyGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ScreeningFragment extends Fragment {

    /**
     * Root view of the layout; it must be set before intView, which looks up every child through
     * it.
     */
    private View inflate;
    private View ibBack;
    private TextView ibSearch;
    private LinearLayout llIsshow;
    private LinearLayout llSubject;
    private RecyclerView gvSubject;
    private LinearLayout llType;
    private RecyclerView gvType;
    private LinearLayout llYear;
    private RecyclerView gvYear;
    private TextView tvConfirm;
    private ScreeningAdapter subjectAdapter;
    private ScreeningAdapter typeAdapter;
    /**
     * Each list is refilled in place by intData, so the adapter built on it stays attached to the
     * same instance.
     */
    private List<SubjectsBean> subject_list = new ArrayList<>();
    private List<ScreeningEntity.DataBean.ChildBean.ExtraBean> type_list = new ArrayList<>();
    /**
     * An empty string means nothing has been picked yet; confirm checks both of these before
     * posting.
     */
    private String subject_id = "";
    private String type_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_screening, container, false);
        // The views have to be bound before intEvent uses them, and the adapters have to exist
        // before intData's response fills their lists.
        intView();
        intEvent();
        intData();
        return inflate;
    }

    private void intEvent() {
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 3);
        layoutManager.setScrollEnabled(false);
        gvSubject.setLayoutManager(layoutManager);
        MyGridLayoutManager typeLayoutManager = new MyGridLayoutManager(getContext(), 3);
        typeLayoutManager.setScrollEnabled(false);
        gvType.setLayoutManager(typeLayoutManager);
        subjectAdapter = new ScreeningAdapter(getContext(), R.layout.second_item, subject_list);
        typeAdapter = new ScreeningAdapter(getContext(), R.layout.second_item, type_list);
        // Both adapters start at position -1, the same value confirm restores after a successful
        // post.
        subjectAdapter.setDefaultPos(-1);
        typeAdapter.setDefaultPos(-1);

        gvSubject.setAdapter(subjectAdapter);
        gvType.setAdapter(typeAdapter);

        subjectAdapter.setExamItenOnclick(new ScreeningAdapter.ExamItenInterface() {
            @Override
            public void onclickExamIten(Object data, int position) {
                // The callback passes the tapped item as Object, so it is cast back to the type
                // held in subject_list.
                SubjectsBean bean = (SubjectsBean) data;
                subject_id = bean.getId();
            }
        });

        typeAdapter.setExamItenOnclick(new ScreeningAdapter.ExamItenInterface() {
            @Override
            public void onclickExamIten(Object data, int position) {
                ScreeningEntity.DataBean.ChildBean.ExtraBean bean = (ScreeningEntity.DataBean.ChildBean.ExtraBean) data;
                // Appending an empty string turns the value into text, so a val of 2 is stored as
                // "2".
                type_id = bean.getVal() + "";
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // The search button does not filter; like back, it only removes the panel.
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One selection is enough. For example, a subject with no type passes, and the
                // event carries an empty mtype.
                if (TextUtils.isEmpty(subject_id) && TextUtils.isEmpty(type_id)) {
                    AppToast.showToast("请选择科目或类型");
                } else {
                    hide();
                    EventBusValue value = new EventBusValue();
                    value.subject = subject_id;
                    value.mtype = type_id;
                    value.Tag = "4";
                    EventBus.getDefault().post(value);
                    // Clearing after the post means a second confirm with no new taps shows the
                    // prompt again.
                    subject_id = "";
                    type_id = "";
                    subjectAdapter.setDefaultPos(-1);
                    typeAdapter.setDefaultPos(-1);
                }
            }
        });
    }


    public void intView() {
        ibBack = inflate.findViewById(R.id.ib_back);
        ibSearch = (TextView) inflate.findViewById(R.id.ib_search);
        llIsshow = (LinearLayout) inflate.findViewById(R.id.ll_isshow);
        llSubject = (LinearLayout) inflate.findViewById(R.id.ll_subject);
        gvSubject = (RecyclerView) inflate.findViewById(R.id.gv_subject);
        llType = (LinearLayout) inflate.findViewById(R.id.ll_type);
        gvType = (RecyclerView) inflate.findViewById(R.id.gv_type);
        llYear = (LinearLayout) inflate.findViewById(R.id.ll_year);
        gvYear = (RecyclerView) inflate.findViewById(R.id.gv_year);
        tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);
    }


    public void intData() {

        Map map = new HashMap();
        map.put("token", App.getToken());
        map.put("type", "1");
        // The stored exam id, or "76" when none is saved, is sent as a string.
        map.put("exam_id", SharedPrefUtil.getInstance().getString("com.valrelia.tvnetworktestcalssid", "76") + "");
        HttpClient.getInstance().post(getContext(), "https://api.edu.example/api/apiLibrary/subjectOptsByExam",
                map, new BaseCallback<ScreeningEntity>(ScreeningEntity.class) {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(ScreeningEntity result) {
                        List<ScreeningEntity.DataBean> list = result.getData();
                        // Only the first DataBean in the response is used; any further entries are
                        // ignored.
                        if (list != null && list.size() > 0) {
                            ScreeningEntity.DataBean dataBean = list.get(0);
                            ScreeningEntity.DataBean.ChildBean child = dataBean.getChild();
                            List<SubjectsBean> subjectList = child.getSubjects();
                            List<ScreeningEntity.DataBean.ChildBean.ExtraBean> extraList = child.getExtra();
                            // Each section is hidden when its option list is empty and shown
                            // otherwise.
                            llSubject.setVisibility(subjectList.size() == 0 ? View.GONE : View.VISIBLE);
                            llType.setVisibility(extraList.size() == 0 ? View.GONE : View.VISIBLE);
                            // The lists are cleared and refilled rather than replaced, because the
                            // adapters keep references to these exact instances.
                            subject_list.clear();
                            type_list.clear();
                            subject_list.addAll(subjectList);
                            type_list.addAll(extraList);
                            subjectAdapter.notifyDataSetChanged();
                            typeAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty data list leaves the previous options in place and
                            // only shows a toast.
                            AppToast.showToast("暂无数据");
                        }
                    }


                    @Override
                    public void onFinished() {
                    }
                });
    }


    /**
     * Removes this fragment through the host activity's support fragment manager; commit schedules
     * the transaction instead of running it at once.
     */
    public void hide() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

}
