package com.valrelia.tv.account;

import android.app.Activity;
import android.widget.EditText;

import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mian.LoginActivityOne;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Typing, clicking, SMS codes and log-in through the app's screens. */
abstract class AccountTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks the screen's get-code button and returns the code the server sent to phone. */
    String sms(Activity a, int button, String phone) {
        String before = server.store.smsCode(phone);
        click(a, button);
        waitFor(() -> server.store.smsCode(phone) != null && !server.store.smsCode(phone).equals(before));
        // the screen's answer (its toast) comes after the server keeps the code
        waitForAnswers();
        return server.store.smsCode(phone);
    }

    /** Logs in on the log-in window; true when it accepted the account and closed. */
    boolean logInOnScreen(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivityOne.class).setup().get();
        type(login, R.id.login_et_zh, account);
        type(login, R.id.login_et_code, password);
        ShadowToast.reset();
        click(login, R.id.login_bt_dr);
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }
}
