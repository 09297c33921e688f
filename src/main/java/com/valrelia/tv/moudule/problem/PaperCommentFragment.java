/*
 * Shows the comment tab for a paper: a paged list of comments under a header row that holds the
 * comment box and its submit button. Pull-to-refresh, the first lazy load and a successful
 * submission all reload page 1 through intData. Load-more asks for the next page and appends it.
 * The page and comments fields are shared by these paths, and the list is changed in place before
 * the wrapper is told to redraw. Liking a comment posts to addFabulous and updates that row's bean
 * from the reply.
 */
package com.valrelia.tv.moudule.problem;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.PaperFragmentAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.OnSuccessLike;
import com.valrelia.tv.entity.PaperCommenTEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class PaperCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener, View.OnClickListener {
    private EditText evaluationfragmentEtContent;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView evaluationfragmentRv;
    private PaperFragmentAdapter paperFragmentAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private View header;
    private TextView mBtTj;
    private EditText mEtPl;


    /**
     * Page last requested from commentList. Every reload path sets it back to 1, and load-more
     * advances it before sending.
     */
    private int page = 1;

    /**
     * Backing list handed to PaperFragmentAdapter. It is only cleared and filled in place, so the
     * list the adapter was given is always the one being updated.
     */
    private List<PaperCommenTEntity.DataBeanX.DataBean> comments = new ArrayList<>();


    @Override
    protected void init() {
        evaluationfragmentEtContent = rootView.findViewById(R.id.evaluationfragment_et_content);
        srlRefresh = rootView.findViewById(R.id.srl_refresh);
        evaluationfragmentRv = rootView.findViewById(R.id.rv);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        evaluationfragmentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        paperFragmentAdapter = new PaperFragmentAdapter(getContext(), R.layout.comments_iten2, comments);
        // The adapter is wrapped so a header view can sit above the comments. List changes are
        // reported to this wrapper, which owns the RecyclerView's rows, header included.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(paperFragmentAdapter);
        evaluationfragmentRv.setAdapter(mHeaderAndFooterWrapper);

        // The header is inflated against rootView only for layout parameters (attachToRoot is
        // false), because the wrapper adds it to the list itself. Its submit button and input are
        // looked up inside it.
        header = LayoutInflater.from(getContext()).inflate(R.layout.papercomment, (ViewGroup) rootView, false);
        mHeaderAndFooterWrapper.addHeaderView(header);
        mBtTj = header.findViewById(R.id.bt_tj);
        mBtTj.setOnClickListener(this);
        mEtPl = header.findViewById(R.id.evaluationfragment_et_content);
        mEtPl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Tints the submit button orange once the input holds non-blank text, and grey when it
            // is empty or only spaces; for example "  " trims to length 0 and stays grey.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtPl.getText().toString().trim().length() != 0) {
                    mBtTj.setTextColor(Color.parseColor("#FF4C02"));
                } else {
                    mBtTj.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
        paperFragmentAdapter.setLikeOnClickListener(new PaperFragmentAdapter.likeOnClickListener() {
            @Override
            public void like(PaperCommenTEntity.DataBeanX.DataBean bean) {
                inLike(bean);
            }
        });
    }

    /**
     * Posts the comment id with the user token. On success the bean is marked liked with "1", and
     * its count is replaced by the server's fabulous_count rather than raised locally.
     */
    public  void inLike(
            final PaperCommenTEntity.DataBeanX.DataBean bean){
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("commentId", bean.getId());
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/paper/addFabulous", map, new BaseCallback<OnSuccessLike>(OnSuccessLike.class) {
            @Override
            public void onSuccess(OnSuccessLike result) {
                bean.setIs_fabulous("1");
                bean.setFabulous(result.getData().getFabulous_count());
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(String ex) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                paperFragmentAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads one page of comments for the paper id held by TopicClient. Page and order are sent as
     * strings, and every caller shown passes order "1".
     */
    public void intData(String page, String order) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order", order);
        map.put("paperId", TopicClient.getInstance().getCnID());
        map.put("token", App.getToken());
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/paper/commentList", map, new BaseCallback<PaperCommenTEntity>(PaperCommenTEntity.class) {
            @Override
            public void onSuccess(PaperCommenTEntity result) {
                // The refresh layout's state decides between replacing and appending: during
                // load-more the page is appended, otherwise the list is replaced. For example, 10
                // comments on page 1 followed by a load-more that returns 10 gives 20 rows below
                // the header.
                if (!srlRefresh.isLoading()) {
                    comments.clear();
                }
                List<PaperCommenTEntity.DataBeanX.DataBean> data = result.getData().getData();
                comments.addAll(data);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(String ex) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (srlRefresh.isLoading()) {
                    PaperCommentFragment.this.page--;
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Both finish calls run on every outcome, so the pull indicator stops whether the
            // request succeeded, failed or was cancelled.
            @Override
            public void onFinished() {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        page = 1;
        intData(page + "","1");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        intData(page + "","1");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request; intData steps it back if the request fails.
        page++;
        intData(page + "","1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_tj:
                // An empty box shows a prompt toast instead of posting.
                if (!TextUtils.isEmpty(mEtPl.getText().toString())) {
                    SubmitComments();
                } else {
                    AppToast.showToast("请填写你的评论");
                }
                break;
        }
    }

    /**
     * Posts the box's text as a new comment on the current paper. On success it clears the box and
     * reloads page 1, so the new comment shows up in the freshly fetched list. On failure the box
     * keeps its text.
     */
    private void SubmitComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("paperId", TopicClient.getInstance().getCnID());
        map.put("token", App.getToken());
        map.put("content", mEtPl.getText().toString());
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/paper/addComment", map, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean result) {

                AppToast.showToast(result.getMsg());
                mEtPl.setText("");
                page = 1;
                comments.clear();
                intData("" + page, "1");

            }

            @Override
            public void onError(String ex) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_papercomment;
    }
}
