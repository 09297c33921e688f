package com.valrelia.tv.moudule.mine.fragment;

import android.app.Activity;

/**
 * Object that the customer-service page's scripts reach as "Android".
 */
public class JSAndroid {

    public JSAndroid(Activity activity) {
    }
}
