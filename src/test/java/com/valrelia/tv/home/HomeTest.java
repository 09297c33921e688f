/*
 * Exercises the home and login screens in Robolectric: a logged-out launch that lists three tiles
 * and redirects to login, a login whose nickname then shows on a new home screen, and two rejected
 * logins. The submit helper fills in and sends the login form, and each test waits on or checks
 * its own outcome.
 */
package com.valrelia.tv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.moudule.mian.activity.MyActivity;
import com.valrelia.tv.moudule.mian.activity.SetActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTilesAndOpensLogInWhenLoggedOut() {
        MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.tv_recycler_view);
        // Tiles may be bound after setup returns, so the labels are read only once three children
        // exist.
        waitFor(() -> tiles.getChildCount() == 3);
        String[] labels = {"全部课程", "我的订单", "设置"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.tv_item_tip)).getText().toString());
        }
        // getNextStartedActivity removes the intent it returns, so this consumes the launch
        // redirect and leaves the settings intent as the next one.
        assertEquals(LoginActivityOne.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tiles.getChildAt(2).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInShowsTheNicknameOnTheHomeScreen() {
        LoginActivityOne login = submit("13800000001", "123456");
        // A successful login finishes the login screen, which marks that it went through before a
        // home screen is built.
        waitFor(login::isFinishing);
        MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("小明", ((TextView) home.findViewById(R.id.minefragment_tv_zh)).getText().toString());
        // Once logged in, the home screen starts no redirect to login.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shortOrWrongPasswordKeepsTheUserLoggedOut() {
        LoginActivityOne login = submit("13800000001", "12345");
        // The length rule is asserted without waiting, so the message must be set by the time the
        // click returns.
        assertEquals("提示:密码大于6位小于20位", ((TextView) login.findViewById(R.id.tv_message)).getText().toString());

        login = submit("13800000001", "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SharedPrefUtil.getInstance().getBool("com.valrelia.tvislogin", false));
    }

    /**
     * Builds a new login screen on each call and returns right after the click, so callers decide
     * what to wait for.
     */
    private LoginActivityOne submit(String account, String password) {
        LoginActivityOne login = Robolectric.buildActivity(LoginActivityOne.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_zh)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(password);
        login.findViewById(R.id.login_bt_dr).performClick();
        return login;
    }
}
