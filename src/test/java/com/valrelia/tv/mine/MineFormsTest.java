/*
 * Tests the forms in the Mine section: feedback with an attached picture, editing and reloading
 * the profile, uploading an avatar, and a join-in application guarded by an SMS code, plus two
 * demo screens. Picking a picture is simulated. The popup's photo item starts an
 * ACTION_GET_CONTENT request, and receiveResult hands back a file Uri from the stubs folder.
 * Results are checked on screen, mostly through toasts awaited with waitForToast, and in the
 * server's store tables: feedback, uploads, users and agencies.
 */
package com.valrelia.tv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mine.activity.FeedbackActivity;
import com.valrelia.tv.moudule.mine.activity.JoinInActivity;
import com.valrelia.tv.moudule.mine.activity.MyDataActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.test.DbTest;
import com.valrelia.tv.test.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Store;

public class MineFormsTest extends AppTestBase {

    /**
     * Fills the EditText with the given id and returns it, so a field can be set and kept in one
     * step.
     */
    private static EditText text(Activity a, int id, String value) {
        EditText et = a.findViewById(id);
        et.setText(value);
        return et;
    }

    /**
     * Waits until the latest toast has exactly this text; an earlier toast with different text
     * does not satisfy it.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithPictureIsKept() throws Exception {
        logIn("13800000001", "123456");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText contact = a.findViewById(R.id.et);
        // The contact field is filled from the logged-in user's phone once the screen's request is
        // answered.
        waitFor(() -> "13800000001".equals(contact.getText().toString()));

        a.findViewById(R.id.iv_add).performClick();
        // Before storage permission is granted, choosing the photo item is refused with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertEquals("拒绝该权限将无法选择相册上传", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The Uri names an existing file under stubs, so the upload has content to send.
        Uri picture = Uri.fromFile(new File("stubs/server/files/avatar/1.png").getAbsoluteFile());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The thumbnail iv1 is shown as soon as the result is handled, and the upload's success
        // toast arrives later.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv1).getVisibility());
        waitForToast("上传图片成功");

        text(a, R.id.evaluationfragment_et_content, "视频偶尔卡顿");
        a.findViewById(R.id.bt).performClick();
        waitForToast("提交成功");
        JsonObject kept = server.store.list("feedback").get(0);
        assertEquals("视频偶尔卡顿", Store.str(kept, "content"));
        assertEquals("13800000001", Store.str(kept, "contact"));
        // img_list holds a full URL: server.url() followed by the path the upload saved in the
        // uploads table.
        assertEquals(server.url() + Store.str(server.store.list("uploads").get(0), "img"), Store.str(kept, "img_list"));
    }

    /**
     * Saved fields come back when a new MyDataActivity loads the profile, and the confirm button
     * is hidden after a save.
     */
    @Test
    public void profileIsSavedAndReloaded() throws Exception {
        logIn("13800000001", "123456");
        MyDataActivity a = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        EditText nickname = a.findViewById(R.id.mydataactivity_nikname__tv);
        // The test waits for the seeded nickname before editing, so that a late load cannot
        // overwrite the typed values.
        waitFor(() -> "小明".equals(nickname.getText().toString()));
        nickname.setText("明明");
        text(a, R.id.mydataactivity_name_tv, "王小明");
        text(a, R.id.mydataactivity_qq_tv, "20002");
        text(a, R.id.mydataactivity_address_tv, "上海市浦东新区");
        a.findViewById(R.id.tv_confirm).performClick();
        waitForToast("修改成功");
        assertEquals(View.GONE, a.findViewById(R.id.tv_confirm).getVisibility());

        MyDataActivity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        waitFor(() -> "明明".equals(((EditText) again.findViewById(R.id.mydataactivity_nikname__tv)).getText().toString()));
        assertEquals("王小明", ((EditText) again.findViewById(R.id.mydataactivity_name_tv)).getText().toString());
        assertEquals("20002", ((EditText) again.findViewById(R.id.mydataactivity_qq_tv)).getText().toString());
        assertEquals("上海市浦东新区", ((EditText) again.findViewById(R.id.mydataactivity_address_tv)).getText().toString());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        logIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDataActivity a = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        // the profile's answer also writes the avatar kept in prefs: the user picks after it
        waitForAnswers();
        a.findViewById(R.id.mydataactivity_touxinag_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/avatar/1.png").getAbsoluteFile())));
        // The gallery result uploads the file. Both the user's avatar in the store and the avatar
        // in prefs must become server.url() plus the uploaded path.
        waitFor(() -> !server.store.list("uploads").isEmpty());
        String avatar = server.url() + Store.str(server.store.list("uploads").get(0), "img");
        assertEquals(avatar, Store.str(server.store.find("users", "id", "1"), "avatar"));
        waitFor(() -> avatar.equals(SharedPrefUtil.getInstance().getString(SharedPrefUtil.AVATAR)));
    }

    /**
     * A wrong code gets the 请勿重复提交！ toast and creates no agency row. The code the store issued for
     * this phone then succeeds.
     */
    @Test
    public void joinInNeedsTheSmsCodeAndIsTakenOnce() {
        JoinInActivity a = Robolectric.buildActivity(JoinInActivity.class).setup().get();
        text(a, R.id.ex_phone, "13700000003");
        a.findViewById(R.id.tv_code).performClick();
        waitForToast("验证码已发送");
        text(a, R.id.ex_name, "李华");
        text(a, R.id.ex_company, "杭州市西湖区");
        text(a, R.id.ex_code, "0");
        a.findViewById(R.id.bt_tj).performClick();
        waitForToast("请勿重复提交！");
        assertTrue(server.store.list("agencies").isEmpty());

        // server.store.smsCode returns the code issued to this number when tv_code was tapped.
        text(a, R.id.ex_code, server.store.smsCode("13700000003"));
        a.findViewById(R.id.bt_tj).performClick();
        waitForToast("提交成功,等待审核！");
        assertEquals("杭州市西湖区", Store.str(server.store.find("agencies", "mobile", "13700000003"), "address"));
    }

    /**
     * On the demo DB screen, tv1 saves, tv3 reads and tv2 clears. The first clear empties any
     * earlier rows, so the read shows the saved question; the second clear makes the next read
     * print an empty list.
     */
    @Test
    public void dbDemoSavesReadsAndDeletes() {
        DbTest a = Robolectric.buildActivity(DbTest.class).setup().get();
        a.findViewById(R.id.tv2).performClick();
        a.findViewById(R.id.tv1).performClick();
        assertEquals("保存成功2", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Questions{id=525, parentId=520, answer='我爱你4'}"));
        a.findViewById(R.id.tv2).performClick();
        a.findViewById(R.id.tv3).performClick();
        assertEquals("查找成功2[]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerDemoOpensItsAsset() {
        // Building the screen writes xls.xls into the cache dir, and a non-empty file there is
        // what the test checks.
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(new File(a.getCacheDir(), "xls.xls").length() > 0);
    }
}
