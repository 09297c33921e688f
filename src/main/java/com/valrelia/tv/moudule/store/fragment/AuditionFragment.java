/*
 * Lists the lessons of an audition course and turns taps into play requests for the host. The
 * lesson data arrives as a sticky AuditionClassEntity event on the main thread, so the latest
 * entity is delivered as soon as onCreateView registers. handEvent labels lessons with their class
 * names and hands the list to the adapter. Taps and playfirst share one rule: they refuse lessons
 * whose is_free is "0", and otherwise they highlight the position and pass a CoursePlayEvent to
 * the SelectClickListener the host set.
 */
package com.valrelia.tv.moudule.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.AuditionFragmentAdapter;
import com.valrelia.tv.entity.AuditionClassEntity;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.event.CoursePlayEvent;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AuditionFragment extends Fragment implements OnRefreshListener {
    private View rootView;
    private RecyclerView auditiofgRc;
    /**
     * The list given to the adapter at construction; item clicks and playfirst index into it by
     * adapter position.
     */
    private List<LessonsBean> data = new ArrayList<>();
    private AuditionFragmentAdapter mAuditionFragmentAdapter;
    /**
     * Receives play requests; when it is unset, startAction drops them.
     */
    SelectClickListener listener;
    private String id = "";
    private String target_type = "";
    private String calssId = "";
    private String calssNaem = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audition, container, false);
        init();
        // Registering after init matters: a sticky event can be delivered during register, and
        // handEvent needs the adapter to exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void handEvent(AuditionClassEntity auditionClassEntity) {
        // Only the first select group is read, so getSelectData() must hold at least one entry;
        // for each of its classes the inner loop looks for a matching lesson.
        for (int i = 0; i < auditionClassEntity.getData().getSelectData().get(0).getClasses().size(); i++) {
            AuditionClassEntity.DataBean.SelectDataBean.ClassesBean classesBean = auditionClassEntity.getData().getSelectData().get(0).getClasses().get(i);
            for (int j = 0; j < auditionClassEntity.getData().getLessons().size(); j++) {
                LessonsBean lessonsBean = auditionClassEntity.getData().getLessons().get(j);
                if (lessonsBean.getClass_id().equals(classesBean.getId())) {
                    // Only the first lesson whose class_id equals the class id gets the class name
                    // as title and parent 1; the break leaves later lessons of that class
                    // unmarked, e.g. lessons a1, a2, b1 of classes A and B mark a1 and b1 only.
                    lessonsBean.setTitle(classesBean.getName());
                    lessonsBean.setParent(1);
                    break;
                }
            }
        }
        // The lessons, now carrying these marks, replace the adapter contents.
        mAuditionFragmentAdapter.replaceAll(auditionClassEntity.getData().getLessons());
    }

    public void setSelectClickListener(SelectClickListener listener) {
        this.listener = listener;
    }

    protected void init() {
        auditiofgRc = rootView.findViewById(R.id.auditiofg_rc);
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getContext());
        auditiofgRc.setLayoutManager(mLinearLayoutManager);
        mAuditionFragmentAdapter = new AuditionFragmentAdapter(getContext(), R.layout.auditionfragment_iten, data);
        auditiofgRc.setAdapter(mAuditionFragmentAdapter);
        mAuditionFragmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // is_free "0" means locked, so only a toast is shown; any other value, including
                // null, plays.
                if ("0".equals(data.get(position).getIs_free())) {
                    AppToast.showToast("购买后解锁此章节");
                } else {
                    mAuditionFragmentAdapter.setNumber(position);
                    // The event carries the whole list plus the tapped position, with buy set to
                    // false.
                    startAction(new CoursePlayEvent().setPos(position).setData(data).setClassName("班级名字").setTeacherName(data.get(position).getTeacher()).setBuy(false), getActivity());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Implemented by the host to start playback for the chosen lesson.
     */
    public interface SelectClickListener {
        void selectPostion(CoursePlayEvent event);
    }

    /**
     * Behaves like tapping row 0 and does nothing when the list is empty.
     */
    public void playfirst() {
        if (data == null) {
            return;
        }
        if (data.size() <= 0) {
            return;
        }
        if ("0".equals(data.get(0).getIs_free())) {
            AppToast.showToast("购买后解锁此章节");
        } else {
            mAuditionFragmentAdapter.setNumber(0);
            startAction(new CoursePlayEvent().setPos(0).setData(data).setClassName("班级名字").setTeacherName(data.get(0).getTeacher()).setBuy(false), getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, which runs again when the view is re-created.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    public void startAction(CoursePlayEvent event, Context context) {
        // The event reaches the host only through the listener; with none set it is dropped.
        if (listener != null) {
            listener.selectPostion(event);
        }
    }
}
