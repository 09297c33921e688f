/*
 * Shows the question banks as an expandable list whose groups are all held open, loaded from the
 * tikulist endpoint with the user's token. onCreate wires the listeners in initEvent and then
 * calls autoRefresh, which reaches initData through onRefresh. The request callback rewrites
 * group_list, and onFinished hands off to refreshUi, which stops the indicator, redraws, and swaps
 * between the list and the empty view. The adapter reads group_list directly, and refreshUi's
 * notifyDataSetChanged is what tells the list to redraw from it. Tapping a bought product stores
 * its ids on TopicClient.getInstance(), either directly or through a subject dialog.
 */
package com.valrelia.tv.moudule.problem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.QuestionBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.itembank.TopicBankFragment;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.Dialog.TKSelectSubjectDialog;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionMenuActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private NavigationBar nb_agre;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView scrollView;
    private AbnormalView avNodata;
    private QuestionMenuAdapter mAdapter;
    /**
     * Backing data for the adapter: each element is one group, and its getChild() list holds that
     * group's rows; it starts empty, so getGroupCount is 0 before the first response.
     */
    private List<QuestionBean.QuestionDataBean> group_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
        // autoRefresh shows the pull indicator and fires onRefresh, which is the only caller of
        // initData, so the first load and every later pull run the same code.
        refreshLayout.autoRefresh();
    }

    /**
     * Load-more is disabled in initEvent, so isLoading() is normally false here and each response
     * replaces the list instead of appending to it.
     */
    private void initData() {
        Map<String,Object> map=new HashMap<>();
        map.put("token", App.getToken());

        HttpClient.getInstance().post(mContext,"https://api.tv-app.example/api/Items/tikulist", map, new BaseCallback<QuestionBean>(QuestionBean.class) {
            @Override
            public void onSuccess(QuestionBean questionBean) {
                if (!refreshLayout.isLoading()){
                    group_list.clear();
                }
                // A null data field leaves the list empty after the clear above, and refreshUi
                // then shows the empty view.
                if (questionBean.getData()!=null){
                    group_list.addAll(questionBean.getData());
                }
            }

            @Override
            public void onError(String message) {
                // A failed refresh also empties the list, so stale banks are not shown beside the
                // error toast.
                if (!refreshLayout.isLoading()){
                    group_list.clear();
                }
                AppToast.showToast(message);
            }

            @Override
            public void onFinished() {
                // The UI update sits here rather than in onSuccess or onError, so it happens
                // whichever of the two changed the list.
                refreshUi();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Stops whichever indicator is spinning, then redraws through the adapter's
     * notifyDataSetChanged override, which also expands every group. With at least one group the
     * list is shown; with zero groups scrollView is hidden and avNodata is shown.
     */
    private void refreshUi() {
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }

        mAdapter.notifyDataSetChanged();

        if (group_list.size()>0) {
            scrollView.setVisibility(View.VISIBLE);
            avNodata.setVisibility(View.GONE);
        }else {
            scrollView.setVisibility(View.GONE);
            avNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initView has assigned the views it dereferences. It creates the adapter
     * before setAdapter and turns load-more off, so only pull-to-refresh reloads.
     */
    private void initEvent() {
        mAdapter = new QuestionMenuAdapter();

        nb_agre.setOnBackListen(this);
        scrollView.setAdapter(mAdapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // The empty view's button opens TopicBankFragment over the activity content and adds it to
        // the back stack, so Back returns to this list.
        avNodata.setOnBackListen(new AbnormalView.OnButtonClickListener() {
            @Override
            public void OnClickListener(View v) {
                //发现题库
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopicBankFragment()).addToBackStack(null).commit();
            }
        });
        // Child taps store the row's id as the CnID and return true to mark the click handled.
        scrollView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QuestionBean.QuestionDataBean.ChildBean child = group_list.get(groupPosition).getChild().get(childPosition);
                TopicClient.getInstance().setCnID(child.getId());
                return true;
            }
        });
        scrollView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //不允许收起和展开
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        nb_agre = (NavigationBar) findViewById(R.id.nb_agre);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        scrollView = (ExpandableListView) findViewById(R.id.scrollView);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_question_menu;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * Reads the enclosing activity's group_list field rather than holding its own copy, so every
     * count and lookup reflects the list's current contents.
     */
    public class QuestionMenuAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (group_list.get(groupPosition).getChild()!=null) {
                return group_list.get(groupPosition).getChild().get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Packs both positions into one number. Group 2, child 5 gives 2*100+5 = 205. The ids
            // stay distinct only while each group has fewer than 100 children, because group 0,
            // child 100 also gives 100, the same as group 1, child 0.
            return groupPosition * 100 + childPosition;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Reuses the holder stored as the tag of a recycled row and inflates a new one only
            // when there is nothing to recycle, so findViewById runs once per row view.
            ChildHolder holder=null;
            if (convertView!=null){
                holder= (ChildHolder) convertView.getTag();
            }else{
                convertView=View.inflate(mContext, R.layout.layout_question_menu_child_item,null);
                holder=new ChildHolder(convertView);
                convertView.setTag(holder);
            }

            final QuestionBean.QuestionDataBean.ChildBean childBean = group_list.get(groupPosition).getChild().get(childPosition);
            holder.tvTitle.setText(childBean.getName());
            // A product whose is_buy is 1 gets a fixed start label; any other value shows the
            // server's buy tip instead.
            holder.btnJoin.setText(1==childBean.getIs_buy()? "开始答题":childBean.getBuy_tip());
            holder.tvItemNum.setText("试题数量：" + childBean.getItemtotal());
            holder.tvValidityDate.setText("有效期至：" + childBean.getEnd_time());

            // The listener is set again on every bind, so a recycled row acts on the product it
            // now shows, not the one it showed before.
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(1 == childBean.getIs_buy()){
                        TopicClient.getInstance().setmProductId(childBean.getId());
                        // With several subjects the user picks one in TKSelectSubjectDialog. With
                        // exactly one, it is stored directly. With none, only the product id is
                        // set.
                        if (childBean.getSubjects().size() > 1) {
                            TKSelectSubjectDialog tkSelectSubjectDialog = new TKSelectSubjectDialog(mContext, childBean.getSubjects());
                            tkSelectSubjectDialog.show();
                        } else if(childBean.getSubjects().size() == 1) {
                            TopicClient.getInstance().setmSubjectId(childBean.getSubjects().get(0).getId());
                        }
                    } else {
                        AppToast.showToast("该产品" + childBean.getBuy_tip());
                    }
                }
            });

            return convertView;
        }

        /**
         * Finds the row's views once at inflate time; llContent carries the click, while btnJoin
         * is only given text here.
         */
        private class ChildHolder {

            public TextView tvTitle;
            public TextView tvItemNum;
            public TextView tvValidityDate;
            public View llContent;
            public Button btnJoin;

            private ChildHolder(View convertView) {
                tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tvItemNum = (TextView) convertView.findViewById(R.id.tv_item_num);
                tvValidityDate = (TextView) convertView.findViewById(R.id.tv_validity_date);
                llContent = convertView.findViewById(R.id.ll_content);
                btnJoin = (Button) convertView.findViewById(R.id.btn_join);
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            LogUtil.d( "获取分组[" + groupPosition + "]下子节点总数..." + group_list.get(groupPosition).getChild().size());
            return group_list.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            LogUtil.d("获取总数" + group_list.size());
            return group_list.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder=null;
            if (convertView!=null){
                holder= (GroupHolder) convertView.getTag();
            }else{
                convertView=View.inflate(mContext, R.layout.layout_question_menu_group_item,null);
                holder=new GroupHolder(convertView);
                convertView.setTag(holder);
            }

            QuestionBean.QuestionDataBean parentBean = group_list.get(groupPosition);
            holder.tvTitle.setText(parentBean.getName());

            return convertView;
        }

        private class GroupHolder {

            public TextView tvTitle;

            private GroupHolder(View convertView) {
                tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            }
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void notifyDataSetChanged() {
            // Expands every group before the base notify, so freshly loaded groups open at once,
            // and the consumed group click keeps them open.
            for (int i = 0; i < group_list.size(); i++) {
                scrollView.expandGroup(i);
            }
            super.notifyDataSetChanged();
        }
    }
}
