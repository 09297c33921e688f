/*
 * Shows a preview of other users' notes on one item, one inflated row for each NoteBean in
 * mData.getNetnote(), with a button that opens NetNoteActivity for the full list. init reads the
 * ChapterHomeworkResult argument set by getInstance and then builds the rows in setUi.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.dao.entity.NoteBean;
import com.valrelia.tv.topic.NetNoteActivity;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.ObjectUtil;
import com.valrelia.tv.utlis.StringUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 网友笔记
 */

public class NetNoteFragment extends BaseFragment {
    private LinearLayout llContent;
    private Button btnMore;
    private ChapterHomeworkResult mData;

    @Override
    protected void init() {
        mData = (ChapterHomeworkResult) getArguments().getSerializable("data");
        llContent = rootView.findViewById(R.id.ll_content);
        btnMore = rootView.findViewById(R.id.btn_more);
        setUi();
    }

    private void setUi() {
        // With no notes only the button label changes and no click listener is set, so tapping the
        // button does nothing.
        if(ObjectUtil.isNullOrEmpty(mData.getNetnote())){
            btnMore.setText("暂无网友笔记");
        }else{
            btnMore.setText("查看更多");
            // Clearing first keeps the rows from doubling if setUi runs again.
            llContent.removeAllViews();
            for (NoteBean netnote : mData.getNetnote()) {
                llContent.addView(getNoteView(netnote));
            }
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetNoteActivity.startAction(mContext,mData);
                }
            });
        }
    }




    private View getNoteView(NoteBean bean) {
        // Inflated without a parent; setUi attaches it through llContent.addView.
        View view= View.inflate(getContext(), R.layout.item_net_note,null);
         ImageView imgHead = view.findViewById(R.id.commments_iv_tx);
        // Loads the avatar cropped to a circle, caches it on disk and falls back to
        // R.mipmap.touxiang when loading fails.
        Glide.with(mContext).load(bean.getHead_img()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.touxiang).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(imgHead);
        ((TextView)view.findViewById(R.id.commments_iv_name)).setText(StringUtils.subStartOrEnd(bean.getUsername()));
        ((TextView)view.findViewById(R.id.commments_iv_time)).setText(bean.getCreate_time());
        ((TextView)view.findViewById(R.id.commments_iv_content)).setText(bean.getContent());
        return view;
    }



    public static NetNoteFragment getInstance(ChapterHomeworkResult data) {
        NetNoteFragment fragment = new NetNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_net_note;
    }


}
