/*
 * Builds a list of categories in which each row shows a name, a tab strip of sub-categories and a
 * horizontal list of packages. getView reuses row holders through the view tag. Each bind sets the
 * name and posts an exam request with pid set to the row's id. A successful reply rebuilds the
 * tabs, tagging each one with its id, and then replaces the strip's tab listener. Selecting a tab
 * sends a GET request for that id's packages and puts the result into the row's RecyclerView
 * through AllPackageItemAdapter.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.constant.Url;
import com.valrelia.tv.entity.NetworkGeneralMoreEntity;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeCourseItemAdapter extends BaseAdapter {
    private Context context;
    private List<TestCategriesEntity.DataBean> data;

    public FreeCourseItemAdapter(Context context, List<TestCategriesEntity.DataBean> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        FreeCourseItemAdapter.FreeCourseSubjectNetworkActivity item = null;
        // A new row view gets one holder, stored as its tag; a recycled view reuses its holder, so
        // the listeners and layout manager set up in the holder's constructor are built once per
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_subject_item,
                    viewGroup, false);
            item = new FreeCourseItemAdapter.FreeCourseSubjectNetworkActivity(context, convertView);
            //存起来
            convertView.setTag(item);

        } else {
            item = (FreeCourseSubjectNetworkActivity) convertView.getTag();
        }

        // getItem reads data.get(position), so a null entry skips binding and a recycled view
        // keeps its earlier contents.
        if (getItem(position) != null) {
            item.loadData(data.get(position));
            // Runs on every bind, so scrolling a row back into view posts its exam request again
            // and rebuilds its tabs.
            item.loadDataT(data.get(position).getId());
        }
        return convertView;
    }

    public class FreeCourseSubjectNetworkActivity implements View.OnClickListener {
        private TextView networkschoolQkTv;
        private TextView tvName;
        private TabLayout tvSubject;
        private RecyclerView networkschoolQkRv;

        private Context mContext;
        private View view;

        private List<TestCategriesEntity.DataBean> dataT;

        public FreeCourseSubjectNetworkActivity(Context mContext, View view) {
            this.mContext = mContext;
            this.view = view;
            networkschoolQkTv = this.view.findViewById(R.id.networkschool_qk_tv);
            tvName = this.view.findViewById(R.id.tv_name);
            tvSubject = this.view.findViewById(R.id.tv_subject);
            networkschoolQkRv = this.view.findViewById(R.id.networkschool_qk_rv);
            // The package list scrolls sideways inside the row.
            LinearLayoutManager manager = new LinearLayoutManager(this.mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            networkschoolQkRv.setLayoutManager(manager);

            // Registered until selectSubject clears it. Adding the first tab to an empty strip
            // selects that tab, so whichever listener is registered at that moment loads the first
            // tab's packages.
            this.tvSubject.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Page 1 with a limit of 50, so at most one page of up to 50 packages is asked
                    // for; the tab's tag (the sub-category id) becomes examId.
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("examId", tab.getTag());
                    param.put("page", "1");
                    param.put("limit", "50");
                    param.put("isGP", "1");
                    final String url = Url.jointUrl("https://api.learning-app.example/api/package", param);
                    APIUtils.sendGet(url, mContext, NetworkGeneralMoreEntity.class, new Callback<NetworkGeneralMoreEntity>() {
                        @Override
                        public void onSuccess(NetworkGeneralMoreEntity response) {
                            // Only a reply with code 200 replaces the adapter; on any other reply,
                            // or on error, the earlier package list stays.
                            if (response != null && response.getCode() == 200) {
                                networkschoolQkRv.setAdapter(new AllPackageItemAdapter(mContext, R.layout.storecourse_iten, response.getData().getData()));
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }
                    });
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }


        public void loadData(TestCategriesEntity.DataBean data) {
            if (data == null) {
                return;
            }
            // A null bean returns before this, leaving a recycled row's old name in place.
            tvName.setText(data.getName());
        }

        public void loadDataT(String id) {
            Map<String, Object> param = new HashMap<>();
            // Asks for the course sub-categories under the row's category id.
            param.put("pid", id);
            param.put("type", "course");
            HttpClient.getInstance().post(context, "https://api.learning-app.example/api/exam", param, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
                @Override
                public void onSuccess(TestCategriesEntity data) {
                    try {
                        // An empty reply returns before removeAllTabs, so the strip keeps any tabs
                        // from an earlier bind; a null list throws and is caught below.
                        if (data.getData().size() <= 0) {
                            return;
                        }
                        tvSubject.removeAllTabs();
                        for (int i = 0; i < data.getData().size(); i++) {
                            // Each tab's tag holds its sub-category id, which the selection
                            // listener reads as examId.
                            tvSubject.addTab(tvSubject.newTab().setText(data.getData().get(i).getName()).setTag(data.getData().get(i).getId()));
                        }
                        tvSubject.getTabAt(0);
                        // Runs after the tabs are added, so the listener that fired for the first
                        // tab is swapped for the one selectSubject installs.
                        loadDataCourse();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        public void loadDataCourse() {
            selectSubject();
        }

        /**
         * Every call replaces the strip's listeners (the constructor's too) with this one, so a
         * tab selection sends one request.
         */
        private void selectSubject() {
            tvSubject.clearOnTabSelectedListeners();
            tvSubject.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("examId", tab.getTag());
                    param.put("page", "1");
                    param.put("limit", "50");
                    param.put("isGP", "1");
                    final String url = Url.jointUrl("https://api.learning-app.example/api/package", param);
                    // Uses the adapter's context, while the constructor's listener uses the
                    // holder's; getView passes the same object to both.
                    APIUtils.sendGet(url, context, NetworkGeneralMoreEntity.class, new Callback<NetworkGeneralMoreEntity>() {
                        @Override
                        public void onSuccess(NetworkGeneralMoreEntity response) {
                            if (response != null && response.getCode() == 200) {
                                networkschoolQkRv.setAdapter(new AllPackageItemAdapter(context, R.layout.storecourse_iten, response.getData().getData()));
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }
                    });
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        @Override
        public void onClick(View v) {

        }

    }
}
