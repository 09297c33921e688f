/*
 * Hands the context, row layout and ChapterPracticeResult list to BaseCommonAdapter. Its convert
 * writes nothing to the row views, so each row shows only what the layout itself contains.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.valrelia.tv.entity.ChapterPracticeResult;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionMenuAdapter extends BaseCommonAdapter<ChapterPracticeResult> {
    public QuestionMenuAdapter(Context context, int layoutId, List<ChapterPracticeResult> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, ChapterPracticeResult item, int position) {

    }
}
