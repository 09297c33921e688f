/*
 * Shows a dialog in the SelectPhotoDialogTheme style whose content is the service_dialong layout,
 * and looks up its ll_layout container once that layout is set.
 */
package com.valrelia.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valrelia.tv.R;

public class AboutDialog extends Dialog {

    public AboutDialog(Context context) {
        super(context, R.style.SelectPhotoDialogTheme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialong);
        LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_layout);
    }
}
