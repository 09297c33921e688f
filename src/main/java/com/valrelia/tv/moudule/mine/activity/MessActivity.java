/*
 * Shows the user's messages as a paged pull-to-refresh list, driven the same way as the agreement
 * list. autoRefresh fires onRefresh, which resets page to 1, clears messAdapter and posts page 1,
 * while onLoadMore posts the next page and appends its rows. A success that leaves mDatas empty
 * shows the AbnormalView instead of the list. MessAdapter renders the rows, and the list reloads
 * from page 1 on every onRestart as well as on the retry button.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MessAdapter;
import com.valrelia.tv.adapter.RecycleViewDivider;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.MessEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessActivity extends BaseActivity implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {
    private NavigationBar nbAgre;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView rv;
    private AbnormalView avNodata;
    /**
     * Shared with messAdapter; its size is checked after each append to choose between the list
     * and the empty view.
     */
    private List<MessEntity.DataBeanX.DataBean> mDatas = new ArrayList<>();
    private MessAdapter messAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs srlRefresh to have been set by initView during super.onCreate; it starts the first
        // load through onRefresh.
        srlRefresh.autoRefresh();
    }

    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.question_bank_item_divider));
        rv.addItemDecoration(divider);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        messAdapter = new MessAdapter(this, R.layout.mess_iten, mDatas);
        rv.setAdapter(messAdapter);
        // The activity handles refresh and load-more as well as the buttons of both the bar and
        // the error view.
        srlRefresh.setOnRefreshLoadMoreListener(this);
        nbAgre.setOnBackListen(this);
        avNodata.setOnBackListen(this);
    }

    //普通接口网络加载中_____________________________________________
    private void intData(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", s);
        map.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.service.example/api/message/index", map, new BaseCallback<MessEntity>(MessEntity.class) {
            @Override
            public void onSuccess(MessEntity messEntity) {
                List<MessEntity.DataBeanX.DataBean> data = messEntity.getData().getData();
                // addAll runs before the size check, so the check sees the whole list and not just
                // this page.
                messAdapter.addAll(data);
                // Emptiness is judged on the accumulated mDatas: a load-more that returns no rows
                // after earlier pages keeps the list shown, while a refresh with zero rows shows
                // the empty view.
                if (mDatas.size() == 0) {
                    onErrorVisibility(srlRefresh, avNodata, rv);
                } else {
                    onSuccessVisibility(srlRefresh, avNodata, rv);
                }
            }

            @Override
            public void onError(String error) {
                onErrorVisibility(srlRefresh, avNodata, rv);
            }

            @Override
            public void onFinished() {
                // Both indicators are finished because this callback serves both refresh and
                // load-more.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clearing first keeps a refresh from stacking page 1 on top of older pages.
        messAdapter.clear();
        intData(page + "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request, so the first load-more asks for page 2.
        page++;
        intData(page + "");
    }

    /**
     * Back from a message, which the details screen marked read: reload so its dot goes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh is used instead of calling intData directly, so page goes back to 1 and the
        // list is cleared before reloading.
        srlRefresh.autoRefresh();
    }

    @Override
    public void OnClickListener(View v) {
        srlRefresh.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mess;
    }

}
