/*
 * Shows a paged, pull-to-refresh list of comments for the book whose id comes from the activity's
 * "bookid" intent extra, and lets the user like or unlike a comment. lazyLoad starts an automatic
 * refresh. The refresh and load-more callbacks both call intData with the page counter, which
 * refresh resets to 1 and load-more increments. The comments list is the one handed to the
 * adapter, and after each load intData chooses between the list and the empty view from its size.
 */
package com.valrelia.tv.moudule.store.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.CommenTEntity;
import com.valrelia.tv.adapter.EvaluationFragmentAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.CommentsBean;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class EvaluationFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private RecyclerView evaluationfragmentRv;
    private SmartRefreshLayout srlRefresh;
    private EvaluationFragmentAdapter evaluationFragmentAdapter;
    /**
     * Next page to request, counted from 1; reset by onRefresh and advanced by onLoadMore.
     */
    private int page = 1;
    private List<CommentsBean> comments = new ArrayList<>();
    private AbnormalView avNodata;

    @Override
    protected void init() {
        avNodata = rootView.findViewById(R.id.av_nodata);
        srlRefresh = rootView.findViewById(R.id.srl_refresh);
        evaluationfragmentRv = rootView.findViewById(R.id.evaluationfragment_rv);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        evaluationfragmentRv.setLayoutManager(mLinearLayoutManager);
        evaluationFragmentAdapter = new EvaluationFragmentAdapter(getContext(), R.layout.comments_iten2, comments);
        evaluationfragmentRv.setAdapter(evaluationFragmentAdapter);
        evaluationFragmentAdapter.setLikeOnClickListener(new EvaluationFragmentAdapter.likeOnClickListener() {
            @Override
            public void like(CommentsBean commentsBean) {
                intLike(commentsBean);
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_evaluation;
    }

    public void intLike(CommentsBean commentsBean) {
        Map<String, Object> map = new HashMap<>();
        // like_type toggles: a comment the user already liked (user_liked 1) sends 2, and any
        // other value sends 1.
        map.put("like_type", commentsBean.getUser_liked() == 1 ? 2 : 1);
        map.put("uuid", commentsBean.getUuid() + "");
        map.put("user_id", App.getUserId_2());
        HttpClient.getInstance().post(getContext(), "https://api.course-app.example/api/apicomment/likeComment", map, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean result) {
                // The local state changes only after the server accepts, matching the like_type
                // sent; e.g. likes "5" with user_liked 1 becomes user_liked 0 and "4". getLikes()
                // must hold an integer string or parseInt throws.
                if (commentsBean.getUser_liked() == 1) {
                    commentsBean.setUser_liked(0);
                    commentsBean.setLikes((Integer.parseInt(commentsBean.getLikes()) - 1) + "");
                } else {
                    commentsBean.setUser_liked(1);
                    commentsBean.setLikes((Integer.parseInt(commentsBean.getLikes()) + 1) + "");
                }
                evaluationFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String result) {
                // On failure the comment is left unchanged, so the next tap sends the same
                // like_type again.
                AppToast.showToast("点赞失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * page is sent as the given string, and limit is fixed at 10 comments per request.
     */
    public void intData(String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 10);
        // The filter is a JSON array of two eq conditions: business_key equal to the intent's
        // bookid and business_type equal to "1"; a missing bookid is written as the text null.
        map.put("data", "[{\"field\":\"business_key\",\"op\":\"eq\",\"val\":\"" + getActivity().getIntent().getStringExtra("bookid") + "\"},{\"field\":\"business_type\",\"op\":\"eq\",\"val\":\"1\"}]");
        // The token is added only when one exists; without it the request is still sent.
        if (!TextUtils.isEmpty(App.getToken())) {
            map.put("token", App.getToken());
        }
        HttpClient.getInstance().post(getContext(), "https://api.course-app.example/api/apicomment/commentPage", map, new BaseCallback<CommenTEntity>(CommenTEntity.class) {

            @Override
            public void onSuccess(CommenTEntity result) {
                // While a load-more is running the new page is appended; on a refresh the old
                // comments are cleared first so page 1 replaces them.
                if (!srlRefresh.isLoading()) {
                    comments.clear();
                }
                CommenTEntity.DataBeanX dataBeanX = result.getData();
                evaluationFragmentAdapter.addAll(dataBeanX.getData());
                // The empty view is chosen from comments after the add, so a refresh that returns
                // nothing shows it, while an empty later page leaves the existing list visible.
                if(comments.size()==0){
                    avNodata.setVisibility(View.VISIBLE);
                    evaluationfragmentRv.setVisibility(View.GONE);
                }else {
                    avNodata.setVisibility(View.GONE);
                    evaluationfragmentRv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {
                evaluationFragmentAdapter.addAll(new ArrayList<CommentsBean>());
                // On error the empty view shows only if no comments remain from earlier loads.
                avNodata.setVisibility(comments.size()==0?View.VISIBLE:View.GONE);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both finish calls run because either a refresh or a load-more may have started
                // this request.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // autoRefresh shows the refresh animation and triggers onRefresh, which loads page 1.
        srlRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        intData(page + "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves before the request and is not restored on error, so the following
        // load-more asks for the next page number.
        ++page;
        intData(page + "");
    }
}
