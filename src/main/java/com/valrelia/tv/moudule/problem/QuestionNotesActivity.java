/*
 * Lists the user's notes page by page from the note endpoint, with pull-to-refresh, load-more and
 * long-press delete. onRefresh resets page to 1 and onLoadMore increments it; both call intData.
 * Its callback clears mDatas on a refresh, appends the returned page through the adapter, and
 * picks the list or the empty state, and onFinished then stops both indicators. A long press asks
 * for confirmation, and deletNotes removes the row only after the server reports success.
 * autoRefresh in onCreate and onRestart and the empty view's retry all start over from page 1.
 */
package com.valrelia.tv.moudule.problem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ClassNotesAdaper;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.NotesLiseEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.itembank.TopicBankFragment;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class QuestionNotesActivity extends BaseActivity implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {

    private NavigationBar nbAgre;
    private SmartRefreshLayout questionnotesRl;
    private RecyclerView questionnotesRv;
    /**
     * The last page requested, with 1 as the first page. It changes only in onRefresh, onLoadMore
     * and the step back in onError.
     */
    private int page=1;
    private ClassNotesAdaper classNotesAdaper;
    /**
     * Handed to the adapter at construction and cleared here on refresh; long-press delete looks
     * up the tapped note by its position in this list.
     */
    private List<NotesLiseEntity.DataBeanX.DataBean> mDatas=new ArrayList<>();
    private AbnormalView avNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionnotesRl.autoRefresh();
    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        questionnotesRl = (SmartRefreshLayout) findViewById(R.id.questionnotes_rl);
        questionnotesRv = (RecyclerView) findViewById(R.id.questionnotes_rv);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        avNodata.setOnBackListen(this);
        nbAgre.setOnBackListen(this);

        questionnotesRl.setOnRefreshLoadMoreListener(this);

        questionnotesRv.setLayoutManager(new LinearLayoutManager(this));
        classNotesAdaper = new ClassNotesAdaper(this,R.layout.classnotes_iten,mDatas);
        questionnotesRv.setAdapter(classNotesAdaper);
        classNotesAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The position is captured at the long press and read again only when the user
                // confirms, in the positive button's handler.
                new AlertDialog.Builder(mContext)
                        .setTitle("删除")
                        .setMessage("是否确定删除笔记")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtil.d("取消删除");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除
                                deletNotes(mDatas.get(position));
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Sends the page as a string along with the token. A refresh (isLoading false) discards the
     * old rows before the new page is added, while load-more keeps them and appends.
     */
    private void intData(String pagestr) {
        Map<String,Object> map=new HashMap<>();
        map.put("page",pagestr);
        map.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.tv-app.example/api/note",map, new BaseCallback<NotesLiseEntity>(NotesLiseEntity.class) {
            @Override
            public void onSuccess(NotesLiseEntity notesLiseEntity) {
                if (!questionnotesRl.isLoading()) {
                    mDatas.clear();
                }

                // Any non-empty page takes the success visibility path. An empty page, including
                // an empty first page, takes the same path as a failed request.
                if (notesLiseEntity.getData().getData().size()>0){
                    List<NotesLiseEntity.DataBeanX.DataBean> data = notesLiseEntity.getData().getData();
                    classNotesAdaper.addAll(data);
                    onSuccessVisibility(questionnotesRl,avNodata,questionnotesRv);
                }else {
                    // A refresh may have emptied mDatas; the list must not keep showing its rows.
                    classNotesAdaper.notifyDataSetChanged();
                    onErrorVisibility(questionnotesRl,avNodata,questionnotesRv);
                }

            }

            @Override
            public void onError(String message) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (questionnotesRl.isLoading()) {
                    page--;
                }
                onErrorVisibility(questionnotesRl,avNodata,questionnotesRv);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both are called whichever gesture started the request, so the running indicator
                // stops in either case.
                questionnotesRl.finishRefresh();
                questionnotesRl.finishLoadMore();
            }
        });
    }

    /**
     * Posts the note's id with the token. The row is removed from the adapter only in onSuccess,
     * so a failed or cancelled delete leaves the list as it was.
     */
    public void deletNotes(final NotesLiseEntity.DataBeanX.DataBean entityList){
        Map<String,Object> maps=new HashMap<>();
        maps.put("id",entityList.getId());
        maps.put("token",App.getToken());
        HttpClient.getInstance().post(this, "https://api.tv-app.example/api/note/delete",maps, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean commonBean) {
                classNotesAdaper.remove(entityList);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 each time the activity restarts, dropping any pages loaded before.
        questionnotesRl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        intData(page+"");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after a refresh page is 1, so the first load-more requests 2; if that request
        // fails, onError brings page back to 1.
        page++;
        intData(page+"");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_question_notes;
    }


    @Override
    public void OnClickListener(View v) {
        // When the empty view's button text equals this literal it opens TopicBankFragment over
        // the content; for any other text it retries the load from page 1.
        if ("发现题库".equals(avNodata.getButtonText())){
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopicBankFragment()).addToBackStack(null).commit();
        }else{
            questionnotesRl.autoRefresh();
        }
    }
}
