/*
 * Shows a paged list of coin-flow records with pull-to-refresh and load-more. onCreate calls
 * autoRefresh, which reaches onRefresh through the listener set in initView: the page resets to 1,
 * the adapter is cleared and page 1 is requested. onLoadMore advances the page and requests the
 * next one. Each reply's records are appended to the adapter, then either the list or the no-data
 * view is shown, and onFinished ends both loading indicators. The no-data view's button starts a
 * fresh refresh.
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
import com.valrelia.tv.adapter.GoldDetailAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.GoldDetailEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class GoldDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {


    private SmartRefreshLayout srlRefresh;
    private AbnormalView avNodata;
    private RecyclerView golddetailactivityRv;
    private GoldDetailAdapter goldDetailAdapter;
    private NavigationBar nbAgre;

    @Override
    protected int getContentView() {
        return R.layout.activity_gold_detail;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srlRefresh.autoRefresh();
    }
    private int page=1;
    /**
     * The same list is handed to the adapter in initView, and onSuccess checks its size to choose
     * between the list and the no-data view.
     */
    private List<GoldDetailEntity.DataBeanX.DataBean> mDatas=new ArrayList<>();
    private void intData(String mpage) {
        Map<String,Object> parms=new HashMap<>();
        // The page number is sent as a string, built in onRefresh and onLoadMore.
        parms.put("page",mpage);
        parms.put("token",App.getToken());
        HttpClient.getInstance().post(this, "https://api.edu-app.example/api/apicoin/coinFlow", parms,new BaseCallback<GoldDetailEntity>(GoldDetailEntity.class) {
            @Override
            public void onSuccess(GoldDetailEntity result) {
                List<GoldDetailEntity.DataBeanX.DataBean> data = result.getData().getData();
                // Records are appended; a refresh clears the adapter first, so page 1 replaces
                // what was shown before.
                goldDetailAdapter.addAll(data);
                // An empty mDatas shows the no-data view, otherwise the list is shown.
                if(mDatas.size()==0){
                    onErrorVisibility(srlRefresh,avNodata,golddetailactivityRv);
                }else{
                    onSuccessVisibility(srlRefresh,avNodata,golddetailactivityRv);
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException ex) {
            }

            @Override
            public void onError(String message) {
                onErrorVisibility(srlRefresh,avNodata,golddetailactivityRv);
            }

            @Override
            public void onFinished() {
                // Both indicators are closed, because this callback serves refresh requests and
                // load-more requests alike.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        goldDetailAdapter.clear();
        intData(""+page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number is advanced before the request is sent, so each load-more asks for the
        // page after the last one requested.
        page+=1;
        intData(""+page);
    }


    @Override
    protected void initView() {

        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);

        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        // Button taps on the no-data view come back to OnClickListener below.
        avNodata.setOnBackListen(this);

        srlRefresh = (SmartRefreshLayout)findViewById(R.id.srl_refresh);

        golddetailactivityRv = (RecyclerView) findViewById(R.id.golddetailactivity_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        golddetailactivityRv.setLayoutManager(manager);
        goldDetailAdapter=new GoldDetailAdapter(this,R.layout.golddetail_iten,mDatas);
        golddetailactivityRv.setAdapter(goldDetailAdapter);

        srlRefresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void OnClickListener(View view) {
        // Retrying reruns the full refresh, so loading starts again from page 1.
        srlRefresh.autoRefresh();
    }
}
