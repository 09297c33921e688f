/*
 * Exercises the settings screens: both SetActivity classes, the screen behind each row, clearing
 * downloads, logging out and the version check with its APK download. follow clicks a row and
 * builds the activity from the intent that click recorded, so one settings instance can be
 * followed row by row. checkUpdate waits until the version request's progress dialog is gone and
 * returns the dialog that replaced it, or null when none did.
 */
package com.valrelia.tv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.moudule.mian.activity.BackPwdActivity;
import com.valrelia.tv.moudule.mian.activity.MyActivity;
import com.valrelia.tv.moudule.mian.activity.SetActivity;
import com.valrelia.tv.moudule.mine.activity.ChagePhoneActivity;
import com.valrelia.tv.moudule.mine.activity.CurrentVersionActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.utlis.UpdateApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsTest extends AccountTestBase {

    private Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks the row and returns the screen it starts, started. */
    private Activity follow(Activity a, int row) {
        click(a, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the recorded intent, so each follow call sees only the
        // intent of its own click.
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        // A class named in an intent that cannot be loaded fails the test as an AssertionError
        // instead of a checked exception.
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private String pageOf(Activity xieYi) {
        // The URL is read back from the screen's WebView, so the assertions see the page it
        // loaded, built from the server's host.
        return ((WebView) xieYi.findViewById(R.id.webview)).getUrl();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity set = open(SetActivity.class);
        assertEquals("v 1.5", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());
        Activity agreement = follow(set, R.id.ll_user_agreement);
        assertEquals(server.url() + "/agreement/mobile.html", pageOf(agreement));
        Activity help = follow(set, R.id.ll_help_center);
        assertEquals(server.url() + "/api/Register/help", pageOf(help));
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.nb_title)).getText().toString());
        assertTrue(follow(set, R.id.tv_jj) instanceof CurrentVersionActivity);
        assertTrue(follow(set, R.id.ll_study_phone) instanceof ChagePhoneActivity);
        assertTrue(follow(set, R.id.ll_reset_pwd) instanceof BackPwdActivity);
    }

    @Test
    public void olderSettingsOpenAgreementIntroAndLogOut() throws Exception {
        logIn("13800000001", "123456");
        // Named in full because the SetActivity of the activity subpackage is imported under the
        // same simple name.
        Activity set = open(com.valrelia.tv.moudule.mian.SetActivity.class);
        assertEquals(server.url() + "/agreement/mobile.html", pageOf(follow(set, R.id.ll_user_agreement)));
        assertTrue(follow(set, R.id.tv_jj) instanceof com.valrelia.tv.moudule.mian.CurrentVersionActivity);
        click(set, R.id.tv_loginout);
        assertTrue(set.isFinishing());
        assertFalse(App.islogin());
    }

    @Test
    public void clearCacheDeletesTheUsersDownloads() throws Exception {
        logIn("13800000001", "123456");
        // Downloads live under the external storage folder named after the package and the user
        // id, which is why the user logs in first.
        File down = new File(Environment.getExternalStorageDirectory(), "com.valrelia.tv/" + App.getUserId_2());
        assertTrue(new File(down, "course").mkdirs() && new File(down, "course/1.mp4").createNewFile());
        Activity set = open(SetActivity.class);
        click(set, R.id.ll_clear_cache);
        // Clearing asks for confirmation; the latest dialog's positive button starts it, and
        // waitFor polls because the folder disappears some time after the click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !down.exists());
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsTheUser() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MyActivity> home = Robolectric.buildActivity(MyActivity.class).setup();
        assertEquals(View.GONE, home.get().findViewById(R.id.minefragment_tv_login).getVisibility());
        Activity set = open(SetActivity.class);
        click(set, R.id.tv_loginout);
        assertTrue(set.isFinishing());
        assertFalse(SharedPrefUtil.getInstance().getBool(SharedPrefUtil.IS_LOGIN));
        // Pausing and resuming makes MyActivity redraw its login row, as returning from settings
        // would.
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.minefragment_tv_login).getVisibility());
    }

    private AlertDialog checkUpdate() {
        Activity set = open(SetActivity.class);
        click(set, R.id.ll_current_version);
        // The click first shows a ProgressDialog while the version request runs; the wait ends
        // once the latest dialog is of another kind or that progress dialog has closed.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d instanceof ProgressDialog ? null : d;
    }

    @Test
    public void newerVersionIsDownloaded() {
        File apk = new File(UpdateApp.getDownloadPath() + "/AppUpdate/xinxue.apk");
        checkUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download ends on a later looper turn, and the install intent is started on the
        // application rather than the settings screen, so it is read from the application's
        // shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void sameVersionDownloadsNothing() {
        // A copy of the first appUpdate record with versionCode 5, the version the test treats as
        // the installed one, is added so the check finds nothing newer.
        JsonObject current = server.store.list("appUpdate").get(0).deepCopy();
        current.addProperty("versionCode", "5");
        server.store.add("appUpdate", current);
        assertNull(checkUpdate());
        assertFalse(new File(UpdateApp.getDownloadPath() + "/AppUpdate/xinxue.apk").exists());
    }
}
