/*
 * Shows other users' notes on one item as a paged list, with pull-to-refresh, load-more and a like
 * button on each row. onRefresh resets page to 1 and onLoadMore increments it; both call intData,
 * which posts that page number with the item id taken from the host activity's intent. onSuccess
 * tells a refresh from a load-more by questionnotesRl.isLoading(), and only a refresh clears
 * comments before the new rows are added. A like posts the note id and, on success, writes the
 * returned count back into that NoteBean and redraws the list.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TiocCommentFragmentAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.dao.entity.NoteBean;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.TiocCommenTEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class NetFriendNotesFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout srlRefresh;
    /**
     * Shared by onRefresh, onLoadMore and the error path; holds the page last requested.
     */
    private int page = 1;
    private TiocCommentFragmentAdapter tiocCommentFragmentAdapter;
    private RecyclerView questionnotesRv;
    private SmartRefreshLayout questionnotesRl;
    private AbnormalView avNodata;
    private List<NoteBean> comments = new ArrayList<>();


    @Override
    protected void init() {
        questionnotesRl = rootView.findViewById(R.id.questionnotes_rl);
        questionnotesRv = rootView.findViewById(R.id.questionnotes_rv);
        avNodata = rootView.findViewById(R.id.av_nodata);
        questionnotesRl.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        questionnotesRv.setLayoutManager(linearLayoutManager);
        tiocCommentFragmentAdapter = new TiocCommentFragmentAdapter(getContext(), R.layout.comments_iten2, comments);

        questionnotesRv.setAdapter(tiocCommentFragmentAdapter);
        tiocCommentFragmentAdapter.setLikeOnClickListener(new TiocCommentFragmentAdapter.likeOnClickListener() {
            @Override
            public void like(NoteBean commentsBean) {
                intLike(commentsBean);

            }
        });
        // autoRefresh at the end of init triggers onRefresh, which fetches page 1 once the
        // listener and adapter are in place.
        questionnotesRl.autoRefresh();
    }


    /**
     * 点赞
     */
    public void intLike(NoteBean commentsBean) {
        Map map = new HashMap();
        map.put("noteId", commentsBean.getNote_id());
        map.put("token", App.getToken());
        HttpClient.getInstance().post(getContext(), "https://api.lessons.example/api/Items/addNoteFabulous", map, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(CommonBean commonBean) {
                // The payload arrives as an untyped Object; its toString is parsed as JSON to read
                // fabulous_count.
                Object data = commonBean.getData();
                String fabulous_count="";
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    fabulous_count = jsonObject.getString("fabulous_count");
                    // The bean is updated in place, so its row shows the new count after
                    // notifyDataSetChanged. If parsing fails the bean is left unchanged, but the
                    // list is still redrawn.
                    commentsBean.setFabulous(fabulous_count);
                    commentsBean.setIs_fabulous("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tiocCommentFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                AppToast.showToast("点赞失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void intData(String page) {
        Map map = new HashMap();
        map.put("page", page);
        // Each page asks for up to 100 notes.
        map.put("limit", 100);
        // Reads the item from the activity's intent extra "data", not from fragment arguments; the
        // host activity must put a ChapterHomeworkResult there.
        ChapterHomeworkResult data = (ChapterHomeworkResult) getActivity().getIntent().getSerializableExtra("data");
        map.put("itemId", data.getItem_id() + "");
        map.put("token", App.getToken());
        HttpClient.getInstance().post(getContext(), "https://api.lessons.example/api/Items/noteList", map, new BaseCallback<TiocCommenTEntity>(TiocCommenTEntity.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(TiocCommenTEntity result) {
                // During a load-more isLoading is true, so the old rows stay and the next page is
                // appended to them; a refresh clears them first.
                if (!questionnotesRl.isLoading()) {
                    comments.clear();
                }
                List<NoteBean> data = result.getData().getData();
                tiocCommentFragmentAdapter.addAll(data);

                // Visibility is decided from comments after addAll has run; with no rows the
                // RecyclerView is hidden behind av_nodata.
                if (comments.size() == 0 || comments == null) {
                    avNodata.setVisibility(View.VISIBLE);
                    questionnotesRv.setVisibility(View.GONE);
                } else {
                    avNodata.setVisibility(View.GONE);
                    questionnotesRv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String message) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (!questionnotesRl.isLoading()) {
                    comments.clear();
                } else {
                    NetFriendNotesFragment.this.page--;
                }
                tiocCommentFragmentAdapter.notifyDataSetChanged();
                // A failed refresh leaves an empty list and shows the empty view, while a failed
                // load-more keeps the rows already shown.
                avNodata.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinished() {
                // Ends whichever spinner is running; calling both lets one callback serve refresh
                // and load-more.
                questionnotesRl.finishRefresh();
                questionnotesRl.finishLoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_net_friend_notes;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at 1 lets a later load-more go on from page 2.
        page = 1;
        intData(page + "");

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        intData(page + "");
    }
}
