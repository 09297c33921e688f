/*
 * Lists question-bank packages for one exam id as an expandable list, with packages as groups and
 * their subjects as children. The exam id comes in through fragment arguments set by getInstance
 * and is read in initView. initData posts it with a limit of 200 and, on a non-empty result,
 * refills mDatas and installs a fresh PackageAdapter that reads from it. Pull-to-refresh reruns
 * initData, and the request's completion ends both the refresh and load-more animations. Tapping a
 * subject sends a user without a token to login; otherwise it stores the package id, price and
 * subject id in the TopicClient singleton.
 */
package com.valrelia.tv.moudule.itembank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.TopicBankBean;
import com.valrelia.tv.entity.TopicQuestionBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class AllItemBankFragment extends Fragment implements OnRefreshLoadMoreListener {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView rvCourse;
    private String classid;
    private List<TopicQuestionBean> mDatas = new ArrayList<>();
    private int page = 1;
    private PackageAdapter groupAdapter;
    private AbnormalView av_nodata;

    /**
     * The id travels in the arguments Bundle, which the system restores when it recreates the
     * fragment.
     */
    public static Fragment getInstance(String classid) {
        AllItemBankFragment fragment = new AllItemBankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).replace(R.color.white);
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_allitmbank, container, false);
        }
        // The cached root is detached from its old container because a View can have only one
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Both run on every view creation, so the package request is sent again each time.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        // Expects the fragment to have been built by getInstance; without arguments getArguments()
        // returns null and this line throws.
        classid = getArguments().getString("classid");
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is turned off, so only pull-down refresh reaches the listener.
        refreshLayout.setEnableLoadMore(false);
        rvCourse = (ExpandableListView) rootView.findViewById(R.id.rv_course);
        new GridLayoutManager(getContext(), 1);
        av_nodata = (AbnormalView) rootView.findViewById(R.id.av_nodata);
        rvCourse.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // TextUtils.isEmpty treats both null and "" as logged out.
                if (TextUtils.isEmpty(App.getToken())){
                    getContext().startActivity(new Intent(getContext(), LoginActivityOne.class));
                }else {
                    TopicClient.getInstance().setmProductId(mDatas.get(groupPosition).getId());
                    TopicClient.getInstance().setmProductPrice(mDatas.get(groupPosition).getGood_price());
                    // With several subjects the tapped child picks the subject. With exactly one,
                    // index 0 is used, and with none no subject id is set here.
                    if (mDatas.get(groupPosition).getSubjects().size()>1){
                        TopicClient.getInstance().setmSubjectId(mDatas.get(groupPosition).getSubjects().get(childPosition).getId());
                    }else if (mDatas.get(groupPosition).getSubjects().size()==1){
                        TopicClient.getInstance().setmSubjectId(mDatas.get(groupPosition).getSubjects().get(0).getId());
                    }

                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", classid);
        map.put("limit", 200);
        HttpClient.getInstance().post(getContext(), "https://api.study.example/api/product/index", map, new BaseCallback<TopicBankBean>(TopicBankBean.class) {
            @Override
            public void onSuccess(TopicBankBean entity) {
                // An empty result leaves mDatas unchanged but hides the list and shows the empty
                // view.
                if (entity.getData().getData().size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(entity.getData().getData());
                    groupAdapter = new PackageAdapter();
                    rvCourse.setAdapter(groupAdapter);
                    rvCourse.setVisibility(View.VISIBLE);
                    av_nodata.setVisibility(View.GONE);
                } else {
                    rvCourse.setVisibility(View.GONE);
                    av_nodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg) {
                AppToast.showToast(msg);
                // Errors also switch to the empty view after showing the message.
                rvCourse.setVisibility(View.GONE);
                av_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error, so the refresh indicator stops either
                // way.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }


    static class ChildHolder {
        private TextView tv_tk_subject;

        private ChildHolder(View convertView) {
            tv_tk_subject = (TextView) convertView.findViewById(R.id.tv_tk_subject);
        }
    }

    static class GroupHolder {
        private TextView tv_XL;
        private TextView tv_title;
        private TextView tv_item_num;
        private ImageView iv_jt;

        public GroupHolder(View convertView) {
            tv_XL = (TextView) convertView.findViewById(R.id.tv_XL);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_item_num = (TextView) convertView.findViewById(R.id.tv_item_num);
            iv_jt = (ImageView) convertView.findViewById(R.id.iv_jt);
        }


    }

    class PackageAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mDatas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes getSubjects() is non-null, unlike getChild, which checks for null.
            return mDatas.get(groupPosition).getSubjects().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDatas.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (mDatas.get(groupPosition).getSubjects() != null) {
                return mDatas.get(groupPosition).getSubjects();
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Builds the id as group*100+child, so group 2 child 5 gives 205; ids stay distinct
            // only while every group has fewer than 100 children.
            return ((groupPosition * 100) + childPosition);
        }

        @Override
        public boolean hasStableIds() {
            // Ids come only from positions, so they stay stable for as long as the list order
            // does.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            if (convertView == null) {// 复用布局为空，那么获取布局 设置Tag
                convertView = View.inflate(getContext(), R.layout.topic_bank_item, null);
                groupHolder = new GroupHolder(convertView);
                convertView.setTag(groupHolder);
            } else {// 复用布局不为空，获取Tag的值
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // The arrow image follows the group's expanded state.
            if (isExpanded) {
                groupHolder.iv_jt.setImageResource(R.mipmap.tk_sjt);
            } else {
                groupHolder.iv_jt.setImageResource(R.mipmap.tk_xjt);
            }
            groupHolder.tv_title.setText(mDatas.get(groupPosition).getName());
            groupHolder.tv_item_num.setText("试题数量:" + mDatas.get(groupPosition).getItemtotal());
            // The sale count is compared as a string; a null value throws here. The text "0"
            // switches to the fixed figure below.
            if (!mDatas.get(groupPosition).getFake_sale_num().equals("0")) {

                groupHolder.tv_XL.setText("销量:" + mDatas.get(groupPosition).getFake_sale_num());
            } else {

                groupHolder.tv_XL.setText("销量:2368");
            }

            return convertView;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_select_subjects, null);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            // The child row shows the subject's name from the same subject list used in
            // onChildClick.
            childHolder.tv_tk_subject.setText(mDatas.get(groupPosition).getSubjects().get(childPosition).getName());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the OnChildClickListener set in initView to receive
            // taps.
            return true;
        }
    }


}
