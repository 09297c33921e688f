/*
 * Shows a product's knowledge sections as a two-level expandable list. Above the list is a header
 * with the product name, the question count, and either an expiry date or a yearly price. A
 * pull-to-refresh, also started automatically on start and on lazy load, posts the token and last
 * known subjectId. It keeps the response in bean and pushes its know_list into group_list through
 * the adapter. group_list is shared by the adapter and the click listeners, so list positions
 * index straight into it. Tapping an entry that is bought or marked as a trial loads a query into
 * the shared TopicClient and opens SectionFilterActivity; otherwise a toast asks the user to buy
 * first.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.ProductSectionBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.SectionFilterActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.utlis.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Implements OnRefreshListener itself, so every refresh of refreshLayout, manual or automatic,
 * ends up in initData.
 */
public class SectionFragment extends BaseFragment implements OnRefreshListener {
    private TextView tvClassTitle;
    private TextView tvItemNum;
    private TextView tvValidity;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView scrollView;
    private SectionPaperAdapter mAdapter;
    private LinearLayout profile;

    //顶层分组
    private List<ProductSectionBean.DataBean.KnowListBean> group_list = new ArrayList<>();
    /**
     * Last successful response, null until the first request succeeds; the click listeners and row
     * views read its purchase flag from here.
     */
    private ProductSectionBean bean;
    /**
     * Empty until the first response arrives, then holds that response's subject id as text, both
     * for the next request and for the query built on click.
     */
    private String subjectId;

    @Override
    protected int setContentView() {
        return R.layout.section_fragment;
    }

    @Override
    protected void init() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        tvClassTitle = rootView.findViewById(R.id.tv_class_title);
        tvItemNum = rootView.findViewById(R.id.tv_item_num);
        tvValidity = rootView.findViewById(R.id.tv_validity);
        scrollView = rootView.findViewById(R.id.scrollView);
        // initEvent dereferences refreshLayout and scrollView, so it must run after the lookups
        // above.
        initEvent();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is offered; there is no paging, because each response replaces the
        // whole list.
        refreshLayout.setEnableLoadMore(false);

        scrollView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        scrollView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        // A child row is one section inside a group; its id and status, not the group's, go into
        // the query.
        scrollView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // An is_buy of 1 unlocks every entry; any other value falls through to the
                // per-entry trial check below.
                if (bean.getData().getProduct_info().getIs_buy() == 1) {
                    // clear() runs before the setters, so it cannot wipe the values set on the
                    // following lines.
                    TopicClient.getInstance().clear();
                    TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true).setOldShowAnswer(true);
                    // The section id stored here is read back through getCnID() a few lines down
                    // as knowId, so this setter must come first.
                    TopicClient.getInstance().setCnID(group_list.get(groupPosition).getChildren().get(childPosition).getId());
                    TopicClient.getInstance().setmSubjectId(subjectId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", App.getToken());
                    map.put("subjectId", TopicClient.getInstance().getmSubjectId());
                    // productId comes from TopicClient and this fragment never sets it, so it
                    // carries whatever value was stored there before this click.
                    map.put("productId", TopicClient.getInstance().getmProductId());
                    // The entry's completion status (0 not done, 1 done) is sent as again.
                    map.put("again", group_list.get(groupPosition).getChildren().get(childPosition).getStatus());
                    map.put("knowId", TopicClient.getInstance().getCnID());
                    TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/know/getItemsList");
                    TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
                    // The request parameters, the load URL and the submit URL are all on
                    // TopicClient before the activity starts.
                    TopicClient.getInstance().setPam(map);
                    mContext.startActivity(new Intent(mContext, SectionFilterActivity.class));
                } else {
                    // The trial flag is compared as a string, so only an exact "1" lets an
                    // unbought entry open.
                    if ("1".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try())) {
                        TopicClient.getInstance().clear();
                        TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true).setOldShowAnswer(true);
                        TopicClient.getInstance().setCnID(group_list.get(groupPosition).getChildren().get(childPosition).getId());
                        TopicClient.getInstance().setmSubjectId(subjectId);
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", App.getToken());
                        map.put("subjectId", TopicClient.getInstance().getmSubjectId());
                        map.put("productId", TopicClient.getInstance().getmProductId());
                        map.put("again", group_list.get(groupPosition).getChildren().get(childPosition).getStatus());
                        map.put("knowId", TopicClient.getInstance().getCnID());
                        TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/know/getItemsList");
                        TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
                        TopicClient.getInstance().setPam(map);
                        mContext.startActivity(new Intent(mContext, SectionFilterActivity.class));
                    } else {
                        AppToast.showToast("请先购买！");
                    }
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        // Group taps follow the same rules as child taps but use the group's own id, status and
        // trial flag.
        scrollView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (bean.getData().getProduct_info().getIs_buy() == 1) {
                    TopicClient.getInstance().clear();
                    TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true).setOldShowAnswer(true);
                    TopicClient.getInstance().setCnID(group_list.get(groupPosition).getId());
                    TopicClient.getInstance().setmSubjectId(subjectId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", App.getToken());
                    map.put("subjectId", TopicClient.getInstance().getmSubjectId());
                    map.put("productId", TopicClient.getInstance().getmProductId());
                    map.put("again", group_list.get(groupPosition).getStatus());
                    map.put("knowId", TopicClient.getInstance().getCnID());
                    TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/know/getItemsList");
                    TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
                    TopicClient.getInstance().setPam(map);
                    mContext.startActivity(new Intent(mContext, SectionFilterActivity.class));
                } else {
                    if ("1".equals(group_list.get(groupPosition).getIs_try())) {
                        TopicClient.getInstance().clear();
                        TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true).setOldShowAnswer(true);
                        TopicClient.getInstance().setCnID(group_list.get(groupPosition).getId());
                        TopicClient.getInstance().setmSubjectId(subjectId);
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", App.getToken());
                        map.put("subjectId", TopicClient.getInstance().getmSubjectId());
                        map.put("productId", TopicClient.getInstance().getmProductId());
                        map.put("again", group_list.get(groupPosition).getStatus());
                        map.put("knowId", TopicClient.getInstance().getCnID());
                        TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/know/getItemsList");
                        TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
                        TopicClient.getInstance().setPam(map);
                        mContext.startActivity(new Intent(mContext, SectionFilterActivity.class));
                    } else {
                        AppToast.showToast("请先购买！");
                    }
                }
                // Returning true consumes the group click, so ExpandableListView does not expand
                // or collapse on a row tap; that happens only through the icon listeners in
                // getGroupView.
                return true;
            }
        });
        // The adapter reads group_list, the fragment's field, so the data set by refreshUi and the
        // positions used by the listeners above always refer to the same list.
        mAdapter = new SectionPaperAdapter();
        scrollView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // autoRefresh shows the refresh header and fires onRefresh, so the data is reloaded each
        // time the fragment becomes started again.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void lazyLoad() {
        // Lazy loading goes through the same autoRefresh path as onStart, so both end in initData.
        refreshLayout.autoRefresh();
    }

    /**
     * Posts the token, plus subjectId when known, and hands a successful response to refreshUi;
     * the callback runs on each completion.
     */
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        // On the first load subjectId is empty and is left out. After a response with subject_id 7
        // it becomes "7", and later refreshes send subjectId=7.
        if (!TextUtils.isEmpty(subjectId)) {
            map.put("subjectId", subjectId);
        }
        HttpClient.getInstance().post(mContext, "https://api.learning-service.example/api/know/index", map, new BaseCallback<ProductSectionBean>(ProductSectionBean.class) {
            @Override
            public void onSuccess(ProductSectionBean bean) {
                // Saved before refreshUi so the rows built during the adapter update see the new
                // purchase flag.
                SectionFragment.this.bean = bean;
                refreshUi(bean);
            }

            @Override
            public void onError(String message) {
                AppToast.showToast(message);
            }

            @Override
            public void onFinished() {
                // onFinished runs after either success or error, so the refresh indicator always
                // stops even when the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshUi(ProductSectionBean bean) {
        // Stops any running refresh or load-more animation before the views change.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (bean != null) {
            tvClassTitle.setText(bean.getData().getProduct_info().getName());
            tvItemNum.setText("试题数量：" + bean.getData().getProduct_info().getItemtotal());
            // Example: is_buy 1 shows the end_time as an expiry date; is_buy 0 with good_price 199
            // shows a price of 199 per year.
            boolean mBuy = 1 == bean.getData().getProduct_info().getIs_buy();
            tvValidity.setText(mBuy ? ("有效期至：" + bean.getData().getProduct_info().getEnd_time()) : ("价格:" + bean.getData().getProduct_info().getGood_price() + "元/年"));
            // Concatenating with the empty string turns the subject id into text; the next request
            // in initData sends this value.
            subjectId = "" + bean.getData().getProduct_info().getSubject_id();
            // Replaces the whole list in one step, so groups missing from the new response
            // disappear.
            mAdapter.replaceAll(bean.getData().getKnow_list());
        } else {
            // A null response empties the list.
            mAdapter.clear();
        }
    }

    /**
     * Returns the last stored response, or null before any success.
     */
    public ProductSectionBean getBean() {
        return bean;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    public class SectionPaperAdapter extends BaseExpandableListAdapter {


        /**
         * Empties the shared group_list, copies in the new groups and notifies the view once, so
         * the list never shows old and new groups mixed.
         */
        public void replaceAll(List<ProductSectionBean.DataBean.KnowListBean> list) {
            if (group_list.size() > 0) {
                group_list.clear();
            }
            group_list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Example: group 2, child 5 gives id 205.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come only from positions, so they stay stable as long as the order of group_list
            // does not change.
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null when the group has no children list instead of indexing into it.
            if (group_list.get(groupPosition).getChildren() != null)
                return group_list.get(groupPosition).getChildren().get(childPosition);
            else
                return null;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            ChildHolder holder;
            // A recycled row already carries its holder in its tag, which spares repeated
            // findViewById calls; new rows are inflated and tagged once.
            if (view != null) {
                holder = (ChildHolder) view.getTag();
            } else {
                view = View.inflate(mContext, R.layout.layout_chapter_child_item, null);
                holder = new ChildHolder(view);
                view.setTag(holder);
            }
            holder.tvTitle.setText(group_list.get(groupPosition).getChildren().get(childPosition).getTitle());
            // Shown as used over total; for example, use_item_num 3 and item_num 10 gives "3/10".
            holder.tvItemNum.setText(group_list.get(groupPosition).getChildren().get(childPosition).getUse_item_num() + "/" + group_list.get(groupPosition).getChildren().get(childPosition).getItem_num());
            holder.tvErrorNum.setText("错题：" + group_list.get(groupPosition).getChildren().get(childPosition).getError_item_num());
            //0 未完成 1已完成
            if (group_list.get(groupPosition).getChildren().get(childPosition).getStatus() == 0) {
                // Status 0 shows not completed; any other value shows completed.
                holder.tvComplete.setText("未完成");
            } else {
                holder.tvComplete.setText("已完成");
            }
            // When bought, the free/paid badge is hidden. Otherwise an is_try of "0" shows paid in
            // red and any other value shows free in green.
            if (1 == bean.getData().getProduct_info().getIs_buy()) {
                holder.tvFree.setVisibility(View.INVISIBLE);
            } else {
                holder.tvFree.setText("0".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try()) ? "收费" : "免费");
                holder.tvFree.setTextColor(ContextCompat.getColor(mContext, "0".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try()) ? R.color.red : R.color.green_black));
            }
            return view;
        }

        private class ChildHolder {
            public TextView tvTitle;
            public TextView tvItemNum;
            public TextView tvErrorNum;
            public TextView tvComplete;
            public TextView tvFree;

            private ChildHolder(View inflate) {
                tvTitle = inflate.findViewById(R.id.tv_title);
                tvItemNum = inflate.findViewById(R.id.tv_item_num);
                tvErrorNum = inflate.findViewById(R.id.tv_error_num);
                tvFree = inflate.findViewById(R.id.tv_free);
                tvComplete = inflate.findViewById(R.id.tv_complete);
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Logs and returns the size of the group's children list.
            LogUtil.d("获取分组[" + groupPosition + "]下子节点总数..." + group_list.get(groupPosition).getChildren().size());
            return group_list.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            LogUtil.d("获取总数" + group_list.size());
            return group_list.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            GroupHolder holder;
            if (view != null) {
                holder = (GroupHolder) view.getTag();
            } else {
                view = View.inflate(mContext, R.layout.layout_chapter_group_item, null);
                holder = new GroupHolder(view);
                view.setTag(holder);
            }
            // Sets a default icon: plus when the group has children, minus when it has none.
            if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition).getChildren().size() > 0) {
                holder.ivExpand.setImageResource(R.drawable.plus);
            } else {
                holder.ivExpand.setImageResource(R.drawable.minus);
            }
            holder.tvTitle.setText(group_list.get(groupPosition).getTitle());
            holder.tvItemNum.setText(group_list.get(groupPosition).getUse_item_num() + "/" + group_list.get(groupPosition).getItem_num());
            holder.tvErrorNum.setText("错题：" + group_list.get(groupPosition).getError_item_num());
            //0 未完成 1已完成
            if (group_list.get(groupPosition).getStatus() == 0) {
                holder.tvComplete.setText("未完成");
            } else {
                holder.tvComplete.setText("已完成");
            }
            if (1 == bean.getData().getProduct_info().getIs_buy()) {
                holder.tvFree.setVisibility(View.INVISIBLE);
            } else {
                holder.tvFree.setText("0".equals(group_list.get(groupPosition).getIs_try()) ? "收费" : "免费");
                holder.tvFree.setTextColor(ContextCompat.getColor(mContext, "0".equals(group_list.get(groupPosition).getIs_try()) ? R.color.red : R.color.green_black));
            }
            // For groups with children, the icon then follows the expanded state: minus collapses
            // the group and plus expands it. Only these groups get an icon click listener.
            if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition).getChildren().size() > 0) {
                if (isExpanded) {
                    holder.ivExpand.setImageResource(R.drawable.minus);
                    holder.ivExpand.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            scrollView.collapseGroup(groupPosition);
                        }
                    });
                } else {
                    holder.ivExpand.setImageResource(R.drawable.plus);
                    holder.ivExpand.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The children are checked again when the icon is clicked, because
                            // group_list may have been replaced since this row was bound.
                            if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition).getChildren().size() > 0) {
                                scrollView.expandGroup(groupPosition);
                            }
                        }
                    });
                }
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for ExpandableListView to deliver child taps to the
            // OnChildClickListener.
            return true;
        }

        /**
         * Empties group_list and notifies the view so that no stale rows stay on screen.
         */
        public void clear() {
            if (group_list.size() > 0) {
                group_list.clear();
            }
            notifyDataSetChanged();
        }

        private class GroupHolder {
            public TextView tvTitle;
            public TextView tvItemNum;
            public TextView tvErrorNum;
            public TextView tvComplete;
            public TextView tvFree;
            public ImageView ivExpand;

            private GroupHolder(View view) {
                tvTitle = view.findViewById(R.id.tv_title);
                tvItemNum = view.findViewById(R.id.tv_item_num);
                tvErrorNum = view.findViewById(R.id.tv_error_num);
                tvFree = view.findViewById(R.id.tv_free);
                tvComplete = view.findViewById(R.id.tv_complete);
                ivExpand = view.findViewById(R.id.iv_expand);
            }
        }
    }
}
