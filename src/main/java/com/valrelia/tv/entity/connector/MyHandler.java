/*
 * Turns payment result messages into app reactions. The success code posts an EventBus event
 * tagged "5" to subscribers, the failure code shows a toast, and any other code is ignored.
 */
package com.valrelia.tv.entity.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.utlis.AppToast;

import de.greenrobot.event.EventBus;

public class MyHandler extends Handler {
    private static final int SDK_PAY_OK = 200;
    private static final int SDK_PAY_ERROR = 201;
    private Context mContext;

    public MyHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_OK:

                EventBusValue value = new EventBusValue();
                // Tag is the only field set on this event, so subscribers can tell it apart by Tag
                // alone.
                value.Tag = "5";
                EventBus.getDefault().post(value);
                break;
            case SDK_PAY_ERROR:
                AppToast.showToast("支付失败");
                break;
        }
    }
}
