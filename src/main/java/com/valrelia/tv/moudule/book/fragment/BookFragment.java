/*
 * Shows a two-column grid of books for a chosen exam category, filled by a chain of three POST
 * requests. Each view creation fetches the top-level categories into the spinner and stores the
 * first one's name and id in shared preferences. It then fetches that category's sub-categories
 * into the tab strip, using the stored id as pid. Selecting a tab posts a filter on the tab's id
 * and replaces the grid contents with the returned books, or shows the empty view instead. Spinner
 * changes and the all-subjects dialog feed back into the same chain, and mTestCalss/mTestCalssId
 * hold the current category for the dialog.
 */
package com.valrelia.tv.moudule.book.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BookEntity;
import com.valrelia.tv.adapter.QuickAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.BookBean;
import com.valrelia.tv.entity.MallHostbean;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.Dialog.SelectSubjectTwoDialog;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class BookFragment extends Fragment implements AbnormalView.OnButtonClickListener,View.OnClickListener {
    private TextView tvExam;
    private View rootView;
    private Spinner llExam;
    private RecyclerView BookRv;
    private List<Integer> mImages = new ArrayList<>();
    private List<String> mImages2 = new ArrayList<>();
    /**
     * Defaults used until the first category response overwrites them; both are passed to
     * SelectSubjectTwoDialog as the current category.
     */
    String mTestCalss = "一建工程师";
    String mTestCalssId = "14";
    /**
     * Backing list for the grid adapters; it is cleared and refilled in place when a tab's books
     * arrive.
     */
    private List<BookBean> mDatas = new ArrayList<>();
    private ImageView ibSearch;
    private LinearLayout llService;
    private TabLayout tvTwo_exam;
    private Banner mBanner;
    private MallHostbean.DataBean.BannersBean banner;
    private LinearLayout ll_all_subject;
    /**
     * Top-level categories in the same order as the spinner rows, so a spinner position indexes
     * straight into this list.
     */
    private List<TestCategriesEntity.DataBean> data = new ArrayList<>();
    private ArrayAdapter<String> spinnerData;
    private AbnormalView av_nodata;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // greenrobot EventBus throws if a subscriber is registered twice, so the check keeps a
        // second onAttach from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).replace(R.color.white);
        // The inflated view is kept across view recreation, so the layout is inflated only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_book, container, false);
        }
        // A View can have only one parent, so the cached root is detached from its previous
        // container before being returned for reattachment.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so listeners are rebound and the category request is sent
        // again each time the view is recreated.
        init();
        return rootView;
    }

    private void initExam() {
        Map<String,Object> map = new HashMap<>();

        // Sends an empty body, unlike initExamT, which adds pid and type.
        HttpClient.getInstance().post(getContext(), "https://api.study.example/api/exam", map, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity entity) {
                try {
                    List<String> list = new ArrayList<>();
                    // Builds the spinner labels in the same order as entity.getData(), keeping
                    // spinner positions aligned with the data field.
                    for (int i = 0; i < entity.getData().size(); i++) {
                        list.add(entity.getData().get(i).getName());
                    }
                    data = entity.getData();
                    SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesid");
                    // An empty or null category list throws here; the catch below swallows it,
                    // leaving the spinner without an adapter and the tabs unloaded.
                    mTestCalssId = entity.getData().get(0).getId();
                    mTestCalss = entity.getData().get(0).getName();
                    spinnerData = new ArrayAdapter<String>(BookFragment.this.getContext(), R.layout.spinner_item, list);
                    spinnerData.setDropDownViewResource(R.layout.spinner_item_item);
                    // A Spinner usually reports its initial selection to onItemSelected after
                    // layout, and that handler also stores position 0 and calls initExamT.
                    llExam.setAdapter(spinnerData);
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories",mTestCalss);
                    // The id must be saved before initExamT, because initExamT reads pid from
                    // preferences rather than from the field.
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid",mTestCalssId);
                    initExamT();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initExamT() {
        Map<String,Object> map = new HashMap<>();
        // Requires that the category id has already been stored under this key by initExam or the
        // spinner handler.
        map.put("pid",SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesid"));
        map.put("type","book");
        HttpClient.getInstance().post(getContext(), "https://api.study.example/api/exam", map, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity entity) {
                try {
                    // An empty sub-category list returns early, so the existing tabs and grid stay
                    // as they were.
                    if (entity.getData().size()<=0){
                        return;
                    }
                    // After the strip is cleared, the first tab added is selected automatically by
                    // TabLayout, which fires onTabSelected and loads that sub-category's books.
                    tvTwo_exam.removeAllTabs();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        // The tab's tag carries the sub-category id, which onTabSelected later
                        // embeds in the book filter.
                        TabLayout.Tab tab = tvTwo_exam.newTab().setText(entity.getData().get(i).getName()).setTag(entity.getData().get(i).getId());
                        tvTwo_exam.addTab(tab);
                    }
                    tvTwo_exam.scrollTo(0,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void init() {
        initExam();
        ll_all_subject = (LinearLayout) rootView.findViewById(R.id.ll_all_subject);
        av_nodata = (AbnormalView) rootView.findViewById(R.id.av_nodata);
        mImages.add(R.mipmap.banner);
        tvTwo_exam = (TabLayout) rootView.findViewById(R.id.tvTwo_exam);
        llExam = (Spinner) rootView.findViewById(R.id.ll_exam);
        ibSearch = (ImageView) rootView.findViewById(R.id.ib_search);
        BookRv = (RecyclerView) rootView.findViewById(R.id.bookactivity_rv);
        // Two columns per row.
        BookRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Starts with an adapter over the still-empty mDatas, so the grid shows nothing until a
        // tab's books arrive.
        QuickAdapter quickAdapter = new QuickAdapter(getContext(), R.layout.book_iten, mDatas);
        BookRv.setAdapter(quickAdapter);
        ibSearch.setOnClickListener(new com.valrelia.tv.aliplayer.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.startActivity(getContext(), SearchActivity.class);
            }
        });
        llService = (LinearLayout) rootView.findViewById(R.id.ll_service);
        SharedPrefUtil.getInstance().getString("com.valrelia.tvnetworktestcalss", "一建工程师");
        llExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, which stays parallel to the spinner labels built in
                // initExam.
                mTestCalssId = data.get(position).getId();
                mTestCalss = data.get(position).getName();
                // Saved before initExamT, which takes its pid from preferences.
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories",mTestCalss);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid",mTestCalssId);
                initExamT();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvTwo_exam.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Map<String,Object> map = new HashMap<>();
                // Builds a one-condition JSON filter with the tag inserted unquoted; a tag of 27
                // gives [{"field":"exam_id","op":"eq","val":27}].
                map.put("data","[{\"field\":\"exam_id\",\"op\":\"eq\",\"val\":"+tab.getTag()+"}]");
                // Asks for up to 1000 books in one request.
                map.put("limit",1000);
                HttpClient.getInstance().post(BookFragment.this.getContext(), "https://api.study.example/api/apibook/bookPage", map, new BaseCallback<BookEntity>(BookEntity.class) {
                    @Override
                    public void onSuccess(BookEntity entity) {
                        // On a non-empty result, mDatas is refilled and a new adapter is attached.
                        // On an empty result, only visibility changes and mDatas keeps the
                        // previous books behind the hidden grid.
                        if (entity.getData().getData().size()>0){
                            mDatas.clear();
                            mDatas.addAll(entity.getData().getData());
                            QuickAdapter quickAdapter = new QuickAdapter(BookFragment.this.getContext(), R.layout.book_iten, mDatas);
                            BookRv.setAdapter(quickAdapter);
                            BookRv.setVisibility(View.VISIBLE);
                            av_nodata.setVisibility(View.GONE);
                        }else {
                            BookRv.setVisibility(View.GONE);
                            av_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed request only shows the message; the grid and empty view keep
                        // their current state.
                        AppToast.showToast(msg);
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
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });




        ll_all_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the current top-level category so the dialog can show its subjects.
                SelectSubjectTwoDialog auditionSelectDialong = new SelectSubjectTwoDialog(
                        getContext(), 3, mTestCalssId, mTestCalss);
                auditionSelectDialong.setonAuditionSelectDialongClick(new SelectSubjectTwoDialog.DialongClick() {
                    @Override
                    public void onClick(View v, int position) {
                        // The dialog's position is used as a tab index; getTabAt returns null for
                        // an index outside the strip.
                        tvTwo_exam.getTabAt(position).select();
                        auditionSelectDialong.dismiss();
                    }
                });
                auditionSelectDialong.show();
            }
        });

    }


    @Override
    public void OnClickListener(View v) {

    }

    @Subscribe
    public void getTestCalss(EventBusValue valueNotice){
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Appends paths to mImages2 without clearing it, so every call adds them after any earlier
     * entries.
     */
    private List<String> getBannerList(List<MallHostbean.DataBean.BannersBean.AppQuestionBean> list) {
        for (int i = 0; i < list.size(); i++) {
            mImages2.add(list.get(i).getPath());
        }
        return mImages2;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
