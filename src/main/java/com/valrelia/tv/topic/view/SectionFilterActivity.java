/*
 * Shows three filter grids (item types, counts and types) loaded from the filter-list endpoint,
 * and hands the chosen values to the topic screen. initEvent builds one SectionFilterAdapter per
 * grid over the itemtypes, numbers and types lists and wires the clicks, and initData loads the
 * data. Tapping confirm reads each adapter's selection and writes the non-empty ones into
 * TopicClient's shared parameter map. It then calls TopicClient.clear(), opens TopicActivity and
 * finishes. A section whose list is still empty after the request is hidden.
 */
package com.valrelia.tv.topic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.SectionFilterAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.KnowFilterBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.NoDoubleClickListener;
import com.valrelia.tv.view.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionFilterActivity extends BaseActivity {

    private LinearLayout llIsshow, llOne, llTwo, llThree;
    private NavigationBar nbAgre;
    private TextView tvOne, tvTwo, tvThree, tvConfirm;
    private RecyclerView rvOne, rvTwo, rvThree;
    /**
     * These lists are handed to the adapters below, and onFinished reads their sizes to decide
     * which sections to show.
     */
    private List<KnowFilterBean.DataBean.ItemTypeListBean> itemtypes = new ArrayList<>();
    private List<Integer> numbers = new ArrayList<>();
    private List<KnowFilterBean.DataBean.TypeListBean> types = new ArrayList<>();
    private SectionFilterAdapter itemtypesAdapter, numbersAdapter, typesAdapter;
    private String num, itemType, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences the RecyclerViews and buttons, so initView must have assigned
        // them first. The adapters must also exist before initData's callback fills them.
        initEvent();
        initData();
    }

    private void initEvent() {
        // Each grid shows three entries per row.
        rvOne.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTwo.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvThree.setLayoutManager(new GridLayoutManager(mContext, 3));
        // All three grids share the screening_item layout. Each adapter is built over the list
        // field that onFinished later inspects, so the two stay in step only while the same list
        // objects are kept.
        itemtypesAdapter = new SectionFilterAdapter(mContext, R.layout.screening_item, itemtypes);
        numbersAdapter = new SectionFilterAdapter(mContext, R.layout.screening_item, numbers);
        typesAdapter = new SectionFilterAdapter(mContext, R.layout.screening_item, types);
        itemtypesAdapter.setDefaultPos(0);
        numbersAdapter.setDefaultPos(0);
        typesAdapter.setDefaultPos(0);
        rvOne.setAdapter(itemtypesAdapter);
        rvTwo.setAdapter(numbersAdapter);
        rvThree.setAdapter(typesAdapter);
        itemtypesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap only moves the selection inside this grid; nothing is sent until confirm
                // is tapped.
                itemtypesAdapter.setSelectPos(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        numbersAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                numbersAdapter.setSelectPos(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        typesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                typesAdapter.setSelectPos(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemType = itemtypesAdapter.getSelectPos();
                num = numbersAdapter.getSelectPos();
                type = typesAdapter.getSelectPos();
                // Empty selections are skipped, so a key already in the shared map keeps its
                // earlier value instead of being removed.
                if (!TextUtils.isEmpty(itemType)) {
                    TopicClient.getInstance().getPam().put("itemType", itemType);
                }
                if (!TextUtils.isEmpty(num)) {
                    TopicClient.getInstance().getPam().put("num", num);
                }
                if (!TextUtils.isEmpty(type)) {
                    TopicClient.getInstance().getPam().put("type", type);
                }
                // The parameters are written before clear() is called and before TopicActivity
                // starts. finish() then removes this screen so that Back does not return to it.
                TopicClient.getInstance().clear();
                mContext.startActivity(new Intent(mContext, TopicActivity.class));
                finish();
            }
        });
        // The navigation bar's back action closes the screen without writing any parameters.
        nbAgre.setOnBackListen(new NavigationBar.OnBackListen() {
            @Override
            public void back() {
                finish();
            }
        });
    }

    /**
     * Loads the three filter lists for the current token. The callback fills or empties each
     * adapter, and onFinished then shows or hides the matching sections.
     */
    public void initData() {
        Map<String, Object> pam = new HashMap<>();
        // The request body carries only the app token.
        pam.put("token", App.getToken());
        HttpClient.getInstance().post(mContext, "https://api.service.example/api/know/getFilterList", pam, new BaseCallback<KnowFilterBean>(KnowFilterBean.class) {
            @Override
            public void onSuccess(KnowFilterBean response) {
                // A missing list empties its grid, so onFinished hides that section.
                if (response.getData().getItem_type_list() != null) {
                    itemtypesAdapter.replaceAll(response.getData().getItem_type_list());
                } else {
                    itemtypesAdapter.clear();
                }
                if (response.getData().getNum_list() != null) {
                    numbersAdapter.replaceAll(response.getData().getNum_list());
                } else {
                    numbersAdapter.clear();
                }
                if (response.getData().getType_list() != null) {
                    typesAdapter.replaceAll(response.getData().getType_list());
                } else {
                    typesAdapter.clear();
                }
            }

            @Override
            public void onError(String msg) {
                // On failure all three grids are emptied, so onFinished hides every section, and
                // the error message is shown as a toast.
                itemtypesAdapter.clear();
                numbersAdapter.clear();
                typesAdapter.clear();
                AppToast.showToast(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Visibility follows the backing list sizes. For example, if num_list came back
                // null, numbers is empty and llTwo is GONE.
                llOne.setVisibility(itemtypes.size() > 0 ? View.VISIBLE : View.GONE);
                llTwo.setVisibility(numbers.size() > 0 ? View.VISIBLE : View.GONE);
                llThree.setVisibility(types.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        llIsshow = (LinearLayout) findViewById(R.id.ll_isshow);
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        llOne = (LinearLayout) findViewById(R.id.ll_one);
        tvOne = (TextView) findViewById(R.id.tv_one);
        rvOne = (RecyclerView) findViewById(R.id.rv_one);
        llTwo = (LinearLayout) findViewById(R.id.ll_two);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        rvTwo = (RecyclerView) findViewById(R.id.rv_two);
        llThree = (LinearLayout) findViewById(R.id.ll_three);
        tvThree = (TextView) findViewById(R.id.tv_three);
        rvThree = (RecyclerView) findViewById(R.id.rv_three);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_section_filter;
    }
}
