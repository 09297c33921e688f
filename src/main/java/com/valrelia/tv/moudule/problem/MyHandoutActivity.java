/*
 * Shows a class's handouts as tabs, one ViewPager page per ClassBean through JYAdper. initView
 * reads two possible extras, a subject list under "classType" or a single ClassBean under "class",
 * and passes both to Show. Show prefers the list and falls back to the single class. The refresh
 * and load-more callbacks do nothing.
 */
package com.valrelia.tv.moudule.problem;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.JYAdper;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.SubjectBean;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MyHandoutActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private TabLayout tabs;
    private ViewPager pager;
    private List<String> mTitles = new ArrayList<>();
    private NavigationBar nb_agre;
    private List<ClassBean> beans;
    private ArrayList<ClassBean> beans2 = new ArrayList<>();
    private ClassBean bean;
    private List<SubjectBean> single_list;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_handout;
    }

    @Override
    protected void initView() {
        // MyCourseActivity sends "classType"; "class" may be absent, in which case it reads as
        // null.
        single_list = (List<SubjectBean>) getIntent().getSerializableExtra("classType");
        bean = (ClassBean) getIntent().getSerializableExtra("class");
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        nb_agre = findViewById(R.id.nb_agre);
        nb_agre.setOnBackListen(this);
        Show(single_list, bean);
    }

    private void Show(List<SubjectBean> single_list, ClassBean bean) {
        if (single_list != null) {
            // Only the first subject's classes become pages, and a non-null list must hold at
            // least one element because get(0) is read without a check. Titles are added in the
            // same order as beans, so tab i labels page i.
            if (single_list.get(0).getClassX() != null) {
                beans = single_list.get(0).getClassX();
                for (int i = 0; i < beans.size(); i++) {
                    mTitles.add(beans.get(i).getName());
                }
                pager.setAdapter(new JYAdper(getSupportFragmentManager(), beans, mTitles));
                tabs.setupWithViewPager(pager);
            }
        } else {
            // With no subject list, a single class gives exactly one tab. With neither extra, only
            // the error toast appears.
            if (bean != null) {
                beans2.add(bean);
                mTitles.add(bean.getName());
                pager.setAdapter(new JYAdper(getSupportFragmentManager(), beans2, mTitles));
                tabs.setupWithViewPager(pager);
            } else {
                AppToast.showToast("哎呀，出错了！");
            }
        }
    }

    /**
     * The listener methods are required by the interface and left empty, so refresh and load-more
     * have no effect.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
