/*
 * Shows a product header, with its name, item count and either an expiry date or a yearly price,
 * above a paged list of its papers, with pull-to-refresh and load-more. onRefresh resets page to 1
 * and onLoadMore increments it; both then call initData, which posts the token and the page. On
 * success the list is cleared only during a refresh, the response is kept in bean, the subject id
 * is written to TopicClient, and refreshUi fills the header and appends the papers. A tap on a
 * paper stores its ids and time in TopicClient before PaperDetailActivity is started. This happens
 * only when the product is bought or the paper is marked as a trial.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ProductPaperAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.PaperBean;
import com.valrelia.tv.entity.ProductPaperBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.problem.PaperDetailActivity;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class PaperFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private LinearLayout profile;
    private TextView tvClassTitle;
    private TextView tvItemNum;
    private TextView tvValidity;
    private RecyclerView scrollView;
    private ProductPaperAdapter mAdapter;
    /**
     * The adapter is built on this list and the click handler indexes it by position, so rows and
     * entries stay aligned.
     */
    private List<PaperBean> data = new ArrayList<>();

    /**
     * Holds the last successful response; the header and the click handler both read product info
     * from it.
     */
    private ProductPaperBean bean;
    private String mType, subjectId;

    /**
     * One-based page number sent with each request. A refresh sets it back to 1 and a load-more
     * advances it before the request, so a second load-more asks for page 3.
     */
    private int page = 1;


    /**
     * Returns null until the first request succeeds.
     */
    public ProductPaperBean getBean() {
        return bean;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void init() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        profile = (LinearLayout) rootView.findViewById(R.id.profile);
        tvClassTitle = (TextView) rootView.findViewById(R.id.tv_class_title);
        tvItemNum = (TextView) rootView.findViewById(R.id.tv_item_num);
        tvValidity = (TextView) rootView.findViewById(R.id.tv_validity);
        scrollView = (RecyclerView) rootView.findViewById(R.id.scrollView);

        initEvent();
    }


    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("page", page);
        HttpClient.getInstance().post(mContext, "https://api.edu.example/api/paper/index", map, new BaseCallback<ProductPaperBean>(ProductPaperBean.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(String message) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (refreshLayout.isLoading()) {
                    page--;
                }
                // The server message is shown for failures on both refresh and load-more.
                AppToast.showToast(message);
            }

            @Override
            public void onSuccess(ProductPaperBean result) {
                // During a load-more the list keeps its earlier pages and the new page is appended
                // after them.
                if (refreshLayout.isRefreshing()) {
                    data.clear();
                }
                bean = result;
                // The subject id is stored as a string, so a numeric id of 12 becomes "12".
                TopicClient.getInstance().setmSubjectId(String.valueOf(result.getData().getProduct_info().getSubject_id()));
                refreshUi(bean);
            }

            @Override
            public void onFinished() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    //指明试卷
    public void setmType(String mType) {
        this.mType = mType;
    }

    private void refreshUi(ProductPaperBean bean) {
        if (bean != null) {
            tvClassTitle.setText(bean.getData().getProduct_info().getName());
            tvItemNum.setText("试题数量：" + bean.getData().getProduct_info().getItemtotal());
            // With is_buy equal to 1 the validity line shows the end time; any other value shows
            // the price per year instead.
            boolean isBuy = 1 == bean.getData().getProduct_info().getIs_buy();
            tvValidity.setText(isBuy
                    ? "有效期至：" + bean.getData().getProduct_info().getEnd_time() : "价格: ¥" + bean.getData().getProduct_info().getGood_price() + "元/年");
            // The page's papers go to the adapter together with the same purchase flag that chose
            // the header text.
            mAdapter.add(bean.getData().getPaper_list().getData(),isBuy);
        }
    }


    private void initEvent() {
        mAdapter = new ProductPaperAdapter(mContext, data);

        scrollView.setLayoutManager(new LinearLayoutManager(mContext));
        scrollView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A bought product opens any paper. For an unbought product only papers whose
                // is_try is "1" open, and everything else shows the prompt to buy the question
                // bank first.
                if (1 == bean.getData().getProduct_info().getIs_buy()) {
                    TopicClient.getInstance().setmSubjectId(String.valueOf(bean.getData().getProduct_info().getSubject_id()));
                    // These values for the paper at the tapped position are all set before the
                    // detail activity is started.
                    TopicClient.getInstance().setCnID(data.get(position).getId());
                    TopicClient.getInstance().setRecordId(data.get(position).getRecordid());
                    TopicClient.getInstance().setmTimer(data.get(position).getTime());
                    startActivity(new Intent(mContext, PaperDetailActivity.class));
                } else if ("1".equals(data.get(position).getIs_try())) {
                    TopicClient.getInstance().setmSubjectId(String.valueOf(bean.getData().getProduct_info().getSubject_id()));
                    TopicClient.getInstance().setCnID(data.get(position).getId());
                    TopicClient.getInstance().setRecordId(data.get(position).getRecordid());
                    TopicClient.getInstance().setmTimer(data.get(position).getTime());
                    startActivity(new Intent(mContext, PaperDetailActivity.class));
                } else {
                    AppToast.showToast("请先购买题库！");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // The fragment serves as both listeners, so a pull goes to onRefresh and a scroll to the
        // end goes to onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Lazy loading starts the same auto refresh as onStart, which resets the list to page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The increment happens before the request; onError decrements it again if this load-more
        // fails.
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.paper_fragment;
    }

}
