package com.valrelia.tv.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valrelia.tv.R;

/**
 * Bottom popup to pick a picture: camera (item_popupwindows_camera) or gallery
 * (item_popupwindows_Photo); both clicks go to the caller's listener. A touch outside or back
 * closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.item_popupwindows_camera).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
    }
}
