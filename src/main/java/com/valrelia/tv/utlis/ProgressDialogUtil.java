/*
 * Shows a loading message that cannot be cancelled, using one ProgressDialog held by the shared
 * instance. Any open dialog is closed before a new one opens, and startLoad does that itself.
 */
package com.valrelia.tv.utlis;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog: startLoad replaces the one on screen, stopLoad closes it.
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instance;
    private ProgressDialog dialog;

    public static ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void startLoad(Context context, String msg) {
        // Closing the old dialog first keeps at most one on screen.
        stopLoad();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key cannot close it; only stopLoad does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void stopLoad() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so a dialog closed elsewhere is never dismissed
        // again.
        dialog = null;
    }
}
