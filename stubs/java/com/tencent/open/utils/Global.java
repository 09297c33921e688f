// Stand-in for the Tencent open SDK Global: the application context.
package com.tencent.open.utils;

import android.app.ActivityThread;
import android.content.Context;

public class Global {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
