/*
 * Binds course lessons into rows showing title, formatted duration and a download control that is
 * either an icon or a checkbox. In normal mode, tapping the download area marks the lesson as
 * downloading, redraws the list and reports the position to the DownloadClickListener. A later tap
 * on a marked lesson only shows a toast. showAll switches every row to checkbox mode, where
 * checking a box writes isCheck and isDownload together, and cancleAll decides whether those boxes
 * are drawn checked. Both flags are read at bind time, so each setter calls notifyDataSetChanged.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectVideoAdapter extends BaseCommonAdapter<LessonsBean> {
    private int number = -1;
    private boolean isBuy = false;
    boolean showAll = false;
    boolean canclAll = true;

    public SelectVideoAdapter(Context mContext, int layoutId, int number, List<LessonsBean> data) {
        super(mContext, layoutId, data);
        this.number = number;
    }

    public SelectVideoAdapter(Context mContext, int layoutId, int number, boolean isBuy, List<LessonsBean> data) {
        super(mContext, layoutId, data);
        this.number = number;
        this.isBuy = isBuy;
    }

    public SelectVideoAdapter(Context mContext, int layoutId, List<LessonsBean> data) {
        super(mContext, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, LessonsBean bean, final int position) {
        holder.setText(R.id.tv_title, bean.getName());
        // A null or empty duration is treated as 0 before formatting; any other string goes
        // through Long.valueOf.
        holder.setText(R.id.tv_hour, TimeUtils.getLeftTime(TextUtils.isEmpty(bean.getDuration()) ? 0 : Long.valueOf(bean.getDuration())));
        final ImageView imageView = holder.itemView.findViewById(R.id.iv_download);
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rv_download);

        // Any isDownload value other than 0 shows the pressed icon.
        if (bean.getIsDownload() == 0) {
            imageView.setImageResource(R.drawable.download_normal);
        } else {
            imageView.setImageResource(R.drawable.download_press);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean is changed before notifyDataSetChanged so the redraw shows the pressed
                // icon, and the listener hears only about this first tap.
                if (bean.getIsDownload() == 0) {
                    bean.setIsDownload(1);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.selectPostion(position);
                    }
                } else {
                    AppToast.showToast("正在下载...");
                }
            }
        });

        CheckBox checkBox = holder.itemView.findViewById(R.id.cb_check);
        // Attached before the setChecked calls below, so the programmatic check in select-all mode
        // also runs it and writes 1 or 0 into both flags of the bean.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setIsCheck(1);
                    bean.setIsDownload(1);
                } else {
                    bean.setIsCheck(0);
                    bean.setIsDownload(0);
                }
            }
        });

        // In checkbox mode the icon is hidden and every box is set to canclAll's value, replacing
        // any tick the user made; in normal mode the checkbox is hidden and its checked state is
        // left as it is.
        if (showAll) {
            checkBox.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            if (canclAll) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全选
     */
    public void showAll(boolean showAllBool) {
        this.showAll = showAllBool;
        notifyDataSetChanged();
    }

    /**
     * 设置是否全部勾选
     */
    public void cancleAll(boolean canclAll) {
        this.canclAll = canclAll;
        notifyDataSetChanged();
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {

    }

    /**
     * Optional; while it is null, download taps still mark the bean but report nothing.
     */
    DownloadClickListener listener;

    public void setDownloadClickListener(DownloadClickListener listener) {
        this.listener = listener;
    }

    public interface DownloadClickListener {
        void selectPostion(int pos);
    }
}
