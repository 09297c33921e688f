/*
 * Lists the current user's lessons whose video download has finished, read from the local lesson
 * database. Each onStart calls autoRefresh, which lands in onRefresh and starts an AsyncLoadData
 * task. The task queries off the main thread, and onPostExecute puts the results into the lessons
 * list shared with the adapter, toggles the empty view and ends the refresh. Pull-to-refresh takes
 * the same path, and load-more is disabled.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.CacheCompleteRecyclerViewAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.dao.db.LessonDao;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;

public class CacheCompleteFragment extends BaseFragment implements OnRefreshListener {
    private SmartRefreshLayout cachecompleteSl;
    private RecyclerView rvData;
    private AbnormalView avNodata;
    /**
     * Filled in place and never reassigned, so the list object given to the adapter in init is the
     * one onPostExecute changes.
     */
    private List<LessonsBean> lessons = new ArrayList<>();

    @Override
    protected void init() {
        cachecompleteSl = (SmartRefreshLayout) rootView.findViewById(R.id.cachecomplete_sl);
        rvData = (RecyclerView) rootView.findViewById(R.id.thecache_rx);
        avNodata = (AbnormalView) rootView.findViewById(R.id.av_nodata);
        cachecompleteSl.setEnableLoadMore(false);
        cachecompleteSl.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(new CacheCompleteRecyclerViewAdapter(mContext, R.layout.thecachefragment_item, lessons));
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen re-reads the database; init must
        // already have bound cachecompleteSl.
        cachecompleteSl.autoRefresh();
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_cache_complete;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        new AsyncLoadData().execute(new Void[] {null});
    }


    private class AsyncLoadData extends AsyncTask<Void, Void, List<LessonsBean>> {

        private static final String TAG = "asyncLoadData";

        @Override
        protected List<LessonsBean> doInBackground(Void... params) {
            List<LessonsBean> data;
            try {
                // The query keeps rows whose user_id equals App.getUserId_2() and whose
                // isvideodownload is 1; any exception is logged and turned into a null result.
                LessonDao dao = LessonDao.getInstance();
                //已经缓存下载完成
                data = dao.query(WhereBuilder.b("user_id", "=", App.getUserId_2()).and("isvideodownload", "=", 1));
            } catch (Exception e) {

                LogUtil.d("异步线程加载数据异常:" + e.getMessage(), e);
                data = null;
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<LessonsBean> data) {
            // Runs on the main thread; a null result from a failed query still clears the list, so
            // the empty view shows instead of stale rows.
            lessons.clear();
            if (data != null) {
                lessons.addAll(data);
            }
            rvData.getAdapter().notifyDataSetChanged();
            avNodata.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
            // Ends the spinner started by autoRefresh or a pull, whether or not rows were found.
            cachecompleteSl.finishRefresh();
        }

    }
}
