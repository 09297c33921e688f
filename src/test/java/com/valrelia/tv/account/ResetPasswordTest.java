/*
 * Resets a password through BackPwdActivity: fill requests an SMS code, checks that the button
 * turned into a countdown, then types a code (the sent one when code is null), two passwords and
 * submits. The tests then log in on the log-in screen to see which password the server accepts.
 */
package com.valrelia.tv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mian.activity.BackPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AccountTestBase {
    private static final String PHONE = "13800000001";

    private Activity fill(String code, String psw1, String psw2) {
        Activity a = Robolectric.buildActivity(BackPwdActivity.class,
                new Intent().putExtra("state", "0")).setup().get();
        type(a, R.id.backpwd_et_sj, PHONE);
        String sent = sms(a, R.id.backpwd_tv_code, PHONE);
        // The get-code button's label ends with the countdown suffix once the code is sent,
        // showing the screen started its timer.
        assertTrue(((TextView) a.findViewById(R.id.backpwd_tv_code)).getText().toString().endsWith("后获取"));
        type(a, R.id.backpwd_et_code, code == null ? sent : code);
        type(a, R.id.backpwd_et_psw1, psw1);
        type(a, R.id.backpwd_et_psw2, psw2);
        click(a, R.id.backpwd_bt_ture);
        return a;
    }

    @Test
    public void resetThenLogInWithNewPassword() {
        Activity a = fill(null, "newpass1", "newpass1");
        waitFor(a::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(logInOnScreen(PHONE, "123456"));
        assertTrue(logInOnScreen(PHONE, "newpass1"));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity a = fill("000000", "newpass1", "newpass1");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(logInOnScreen(PHONE, "123456"));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        Activity a = fill(null, "newpass1", "newpass2");
        // The mismatch toast is asserted without any wait, so the screen compares the two
        // passwords itself before sending; the sent code is still kept on the server.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(server.store.smsCode(PHONE) != null);
    }
}
