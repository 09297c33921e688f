/*
 * Lists the user's purchased courses in three sections: packages, single-subject classes and
 * standalone classes. onCreate wires the adapters and calls autoRefresh, which reaches initData
 * through onRefresh. initData posts the token to the myCourse endpoint and keeps the response in
 * bean; onFinished then calls refreshUi. refreshUi refills the three shared lists in place,
 * notifies the adapters, shows or hides each section and ends the refresh. Tapping a class inside
 * a package child row calls initNextPageData, which fetches that class's catalog and opens the
 * course player; it also ends in refreshUi.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pgyersdk.crash.PgyCrashManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ClassAdapter;
import com.valrelia.tv.adapter.SingleAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.CourseCatalogBean;
import com.valrelia.tv.entity.GpPackageBean;
import com.valrelia.tv.entity.MyCourseBean;
import com.valrelia.tv.entity.SubjectBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mfkc.activity.NetworkAllActivityT;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.DateTime;
import com.valrelia.tv.utlis.NoDoubleClickListener;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.LeaingBar;
import com.valrelia.tv.view.NavigationBar;
import com.valrelia.tv.view.NonExpandableListView;
import com.valrelia.tv.view.NonScrollListView;

import org.xutils.common.Callback.CancelledException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity implements OnRefreshListener, LeaingBar.OnBackListen {
    private NavigationBar nb_agre;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llData;
    private TextView tvExamName;
    private NonExpandableListView listCourses;
    private NonScrollListView lvSingle;
    private RecyclerView lvClass;
    private PackageAdapter groupAdapter;
    private ClassAdapter classAdapter;
    private AbnormalView avNodata;
    /**
     * Last successful myCourse response. Only onSuccess replaces it, so after a failed request
     * refreshUi redraws the previous data.
     */
    private MyCourseBean bean;
    /**
     * These lists are handed to the adapters by reference, so refreshUi clears and refills them
     * instead of assigning new lists.
     */
    private List<GpPackageBean> group_list = new ArrayList<>();
    private List<SubjectBean> single_list = new ArrayList<>();
    private List<ClassBean> class_list = new ArrayList<>();
    private SingleAdapter singleAdapter;
    /**
     * Assigned only in initNextPageData's onSuccess while it is null, and reset to null before
     * each class tap.
     */
    private CourseCatalogBean catalog;
    private LinearLayout llPackage;
    private LinearLayout llSingle;
    private LinearLayout llClass;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 初始化视图
     * findViewById
     */
    @Override
    protected void initView() {
        nb_agre = findViewById(R.id.nb_agre);
        refreshLayout = findViewById(R.id.srl_refresh);
        llData = findViewById(R.id.ll_data);
        tvExamName = findViewById(R.id.tv_exam_name);
        llPackage = findViewById(R.id.ll_package);
        listCourses = findViewById(R.id.list_courses);
        llSingle = findViewById(R.id.ll_single);
        lvSingle = findViewById(R.id.listView);
        llClass = findViewById(R.id.ll_class);
        lvClass = findViewById(R.id.lv_class);
        avNodata = findViewById(R.id.av_nodata);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // autoRefresh in onCreate also goes through this listener, so the first load takes the
        // same path as a pull-down.
        refreshLayout.setOnRefreshListener(this);
        // The whole course list arrives in one response, so paging is turned off.
        refreshLayout.setEnableLoadMore(false);
        groupAdapter = new PackageAdapter();
        singleAdapter = new SingleAdapter(mContext, R.layout.layout_single_item, single_list);
        classAdapter = new ClassAdapter(mContext, R.layout.layout_class_item, class_list);
        nb_agre.setOnBackListen(this);
        listCourses.setAdapter(groupAdapter);
        lvSingle.setAdapter(singleAdapter);
        lvClass.setLayoutManager(new LinearLayoutManager(mContext));
        lvClass.setAdapter(classAdapter);
        // The empty-state button opens NetworkAllActivityT and finishes this screen, so Back does
        // not return to the empty list.
        avNodata.setOnBackListen(new AbnormalView.OnButtonClickListener() {
            @Override
            public void OnClickListener(View v) {
                mContext.startActivity(new Intent(mContext, NetworkAllActivityT.class));
                finish();
            }
        });
    }

    /**
     * 初始化事件并自动刷新
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences the view fields, so they must already be set when super.onCreate
        // returns. autoRefresh must come after the listener is registered, or the first refresh
        // would never reach initData.
        initEvent();
        refreshLayout.autoRefresh();
    }

    /**
     * 获取布局
     *
     * @return
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_my_course;
    }

    public void initData() {
        // The catch reports only exceptions thrown while building or sending the request; server
        // and network failures arrive in onError instead.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("token", App.getToken());
            HttpClient.getInstance().post(mContext, "https://api.course-app.example/api/user/myCourse", params, new BaseCallback<MyCourseBean>(MyCourseBean.class) {
                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onSuccess(MyCourseBean result) {
                    // Only stores the result; drawing waits for onFinished, so the success and
                    // error paths share one UI update.
                    bean = result;
                }

                @Override
                public void onError(String message) {
                    AppToast.showToast(message);
                }

                @Override
                public void onFinished() {
                    // Because drawing happens here, the refresh indicator is also stopped after an
                    // error.
                    refreshUi();
                }
            });
        } catch (Exception e) {
            PgyCrashManager.reportCaughtException(e);
        }
    }

    /**
     * 刷新UI
     */
    private void refreshUi() {
        // The lists are cleared first so that repeated refreshes do not append duplicates.
        group_list.clear();
        single_list.clear();
        class_list.clear();
        if (bean != null) {
            if (bean.getData().getGpPackage() != null) {
                group_list.addAll(bean.getData().getGpPackage());
            }
            // Single packages are flattened: each package's classes are appended in order, so
            // packages with 2 and 3 subjects give one list of 5 rows.
            if (bean.getData().getSinglePackage() != null) {
                for (int i = 0; i < bean.getData().getSinglePackage().size(); i++) {
                    single_list.addAll(bean.getData().getSinglePackage().get(i).getClasses());
                }
            }
            if (bean.getData().getClasses() != null) {
                class_list.addAll(bean.getData().getClasses());
            }
        }
        groupAdapter.notifyDataSetChanged();
        singleAdapter.notifyDataSetChanged();
        classAdapter.notifyDataSetChanged();
        // Each section is hidden when its list is empty. When all three are empty, llData is
        // swapped for avNodata. The same happens while bean is still null, e.g. when the first
        // request failed.
        llPackage.setVisibility(group_list.size() == 0 ? View.GONE : View.VISIBLE);
        llSingle.setVisibility(single_list.size() == 0 ? View.GONE : View.VISIBLE);
        llClass.setVisibility(class_list.size() == 0 ? View.GONE : View.VISIBLE);
        if (group_list.size() == 0 && single_list.size() == 0 && class_list.size() == 0) {
            llData.setVisibility(View.GONE);
            avNodata.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            avNodata.setVisibility(View.GONE);
        }
        // refreshUi also runs after a class-catalog request, when no pull-down is in progress, so
        // finishRefresh is sent only while refreshing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * Groups are the entries of group_list and children are each package's subjects. It reads the
     * outer lists directly, so refreshUi's notifyDataSetChanged is enough to redraw it.
     */
    class PackageAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return group_list.get(groupPosition).getClasses().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (group_list.get(groupPosition).getClasses() != null) {
                return group_list.get(groupPosition).getClasses().get(childPosition);
            } else return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Combines both positions into one id, e.g. group 2, child 5 gives 205. Ids stay
            // distinct only while a group has fewer than 100 children, which hasStableIds relies
            // on.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // A recycled row carries its GroupHolder as its tag. Only a newly inflated row calls
            // expandGroup, so a group is expanded when its row is first created, not on every
            // bind.
            if (convertView != null) {
                holder = (GroupHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.layout_mecourse_package_group_item, null);
                //默认展开当前分组
                ((ExpandableListView) parent).expandGroup(groupPosition);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            }
            // The arrow follows the expanded state the list passes in.
            if (isExpanded) {
                holder.ivUpDown.setImageResource(R.drawable.xjt);
            } else {
                holder.ivUpDown.setImageResource(R.drawable.sjt);
            }
            holder.tvTitle.setText(group_list.get(groupPosition).getName());

            final List<SubjectBean> classType = group_list.get(groupPosition).getClasses();
            // Each pass overwrites the text, so the row shows the last subject's name. An empty
            // list leaves whatever text the recycled view held.
            for (int i = 0; i < classType.size(); i++) {
                holder.tvExamNameNew.setText(classType.get(i).getSubject());
            }
            // The deadline is parsed as yyyy-MM-dd, and DateTime.differentDays between now and
            // that date is shown. A null or empty deadline hides the date row.
            if (group_list.get(groupPosition).getDeadline() != null && !group_list.get(groupPosition).getDeadline().equals("")) {
                int differentDays = DateTime.differentDays(new Date(), DateTime.formatString(group_list.get(groupPosition).getDeadline(), "yyyy-MM-dd"));
                holder.tvClassHour.setText(differentDays + "");
            } else {
                holder.ll_rq.setVisibility(View.GONE);
            }
            // The handout button sends this package's subject list under "classType", the key
            // MyHandoutActivity reads. The Serializable cast succeeds at runtime only if the list
            // object implements it.
            holder.tvJy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyHandoutActivity.class);
                    intent.putExtra("classType", (Serializable) classType);
                    mContext.startActivity(intent);
                }
            });
            // Glide caches every size on disk and shows the error drawable when the image fails to
            // load.
            Glide.with(mContext).load(group_list.get(groupPosition).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into(holder.ivIcon);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView != null) {
                holder = (ChildHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.layout_single_item, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }
            // A recycled row still holds the previous child's class rows, so they are removed
            // before this child's rows are added.
            holder.llToadd.removeAllViews();
            // Adds one row per ClassBean of the subject at (groupPosition, childPosition). Each
            // row reuses layout_class_item with its handout button hidden, and a tap fetches that
            // class's catalog.
            final List<ClassBean> papers = group_list.get(groupPosition).getClasses().get(childPosition).getClassX();
            if (papers.size() > 0) {
                for (int i = 0; i < papers.size(); i++) {
                    View view = View.inflate(mContext, R.layout.layout_class_item, null);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tvJY = view.findViewById(R.id.tv_jy);
                    tvJY.setVisibility(View.GONE);
                    tv_name.setText(papers.get(i).getName());
                    // A final copy of i that the click listener can capture.
                    final int pos = i;
                    view.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // Clearing catalog first lets the response to this tap be stored, since
                            // onSuccess only assigns it while it is null.
                            catalog = null;
                            initNextPageData(papers.get(pos));
                        }
                    });
                    holder.llToadd.addView(view);
                }
            }
            return convertView;
        }

        /**
         * 子项可点击
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Posts token, class id and isOld 0 to myClass. On a non-empty lesson list it opens
         * ALLClassActivity for the tapped class; an empty list only shows a toast.
         */
        public void initNextPageData(final ClassBean classBean) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("token", App.getToken());
                params.put("classId", classBean.getId());
                params.put("isOld", 0);
                HttpClient.getInstance().post(mContext, "https://api.course-app.example/api/user/myClass", params, new BaseCallback<CourseCatalogBean>(CourseCatalogBean.class) {
                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onSuccess(CourseCatalogBean result) {
                        // A class with no lessons shows a toast and keeps catalog null; onFinished
                        // still runs.
                        if (result.getData().getLessons().size() == 0) {
                            Toast.makeText(mContext, "当前班级暂无课件！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (catalog == null) {
                            catalog = result;
                        }
                        // The class has lessons: the course player opens on it.
                        Intent intent = new Intent(mContext, ALLClassActivity.class);
                        // ALLClassActivity receives the class as a one-element ArrayList under
                        // "classdata", not as a bare ClassBean.
                        intent.putExtra("classdata", new ArrayList<>(Arrays.asList(classBean)));
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onError(String message) {
                        AppToast.showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        // Redraws from the stored bean without a new myCourse request.
                        refreshUi();
                    }
                });
            } catch (Exception e) {
                PgyCrashManager.reportCaughtException(e);
            }
        }
    }

    /**
     * Caches the group row's views so a recycled row is rebound without repeated findViewById
     * calls.
     */
    static class GroupHolder {
        private ImageView ivIcon;
        private LinearLayout ll_rq;
        private TextView tvTitle;
        private TextView tvClassHour;
        private ImageView ivUpDown;
        private TextView tvExamNameNew;
        private TextView tvJy;

        public GroupHolder(View v) {
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvClassHour = (TextView) v.findViewById(R.id.tv_class_hour);
            ivUpDown = (ImageView) v.findViewById(R.id.iv_up_down);
            tvExamNameNew = (TextView) v.findViewById(R.id.tv_exam_name_new);
            ll_rq = (LinearLayout) v.findViewById(R.id.ll_rq);
            tvJy = (TextView) v.findViewById(R.id.tv_jy);
        }
    }

    /**
     * 单科下科目和子级布局
     */
    static class ChildHolder {
        private LinearLayout llToadd;

        private ChildHolder(View v) {
            llToadd = (LinearLayout) v.findViewById(R.id.ll_toadd);
        }
    }
}
