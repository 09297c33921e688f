/*
 * Builds a bottom-anchored, full-width dialog that shows a three-column grid of subject types
 * through SubjectTypeAdapter, with a close icon that dismisses it. onCreate sets up the window
 * before it looks up any views. The grid is bound to mDatas as it stands when onCreate runs.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.SubjectTypeAdapter;

import java.util.List;

public class SelectSubjectDialog extends Dialog {
    private ImageView ivClose;
    private TextView tvPrivate;
    private RecyclerView rvSubjectType;
    private SubjectTypeAdapter mAdapter;
    private List<String> mDatas;

    /**
     * Selection code that the two-argument constructor stores; the single-argument constructor
     * leaves it at its default of 0.
     */
    private int type;
    //   1加载课程  2加载题目   3加载图书    4加载资料
    public SelectSubjectDialog(@NonNull Context context) {
        super(context);
    }
    public SelectSubjectDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_subject);
        setCancelable(false);
        // Calling setCanceledOnTouchOutside(true) after setCancelable(false) lets a tap outside
        // the window close the dialog.
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//贴底显示
        // Clearing the window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawable(null);


        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        // The width is set to the full display width in pixels, so the sheet spans the screen from
        // edge to edge at the bottom.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPrivate = (TextView) findViewById(R.id.tv_subject_private);
        rvSubjectType = (RecyclerView) findViewById(R.id.rv_subject_type);
        // Three subject types per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        rvSubjectType.setLayoutManager(manager);
        // The adapter is created with whatever mDatas refers to at this point, so data must be in
        // place before onCreate runs.
        mAdapter = new SubjectTypeAdapter(getContext(),R.layout.subject_type,mDatas);
        rvSubjectType.setAdapter(mAdapter);
    }
}
