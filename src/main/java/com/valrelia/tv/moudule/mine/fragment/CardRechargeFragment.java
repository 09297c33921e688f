/*
 * Supplies the card-recharge screen: it inflates the fragment_card_recharge layout and makes the
 * tv_xm input focusable by key and by touch, so it can take text; check() reports whether the mZh
 * account value is filled in.
 */
package com.valrelia.tv.moudule.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valrelia.tv.R;
import com.valrelia.tv.utlis.AppToast;

public class CardRechargeFragment extends Fragment implements View.OnClickListener {



    private View inflate;
    private Button cardrechargefragmentBt;
    private EditText tvXm;
    private String mZh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_card_recharge, container, false);
        initView();
        return inflate;
    }

    /**
     * Looks up tv_xm in the view inflated by onCreateView, so it must run after inflate is
     * assigned.
     */
    private void initView() {
        tvXm = inflate.findViewById(R.id.tv_xm);
        tvXm.setFocusable(true);//可编辑
        tvXm.setFocusableInTouchMode(true);//可点击
    }

    //点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    //检测输入框
    private boolean check() {
        // Returns false after a toast when mZh is null or empty, since TextUtils.isEmpty treats
        // both alike; any non-empty string passes.
        if (TextUtils.isEmpty(mZh)) {
            AppToast.showToast("账号不能为空");
            return false;
        }
        return true;
    }
}
