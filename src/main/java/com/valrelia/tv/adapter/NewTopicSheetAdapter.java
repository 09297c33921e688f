/*
 * Renders one answer-sheet cell per ChapterHomeworkResult, showing its one-based number and, once
 * the question has been answered, a state icon chosen by correctness.
 */
package com.valrelia.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewTopicSheetAdapter extends BaseCommonAdapter<ChapterHomeworkResult> {

    public NewTopicSheetAdapter(Context context, List<ChapterHomeworkResult> list) {
        super(context, R.layout.layout_topic_sheet_item, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, ChapterHomeworkResult item, int position) {

        TextView textView = holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_state);
        // Answered items show dtk_d when correct and dtk_c otherwise. Unanswered items hide the
        // icon and use black text.
        if (item.isU_status()) {
            imageView.setVisibility(View.VISIBLE);
            // Both answered branches set the same white background and differ only in the icon.
            if (item.isCorrect()) {
                textView.setBackgroundResource(R.color.white);
                imageView.setImageResource(R.mipmap.dtk_d);
            } else {
                textView.setBackgroundResource(R.color.white);
                imageView.setImageResource(R.mipmap.dtk_c);
            }
        } else {
            textView.setBackgroundResource(R.color.white);
            // Only the unanswered branch sets a text color.
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            imageView.setVisibility(View.GONE);
        }

        // index is zero-based, so index 0 shows "1". Because + runs left to right, the addition
        // happens before the concatenation with "".
        textView.setText(item.index + 1 + "");
    }

    /**
     * Overrides the base adapter's hook with an empty body, so a listener passed here has no
     * effect.
     */
    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
}
