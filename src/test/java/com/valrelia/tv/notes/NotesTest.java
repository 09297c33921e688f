/*
 * Tests notes on quiz questions and courses. Covered are writing and editing one's own note on a
 * question, listing and liking other users' notes, deleting and editing notes in the notes lists,
 * paging, and reporting an error in a question. Questions travel as ChapterHomeworkResult objects
 * in the data extra, and the fragment tests host MyNoteFragment or NetNoteFragment in a plain
 * FragmentActivity. Seed rows are added straight into the server store before the screen is built,
 * so its first load sees them. Several tests stop and resume a screen through an
 * ActivityController to check that its list reloads on return.
 */
package com.valrelia.tv.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.dao.entity.NoteBean;
import com.valrelia.tv.moudule.mine.activity.ClassNotesActivity;
import com.valrelia.tv.moudule.mine.activity.NotesDetailsActivity;
import com.valrelia.tv.moudule.mine.activity.TopicBackActivity;
import com.valrelia.tv.moudule.itembank.TopicBankFragment;
import com.valrelia.tv.moudule.problem.QuestionNotesActivity;
import com.valrelia.tv.moudule.problem.TopicNotesActivity;
import com.valrelia.tv.moudule.problem.fragment.MyNoteFragment;
import com.valrelia.tv.moudule.problem.fragment.NetNoteFragment;
import com.valrelia.tv.topic.NetNoteActivity;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import standin.Store;

public class NotesTest extends AppTestBase {

    /**
     * Only item_id is set, and every other field of the question keeps its default.
     */
    private static ChapterHomeworkResult question(String itemId) {
        ChapterHomeworkResult q = new ChapterHomeworkResult();
        q.setItem_id(itemId);
        return q;
    }

    /** Shows the fragment in a plain activity, as the quiz page does. */
    private static FragmentActivity host(Fragment fragment) {
        // commitNow adds the fragment synchronously, so its views can be found as soon as this
        // method returns.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** count notes of user 1's own, titled 笔记0, 笔记1... */
    private void myNotes(int count) {
        for (int i = 0; i < count; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("user_id", "1");
            n.addProperty("title", "笔记" + i);
            server.store.add("notes", n);
        }
    }

    /**
     * The component is set by package and class name, and the question is put under data, which
     * requires ChapterHomeworkResult to be Serializable or Parcelable.
     */
    private static Intent with(Class<?> screen, ChapterHomeworkResult q) {
        return new Intent().setClassName("com.valrelia.tv", screen.getName()).putExtra("data", q);
    }

    /**
     * An empty note is refused. A padded one is published trimmed, and the button then reads 修改. A
     * second save after choosing rb2 comes back with status 0 and a different toast.
     */
    @Test
    public void myNoteOnAQuestionIsPublishedThenEdited() throws Exception {
        logIn("13800000001", "123456");
        ChapterHomeworkResult q = question("102");
        FragmentActivity a = host(MyNoteFragment.getInstance(q));
        TextView publish = a.findViewById(R.id.btn_publish);
        publish.performClick();
        assertEquals("请输入笔记", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_content)).setText("  记住借贷平衡  ");
        publish.performClick();
        waitFor(() -> "修改".equals(publish.getText().toString()));
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("记住借贷平衡", q.getMynote().getContent());
        // Choosing rb2 before saving again makes the answer come back with status 0 and the 发布成功!
        // toast, unlike the first publish.
        a.findViewById(R.id.rb2).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("记住借贷平衡！");
        publish.performClick();
        waitFor(() -> "0".equals(q.getMynote().getStatus()));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        // the quiz's older editor (TopicNotesActivity) loads the same note and changes it
        TopicNotesActivity notes = Robolectric.buildActivity(TopicNotesActivity.class, with(TopicNotesActivity.class, q)).setup().get();
        TextView bt = notes.findViewById(R.id.bt);
        EditText et = notes.findViewById(R.id.evaluationfragment_et_content);
        waitFor(() -> "修改".equals(bt.getText().toString()));
        assertEquals("记住借贷平衡！", et.getText().toString());
        // Pressing the button without changing the loaded text is refused with a toast.
        bt.performClick();
        assertEquals("请修改你的笔记。。", ShadowToast.getTextOfLatestToast());
        et.setText("有借必有贷");
        bt.performClick();
        // The screen finishes once the edit is saved, and the store row found by the note's id
        // holds the new text.
        waitFor(notes::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("有借必有贷", Store.str(server.store.find("notes", "id", q.getMynote().getNote_id()), "content"));
    }

    @Test
    public void othersNotesAreListedAndLiked() throws Exception {
        logIn("13800000001", "123456");
        ChapterHomeworkResult q = question("101");
        q.setNetnote(Collections.singletonList(new Gson().fromJson(
                "{\"note_id\":\"5\",\"username\":\"13900000002\",\"content\":\"这道题考的是会计要素的分类。\"}", NoteBean.class)));
        FragmentActivity quiz = host(NetNoteFragment.getInstance(q));
        quiz.findViewById(R.id.btn_more).performClick();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(NetNoteActivity.class.getName(), next.getComponent().getClassName());

        NetNoteActivity a = Robolectric.buildActivity(NetNoteActivity.class, next).setup().get();
        RecyclerView rv = a.findViewById(R.id.questionnotes_rv);
        waitFor(() -> rv.getChildCount() == 1);
        TextView count = rv.getChildAt(0).findViewById(R.id.comments_iten2_tv);
        assertEquals("0", count.getText().toString());
        rv.getChildAt(0).findViewById(R.id.comments_iten2_iv).performClick();
        waitFor(() -> "1".equals(count.getText().toString()));
        rv.getChildAt(0).findViewById(R.id.comments_iten2_iv).performClick();
        waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void myNotesAreDeletedAndEdited() throws Exception {
        logIn("13800000001", "123456");
        ClassNotesActivity a = Robolectric.buildActivity(ClassNotesActivity.class).setup().get();
        RecyclerView course = a.findViewById(R.id.classnotes_rv);
        RecyclerView bank = a.findViewById(R.id.rv_tk);
        // The seeded store gives user 1 two course notes and one question-bank note, and the two
        // lists load separately.
        waitFor(() -> course.getChildCount() == 2 && bank.getChildCount() == 1);
        assertEquals("我国会计年度的起止时间是？", ((TextView) bank.getChildAt(0).findViewById(R.id.classnotes__iten_tvnr)).getText().toString());

        // A long press asks for confirmation. The positive button deletes row 0, which is note 2,
        // leaving one row.
        course.getChildAt(0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> course.getAdapter().getItemCount() == 1);
        assertEquals(null, server.store.find("notes", "id", "2"));

        // The remaining row, note 1, opens read-only. The first im_bj tap unlocks editing, and a
        // second tap with nothing changed is refused.
        course.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        NotesDetailsActivity d = Robolectric.buildActivity(NotesDetailsActivity.class, next).setup().get();
        EditText content = d.findViewById(R.id.et_content);
        assertTrue(!content.isEnabled());
        d.findViewById(R.id.im_bj).performClick();
        d.findViewById(R.id.im_bj).performClick();
        assertEquals("请修改内容或标题", ShadowToast.getTextOfLatestToast());
        content.setText("六大会计要素");
        d.findViewById(R.id.im_bj).performClick();
        // After a successful save the field is locked again, and the store row holds the new
        // content.
        waitFor(() -> !content.isEnabled());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("六大会计要素", Store.str(server.store.find("notes", "id", "1"), "content"));
    }

    /**
     * User 2 has one question note, note 3. After it is deleted, a fresh screen shows the empty
     * view, whose button puts TopicBankFragment into android.R.id.content.
     */
    @Test
    public void questionNotesDeleteThenLeadToTheQuestionBank() throws Exception {
        logIn("13900000002", "abc123");
        QuestionNotesActivity a = Robolectric.buildActivity(QuestionNotesActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.questionnotes_rv);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(null, server.store.find("notes", "id", "3"));

        QuestionNotesActivity empty = Robolectric.buildActivity(QuestionNotesActivity.class).setup().get();
        View none = empty.findViewById(R.id.av_nodata);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        none.findViewById(R.id.av_button).performClick();
        // The button's transaction is committed asynchronously, so pending transactions are run
        // before the fragment is looked up.
        empty.getSupportFragmentManager().executePendingTransactions();
        assertTrue(empty.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TopicBankFragment);
    }

    @Test
    public void loadMoreDoesNotRepeatMyNotes() throws Exception {
        // Twenty more course notes plus the two seeded ones give 22 rows, which is enough for
        // scrolling to the bottom to trigger loading more.
        myNotes(20);
        logIn("13800000001", "123456");
        ClassNotesActivity a = Robolectric.buildActivity(ClassNotesActivity.class).setup().get();
        RecyclerView course = a.findViewById(R.id.classnotes_rv);
        RecyclerView bank = a.findViewById(R.id.rv_tk);
        waitFor(() -> course.getAdapter().getItemCount() == 22 && bank.getAdapter().getItemCount() == 1);
        SmartRefreshLayout srl = a.findViewById(R.id.classnotes_rl);
        ((NestedScrollView) course.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        // the window's next frame reports the scroll (Robolectric draws no frames)
        ReflectionHelpers.callInstanceMethod(srl.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The reported scroll starts a load. When it ends, both counts must be unchanged, because
        // all 22 course notes and the one bank note already came on the first page.
        assertTrue(srl.isLoading());
        waitFor(() -> !srl.isLoading());
        assertEquals(22, course.getAdapter().getItemCount());
        assertEquals(1, bank.getAdapter().getItemCount());
    }

    @Test
    public void refreshWithNoNotesLeftShowsNoRows() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<ClassNotesActivity> c = Robolectric.buildActivity(ClassNotesActivity.class).setup();
        RecyclerView course = c.get().findViewById(R.id.classnotes_rv);
        waitFor(() -> course.getChildCount() == 2);
        // Removing every note without an item_id leaves no course notes in the store. The restart
        // must reload and show zero rows, not the two from before.
        server.store.list("notes").removeIf(n -> Store.str(n, "item_id").isEmpty());
        c.pause().stop().restart().start().resume();
        waitFor(() -> course.getChildCount() == 0);
    }

    @Test
    public void notesArrivingAfterTheEmptyViewAreShown() throws Exception {
        logIn("13800000001", "123456");
        // User 1 starts with no notes, so the screen shows av_nodata. One note added later must
        // bring back ll_list with one row after a restart.
        server.store.list("notes").removeIf(n -> "1".equals(Store.str(n, "user_id")));
        ActivityController<ClassNotesActivity> c = Robolectric.buildActivity(ClassNotesActivity.class).setup();
        View list = c.get().findViewById(R.id.ll_list);
        waitFor(() -> c.get().findViewById(R.id.av_nodata).getVisibility() == View.VISIBLE);
        JsonObject n = new JsonObject();
        n.addProperty("user_id", "1");
        n.addProperty("title", "第三章");
        server.store.add("notes", n);
        c.pause().stop().restart().start().resume();
        waitFor(() -> list.getVisibility() == View.VISIBLE && ((RecyclerView) c.get().findViewById(R.id.classnotes_rv)).getChildCount() == 1);
    }

    @Test
    public void errorInAQuestionIsReported() throws Exception {
        logIn("13800000001", "123456");
        // Submitting without a description is refused. With rb_img chosen, the stored
        // item_feedback row for item 101 has type 4 and the screen finishes.
        TopicBackActivity a = Robolectric.buildActivity(TopicBackActivity.class, with(TopicBackActivity.class, question("101"))).setup().get();
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入问题描述！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rb_img).performClick();
        assertTrue(a.findViewById(R.id.rb_img).isSelected());
        ((EditText) a.findViewById(R.id.et_content)).setText("图片看不清");
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Store.str(server.store.find("item_feedback", "item_id", "101"), "type"));
    }

    @Test
    public void aBankNoteOnAShortQuestionIsListedWhole() throws Exception {
        logIn("13800000001", "123456");
        // The question title is set to two characters, and the bank row must show it unchanged.
        server.store.find("items", "item_id", "101").addProperty("title", "对吗");
        ClassNotesActivity a = Robolectric.buildActivity(ClassNotesActivity.class).setup().get();
        RecyclerView bank = a.findViewById(R.id.rv_tk);
        waitFor(() -> bank.getChildCount() == 1);
        assertEquals("对吗", ((TextView) bank.getChildAt(0).findViewById(R.id.classnotes__iten_tvnr)).getText().toString());
    }

    @Test
    public void othersNotesScreenKeepsOneListWhenRecreated() throws Exception {
        logIn("13800000001", "123456");
        // Recreating the activity must not add a second fragment to fl_content next to the
        // restored one.
        ActivityController<NetNoteActivity> c = Robolectric.buildActivity(NetNoteActivity.class, with(NetNoteActivity.class, question("101"))).setup();
        c.recreate();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void notePagesThatFailedToLoadAreAskedForAgain() throws Exception {
        // 100 notes by user 2 on item 101, all with status 0, fill the first page of other users'
        // notes. The next page then holds one more note already in the store, which gives 101.
        for (int i = 0; i < 100; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("user_id", "2");
            n.addProperty("item_id", "101");
            n.addProperty("status", "0");
            n.addProperty("content", "笔记" + i);
            server.store.add("notes", n);
        }
        myNotes(10);
        logIn("13800000001", "123456");
        NetNoteActivity others = Robolectric.buildActivity(NetNoteActivity.class, with(NetNoteActivity.class, question("101"))).setup().get();
        RecyclerView rv = others.findViewById(R.id.questionnotes_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 100);
        // loadMoreAfterAFailure is given each list's endpoint path. The row count after it shows
        // that the page whose request failed was asked for again.
        loadMoreAfterAFailure(rv, "/api/Items/noteList");
        assertEquals(101, rv.getAdapter().getItemCount());

        QuestionNotesActivity mine = Robolectric.buildActivity(QuestionNotesActivity.class).setup().get();
        RecyclerView notes = mine.findViewById(R.id.questionnotes_rv);
        waitFor(() -> notes.getAdapter().getItemCount() == 10);
        // Ten notes from myNotes plus the two existing ones make 12, and the list must still be
        // shown after the failed attempt.
        loadMoreAfterAFailure(notes, "/api/note");
        assertEquals(12, notes.getAdapter().getItemCount());
        assertTrue(notes.isShown());
    }

    /**
     * Notes deleted in the store while the screen is stopped must disappear when it resumes,
     * rather than staying from the earlier load.
     */
    @Test
    public void notesRemovedElsewhereLeaveTheListOnReturn() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<QuestionNotesActivity> c = Robolectric.buildActivity(QuestionNotesActivity.class).setup();
        RecyclerView notes = c.get().findViewById(R.id.questionnotes_rv);
        waitFor(() -> notes.getChildCount() == 2);
        c.pause().stop();
        server.store.list("notes").removeIf(n -> "1".equals(Store.str(n, "user_id")) && !n.has("item_id"));
        c.restart().start().resume();
        waitFor(() -> notes.getChildCount() == 0);
    }
}
