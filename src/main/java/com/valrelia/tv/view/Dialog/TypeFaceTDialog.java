/*
 * Lets the user pick one of four answer text scales from the children of ll_size, and marks the
 * stored choice when the dialog opens. On a click it records the old and new scales in
 * preferences, posts TextSizeEvent and closes.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.event.TextSizeEvent;
import com.valrelia.tv.utlis.SharedPrefUtil;

import de.greenrobot.event.EventBus;

/**
 * 答题字体设置：选一个字号，旧字号存为 topic_provious_size，新字号存为 topic_current_size，再通知答题页
 */
public class TypeFaceTDialog extends Dialog implements View.OnClickListener {
    /**
     * Indexed by child position in ll_size, so the layout must hold at most four children, in this
     * order.
     */
    private static final float[] SIZES = {0.85f, 1.0f, 1.2f, 1.4f};//小，标准，大，超大
    private LinearLayout llSize;

    public TypeFaceTDialog(Context context) {
        super(context, R.style.SelectPhotoDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_face);
        llSize = (LinearLayout) findViewById(R.id.ll_size);
        float current = SharedPrefUtil.getInstance().getFloat("topic_current_size", 1.0f);
        for (int i = 0; i < llSize.getChildCount(); i++) {
            llSize.getChildAt(i).setOnClickListener(this);
            // Exact float comparison works while the stored value was written from this array;
            // with nothing stored, the default 1.0f marks the second child.
            llSize.getChildAt(i).setSelected(SIZES[i] == current);
        }
    }

    @Override
    public void onClick(View v) {
        float current = SharedPrefUtil.getInstance().getFloat("topic_current_size", 1.0f);
        // The old value is saved before the new one is written; in the reverse order both keys
        // would hold the new size. Starting from 1.0, a click on the third child leaves 1.0 as
        // previous and 1.2 as current.
        SharedPrefUtil.getInstance().putFloat("topic_provious_size", current);
        SharedPrefUtil.getInstance().putFloat("topic_current_size", SIZES[llSize.indexOfChild(v)]);
        // Posted after both writes, so receivers read the new values.
        EventBus.getDefault().post(new TextSizeEvent());
        dismiss();
    }
}
