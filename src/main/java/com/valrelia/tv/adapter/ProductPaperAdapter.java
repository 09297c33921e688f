/*
 * Lists exam papers with progress, time used, score, error count and a paid or free badge, and
 * opens a paper when its row is tapped. The is_buy flag is set by a constructor, replace or add,
 * and it applies to the whole list. When it is true, every row hides the badge and opens on tap.
 * When it is false, only rows whose is_try is "1" open, and the others show a toast asking the
 * user to buy the question bank. To open a paper, the code stores the paper id, record id and time
 * in the TopicClient singleton, then starts PaperDetailActivity with an intent that carries no
 * extras.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.db.PaperDao;
import com.valrelia.tv.dao.db.WorkDao;
import com.valrelia.tv.entity.PaperBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.problem.PaperDetailActivity;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.model.TopicBean;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ProductPaperAdapter extends BaseCommonAdapter<PaperBean> {


    /**
     * Purchase state for the whole list, not for each paper. It is false unless a constructor,
     * replace or add sets it.
     */
    private boolean is_buy = false;

    public boolean is_buy() {
        return is_buy;
    }

    /**
     * Clears mDatas, refills it from list and redraws every row. list must not be null, because
     * addAll would throw NullPointerException.
     */
    public void replace(List<PaperBean> list, boolean is_buy) {
        this.is_buy = is_buy;
        if (mDatas.size() > 0)
            mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of papers. A null list is skipped, but the flag still changes and all rows
     * are redrawn, so the new badge state also applies to rows loaded earlier.
     */
    public void add(List<PaperBean> list, boolean is_buy) {
        this.is_buy = is_buy;
        if (list != null)
            mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public ProductPaperAdapter(Context context, int layoutId, List<PaperBean> datas) {
        super(context, layoutId, datas);
    }

    public ProductPaperAdapter(Context context, int layoutId, List<PaperBean> datas, boolean is_buy) {
        super(context, layoutId, datas);
        this.is_buy = is_buy;
    }

    /**
     * Uses the paper_item layout and leaves is_buy false.
     */
    public ProductPaperAdapter(Context context, List<PaperBean> datas) {
        super(context, R.layout.paper_item, datas);
    }


    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, final PaperBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getName());
        // Shows progress as used over total, so 3 of 20 items reads "3/20".
        holder.setText(R.id.tv_item_num, bean.getUse_item_num() + "/" + bean.getItem_num());
        holder.setText(R.id.tv_time, "用时：" + bean.getUse_time());
        holder.setText(R.id.tv_score, "得分：" + bean.getUserscore());
        holder.setText(R.id.tv_error_num, "错误：" + bean.getError_item_num());
        // For a bought list the badge is INVISIBLE rather than GONE, so it keeps its space and the
        // row layout does not shift.
        if (is_buy) {
            holder.getView(R.id.tv_free).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_free).setVisibility(View.VISIBLE);
            // Only the string "0" marks a paid paper, shown as 收费 in red with the xxgw101
            // background. Any other value shows 免费 in green_black.
            if ("0".equals(bean.getIs_try())) {//收费
                holder.setText(R.id.tv_free, "收费");
                holder.setTextColorRes(R.id.tv_free, R.color.red);
                holder.setBackgroundRes(R.id.tv_free, R.drawable.xxgw101);
            } else {
                holder.setText(R.id.tv_free, "免费");
                holder.setTextColorRes(R.id.tv_free, R.color.green_black);
                holder.setBackgroundRes(R.id.tv_free, R.drawable.xxgw10);
            }
        }
        // The listener is attached to the whole row on each bind. It reads is_buy when the row is
        // tapped, not when it is bound, so a later replace or add changes how rows already on
        // screen respond.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_buy) {
                    // TopicClient must be filled before startActivity, because the detail screen
                    // gets nothing about the paper from the intent.
                    TopicClient.getInstance().setCnID(bean.getId());
                    TopicClient.getInstance().setRecordId(bean.getRecordid());
                    TopicClient.getInstance().setmTimer(bean.getTime());
                    mContext.startActivity(new Intent(mContext, PaperDetailActivity.class));
                } else if ("1".equals(bean.getIs_try())) {
                    TopicClient.getInstance().setCnID(bean.getId());
                    TopicClient.getInstance().setRecordId(bean.getRecordid());
                    TopicClient.getInstance().setmTimer(bean.getTime());
                    mContext.startActivity(new Intent(mContext, PaperDetailActivity.class));
                } else
                    AppToast.showToast("请先购买题库！");
            }
        });
    }

    private void download(final PaperBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", bean.getId());
        HttpClient.getInstance().post(mContext, "https://api.edu-app.example/api/paper/downloadPaper", map, new BaseCallback<TopicBean>(TopicBean.class) {
            @Override
            public void onSuccess(TopicBean data) {
                List<ChapterHomeworkResult> results = data.getData().getList();
                WorkDao.getInstance().add(bean.getId(), results);
                PaperDao.getInstance().add(bean);
            }

            @Override
            public void onError(String error) {
                AppToast.showToast(error);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                notifyDataSetChanged();
            }
        });
    }
}
