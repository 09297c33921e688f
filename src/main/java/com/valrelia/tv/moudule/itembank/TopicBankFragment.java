/*
 * Builds the question-bank screen from two chained requests to the same exam endpoint. initExam
 * fetches the top-level exams, fills the spinner with their names, takes the first entry as the
 * current exam, saves its name and id to shared preferences, then calls initExamT. initExamT sends
 * that id as pid with type question and Show turns the returned categories into tabs over the
 * ViewPager. Choosing another spinner item repeats the save-and-request step for that entry. The
 * subject row opens a dialog seeded with the current id and name, and its chosen position selects
 * the tab at the same index.
 */
package com.valrelia.tv.moudule.itembank;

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
import com.valrelia.tv.adapter.AllITemBankAdper;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.MallHostbean;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.Dialog.SelectSubjectTwoDialog;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 题库
 */
public class TopicBankFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private Banner mBanner;

    private List<Integer> mImages = new ArrayList<>();
    private List<String> mImages2 = new ArrayList<>();

    private LinearLayout ll_all_subject;
    private TabLayout tvTwo_exam;
    private Spinner llExam;
    private ImageView ibSearch;
    private ViewPager pager;
    private ArrayAdapter<String> spinnerData;
    /**
     * Defaults for the current exam, used only until the first exam response or spinner choice
     * replaces them.
     */
    String mTestCalss = "一建工程师";
    String mTestCalssId = "14";
    /**
     * Top-level exams in the same order as the spinner's labels, so a spinner position is also an
     * index into this list.
     */
    private List<TestCategriesEntity.DataBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	((BaseActivity)getActivity()).replace(R.color.white);
        // The inflated view is kept in a field and reused on later onCreateView calls instead of
        // being inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_topic_bank, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view still attached to its old parent cannot be returned for a new container;
        // Android throws IllegalStateException when a view with a parent is added again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // init runs on every onCreateView, including when the view is reused, so listeners are set
        // again, another banner id is added to mImages and a new exam request is sent.
        init();
        return rootView;
    }


    private void initExam(){
        Map<String, Object> params = new HashMap<>();
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/exam", params, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity testCategriesEntity) {
                // An empty exam list makes get(0) throw and a null list throws on size(); both are
                // caught here, so the spinner gets no adapter and no tab request is sent.
                try {
                    List<String> list =new ArrayList<>();
                    for (int i =0;i<testCategriesEntity.getData().size();i++){
                        list.add(testCategriesEntity.getData().get(i).getName());
                    }
                    data = testCategriesEntity.getData();
                    SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesid");
                    // The first exam becomes current, replacing the defaults; for example a
                    // response whose first entry has id 7 makes the tab request use pid 7.
                    mTestCalssId = testCategriesEntity.getData().get(0).getId();
                    mTestCalss = testCategriesEntity.getData().get(0).getName();
                    spinnerData = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);
                    //设置下拉列表的风格
                    spinnerData.setDropDownViewResource(R.layout.spinner_item_item);
                    //将adapter 添加到spinner中
                    llExam.setAdapter(spinnerData);
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories",mTestCalss);
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid",mTestCalssId);
                    initExamT();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(String string) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the categories under the current exam id. Each success builds a new pager adapter,
     * so earlier tabs are replaced rather than added to.
     */
    private void initExamT(){
        Map<String, Object> params = new HashMap<>();
        params.put("pid",mTestCalssId);
        params.put("type","question");
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/exam", params, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity testCategriesEntity) {
                Show(testCategriesEntity.getData());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(String string) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a name list index-aligned with the categories, e.g. categories A and B give names A
     * and B, and hands both to the pager adapter; setupWithViewPager then rebuilds the tabs from
     * that adapter.
     */
    private void Show(List<TestCategriesEntity.DataBean> categories){
        List<String> list =new ArrayList<>();
        for (int i =0;i<categories.size();i++){
            list.add(categories.get(i).getName());
        }
        pager.setAdapter(new AllITemBankAdper(getChildFragmentManager(),categories,list));
        tvTwo_exam.setupWithViewPager(pager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void init(){
        // initExam is called before the views below are looked up, and its success handler uses
        // llExam, so it depends on the response arriving after init has returned.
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
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Impelmenters can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes data, which was filled in the spinner's order; choosing
                // position 1 makes the second exam current, persists it and reloads the tabs for
                // its id.
                mTestCalssId = data.get(position).getId();
                mTestCalss = data.get(position).getName();
                // The selected exam id is also kept as the spinner's tag.
                llExam.setTag(data.get(position).getId());
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories",mTestCalss);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid",mTestCalssId);
                initExamT();
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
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
                // The dialog is created on each click with mode 2 and whatever exam is current at
                // that moment.
                final SelectSubjectTwoDialog auditionSelectDialong = new SelectSubjectTwoDialog(getContext(), 2,mTestCalssId,mTestCalss);

                auditionSelectDialong.setonAuditionSelectDialongClick(new SelectSubjectTwoDialog.DialongClick(){

                    @Override
                    public void onClick(View v, int position) {
                        // The dialog position is used as a tab index. getTabAt returns null for an
                        // index outside the current tabs (none yet, or the tab request failed).
                        TabLayout.Tab tab = tvTwo_exam.getTabAt(position);
                        if (tab != null) {
                            tab.select();
                        }
                        // The dialog closes after a choice even when no tab matched the position.
                        auditionSelectDialong.dismiss();
                    }
                });
                auditionSelectDialong.show();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * Paths are appended to mImages2 and the list is never cleared here, so repeated calls
	 * accumulate entries from earlier lists.
	 */
	private List<String> getBannerList(List<MallHostbean.DataBean.BannersBean.AppQuestionBean> allSubjectList){
    	for (int i = 0;i<allSubjectList.size();i++){
			mImages2.add(allSubjectList.get(i).getPath());
		}
    	return mImages2;
	}

    @Override
	public void onStop() {
		super.onStop();
		// mBanner is only stopped when it has been assigned; otherwise onStop does nothing beyond
		// the superclass.
		if(mBanner != null){
		mBanner.stopAutoPlay();
		}
	}
}
