/*
 * Shows the question-bank home screen: a spinner of exam categories above a tab bar and ViewPager
 * of that category's subcategories. On view creation, init() wires the views and starts
 * initExam(), which loads the category list, fills the spinner and `data`, and saves the first
 * category's name and id. It then calls initExamT(). initExamT() fetches the children of
 * mTestCalssId and hands them to Show(), which rebuilds the pager and tabs. Spinner selections and
 * the subject dialog reuse the same mTestCalssId/mTestCalss pair, so every path ends in another
 * initExamT() call.
 */
package com.valrelia.tv.moudule.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.AllLibraryAdper;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.MallHostbean;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.Dialog.SelectSubjectTwoDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class LibraryAllFragment extends Fragment implements AbnormalView.OnButtonClickListener, View.OnClickListener {
    private View rootView;
    private List<Integer> mImages = new ArrayList<>();
    private List<String> mImages2 = new ArrayList<>();
    private ViewPager pager;
    private TabLayout tvTwo_exam;
    private ImageView ibSearch;
    private Banner mBanner;
    private Spinner llExam;
    private ArrayAdapter<String> spinnerData;

    /**
     * Current category name and id, which start as defaults. initExam() overwrites them with the
     * first fetched entry, and spinner selections overwrite them again; initExamT() sends the id
     * as "pid".
     */
    String mTestCalss ="一建工程师";
    String mTestCalssId="14";
    /**
     * Category entries in the same order as the spinner's items, so a spinner position indexes
     * straight into this list.
     */
    private List<TestCategriesEntity.DataBean> data = new ArrayList<>();
    private LinearLayout ll_all_subject;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).replace(R.color.white);
        // The inflated view is kept across view recreation, and only the first call inflates it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_library, container, false);
        }
        // A view can belong to only one parent, so the cached root is detached from its previous
        // container before it is returned and attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        init();
        return rootView;
    }

    private void initExam() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().post(getContext(), "https://api.edu-portal.example/api/exam", map, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(final TestCategriesEntity result) {
                // Any failure in this block is caught and printed. For example, an empty category
                // list makes get(0) throw, and then the spinner stays without an adapter and
                // initExamT() is never reached.
                try {

                    List<String> list = new ArrayList<>();
                    // Collects the category names as spinner labels while keeping the full entries
                    // in `data`, so both share the same index order.
                    for (int i = 0; i < result.getData().size(); i++) {
                        list.add(result.getData().get(i).getName());
                    }
                    data = result.getData();
                    SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesid");
                    // The first category becomes the current one; a response [{id "14"}, {id
                    // "20"}] selects "14".
                    mTestCalssId = result.getData().get(0).getId();
                    mTestCalss = result.getData().get(0).getName();
                    spinnerData = new ArrayAdapter<>(getContext(), R.layout.spinner_item, list);
                    spinnerData.setDropDownViewResource(R.layout.spinner_item_item);
                    llExam.setAdapter(spinnerData);
                    //初始化题库大类
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories", mTestCalss);
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid", mTestCalssId);
                    initExamT();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        // Asks for the "document" children of the current category, with the parent id sent as
        // "pid".
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("pid", mTestCalssId);
        postParams.put("type", "document");
        HttpClient.getInstance().post(getContext(), "https://api.edu-portal.example/api/exam", postParams, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(final TestCategriesEntity result) {
                // No null or empty check happens here; an empty list reaches Show() and produces a
                // pager with no pages.
                Show(result.getData());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a fresh adapter for each result rather than updating one. Tab titles come from the
     * names in the same order as the pages.
     */
    private void Show(List<TestCategriesEntity.DataBean> result) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            list.add(result.get(i).getName());
        }
        pager.setAdapter(new AllLibraryAdper(getChildFragmentManager(), result, list));
        // TabLayout rebuilds its tabs from the pager's adapter, so the tab index equals the page
        // index.
        tvTwo_exam.setupWithViewPager(pager);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    protected void init() {
        // The request starts before the views below are looked up. Its callback uses llExam, which
        // is assigned synchronously here, before any network response can be delivered.
        initExam();
        ll_all_subject = (LinearLayout) rootView.findViewById(R.id.ll_all_subject);
        mImages.add(R.mipmap.banner);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tvTwo_exam = (TabLayout) rootView.findViewById(R.id.tvTwo_exam);
        llExam = (Spinner) rootView.findViewById(R.id.ll_exam);
        ibSearch = (ImageView) rootView.findViewById(R.id.ib_search);
        ibSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.startActivity(getContext(), SearchActivity.class);
            }
        });
        SharedPrefUtil.getInstance().getString("com.valrelia.tvnetworktestcalss", "一建工程师");
        llExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // `position` indexes `data`, which works because the spinner adapter was built
                // from `data` in the same order.
                mTestCalssId = data.get(position).getId();
                mTestCalss = data.get(position).getName();
                llExam.setTag(data.get(position).getId());
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories", mTestCalss);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid", mTestCalssId);
                // Each selection persists the new category and then reloads its subcategory tabs.
                initExamT();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        tvTwo_exam.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getTag();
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
                // The dialog receives the current category so it can list that category's
                // subjects.
                final SelectSubjectTwoDialog auditionSelectDialong = new SelectSubjectTwoDialog(getContext(), 4, mTestCalssId, mTestCalss);
                auditionSelectDialong.setonAuditionSelectDialongClick(new SelectSubjectTwoDialog.DialongClick() {
                    @Override
                    public void onClick(View v, int pos) {
                        // The picked position is used as a tab index, and selecting the tab also
                        // moves the pager to that page.
                        tvTwo_exam.getTabAt(pos).select();
                        auditionSelectDialong.dismiss();
                    }
                });

                auditionSelectDialong.show();
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void OnClickListener(View v) {
    }

    /**
     * Appends each path to the mImages2 field and returns that same list, so repeated calls keep
     * adding to earlier results.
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
        //stop
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
