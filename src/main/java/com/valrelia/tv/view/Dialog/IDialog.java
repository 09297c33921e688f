/*
 * Dialog contract with a dismiss call, plus callbacks that receive the dialog when a child view is
 * built or clicked.
 */
package com.valrelia.tv.view.Dialog;

import android.view.View;

public interface IDialog {
    void dismiss();
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog,View view,int layoutRes);
    }
    interface OnClickListener {
        void onClick(IDialog dialog);
    }
}
