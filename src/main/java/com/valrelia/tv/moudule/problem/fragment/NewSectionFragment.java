/*
 * Shows a product's knowledge points as a two-level expandable list, reloads it by
 * pull-to-refresh, and starts practice or wrong-answer sessions from its rows. On onStart the
 * SmartRefreshLayout auto-refreshes, onRefresh calls initData, and initData posts the token and
 * the product and subject ids read from the TopicClient singleton. The parsed ProductSectionBean
 * goes to refreshUi, which replaces the adapter's groups. The fragment and its inner adapter share
 * group_list and the latest bean, and both row rendering and click handling read the purchase flag
 * from bean. Every launch path stores a request URL, a submit URL and a parameter map in
 * TopicClient, then starts TopicActivity.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.ProductSectionBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * The fragment is its own refresh listener, so both a pull-down and the autoRefresh in onStart
 * reach initData.
 */
public class NewSectionFragment extends BaseFragment implements OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Top-level knowledge points backing the adapter. Only the adapter's replaceAll and clear
     * change it, and they always change the same list object, so the adapter always reads this one
     * instance.
     */
    private List<ProductSectionBean.DataBean.KnowListBean> group_list=new ArrayList<>();
    private ExpandableListView scrollView;
    private SectionPaperAdapter mAdapter;
    /**
     * Child count of the group last passed to getChildrenCount. GroupHolder's constructor reads it
     * to set the starting visibility of a newly inflated header.
     */
    private int ChildNum;
    /**
     * Last successful response, null until the first onSuccess. Its product_info.is_buy flag
     * decides which rows can be opened and whether price tags show.
     */
    private ProductSectionBean bean;

    /**
     * Looks up views under rootView from BaseFragment. It must run before initEvent, which uses
     * both views right away.
     */
    private void findViews()
    {
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refresh);
        scrollView = (ExpandableListView) rootView.findViewById(R.id.elv_context);
    }
    @Override public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }
    /**
     * Takes no arguments. The product and subject come from TopicClient each time data is loaded.
     */
    public static Fragment getInstance()
    {
        return new NewSectionFragment();
    }
    /**
     * Views must be found before initEvent attaches listeners and the adapter to them.
     */
    @Override
    protected void init() {
        findViews();
        initEvent();
    }

    @Override public void onStart() {
        super.onStart();
        // Runs each time the fragment is started again, for example after returning from
        // TopicActivity. The progress and error counts are then fetched again through onRefresh.
        refreshLayout.autoRefresh();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used. Each load replaces the whole list, with no paging.
        refreshLayout.setEnableLoadMore(false);
        scrollView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override public void onGroupExpand(int groupPosition) {
            }
        });
        scrollView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override public void onGroupCollapse(int groupPosition) {

            }
        });
        // Returning true consumes the header tap, so tapping a group never toggles it. Expanding
        // and collapsing go only through the flExpand listener set in getGroupView. When is_buy is
        // 1, any group opens. Otherwise only groups whose is_try is "1" open, and the rest show
        // the purchase prompt toast.
        scrollView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                if (bean.getData().getProduct_info().getIs_buy()==1) {

                    startTopicAction(group_list.get(groupPosition).getId(),
                            group_list.get(groupPosition).getStatus(),
                            group_list.get(groupPosition).getRecords());
                } else {
                    if("1".equals(group_list.get(groupPosition).getIs_try())) {
                        startTopicAction(group_list.get(groupPosition).getId(),
                                group_list.get(groupPosition).getStatus(),
                                group_list.get(groupPosition).getRecords());
                    } else AppToast.showToast("请先购买！");
                }
                return true;
            }
        });
        // The adapter is created once and attached after the listeners. As an inner class it reads
        // the fragment's fields directly.
        mAdapter=new SectionPaperAdapter();
        scrollView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The records value picks the mode. With 0, a fresh session starts for the knowledge point id,
     * using the item-list endpoint with again=1. With any other value, that record is resumed. For
     * example, records 37 stores recordId "37", and the parameter map sends recordsId "37" to the
     * record endpoint.
     */
    private void startTopicAction(String id, int status, int records) {
        if (records == 0) {
            TopicClient.getInstance().clear();
            TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true)
                    .setOldShowAnswer(true);      //设置无记录状态
            // The map below reads the subject, product and knowledge-point ids back from
            // TopicClient, so setCnID has to come before it is built.
            TopicClient.getInstance().setCnID(id);

            Map<String, Object> map = new HashMap<>();
            map.put("token", App.getToken());
            map.put("subjectId", TopicClient.getInstance().getmSubjectId());
            map.put("productId", TopicClient.getInstance().getmProductId());
            map.put("again", 1);
            map.put("knowId", TopicClient.getInstance().getCnID());
            map.put("num", "100000"); //获取几条数据
            map.put("itemType", "0");  //知识点  非联考
            map.put("type", "0");  //练习状态

            TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/know/getItemsList");
            //保存url
            TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
            // The parameters, fetch URL and submit URL are all stored before the activity is
            // started.
            TopicClient.getInstance().setPam(map);
            TopicClient.getInstance().clear();
            mContext.startActivity(new Intent(mContext, TopicActivity.class));
        } else {
            // Stored as a string and read back into recordsId two lines below, so it has to be set
            // first.
            TopicClient.getInstance().setRecordId(records + "");
            // Continue is true here and false in the fresh branch; manner and old-show-answer are
            // true in both.
            TopicClient.getInstance().getTopicManager().setContinue(true).setManner(true);
            TopicClient.getInstance().getTopicManager().setOldShowAnswer(true);

            Map<String, Object> map = new HashMap<>();
            map.put("token", App.getToken());
            map.put("recordsId", TopicClient.getInstance().getRecordId());

            TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/Know/getAllItemDedicat");
            //保存url
            TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/know/saveRecords");
            TopicClient.getInstance().setPam(map);
            TopicClient.getInstance().clear();
            mContext.startActivity(new Intent(mContext, TopicActivity.class));
        }
    }

    /**
     * Asynchronous. The response arrives later in the callback, and onFinished stops both refresh
     * indicators, so a pull ends even after an error.
     */
    public void initData() {
        Map<String,Object> map=new HashMap<>();
        map.put("token",App.getToken());
        map.put("productId", TopicClient.getInstance().getmProductId());
        map.put("subjectId", TopicClient.getInstance().getmSubjectId());
        HttpClient.getInstance().post(mContext,
                "https://api.study-platform.example/api/know/index",
                map,new BaseCallback<ProductSectionBean>(ProductSectionBean.class) {
                    @Override public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override public void onSuccess(ProductSectionBean result) {
                        // bean is assigned before refreshUi runs, so rows redrawn by
                        // notifyDataSetChanged see the new purchase flag.
                        bean=result;
                        refreshUi(bean);
                    }

                    @Override public void onError(String error) {
                        // On error only a toast is shown. The previous bean and list stay on
                        // screen.
                        AppToast.showToast(error);
                    }

                    @Override public void onFinished() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
    /**
     * Stops any running indicator, then fills the adapter. A null result empties the list;
     * otherwise the list is replaced with data.know_list.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUi(ProductSectionBean result) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (result!=null) {
           mAdapter.replaceAll(result.getData().getKnow_list());
        } else {
            mAdapter.clear();
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_new_section;
    }
    /**
     * A non-static inner class, so it shares group_list, bean, ChildNum, mContext and scrollView
     * with the fragment.
     */
    public class SectionPaperAdapter extends BaseExpandableListAdapter {

        /**
         * Clears the old groups, adds the new ones and notifies the list view, so an empty list
         * shows no rows.
         */
        public void replaceAll(List<ProductSectionBean.DataBean.KnowListBean> list) {
            if (group_list.size() > 0) {
                group_list.clear();
            }
            group_list.addAll(list);
            notifyDataSetChanged();
        }

        @Override public int getGroupCount() {
            return group_list.size();
        }

        @Override public int getChildrenCount(int groupPosition) {
            // As a side effect, the count is stored in ChildNum before it is returned.
            ChildNum = group_list.get(groupPosition).getChildren().size();
            return group_list.get(groupPosition).getChildren().size();
        }

        @Override public Object getGroup(int groupPosition) {
            return group_list.get(groupPosition);
        }

        /**
         * Returns null when the group's children list is null.
         */
        @Override public Object getChild(int groupPosition, int childPosition) {
            if (group_list.get(groupPosition).getChildren() != null) {
                return group_list.get(groupPosition).getChildren().get(childPosition);
            } else {
                return null;
            }
        }

        @Override public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Combines the two positions, for example group 2, child 5 gives 205. Because hasStableIds
         * is true, these ids are distinct only as long as no group has more than 100 children.
         */
        @Override public long getChildId(int groupPosition, int childPosition) {
            return groupPosition * 100 + childPosition;
        }

        @Override public boolean hasStableIds() {
            return true;
        }
        @SuppressLint("SetTextI18n") @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // A recycled row reuses the holder stored in its tag and skips a new inflate and view
            // lookups.
            if (convertView != null) {
                holder = (GroupHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.layout_chapter_group_item, null);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            }
            // Groups with children show the rating and the expand icon and hide tv_zt and tv_ct.
            // Leaf groups do the opposite and act through those two views.
            if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition)
                    .getChildren().size() > 0) {
                holder.ratingbar.setVisibility(View.VISIBLE);
                holder.tv_zt.setVisibility(View.GONE);
                holder.tv_ct.setVisibility(View.GONE);
                holder.ivExpand.setVisibility(View.VISIBLE);
                holder.ivExpand.setImageResource(R.mipmap.tk_xjt);
            } else {
                holder.ratingbar.setVisibility(View.GONE);
                holder.tv_zt.setVisibility(View.VISIBLE);
                holder.tv_ct.setVisibility(View.VISIBLE);
                holder.ivExpand.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(group_list.get(groupPosition).getTitle());
            // Progress is shown as used over total, for example 12 of 40 items gives "12/40".
            holder.tvItemNum.setText(group_list.get(groupPosition).getUse_item_num()+"/"+group_list.get(groupPosition).getItem_num());
            holder.tvErrorNum.setText("错题："+group_list.get(groupPosition).getError_item_num());
            // When bought, the price tag is hidden with INVISIBLE, which keeps its space in the
            // layout. Otherwise is_try "0" gives the paid label in red on xxgw101, and any other
            // value gives the free label in green_black on xxgw10.
            if (1 == bean.getData().getProduct_info().getIs_buy()) {
                holder.tvFree.setVisibility(View.INVISIBLE);
            } else {
                holder.tvFree.setText("0".equals(group_list.get(groupPosition).getIs_try()) ? "收费" : "免费");
                holder.tvFree.setTextColor(
                        ContextCompat.getColor(mContext, "0".equals(group_list.get(groupPosition).getIs_try()) ? R.color.red : R.color.green_black));
                holder.tvFree.setBackgroundResource(
                        "0".equals(group_list.get(groupPosition).getIs_try()) ? R.drawable.xxgw101 : R.drawable.xxgw10);
            }
            // Sets the final visibility for this row. The rating shows only when level is above 0,
            // for example level 3 shows 3 stars and level 0 hides the bar.
            if (group_list.get(groupPosition).getChildren() == null || group_list.get(groupPosition)
                    .getChildren().size() == 0) {
                holder.ratingbar.setVisibility(View.GONE);
                holder.tv_zt.setVisibility(View.VISIBLE);
                holder.tv_ct.setVisibility(View.VISIBLE);
                holder.ivExpand.setVisibility(View.GONE);
            } else if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition)
                    .getChildren().size() > 0) {
                holder.tv_zt.setVisibility(View.GONE);
                holder.tv_ct.setVisibility(View.GONE);
                holder.ivExpand.setVisibility(View.VISIBLE);
                if (group_list.get(groupPosition).getLevel() > 0) {
                    holder.ratingbar.setVisibility(View.VISIBLE);
                    holder.ratingbar.setRating(group_list.get(groupPosition).getLevel());
                } else holder.ratingbar.setVisibility(View.GONE);
                // The listener is replaced on every bind so it matches the current state. An
                // expanded group gets tk_sjt and a tap collapses it; a collapsed one gets tk_xjt
                // and a tap expands it.
                if (isExpanded) {
                    holder.ivExpand.setImageResource(R.mipmap.tk_sjt);
                    holder.flExpand.setOnClickListener(new NoDoubleClickListener() {
                        @Override protected void onNoDoubleClick(View v) {
                            scrollView.collapseGroup(groupPosition);
                        }
                    });
                } else {
                    holder.ivExpand.setImageResource(R.mipmap.tk_xjt);
                    holder.flExpand.setOnClickListener(new NoDoubleClickListener() {
                        @Override protected void onNoDoubleClick(View v) {
                            // The children are checked again when the tap happens, against
                            // group_list as it is then.
                            if (group_list.get(groupPosition).getChildren() != null && group_list.get(groupPosition)
                                    .getChildren().size() > 0) {
                                scrollView.expandGroup(groupPosition);
                            }
                        }
                    });
                }
            }
            // Bound on every row, even when hidden. If error_item_num is 0 or less, a toast is
            // shown. Otherwise the group's records id opens the wrong-answer endpoint, and answers
            // are saved through the error-record submit URL.
            holder.tv_ct.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (group_list.get(groupPosition).getError_item_num() <= 0) {
                        AppToast.showToast("暂无错题，快去答题吧！");
                    } else {
                        TopicClient.getInstance().setRecordId(group_list.get(groupPosition).getRecords()+"");
                        TopicClient.getInstance().getTopicManager().setContinue(true).setManner(true);
                        TopicClient.getInstance().getTopicManager().setOldShowAnswer(true);

                        Map<String, Object> map = new HashMap<>();
                        map.put("token", App.getToken());
                        map.put("recordsId", TopicClient.getInstance().getRecordId());

                        TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/Know/errorItemsRecords");
                        //保存url
                        TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/Know/saveErrRecords");
                        TopicClient.getInstance().setPam(map);
                        TopicClient.getInstance().clear();
                        mContext.startActivity(new Intent(mContext, TopicActivity.class));
                    }
                }
            });
            // Uses the same purchase and is_try rule as the header tap in initEvent.
            holder.tv_zt.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (bean.getData().getProduct_info().getIs_buy()==1) {
                        startTopicAction(group_list.get(groupPosition).getId(),
                                group_list.get(groupPosition).getStatus(),
                                group_list.get(groupPosition).getRecords());
                    } else {
                        if("1".equals(group_list.get(groupPosition).getIs_try())) {
                            startTopicAction(group_list.get(groupPosition).getId(),
                                    group_list.get(groupPosition).getStatus(),
                                    group_list.get(groupPosition).getRecords());
                        } else AppToast.showToast("请先购买！");
                    }
                }
            });
            return convertView;
        }

        /**
         * Assumes the group has a non-null children list, since the list view asks for children
         * only of groups that report a count.
         */
        @SuppressLint("SetTextI18n") @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView != null) {
                holder = (ChildHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.layout_chapter_child_item, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }
            holder.tvTitle.setText(group_list.get(groupPosition).getChildren().get(childPosition).getTitle());
            holder.tvItemNum.setText(group_list.get(groupPosition).getChildren().get(childPosition).getUse_item_num()+"/"+group_list.get(groupPosition).getChildren()
                    .get(childPosition).getItem_num());
            holder.tvErrorNum.setText("错题："+group_list.get(groupPosition).getChildren().get(childPosition).getError_item_num());
            // Uses the same price-tag rule as group rows, but takes is_try from the child itself.
            if (1 == bean.getData().getProduct_info().getIs_buy()) {
                holder.tvFree.setVisibility(View.INVISIBLE);
            } else {
                holder.tvFree.setText("0".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try())
                                ? "收费" : "免费");
                holder.tvFree.setTextColor(
                        ContextCompat.getColor(mContext, "0".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try()) ? R.color.red : R.color.green_black));
                holder.tvFree.setBackgroundResource(
                        "0".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try())
                                ? R.drawable.xxgw101 : R.drawable.xxgw10);
            }

            // Reviews the child's own record, using the same endpoints and the same 0-or-fewer
            // check as the group button.
            holder.tv_ct.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (group_list.get(groupPosition).getChildren().get(childPosition).getError_item_num() <= 0) {
                        AppToast.showToast("暂无错题，快去答题吧！");
                    } else {
                        TopicClient.getInstance().setRecordId(group_list.get(groupPosition).getChildren().get(childPosition).getRecords()+"");
                        TopicClient.getInstance().getTopicManager().setContinue(true).setManner(true);
                        TopicClient.getInstance().getTopicManager().setOldShowAnswer(true);

                        Map<String, Object> map = new HashMap<>();
                        map.put("token", App.getToken());
                        map.put("recordsId", TopicClient.getInstance().getRecordId());

                        TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/Know/errorItemsRecords");
                        //保存url
                        TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/Know/saveErrRecords");
                        TopicClient.getInstance().setPam(map);
                        TopicClient.getInstance().clear();
                        mContext.startActivity(new Intent(mContext, TopicActivity.class));
                    }
                }
            });
            holder.tv_zt.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // The child is looked up when the tap happens, so it reflects group_list at
                    // that moment rather than at bind time.
                    ProductSectionBean.DataBean.KnowListBean.ChildrenBean
                            childrenBean = group_list.get(groupPosition).getChildren().get(childPosition);
                    if (bean.getData().getProduct_info().getIs_buy()==1) {
                        startTopicAction(childrenBean.getId(), childrenBean.getStatus(),
                                childrenBean.getRecords());
                    } else {
                        if("1".equals(group_list.get(groupPosition).getChildren().get(childPosition).getIs_try())) {
                            startTopicAction(childrenBean.getId(), childrenBean.getStatus(),
                                    childrenBean.getRecords());
                        } else AppToast.showToast("请先购买！");
                    }
                }
            });
            return convertView;
        }

        @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Notifies even when the list was already empty, so the view always redraws.
         */
        public void clear() {
            if (group_list.size() > 0) {
                group_list.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Caches the child row's view lookups so they happen once per inflated row.
         */
        private class ChildHolder {
            private ChildHolder(View convertView) {
                tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tvItemNum = (TextView) convertView.findViewById(R.id.tv_item_num);
                tvErrorNum = (TextView) convertView.findViewById(R.id.tv_error_num);
                tvFree = (TextView) convertView.findViewById(R.id.tv_free);
                tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                tv_ct = (TextView) convertView.findViewById(R.id.tv_ct);
            }

            public TextView tvTitle;
            public TextView tvItemNum;
            public TextView tvErrorNum;
            public TextView tvFree,tv_zt,tv_ct;
        }
        /**
         * Caches the group row's view lookups, including the flExpand container that takes the
         * expand and collapse taps.
         */
        private class GroupHolder {
            private GroupHolder(View convertView) {
                ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
                tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                tv_ct = (TextView) convertView.findViewById(R.id.tv_ct);
                tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tvItemNum = (TextView) convertView.findViewById(R.id.tv_item_num);
                tvErrorNum = (TextView) convertView.findViewById(R.id.tv_error_num);
                tvFree = (TextView) convertView.findViewById(R.id.tv_free);
                ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
                flExpand = (LinearLayout) convertView.findViewById(R.id.fl_expand);

                // ChildNum holds whatever getChildrenCount computed last. getGroupView sets these
                // same visibilities again for the actual group right after the holder is built.
                if ((ChildNum) > 0) {
                    ratingbar.setVisibility(View.VISIBLE);
                    tv_zt.setVisibility(View.GONE);
                    tv_ct.setVisibility(View.GONE);
                    ivExpand.setVisibility(View.VISIBLE);
                }
                else {
                    ratingbar.setVisibility(View.GONE);
                    tv_zt.setVisibility(View.VISIBLE);
                    tv_ct.setVisibility(View.VISIBLE);
                    ivExpand.setVisibility(View.GONE);
                }
            }
            private RatingBar ratingbar;
            public TextView tvTitle,tv_ct;
            public TextView tvItemNum;
            public TextView tvErrorNum,tv_zt;
            public TextView tvFree;
            public ImageView ivExpand;
            public LinearLayout flExpand;
        }
    }
}
