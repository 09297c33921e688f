/*
 * Lists the user's library as a paged RecyclerView with pull-to-refresh and load-more. A refresh
 * resets page to 1 and clears the adapter, load-more advances page, and both call intData. intData
 * posts the token, the page and any active filter to myLibrary and appends the returned rows. The
 * screening fragment, shown in fl_screening, posts an EventBusValue; events tagged "4" become the
 * filter and start a fresh refresh. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MyLibraryAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.MyLibraryEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mine.fragment.MyLibraryScreeningFragment;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLibraryActivity extends BaseActivity
        implements OnRefreshLoadMoreListener,
        AbnormalView.OnButtonClickListener {

    /**
     * Button clicks reported by the no-data view are ignored.
     */
    @Override
    public void OnClickListener(View view) {

    }

    /**
     * Backing list handed to the adapter; refresh clears it through the adapter, and every page is
     * appended to it.
     */
    private List<MyLibraryEntity.DataBeanX.DataBean> mDatas = new ArrayList<>();
    private RecyclerView mylibraryRc;
    private MyLibraryAdapter myLibraryAdapter;
    private SmartRefreshLayout srlRefresh;
    private AbnormalView avNodata;
    private NavigationBar nbAgre;
    /**
     * 1-based page number, sent to the server as a string.
     */
    private int page = 1;
    /**
     * A single fragment instance is reused every time the panel is opened.
     */
    private MyLibraryScreeningFragment screeningFragment = new MyLibraryScreeningFragment();
    /**
     * The last filter confirmed in the screening panel; null lists everything.
     */
    private EventBusValue filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Uses the views found in initView, so it must run after super.onCreate.
        intEvent();
        srlRefresh.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_library;
    }

    private void intEvent() {
        avNodata.setOnBackListen(this);
        nbAgre.setOnBackListen(this);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        mylibraryRc.setLayoutManager(new LinearLayoutManager(this));
        myLibraryAdapter = new MyLibraryAdapter(mContext, R.layout.mylibrary_iten, mDatas);
        mylibraryRc.setAdapter(myLibraryAdapter);
        // The filter button opens the screening panel over the list; it removes itself on confirm.
        findViewById(R.id.tv_screening).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_screening, screeningFragment).commit();
            }
        });
    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mylibraryRc = (RecyclerView) findViewById(R.id.mylibrary_rc);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
    }

    /**
     * Filter ids are sent only after a filter has been confirmed; before that the request carries
     * just the token and the page.
     */
    public void intData(String page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("page", page);
        if (filter != null) {
            map.put("exam_id", filter.exam);
            map.put("subject_id", filter.subject);
            map.put("type", filter.mtype);
        }
        HttpClient.getInstance().post(mContext, "https://api.example/api/user/myLibrary", map, new BaseCallback<MyLibraryEntity>(MyLibraryEntity.class) {
            @Override
            public void onSuccess(MyLibraryEntity response) {
                List<MyLibraryEntity.DataBeanX.DataBean> data = response.getData().getData();
                // Results are appended. An empty page shows the no-data view only until a page
                // with rows has been shown (BaseActivity's isFirst); after that the list stays.
                myLibraryAdapter.addAll(data);
                if (data.size() == 0 && data != null) {
                    onErrorVisibility(srlRefresh, avNodata, mylibraryRc);
                } else {
                    onSuccessVisibility(srlRefresh, avNodata, mylibraryRc);
                }
            }

            @Override
            public void onError(String ex) {
                // A failed request shows the no-data view.
                onErrorVisibility(srlRefresh, avNodata, mylibraryRc);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Subscribe
    public void getExamSubjectType(EventBusValue eventBusValue) {
        if (eventBusValue != null) {
            // Only events with Tag "4" change the filter; any other tag is ignored.
            if ("4".equals(eventBusValue.Tag)) {
                filter = eventBusValue;
                // The auto-refresh runs onRefresh, so the filtered list starts again from page 1.
                srlRefresh.autoRefresh();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clearing before the request lets the appended page 1 replace the old rows.
        myLibraryAdapter.clear();
        intData("" + page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request is sent.
        page++;
        intData("" + page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
