/*
 * Shows a three-level cascading filter of exams, subjects under an exam and types under a subject,
 * each in a three-column grid with its own FilterAdapter. onCreateView reads the optional type
 * argument, builds the views and adapters, and wires the selection listeners. Only then does it
 * request the filter tree, because the response callback writes into those adapters. The response
 * fills the exam level and the chain under the first exam and its first subject, and choosing an
 * exam or subject later refills the levels below it. Confirm copies the ids of the three current
 * selections into fields, which the host reads through the getters after its confirm listener
 * fires.
 */
package com.valrelia.tv.adapter.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.FilterBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class FilterFragment extends Fragment {
    private LinearLayout llSubject;
    private RecyclerView gvSubject;
    private LinearLayout llType;
    private RecyclerView gvType;
    private LinearLayout llExam;
    private RecyclerView gvExam;
    private TextView tvConfirm;
    private FilterAdapter examAdapter;
    private FilterAdapter subjectAdapter;
    private FilterAdapter typeAdapter;
    /**
     * The adapters get these same list objects, and refreshUi reads their sizes to decide which
     * rows are visible.
     */
    private List<FilterBean.DataBean.FilterListBean> exam_list = new ArrayList<>();
    private List<FilterBean.DataBean.FilterListBean.ChildBeanX> subject_list = new ArrayList<>();
    private List<FilterBean.DataBean.FilterListBean.ChildBeanX.ChildBean> type_list = new ArrayList<>();
    /**
     * These stay empty until confirm is pressed. After that, each holds the selected item's id, or
     * null when that level had no valid selection.
     */
    private String exam_id = "";
    private String subject_id = "";
    private String type_id = "";
    private View inflate;
    /**
     * Argument key; when its value is non-empty, it is sent as the isType request parameter.
     */
    public static final String ISTYPE = "istype";
    private String isType;


    public String getExam_id() {
        return exam_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first because initFilter reads isType.
        initBundle();
        inflate = inflater.inflate(R.layout.activity_filter, container, false);
        intView();
        intEvent();
        initFilter();
        return inflate;
    }

    private void initBundle() {

        if (getArguments() != null) {
            isType = getArguments().getString(ISTYPE);
        }
    }

    private void initFilter() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getToken());
        if (!TextUtils.isEmpty(isType))
            params.put("isType", isType);
        // The token is always sent; isType is sent only when it is set.
        HttpClient.getInstance().post(getActivity(), "https://api.edu-app.example/api/Items/UserFilterList", params, new BaseCallback<FilterBean>(FilterBean.class) {


            @Override
            public void onError(String errorEvent) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after success, error or cancellation, so row visibility is updated
                // whatever the outcome.
                refreshUi();
            }


            @Override
            public void onSuccess(FilterBean result) {
                if (result.getData().getFilter_list() != null) {
                    examAdapter.replaceAll(result.getData().getFilter_list());
                } else {
                    examAdapter.clear();
                }

                // Subjects come from the first exam only, which matches the exam adapter's default
                // selection of position 0.
                if (result.getData().getFilter_list() != null && result.getData().getFilter_list().size() > 0 && result.getData().getFilter_list().get(0).getChild() != null) {

                    subjectAdapter.replaceAll(result.getData().getFilter_list().get(0).getChild());
                } else {
                    subjectAdapter.clear();
                }
                // Types load only when the first exam has a first subject with a non-empty child
                // list. For example, exams [A] where A has no subjects leaves the type level
                // cleared.
                if (result.getData().getFilter_list() != null && result.getData().getFilter_list().size() > 0 && result.getData().getFilter_list().get(0).getChild() != null && result.getData().getFilter_list().get(0).getChild().size() > 0 && result.getData().getFilter_list().get(0).getChild().get(0).getChild() != null && result.getData().getFilter_list().get(0).getChild().get(0).getChild().size() > 0) {
                    typeAdapter.replaceAll(result.getData().getFilter_list().get(0).getChild().get(0).getChild());
                } else {
                    typeAdapter.clear();
                }


            }
        });
    }


    /**
     * Hides a level's row when its list is empty, so an exam with no subjects shows no subject row
     * and no type row.
     */
    public void refreshUi() {
        llExam.setVisibility(exam_list.size() > 0 ? View.VISIBLE : View.GONE);
        llSubject.setVisibility(subject_list.size() > 0 ? View.VISIBLE : View.GONE);
        llType.setVisibility(type_list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void intEvent() {
        examAdapter.setSelectListener(new FilterAdapter.onSelectListener() {
            @Override
            public void selectListener(Object bean, int position) {

                // Choosing an exam reloads subjects from its children and types from its first
                // subject. A missing or empty child list ends in NullPointerException or
                // IndexOutOfBoundsException, which clears both lower levels instead of leaving
                // them out of step.
                try {
                    subjectAdapter.replaceAll(((FilterBean.DataBean.FilterListBean) bean).getChild());
                    typeAdapter.replaceAll(((FilterBean.DataBean.FilterListBean) bean).getChild().get(0).getChild());
                } catch (NullPointerException | IndexOutOfBoundsException n) {
                    n.printStackTrace();
                    subjectAdapter.clear();
                    typeAdapter.clear();
                }
                refreshUi();
            }
        });

        subjectAdapter.setSelectListener(new FilterAdapter.onSelectListener() {
            @Override
            public void selectListener(Object bean, int position) {
                try {
                    // Choosing a subject reloads only the type level, from that subject's
                    // children. If the swap throws a NullPointerException, the type level is
                    // cleared instead.
                    typeAdapter.replaceAll(((FilterBean.DataBean.FilterListBean.ChildBeanX) bean).getChild());
                } catch (NullPointerException n) {

                    n.printStackTrace();
                    typeAdapter.clear();
                }
                refreshUi();
            }
        });
        // Types have no lower level, so a type selection only changes the adapter's own highlight.
        typeAdapter.setSelectListener(new FilterAdapter.onSelectListener() {
            @Override
            public void selectListener(Object bean, int position) {

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectPos returns an id, not a position, and gives null for an empty or
                // out-of-range level.
                exam_id = examAdapter.getSelectPos();
                subject_id = subjectAdapter.getSelectPos();
                type_id = typeAdapter.getSelectPos();
                // The ids are stored before the host is notified, so the host's getters already
                // return the new values.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClickListener();
                }
            }
        });

    }

    private void intView() {
        llSubject = inflate.findViewById(R.id.ll_subject);
        gvSubject = inflate.findViewById(R.id.gv_subject);
        llType = inflate.findViewById(R.id.ll_type);
        gvType = inflate.findViewById(R.id.gv_type);
        llExam = inflate.findViewById(R.id.ll_year);
        gvExam = inflate.findViewById(R.id.gv_year);
        tvConfirm = inflate.findViewById(R.id.tv_confirm);

        gvSubject.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gvExam.setLayoutManager(new GridLayoutManager(getContext(), 3));

        examAdapter = new FilterAdapter(getContext(), R.layout.screening_item, exam_list);
        subjectAdapter = new FilterAdapter(getContext(), R.layout.screening_item, subject_list);
        typeAdapter = new FilterAdapter(getContext(), R.layout.screening_item, type_list);

        // With a default of 0, each reload preselects the first item. Confirming without any
        // clicks then reports the first exam, its first subject and that subject's first type, the
        // same chain the response loaded.
        examAdapter.setDefaultSelectPos(0);
        subjectAdapter.setDefaultSelectPos(0);
        typeAdapter.setDefaultSelectPos(0);

        gvExam.setAdapter(examAdapter);
        gvSubject.setAdapter(subjectAdapter);
        gvType.setAdapter(typeAdapter);
    }

    private onConfirmClickListener mOnConfirmClickListener;

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public interface onConfirmClickListener {
        void onConfirmClickListener();
    }


}
