/*
 * Shows one book's details and its comments, and lets the user pick a purchase quantity. The book
 * id comes from the hosting activity's intent extra "bookid". lazyLoad posts that id to the
 * book-detail endpoint. On success it publishes the detail URL on EventBus with tag "7", fills the
 * header views through setData, and hands the nested comment list to the adapter. Pull-to-refresh
 * reruns the same request. The minus and plus views change the quantity text, capped by the
 * displayed stock, and the count is then posted on EventBus with tag "6".
 */
package com.valrelia.tv.moudule.store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.GoodsEntity;
import com.valrelia.tv.adapter.GoodsFragmentAdapter;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.CommentsBean;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 书城   书的详情
 */

public class GoodsFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {


    private TextView goodsfragmentMoneyTv;//最低价格
    private TextView goodsfragmentTiemTv;//库存

    private TextView goodsfragmentNumberTv;//销量
    private TextView auditiodetafgChapterTv;

    private TextView goodsfragmentTvJian;//减
    private TextView goodsfragmentTvJia;//加

    private TextView goodsfragmentTvNum;//数量

    private TextView goodsfragmentTvName;//书名
    private TextView goodsfragmentTvPlnum;//评论数量
    private TextView goodsfragmentTvQb;
    private int number = 1;

    private LinearLayout auditiodetafgLl;
    /**
     * Handed to the adapter when it is built; it stays empty until the first detail response
     * arrives.
     */
    private List<CommentsBean> comments = new ArrayList<>();
    private RecyclerView goodsfragmentRv;//评论布局
    private SmartRefreshLayout srlRefresh;
    private GoodsFragmentAdapter goodsFragmentAdapter;
    /**
     * Written from each detail response in setData.
     */
    private String comments_total;
    private Object allComments;
    private ImageView goodsfragmentIvTp;//图片
    /**
     * Created lazily in number() and reused for every quantity post, so subscribers get the same
     * instance each time with Tag and number overwritten.
     */
    private EventBusValue eventBusValue;// 事件 数量   用来实现数量变化

    @Override
    protected int setContentView() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void init() {
        goodsfragmentIvTp = (ImageView) rootView.findViewById(R.id.goodsfragment_iv_tp);
        goodsfragmentTvName = (TextView) rootView.findViewById(R.id.goodsfragment_tv_name);
        goodsfragmentMoneyTv = (TextView) rootView.findViewById(R.id.goodsfragment_money_tv);
        goodsfragmentTiemTv = (TextView) rootView.findViewById(R.id.goodsfragment_tiem_tv);
        goodsfragmentNumberTv = (TextView) rootView.findViewById(R.id.goodsfragment_number_tv);
        auditiodetafgLl = (LinearLayout) rootView.findViewById(R.id.auditiodetafg_ll);
        auditiodetafgChapterTv = (TextView) rootView.findViewById(R.id.goodsfragment_chapter_tv);
        goodsfragmentTvJian = (TextView) rootView.findViewById(R.id.goodsfragment_tv_jian);
        goodsfragmentTvJian.setOnClickListener(this);
        goodsfragmentTvJia = (TextView) rootView.findViewById(R.id.goodsfragment_tv_jia);
        goodsfragmentTvJia.setOnClickListener(this);
        goodsfragmentTvPlnum = (TextView) rootView.findViewById(R.id.goodsfragment_tv_plnum);
        goodsfragmentTvQb = (TextView) rootView.findViewById(R.id.goodsfragment_tv_qb);
        goodsfragmentTvNum = (TextView) rootView.findViewById(R.id.goodsfragment_tv_num);
        goodsfragmentTvQb.setOnClickListener(this);
        goodsfragmentRv = (RecyclerView) rootView.findViewById(R.id.goodsfragment_rv);
        srlRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is offered; the detail request has no page parameter to load more
        // with.
        srlRefresh.setEnableLoadMore(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setScrollEnabled(false);
        goodsfragmentRv.setLayoutManager(layoutManager);
        goodsFragmentAdapter = new GoodsFragmentAdapter(getContext(), R.layout.comments_iten, comments);
        goodsfragmentRv.setAdapter(goodsFragmentAdapter);

    }

    @Override
    protected void lazyLoad() {

        Map<String, Object> map = new HashMap<>();
        // String concatenation turns a missing extra (null) into the text "null" instead of
        // putting null into the map.
        map.put("book_id", getActivity().getIntent().getStringExtra("bookid") + "");
        HttpClient.getInstance().post(getContext(), "https://api.appservice.example/api/apibook/bookDetail", map, new BaseCallback<GoodsEntity>(GoodsEntity.class) {
            @Override
            public void onSuccess(GoodsEntity result) {
                // A fresh local instance, separate from the eventBusValue field, so posting the
                // tag "7" detail URL never overwrites the object used for quantity posts.
                EventBusValue eventBusValue = new EventBusValue();
                eventBusValue.Tag = "7";
                eventBusValue.bookDetails = result.getData().getUrl();
                EventBus.getDefault().post(eventBusValue);


                GoodsEntity.DataBean data = result.getData();
                setData(data);
                // The same response carries the comment list in its nested data, which feeds the
                // comments adapter.
                goodsFragmentAdapter.replaceAll(data.getData());


            }

            @Override
            public void onError(String ex) {

            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh animation once the request completes; load-more is
                // disabled, so finishLoadMore has nothing to stop.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Copies the detail fields into the header views. A best price of 25.5 shows as "¥25.5元", and
     * a comments_total of 12 shows as "网友评论(12)". The stock text set here is later parsed by
     * number() as the upper bound.
     */
    private void setData(GoodsEntity.DataBean data) {
        comments_total = data.getComments_total();
        // The image is cached on disk in all forms, and R.drawable.error is shown if it cannot be
        // loaded.
        Glide.with(getActivity()).load(data.getImg() + "").diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into(goodsfragmentIvTp);
        goodsfragmentTvName.setText(data.getBook_name());
        goodsfragmentMoneyTv.setText("¥" + data.getBest_price() + "元");
        goodsfragmentTiemTv.setText(data.getStock());
        goodsfragmentNumberTv.setText(data.getSales_volumn());
        auditiodetafgChapterTv.setText(data.getBenefit());
        goodsfragmentTvPlnum.setText("网友评论(" + data.getComments_total() + ")");
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads through the same request as the first load, so the tag "7" event is posted again
        // on each refresh.
        lazyLoad();
    }

    @Override
    public void onClick(View v) {
        // Only the minus and plus views are matched here; clicks from any other registered view do
        // nothing.
        switch (v.getId()) {
            case R.id.goodsfragment_tv_jian:
                number("-");
                break;
            case R.id.goodsfragment_tv_jia:
                number("+");
                break;

        }
    }


    /**
     * "+" raises the count by one unless it already reaches the stock. Any other value lowers it by
     * one but not below 1. At the lower bound it returns without posting. At the upper bound it
     * still posts the unchanged count.
     */
    public void number(String calculate) {
        // A parse failure, such as stock text that is not a number before details load, is caught
        // and ignored; the unchanged count is still posted below.
        try {
            if ("+".equals(calculate)) {
                // Stock is parsed as a double so "10" and "10.0" both stop a count of 10; a stock
                // of 0 stops the first count.
                if (Integer.parseInt(goodsfragmentTvNum.getText().toString()) >= Double.parseDouble(goodsfragmentTiemTv.getText().toString())) {
                    AppToast.showToast("购买数量不能超过库存数");
                } else {
                    // With a count of 3 and a stock of 5 the check passes, and the text becomes
                    // "4".
                    goodsfragmentTvNum.setText((Integer.parseInt(goodsfragmentTvNum.getText().toString()) + 1) + "");
                }
            } else {
                // Only an exact count of 1 stops the decrement, so a count of 2 becomes "1".
                if (Integer.parseInt(goodsfragmentTvNum.getText().toString()) == 1) {
                    AppToast.showToast("数量最少为一");
                    return;
                }
                goodsfragmentTvNum.setText((Integer.parseInt(goodsfragmentTvNum.getText().toString()) - 1) + "");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (eventBusValue == null) {
            eventBusValue = new EventBusValue();
        }
        eventBusValue.Tag = "6";
        // The count is sent as the displayed string, for example "4", not as a number.
        eventBusValue.number = goodsfragmentTvNum.getText().toString();
        EventBus.getDefault().post(eventBusValue);
    }


}
