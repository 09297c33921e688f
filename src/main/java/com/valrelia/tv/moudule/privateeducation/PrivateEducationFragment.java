/*
 * Shows the private tutoring page from its layout and opens the customer-service activity when the
 * contact button is tapped; lazyLoad is empty, so all setup happens in init.
 */
package com.valrelia.tv.moudule.privateeducation;

import android.view.View;
import android.widget.ImageView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.moudule.problem.KFActivity;

/**
 * 私教辅导
 */
public class PrivateEducationFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivzx;

    @Override
    protected int setContentView() {
        return R.layout.private_education_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // The field is named ivzx but is bound to the ljzx view, which is the id onClick checks.
        ivzx=rootView.findViewById(R.id.ljzx);
        ivzx.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //联系客服
            case R.id.ljzx:
                App.startActivity(getContext(), KFActivity.class);
                break;
            default:
                break;
        }
    }
}
