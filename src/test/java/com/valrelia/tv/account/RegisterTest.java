/*
 * Covers RegisterActivity in its two modes chosen by the state extra, "0" for a new account and
 * "1" for binding a phone to the logged-in user, plus the agreement link and setting a password
 * after an SMS sign-up. register fills phone, SMS code, password and the agreement box and
 * submits; assertHomeOpensLoggedIn checks that the finished screen left the login flag set and
 * opened MyActivity. Successful paths end by logging in on the log-in screen with the new
 * credentials.
 */
package com.valrelia.tv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mian.activity.MyActivity;
import com.valrelia.tv.moudule.mian.activity.RegisterActivity;
import com.valrelia.tv.moudule.mian.activity.UserPasswordActivity;
import com.valrelia.tv.moudule.mian.activity.XieYiActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountTestBase {

    private Activity register(String state, String phone, boolean rightCode) {
        Activity a = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("state", state)).setup().get();
        type(a, R.id.register_et_sj, phone);
        String code = sms(a, R.id.register_tv_code, phone);
        // A wrong code is derived from the sent one so it can never match: a sent 123456 gives
        // 876543 and 999999 gives 0; parseInt assumes the server's codes are numeric.
        type(a, R.id.register_et_code, rightCode ? code : String.valueOf(999999 - Integer.parseInt(code)));
        type(a, R.id.register_et_psw, "pass123");
        click(a, R.id.agree);
        click(a, R.id.register_bt_zc);
        return a;
    }

    private void assertHomeOpensLoggedIn(Activity a) {
        waitFor(a::isFinishing);
        // Waiting on isFinishing first orders this read after the screen has handled the server's
        // answer and stored the session.
        assertTrue(SharedPrefUtil.getInstance().getBool(SharedPrefUtil.IS_LOGIN));
        assertEquals(MyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCode() {
        Activity a = register("0", "13700000003", true);
        assertEquals("注册账号", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertHomeOpensLoggedIn(a);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logInOnScreen("13700000003", "pass123"));
    }

    @Test
    public void bindPhoneToSignedInUser() throws Exception {
        logIn("13900000002", "abc123");
        Activity a = register("1", "13700000004", true);
        assertEquals("绑定手机号", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertHomeOpensLoggedIn(a);
        // The stored user id is still 2, the id the test expects for the account logged in above,
        // so the phone was bound to it rather than to a new account.
        assertEquals("2", SharedPrefUtil.getInstance().getUserId());
        assertEquals("13700000004", SharedPrefUtil.getInstance().getString(SharedPrefUtil.USERMOBILE));
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity a = register("0", "13700000003", false);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(SharedPrefUtil.getInstance().getBool(SharedPrefUtil.IS_LOGIN));
    }

    @Test
    public void agreementLinkOpensThePage() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("state", "0")).setup().get();
        click(a, R.id.tv_yhxy);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(XieYiActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/agreement/mobile.html"));
    }

    @Test
    public void setPasswordAfterSmsSignUp() {
        // The code is created in the server's store directly and passed in as intent extras, so
        // the screen starts as if the SMS step had already run and no get-code click is needed.
        String code = server.store.sendSms("13700000005");
        Activity a = Robolectric.buildActivity(UserPasswordActivity.class,
                new Intent().putExtra("mPhone", "13700000005").putExtra("mCode", code)).setup().get();
        type(a, R.id.login_et_pwd, "pass456");
        type(a, R.id.login_et_pwd2, "pass456");
        click(a, R.id.login_bt_dr);
        assertHomeOpensLoggedIn(a);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logInOnScreen("13700000005", "pass456"));
    }
}
