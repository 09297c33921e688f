/*
 * Lists the question-bank items for one exam category inside a pull-to-refresh list. getInstance()
 * stores the category id in the arguments. onCreateView() runs initView() to read it and bind the
 * RecyclerView to mDatas, then initData() posts a filtered request. A refresh gesture calls
 * initData() again, and each response either replaces the list contents or swaps in the
 * empty-state view.
 */
package com.valrelia.tv.moudule.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.QuestionBankAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.LibraryBean;
import com.valrelia.tv.entity.LibraryEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class LibraryFragment extends Fragment implements OnRefreshLoadMoreListener {
    private View rootView;
    private RecyclerView Library_rc;
    private AbnormalView av_nodata;
    private QuestionBankAdapter mAdapter;
    private List<LibraryBean> mDatas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private String classid;

    /**
     * Passes the id through fragment arguments instead of a constructor, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static Fragment getInstance(String classid) {
        LibraryFragment fragment = new LibraryFragment();
        Bundle bundle=new Bundle();
        bundle.putString("classid",classid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).replace(R.color.white);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_alllibrary, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        // initView() must run before initData(), because the request filter reads this field.
        classid=getArguments().getString("classid");
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Paging is turned off, so all data comes from one request capped by "limit".
        refreshLayout.setEnableLoadMore(false);
        av_nodata = (AbnormalView) rootView.findViewById(R.id.av_nodata);
        Library_rc = (RecyclerView) rootView.findViewById(R.id.Library_rc);
        Library_rc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps a reference to mDatas, so the callback updates this list in place and
        // then notifies the adapter.
        mAdapter = new QuestionBankAdapter(getContext(), R.layout.question_bank_item, mDatas);
        Library_rc.setAdapter(mAdapter);

    }


    private void initData() {
        Map postParams = new HashMap();
        postParams.put("token", App.getToken());
        postParams.put("limit", 500);
        // Builds a one-element JSON filter by string concatenation; classid "14" gives [{
        // "field":"exam_id", "op":"eq", "val":"14"}].
        String data = "[{ \"field\":\"exam_id\", \"op\":\"eq\", \"val\":\"" + classid + "\"}]";
        postParams.put("data", data);
        HttpClient.getInstance().post(getContext(), "https://api.edu-portal.example/api/apiLibrary/libraryPage", postParams, new BaseCallback<LibraryEntity>(LibraryEntity.class) {
            @Override
            public void onError(String error) {
                AppToast.showToast(error);
            }

            @Override
            public void onSuccess(LibraryEntity result) {
                // A non-empty result replaces the whole list. An empty one only hides the list and
                // shows the no-data view, so old items stay in mDatas without being shown.
                if (result.getData().getData().size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(result.getData().getData());
                    Library_rc.setVisibility(View.VISIBLE);
                    av_nodata.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Library_rc.setVisibility(View.GONE);
                    av_nodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinished() {
                // Both indicators are ended here so the refresh spinner stops whether the request
                // succeeded or failed.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh sends the same request again with the same classid.
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
