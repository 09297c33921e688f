/*
 * Displays an audition course's summary (title, lesson count, buyer count, price, gift coins,
 * rich-text description) and its teacher list, filled entirely from AuditionClassEntity events on
 * the default EventBus. The fragment registers in onAttach and unregisters in onDetach. The
 * subscriber writes straight into views found by init, so an event must arrive after onCreateView
 * has run. Each event replaces the teacher adapter's contents as a whole.
 */
package com.valrelia.tv.moudule.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.AuditionDetailsFragmentAdapter;
import com.valrelia.tv.entity.AuditionClassEntity;
import com.valrelia.tv.view.MyLinearLayoutManager;
import com.valrelia.tv.view.rich.RichText;
import com.valrelia.tv.view.rich.RichTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AuditionDetailsFragment extends Fragment implements OnRefreshListener {

    private View rootView;
    private RichTextView auditiodetafg_tv_desc;
    private TextView auditiodetafg_title_tv;
    private TextView auditiodetafg_tiem_tv;
    private TextView auditiodetafg_money_tv;
    private TextView auditiodetafg_chapter_tv;
    private RichText auditiodetafgTvDesc;
    private RecyclerView auditiodetafgRc;
    /**
     * The empty teacher list handed to the adapter at creation, reused as the fallback when an
     * event carries no teachers.
     */
    private List<AuditionClassEntity.DataBean.InfoBean.TeacherBean> teacher = new ArrayList<>();
    private AuditionDetailsFragmentAdapter auditionDetailsFragmentAdapter;
    private TextView auditiodetafg_number_tv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check stops a repeated attach from registering the same subscriber
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audition_details, container, false);
        init();
        return rootView;
    }

    protected void init() {
        auditiodetafg_tv_desc = rootView.findViewById(R.id.auditiodetafg_tv_desc);
        auditiodetafg_title_tv = rootView.findViewById(R.id.auditiodetafg_title_tv);
        auditiodetafg_tiem_tv = rootView.findViewById(R.id.auditiodetafg_tiem_tv);
        auditiodetafg_money_tv = rootView.findViewById(R.id.auditiodetafg_money_tv);
        auditiodetafg_chapter_tv = rootView.findViewById(R.id.auditiodetafg_chapter_tv);
        auditiodetafg_number_tv = rootView.findViewById(R.id.auditiodetafg_number_tv);
        auditiodetafgRc = rootView.findViewById(R.id.auditiodetafg_rc);
        auditiodetafgRc.setLayoutManager(new MyLinearLayoutManager(getContext()));
        auditionDetailsFragmentAdapter = new AuditionDetailsFragmentAdapter(getContext(), R.layout.auditiondetailsfragment_iten, teacher);
        auditiodetafgRc.setAdapter(auditionDetailsFragmentAdapter);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Not sticky and with no thread mode, so it only sees events posted while attached and runs on
     * the posting thread, which has to be the main thread because setControls touches views.
     */
    @Subscribe
    public void getAuditionEntityData(AuditionClassEntity auditionClassEntity) {
        if (auditionClassEntity != null) {
            setControls(auditionClassEntity);
        }
    }

    private void setControls(AuditionClassEntity auditionClassEntity) {
        // Assumes getData() and getInfo() are present; the caller only null-checks the entity
        // itself.
        AuditionClassEntity.DataBean.InfoBean data = auditionClassEntity.getData().getInfo();
        auditiodetafg_title_tv.setText(data.getName());
        auditiodetafg_tiem_tv.setText(data.getLessonNum());
        auditiodetafg_number_tv.setText(data.getBuy_num());
        // Price is compared as text: exactly "0.00" shows the free label, anything else gets the
        // yuan sign, e.g. "199.00" becomes "￥199.00", while "0" or "0.0" would be shown as a
        // price.
        if (!data.getPrice().equals("0.00")) {
            auditiodetafg_money_tv.setText("￥" + data.getPrice());
        } else {
            auditiodetafg_money_tv.setText("免费开放");
        }
        auditiodetafg_chapter_tv.setText("购买此课程将获得"+data.getGift_coin()+"学习币");
        auditiodetafg_tv_desc.setRichText(data.getDesc());
        // A null teacher list falls back to the field list, so the adapter is never given null.
        auditionDetailsFragmentAdapter.replaceAll(data.getTeacher() == null ? teacher : data.getTeacher());
        auditionDetailsFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the registration from onAttach so a detached fragment gets no further events.
        EventBus.getDefault().unregister(this);
    }
}
