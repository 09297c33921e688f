/*
 * Lists the user's notes from two endpoints in two RecyclerViews inside one SmartRefreshLayout,
 * and lets a long press delete a row after a confirm dialog. onCreate and onRestart call
 * autoRefresh, which leads to onRefresh. onRefresh resets page to 1 and starts intData and then
 * intData2. onLoadMore only raises page and calls intData again. Both loaders share the visibility
 * of llList and mAbnormalView, and each one ends both the refresh and the load-more indicators.
 * Each delete posts an id with the session token, and the row leaves its adapter only when the
 * request succeeds.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ClassNotesAdaper;
import com.valrelia.tv.adapter.ClassTKNotesAdaper;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.NotesLiseEntity;
import com.valrelia.tv.entity.TkNotesLiseEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Shows two note lists, each with its own endpoint, adapter and delete call, under one refresh
 * layout. Pull-to-refresh reloads both lists; load-more pages the first.
 */
public class ClassNotesActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private AbnormalView mAbnormalView;
    private RecyclerView classnotesRv;
    /**
     * Backing list handed to classNotesAdaper. The long-press handler reads rows from it by
     * position, so it has to stay in step with what the adapter shows.
     */
    private List<NotesLiseEntity.DataBeanX.DataBean> mDatas = new ArrayList<>();
    private List<TkNotesLiseEntity.DataBeanX.DataBean> mDatas2 = new ArrayList<>();
    private ClassNotesAdaper classNotesAdaper;
    private ClassTKNotesAdaper classNotesAdaper2;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView classnotesRv2;
    private LinearLayout llList;
    private NavigationBar nbAgre;
    /**
     * Page number sent to the notes endpoint. onRefresh resets it to 1 and each load-more adds
     * one, so after a refresh followed by two load-mores it is 3.
     */
    private int page = 1;
    /**
     * Holds the last non-empty row set received by intData. It stays null until rows first arrive
     * and is never cleared here, so intData2 checks data and data2 for null to tell whether either
     * list has ever loaded.
     */
    private List<NotesLiseEntity.DataBeanX.DataBean> data;
    private List<TkNotesLiseEntity.DataBeanX.DataBean> data2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // autoRefresh reaches onRefresh through the listener registered in initView. srlRefresh is
        // assigned only there, so initView must already have run by this point.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        mAbnormalView = findViewById(R.id.av_nodata);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.classnotes_rl);
        // Registering this activity routes the pull-down gesture to onRefresh and the pull-up
        // gesture to onLoadMore.
        srlRefresh.setOnRefreshLoadMoreListener(this);
        classnotesRv = (RecyclerView) findViewById(R.id.classnotes_rv);
        classnotesRv2 = (RecyclerView) findViewById(R.id.rv_tk);
        llList = findViewById(R.id.ll_list);
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        classnotesRv.setLayoutManager(new LinearLayoutManager(this));
        classnotesRv2.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter is built on the same list (mDatas or mDatas2) that its long-press handler
        // indexes into.
        classNotesAdaper = new ClassNotesAdaper(this, R.layout.classnotes_iten, mDatas);
        classNotesAdaper2 = new ClassTKNotesAdaper(this, R.layout.classnotes_tk_iten, mDatas2);
        classnotesRv.setAdapter(classNotesAdaper);
        classnotesRv2.setAdapter(classNotesAdaper2);
        classNotesAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                new AlertDialog.Builder(mContext).setTitle("删除")
                        .setMessage("是否确定删除笔记")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LogUtil.d("取消删除");
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // position is the value captured when the long press happened, and
                                // the row is looked up only when the user confirms.
                                deletNotes(mDatas.get(position));
                            }
                        })
                        .show();
                return true;
            }
        });
        // Same confirm-then-delete flow as the first list, but it goes through deletNotes2 and
        // mDatas2.
        classNotesAdaper2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                new AlertDialog.Builder(mContext).setTitle("删除")
                        .setMessage("是否确定删除笔记")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LogUtil.d("取消删除");
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deletNotes2(mDatas2.get(position));
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    /**
     * Sends the row's id with the token to the notes delete endpoint. Only onSuccess touches the
     * list, so a cancelled or failed request leaves the row shown.
     */
    public void deletNotes(final NotesLiseEntity.DataBeanX.DataBean dataBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getId());
        params.put("token", App.getToken());
        HttpClient.getInstance()
                .post(this,
                        "https://api.school.example/api/note/delete",
                        params, new BaseCallback<CommonBean>(CommonBean.class) {
                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onSuccess(CommonBean entity) {
                                classNotesAdaper.remove(dataBean);
                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
    }

    /**
     * Unlike deletNotes, the id sent is that of the first entry in the row's note list, and it
     * goes to a separate endpoint. An error is shown to the user as a toast carrying the server
     * message.
     */
    public void deletNotes2(final TkNotesLiseEntity.DataBeanX.DataBean dataBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getNote().get(0).getId());
        params.put("token", App.getToken());
        HttpClient.getInstance()
                .post(this,
                        "https://api.school.example/api/Note/deletetiku",
                        params, new BaseCallback<CommonBean>(CommonBean.class) {
                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onSuccess(CommonBean entity) {
                                classNotesAdaper2.remove(dataBean);
                            }

                            @Override
                            public void onError(String error) {
                                AppToast.showToast("删除失败！" + error);
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_class_notes2;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity reloads both lists from page 1, via onRefresh.
        srlRefresh.autoRefresh();
    }

    /**
     * Requests one page of up to 100 notes. page arrives as a string, which is why onSuccess
     * compares it against "1".
     */
    private void intData(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 100);
        params.put("page", page);
        params.put("token", App.getToken());

        HttpClient.getInstance()
                .post(this,
                        "https://api.school.example/api/note",
                        params, new BaseCallback<NotesLiseEntity>(NotesLiseEntity.class) {
                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onSuccess(NotesLiseEntity entity) {

                                    // On a refresh (page 1) the old rows are dropped and replaced.
                                    // During load-more the new rows are appended.
                                    if ("1".equals(page))
                                    classNotesAdaper.clear();
                                // An empty page leaves the adapter as it is. On a refresh it stays
                                // cleared, and on load-more the earlier rows remain. Only intData2
                                // can switch to the empty-state view.
                                if (entity.getData().getData().size() > 0) {
                                    data = entity.getData().getData();
                                    classNotesAdaper.addAll(data);
                                    // Rows bring the list back even if intData2 hid it first.
                                    llList.setVisibility(View.VISIBLE);
                                    mAbnormalView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                AppToast.showToast(error);
                            }

                            @Override
                            public void onFinished() {
                                // Ends both indicators because the callback doesn't record which
                                // gesture started the request.
                                srlRefresh.finishRefresh();
                                srlRefresh.finishLoadMore();
                            }
                        });
    }

    /**
     * Loads the whole second list in one request, sending only the token, with no paging.
     */
    private void intData2() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getToken());

        HttpClient.getInstance()
                .post(this,
                        "https://api.school.example/api/Note/tikunote",
                        params, new BaseCallback<TkNotesLiseEntity>(TkNotesLiseEntity.class) {
                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onSuccess(TkNotesLiseEntity entity) {

                                // Only a refresh asks for this list, so its rows are always
                                // replaced.
                                classNotesAdaper2.clear();
                                if (entity.getData().getData().size()>0){
                                    data2 = entity.getData().getData();
                                    classNotesAdaper2.addAll(data2);
                                    llList.setVisibility(View.VISIBLE);
                                    mAbnormalView.setVisibility(View.GONE);
                                }else {
                                    // The empty state appears only when neither loader has ever
                                    // stored rows. For example, if intData already set data, an
                                    // empty second list still leaves llList visible.
                                    if (data==null&&data2==null){
                                        llList.setVisibility(View.GONE);
                                        mAbnormalView.setVisibility(View.VISIBLE);
                                    }

                                }

                            }

                            @Override
                            public void onError(String error) {
                                AppToast.showToast(error);
                            }

                            @Override
                            public void onFinished() {
                                srlRefresh.finishRefresh();
                                srlRefresh.finishLoadMore();
                            }
                        });
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts paging, so the first list's next onSuccess clears its rows
        // before adding new ones.
        page = 1;
        intData(page + "");
        intData2();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more asks for the next page of notes; the second list is not paged.
        page++;
        intData(page + "");
    }
}
