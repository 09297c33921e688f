/*
 * Robolectric tests of the document library: buying a document on the library tab with study
 * coins, downloading and opening it from My Library, filtering that library, and how the reader
 * screen handles local files that exist or are gone. Most tests drive real activities and
 * fragments against `server`, then check both what the screens show and what the server's store
 * recorded. buyFirstDocument is shared by the purchase test and the insufficient-coins test, so it
 * must run after logIn, and it returns with the purchase dialog on screen. Downloads are kept in
 * LibibraryRecord, which the reader tests fill and check directly.
 */
package com.valrelia.tv.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.TbsReaderView;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.library.activity.LibraryDetailsActitivity;
import com.valrelia.tv.moudule.library.fragment.LibraryAllFragment;

import com.valrelia.tv.dao.db.LibibraryRecord;
import com.valrelia.tv.dao.entity.Libibrary;
import com.valrelia.tv.moudule.mine.activity.MyLibraryActivity;
import com.valrelia.tv.moudule.mine.activity.OpentLibraryActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class LibraryTest extends AppTestBase {

    /** Library tab: exam 一级建造师, its document tabs, document 1 of the first tab, then its buy button. */
    private Dialog buyFirstDocument() {
        // The list view is looked up again on every poll because it may not exist until the
        // fragment has built its pages, so the wait covers both the tab row and the list's two
        // rows.
        Host host = Host.with(new LibraryAllFragment(), new Intent());
        TabLayout tabs = host.findViewById(R.id.tvTwo_exam);
        waitFor(() -> tabs.getTabCount() == 2 && host.findViewById(R.id.Library_rc) != null
                && ((RecyclerView) host.findViewById(R.id.Library_rc)).getChildCount() == 2);
        assertEquals("建设工程经济", tabs.getTabAt(0).getText().toString());
        RecyclerView list = host.findViewById(R.id.Library_rc);
        // Clicking a row only records the started intent in Robolectric, so the details activity
        // is built by hand from that intent.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        LibraryDetailsActitivity screen = Robolectric.buildActivity(LibraryDetailsActitivity.class, detail).setup().get();
        assertEquals("一建经济重点讲义", ((TextView) screen.findViewById(R.id.librarydetails_tv_title)).getText().toString());
        assertEquals("10学习币", ((TextView) screen.findViewById(R.id.tv_xxb)).getText().toString());
        // The dialog may appear only after the server answers, so the method waits for it and then
        // returns whichever dialog is latest.
        screen.findViewById(R.id.bt_gm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * User 1 buys the first document, downloads it by tapping its row in My Library, opens it with
     * a second tap, and then filters the library down to no rows.
     */
    @Test
    public void buyDocumentThenDownloadAndOpenItFromMyLibrary() throws Exception {
        logIn("13800000001", "123456");
        Dialog dialog = buyFirstDocument();
        assertEquals("多次下载不重复扣学习币，下载此文库将扣除10学习金币",
                ((TextView) dialog.findViewById(R.id.librarydialog_tv_xxb)).getText().toString());
        // The balance is already 90 and the coin-flow row already exists before the dialog's
        // button is pressed, so the charge happens when the dialog is raised and the button only
        // confirms. 90 after a 10-coin charge means user 1 is seeded with 100.
        assertEquals("90", Store.str(server.store.find("users", "id", "1"), "balance"));
        // The newest coin-flow row is the last one in the list. Its three fields are joined with
        // spaces so that a single assertion checks all of them.
        JsonObject flow = server.store.list("coinflow").get(server.store.list("coinflow").size() - 1);
        assertEquals("购买文库 支出 10", Store.str(flow, "typeName") + " " + Store.str(flow, "flowName") + " " + Store.str(flow, "amount"));
        dialog.findViewById(R.id.librarydialog_bt).performClick();
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        // The next screen is read from the application's shadow rather than the activity's,
        // because that is where this start is recorded.
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyLibraryActivity screen = Robolectric.buildActivity(MyLibraryActivity.class, mine).setup().get();
        RecyclerView list = screen.findViewById(R.id.mylibrary_rc);
        waitFor(() -> list.getChildCount() == 1);
        // Storage and phone-state permissions are granted just before the first tap, and that tap
        // is what starts the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        list.getChildAt(0).performClick();
        // The download is awaited through its LibibraryRecord entry for id 1. That record's url is
        // a local path, and the file it names must begin with the PDF signature.
        waitFor(() -> !LibibraryRecord.getInstance().selectorLibibrary("1").isEmpty());
        Libibrary record = LibibraryRecord.getInstance().selectorLibibrary("1").get(0);
        assertEquals("%PDF", new String(Files.readAllBytes(Paths.get(record.getUrl())), "UTF-8").substring(0, 4));
        // Once the record exists, a second tap on the same row opens the file instead of
        // downloading it. The screen logs this under tag TAG together with the path.
        list.getChildAt(0).performClick();
        assertEquals("打开路径" + record.getUrl(), ShadowLog.getLogsForTag("TAG").get(0).msg);

        // Open the screening panel, pick the first exam in gv_year and the second type, then
        // confirm. No owned document matches that pair, so the list ends up empty.
        screen.findViewById(R.id.tv_screening).performClick();
        waitFor(() -> screen.findViewById(R.id.gv_year) != null && ((RecyclerView) screen.findViewById(R.id.gv_year)).getChildCount() == 2);
        ((RecyclerView) screen.findViewById(R.id.gv_year)).getChildAt(0).performClick();
        RecyclerView types = screen.findViewById(R.id.gv_type);
        waitFor(() -> types.getChildCount() == 2);
        types.getChildAt(1).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getChildCount() == 0);
    }

    /**
     * A file that exists opens in a TbsReaderView with no toast. An empty filePath with type
     * LIBRARY and id 1 gets the not-found toast and deletes record 1.
     */
    @Test
    public void readerOpensALocalFileAndForgetsAMissingOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1_讲义.pdf");
        // Only the header bytes are written, because the test checks that the reader view is
        // attached, not that the document renders.
        Files.write(file.toPath(), "%PDF-1.4".getBytes("UTF-8"));
        LibibraryRecord.getInstance().saveLibibrary("1", "讲义", "1KB", file.getPath(), "pdf", "1");
        Intent open = new Intent().putExtra("filePath", file.getPath());
        OpentLibraryActivity reader = Robolectric.buildActivity(OpentLibraryActivity.class, open).setup().get();
        assertFalse(reader.isFinishing());
        assertTrue(((ViewGroup) reader.findViewById(R.id.tbsView)).getChildAt(0) instanceof TbsReaderView);
        assertNull(ShadowToast.getTextOfLatestToast());

        // An empty path means the file is missing. The id and type extras identify which
        // LibibraryRecord entry has to be dropped.
        Intent missing = new Intent().putExtra("filePath", "").putExtra("id", "1").putExtra("type", OpentLibraryActivity.LIBRARY);
        Robolectric.buildActivity(OpentLibraryActivity.class, missing).setup();
        assertEquals("文件不存在或被移动！", ShadowToast.getTextOfLatestToast());
        assertTrue(LibibraryRecord.getInstance().selectorLibibrary("1").isEmpty());
    }

    @Test
    public void readerForgetsADeletedFile() {
        // The file is never created, so record 2 names a path that points at nothing.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "2_真题.pdf");
        LibibraryRecord.getInstance().saveLibibrary("2", "真题", "1KB", gone.getPath(), "pdf", "2");
        Intent open = new Intent().putExtra("filePath", gone.getPath()).putExtra("id", "2").putExtra("type", OpentLibraryActivity.LIBRARY);
        Robolectric.buildActivity(OpentLibraryActivity.class, open).setup();
        assertEquals("文件不存在或被移动！", ShadowToast.getTextOfLatestToast());
        assertTrue(LibibraryRecord.getInstance().selectorLibibrary("2").isEmpty());
    }

    /**
     * Switching to another exam after picking a subject of the first exam must clear that subject.
     * Here exam 0 has two subjects and exam 1 has one, and confirming after the switch shows one
     * of the two owned documents.
     */
    @Test
    public void anotherExamDropsTheSubjectPickedBefore() throws Exception {
        logIn("13800000001", "123456");
        // Ownership rows for documents 1 and 4 are added straight into the store, so My Library
        // shows two rows without any purchase.
        for (String id : new String[]{"1", "4"}) {
            JsonObject own = new JsonObject();
            own.addProperty("user_id", "1");
            own.addProperty("library_id", id);
            server.store.add("mylibrary", own);
        }
        MyLibraryActivity screen = Robolectric.buildActivity(MyLibraryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mylibrary_rc);
        waitFor(() -> list.getChildCount() == 2);
        screen.findViewById(R.id.tv_screening).performClick();
        waitFor(() -> screen.findViewById(R.id.gv_year) != null && ((RecyclerView) screen.findViewById(R.id.gv_year)).getChildCount() == 2);
        RecyclerView exams = screen.findViewById(R.id.gv_year);
        RecyclerView subjects = screen.findViewById(R.id.gv_subject);
        exams.getChildAt(0).performClick();
        waitFor(() -> subjects.getChildCount() == 2);
        subjects.getChildAt(0).performClick();
        exams.getChildAt(1).performClick();
        waitFor(() -> subjects.getChildCount() == 1);
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getChildCount() == 1);

        System.setProperty("api.host", "http://127.0.0.1:1"); // a refresh that fails leaves no stale row
        ((SmartRefreshLayout) screen.findViewById(R.id.srl_refresh)).autoRefresh();
        // Nothing listens on port 1 of localhost, so the refresh fails and the filtered row must
        // be cleared rather than kept.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void leavingTheLibraryTabTakesItsPagesAlong() throws Exception {
        // The tab's pages must not be left behind in the activity's own fragment manager. After
        // the tab is removed, that manager must hold no fragments at all.
        LibraryAllFragment library = new LibraryAllFragment();
        Host host = Host.with(library, new Intent());
        waitFor(() -> host.findViewById(R.id.Library_rc) != null);
        host.getSupportFragmentManager().beginTransaction().remove(library).commitNow();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * User 2 has 0 coins. The dialog offers 立即充值 instead of a purchase, the balance stays 0, and
     * no mylibrary row is created.
     */
    @Test
    public void tooFewCoinsIsRefusedAndKeepsTheBalance() throws Exception {
        logIn("13900000002", "abc123");
        Dialog dialog = buyFirstDocument();
        assertTrue(((TextView) dialog.findViewById(R.id.librarydialog_tv_xxb)).getText().toString().contains("学习币不足"));
        assertEquals("立即充值", ((TextView) dialog.findViewById(R.id.librarydialog_bt)).getText().toString());
        assertEquals("0", Store.str(server.store.find("users", "id", "2"), "balance"));
        assertTrue(server.store.list("mylibrary").isEmpty());
    }
}
