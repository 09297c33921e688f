/*
 * Drives the two-step phone change: the first screen checks the logged-in user by an SMS code to
 * the old phone or by password, and newPhone opens the screen that step started, enters the new
 * phone with its own SMS code and submits. Each test ends by logging in on the log-in screen with
 * the new phone and the unchanged password, which shows the server moved the account.
 */
package com.valrelia.tv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mian.activity.SetActivity;
import com.valrelia.tv.moudule.mine.activity.ChagePhoneActivity;
import com.valrelia.tv.moudule.mine.activity.ChageZHPhoneOkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePhoneTest extends AccountTestBase {
    private static final String OLD = "13800000001";
    private static final String NEW = "13700000007";

    /** Step 2: new phone + its code; returns the screen after submitting. */
    private Activity newPhone(Activity step1) {
        // newPhone must run right after a step-one submit, since getNextStartedActivity takes the
        // intent that step recorded and removes it.
        Intent next = shadowOf(step1).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ChageZHPhoneOkActivity.class, next).setup().get();
        type(a, R.id.phone, NEW);
        type(a, R.id.code, sms(a, R.id.register_tv_code, NEW));
        click(a, R.id.bd);
        return a;
    }

    @Test
    public void byOldPhoneCode() throws Exception {
        logIn(OLD, "123456");
        Activity a = Robolectric.buildActivity(ChagePhoneActivity.class).setup().get();
        type(a, R.id.phone, OLD);
        type(a, R.id.code, sms(a, R.id.register_tv_code, OLD));
        click(a, R.id.bd);
        Activity ok = newPhone(a);
        waitFor(ok::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SetActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logInOnScreen(NEW, "123456"));
    }

    @Test
    public void byPassword() throws Exception {
        logIn(OLD, "123456");
        Activity a = Robolectric.buildActivity(ChagePhoneActivity.class).setup().get();
        // This toggle switches step one from SMS code to password, so the code field below holds a
        // password.
        click(a, R.id.tv_zh_yz);
        type(a, R.id.phone, OLD);
        type(a, R.id.code, "wrong1");
        click(a, R.id.bd);
        // The wrong password is only reported after step two submits, and that second screen must
        // then stay open.
        Activity refused = newPhone(a);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // The same step-one screen is reused with the right password, which records a fresh intent
        // for a second step-two screen.
        type(a, R.id.code, "123456");
        click(a, R.id.bd);
        Activity ok = newPhone(a);
        waitFor(ok::isFinishing);
        assertTrue(logInOnScreen(NEW, "123456"));
    }
}
