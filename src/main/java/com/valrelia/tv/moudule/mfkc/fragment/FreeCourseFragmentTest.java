/*
 * Shows a grid of exam categories and a course list, and loads the categories from the server with
 * pull-to-refresh. onCreateView reuses a cached root view, fires the exam request, then wires up
 * the views. Refresh, the error view's retry button and load more all lead back to initExam. On a
 * successful response the current exam name and id are saved to shared preferences, and both
 * adapters are told their data changed. The fragment is registered on the EventBus from onAttach
 * until onDestroy, so tagged events can switch the current exam.
 */
package com.valrelia.tv.moudule.mfkc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.FreeCourseItemAdapter;
import com.valrelia.tv.adapter.TestCategoriesAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.GeneralPackageEntity;
import com.valrelia.tv.entity.MallHostbean;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.CallSerVice;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class FreeCourseFragmentTest extends Fragment implements View.OnClickListener,
        AbnormalView.OnButtonClickListener, OnRefreshListener {

    private View rootView;
    private int page = 1;
    private int limit = 50;

    private int isGP = 1;
    private List<GeneralPackageEntity> gpPackage = new ArrayList<>();
    private Banner mBanner;
    private List<TestCategriesEntity.DataBean> mTestCategriesEntity = new ArrayList<>();

    private LinearLayout networkschoolServiceLl;
    private LinearLayout networkschoolSearchLl;
    private ListView rvCourse;
    private LinearLayout networkschoolQkLl;
    private RecyclerView networkschoolQkRv;
    private FreeCourseItemAdapter freeCourseItemAdapter;


    public boolean IsFirst = false;


    private SmartRefreshLayout mSmartRefreshLayout;
    private AbnormalView mAbnormalView;
    private RecyclerView testtCategoriesRx;
    private TestCategoriesAdapter mTestCategoriesAdapter;
    private TabLayout tv_subject;
    private TextView tv_name;
    /**
     * Default exam name and id. They are kept until a tag "2" event replaces them, and initExam
     * persists whichever pair is current.
     */
    String mTestCalss = "一建工程师";
    String mTestCalssId = "14";
    String ExamT;
    String ExamTID;
    private List<Integer> mImages = new ArrayList<Integer>();
    private List<String> mImages2 = new ArrayList<String>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard stops a second registration when the fragment is attached again while still
        // registered, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).replace(R.color.white);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_free_course_test, container, false);
        }
        // The inflated view is cached across view recreations. If it is still attached to the
        // previous container it must be detached first, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The request is sent before initView creates the refresh layout and adapters, so the
        // response callbacks depend on initView having run by the time they fire.
        initExam();
        initView();

        return rootView;
    }

    protected void initView() {
        networkschoolSearchLl = rootView.findViewById(R.id.networkschool_search_ll);
        networkschoolServiceLl = rootView.findViewById(R.id.networkschool_service_ll);
        networkschoolServiceLl.setOnClickListener(this);
        networkschoolSearchLl.setOnClickListener(this);

        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used. autoRefresh plays the header animation and calls
        // onRefresh, which requests the exam list again.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.autoRefresh();

        testtCategoriesRx = rootView.findViewById(R.id.testtCategories_rx);
        // Both adapters receive the same list instance, so whatever the category adapter's
        // replaceAll leaves in it is also what the course list shows after notifyDataSetChanged.
        mTestCategoriesAdapter = new TestCategoriesAdapter(getContext(), R.layout.testcategories_iten, mTestCategriesEntity);

        // Five categories per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 5);

        testtCategoriesRx.setLayoutManager(mLayoutManager);
        testtCategoriesRx.setAdapter(mTestCategoriesAdapter);

        rvCourse = rootView.findViewById(R.id.rv_course);
        freeCourseItemAdapter = new FreeCourseItemAdapter(getContext(), mTestCategriesEntity);
        rvCourse.setAdapter(freeCourseItemAdapter);


    }

    private void initExam(){ //获取所有考试项目
        // No parameters are sent; the request asks for the exam categories as a whole.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().post(getContext(), "https://api.learnhub.example/api/exam", map,
                new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(String reason) {
                        // Ends the refresh animation so the spinner does not stay on after a
                        // failed request.
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(TestCategriesEntity bean) {
                        try {
                            if (bean != null) {
                                // The preferences are written only for code 200, but the adapters
                                // below are refreshed for any non-null response.
                                if (bean.getCode() == 200) {
                                    //存储的考试项
                                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories", mTestCalss);
                                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid", mTestCalssId);
                                }
                                mTestCategoriesAdapter.replaceAll(bean.getData());
                                freeCourseItemAdapter.notifyDataSetChanged();
                                mSmartRefreshLayout.finishRefresh();
                                mSmartRefreshLayout.finishLoadMore();

                            }
                        } catch (Exception e) {
                            // Any exception while updating the views is printed and swallowed
                            // here.
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFinished() {
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Search opens SearchActivity; the service row passes a fixed number to CallSerVice.
        switch (v.getId()) {
            case R.id.networkschool_search_ll:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.networkschool_service_ll:
                CallSerVice.callSerVicePhone("4000000000", getContext());
                break;
            default:
                break;
        }
    }



    /**
     * Runs for every EventBusValue posted while registered, but only Tag "2" is handled. The
     * chosen exam is saved under keys separate from the ones initExam writes, so the two stored
     * pairs can differ.
     */
    @Subscribe
    public void getTestCalss(EventBusValue eventBusValue) {
        if (eventBusValue != null) {
            if ("2".equals(eventBusValue.Tag)) {
                mTestCalss = eventBusValue.testCategories;
                mTestCalssId = eventBusValue.pid;
                LogUtil.d("考试项:" + mTestCalss + "   考试id:" + mTestCalssId);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvnetworktestcalss", mTestCalss);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvnetworktestcalssid", mTestCalssId);
            }
        }
    }

    /**
     * Retry from the AbnormalView reuses the refresh path, so the reload shows the same header
     * animation as a manual pull.
     */
    @Override
    public void OnClickListener(View v) {
        mSmartRefreshLayout.autoRefresh();
    }


    /**
     * Appends each banner path to mImages2 and returns that field itself, so paths from earlier
     * calls stay in front. For example, two calls with two banners each return four paths.
     */
    private List<String> getBannerList(List<MallHostbean.DataBean.BannersBean.AppCourseBean> list) {
        for (int i = 0; i < list.size(); i++) {
            mImages2.add(list.get(i).getPath());
        }
        return mImages2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initExam();
    }

    /**
     * Reloads the whole category list, the same as a refresh; no page or offset is sent.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        initExam();
    }
}
