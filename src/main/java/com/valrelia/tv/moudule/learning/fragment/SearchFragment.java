/*
 * Runs a paged keyword search for either courses or question banks, picked by the "type" argument.
 * A keyword arrives as a bus event, is stored, and triggers a refresh. Refresh resets to page 1
 * and clears the list, while load-more moves to the next page. Both call intData, which posts the
 * query and appends results to the list the adapter shows. The fragment registers on the bus when
 * attached and unregisters when detached, and init must have bound the views before any event
 * arrives, since the handler drives the refresh layout.
 */
package com.valrelia.tv.moudule.learning.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.StoreCourseAdapter;
import com.valrelia.tv.adapter.StoreQuestionAdapter;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.SearchEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Function:  学习---搜索 fragment
 */
public class SearchFragment extends BaseFragment implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {
    private SmartRefreshLayout srlRefresh;
    private RecyclerView mylibraryRc;
    private AbnormalView avNodata;
    /**
     * Empty until an event supplies a keyword; while empty, intData sends no request.
     */
    private String searchString = ""; //搜索的关键字
    /**
     * One-based page: onRefresh sets it to 1 and onLoadMore raises it before each request.
     */
    private int page = 1;  //页数
    /**
     * The same instance is handed to the adapter in init, so appending here and notifying the
     * adapter updates the list; replacing the reference would detach it from the adapter.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * "1" means courses and "2" question banks; it is also matched against each event's
     * searchType.
     */
    private String type = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check keeps a repeated attach from registering the fragment a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void init() {
        type = getArguments().getString("type");
        srlRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        mylibraryRc = (RecyclerView) rootView.findViewById(R.id.mylibrary_rc);
        avNodata = (AbnormalView)rootView. findViewById(R.id.av_nodata);
        // The empty view's button calls OnClickListener below, which retries through autoRefresh.
        avNodata.setOnBackListen(this);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        mylibraryRc.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type "1" lists courses and "2" question banks, each with its own row.
        mylibraryRc.setAdapter("1".equals(type) ? new StoreCourseAdapter(getContext(), R.layout.search_course_iten, mDatas)
                : new StoreQuestionAdapter(getContext(), R.layout.search_question_iten, mDatas));

    }


    /**
     * 请求的方法
     *
     * @param page
     */
    public void intData(String page) {
        // With no keyword, the refresh and load-more animations are stopped and a prompt is
        // toasted instead of sending a request.
        if (!TextUtils.isEmpty(searchString)) {
            HashMap<String, Object> map = new HashMap<>();
            switch (type) {
                case "1": //课程
                    map.put("type", "course");
                    break;
                case "2": //试题
                    map.put("type", "question");
                    break;
            }
            // Twenty rows per page, with the page number sent as the string built by the caller.
            map.put("limit", "20");
            map.put("keyword", searchString);
            map.put("page", page);
            HttpClient.getInstance().post(getContext(), "https://api.edu-portal.example/api/index/search", map, new BaseCallback<SearchEntity>(SearchEntity.class) {
                @Override
                public void onSuccess(SearchEntity response) {

                    // Results are appended, never replaced; only onRefresh clears, so page 2 adds
                    // its rows after page 1's.
                    SearchEntity.DataBeanX.DataBean data = response.getData().getData();
                    switch (type) {
                        case "1": //课程
                            mDatas.addAll(data.getCourse());
                            break;
                        case "2": //试题
                            mDatas.addAll(data.getQuestion());
                            break;
                    }
                    mylibraryRc.getAdapter().notifyDataSetChanged();
                    // The empty view depends on the accumulated list, so a load-more that returns
                    // nothing keeps earlier rows visible.
                    if (mDatas.size() == 0) {
                        avNodata.setVisibility(View.VISIBLE);
                        mylibraryRc.setVisibility(View.GONE);
                    } else {
                        avNodata.setVisibility(View.GONE);
                        mylibraryRc.setVisibility(View.VISIBLE);

                    }

                }


                @Override
                public void onError(String ex) {
                    avNodata.setVisibility(View.VISIBLE);
                    mylibraryRc.setVisibility(View.GONE);

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Both are called because the callback cannot tell whether a refresh or a
                    // load-more started the request.
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
            });

        } else {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            AppToast.showToast("请输入搜索内容或点击搜索");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // For example, after pages 1 to 3 (up to 60 rows) page is 3; here it returns to 1 and the
        // rows are cleared before page "1" is requested.
        page = 1;
        mDatas.clear();
        intData(page + "");

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with page at 1 this requests "2".
        page++;
        intData(page + "");
    }

    @Override
    public void OnClickListener(View view) {
        srlRefresh.autoRefresh();
    }

    // 接收用户输入的搜索内容
    // 订阅
    @Subscribe
    public void getSearchString(EventBusValue bean) {
        if (bean != null) {
            // Only Tag "3" events whose searchType equals this fragment's type are taken, so a
            // course fragment ignores question searches.
            if ("3".equals(bean.Tag)&&type.equals(bean.searchType)) {
                searchString = bean.searchString;
                // autoRefresh ends in onRefresh, which clears the list and fetches page 1 for the
                // new keyword.
                srlRefresh.autoRefresh();
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach.
        EventBus.getDefault().unregister(this);
    }

}
