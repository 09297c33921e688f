/*
 * Plays whole rounds in TopicActivity through QuizTestBase: eight-question practice rounds on
 * knowledge point 1, exam rounds on paper 1 with a "90" timer, and rounds narrowed by the
 * request's type. Tests move between pages with go() and the answer sheet, answer with choose() or
 * by typing into the essay fields, and check page views, toolbar controls, stored favourites and
 * TopicClient's question list. The exam tests advance the main looper's clock with idleFor() to
 * watch the countdown and the automatic page change.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import java.util.HashMap;
import java.util.Map;

public class QuizTest extends QuizTestBase {

    @Test
    public void practiceShowsEachKindRightOrWrongAtOnce() {
        // startKnowRound sets manner true with earlier answers shown, so a single choice reveals
        // the analysis at once.
        TopicActivity a = startKnowRound("1", 8);
        View p = page(a, 0);
        assertEquals("1.我国会计年度的起止时间是？", text(p, R.id.tv_name));
        choose(p, 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("A", text(p, R.id.tv_answer));
        // Question 3 has just two options; choosing the second reports B as the user's answer.
        p = go(a, 3);
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.ll_option)).getChildCount());
        choose(p, 1);
        assertEquals("B", text(p, R.id.tv_answer_you));
        p = go(a, 4);
        ((EditText) p.findViewById(R.id.et_respondence)).setText("核算和监督");
        p.findViewById(R.id.btn_details).performClick();
        assertEquals("会计的基本职能是核算和监督。", text(p, R.id.tv_answer));
        ((EditText) p.findViewById(R.id.et_grade)).setText("6");
        assertTrue(TopicClient.getInstance().getTopic().get(4).isCorrect());
        // Question 5 shares a stem: the shared-stem panel shows its text and tv_zq_number reads 3.
        go(a, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_share_stem).getVisibility());
        assertTrue(text(a, R.id.tv_pcontent).startsWith("某企业本月购入原材料"));
        assertEquals("3", text(a, R.id.tv_zq_number));

        // The answer sheet dialog lists one cell per question; clicking cell 1 moves the pager to
        // question 1.
        a.findViewById(R.id.ll_sheet).performClick();
        RecyclerView cells = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        waitFor(() -> cells.findViewHolderForAdapterPosition(1) != null);
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, a.getViewPager().getCurrentItem());
    }

    @Test
    public void examMovesOnAndCountsDown() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", "1");
        map.put("recordsType", 2);
        // With "90" the title counts down from 01:30:00; after 1100 ms of looper time at least one
        // second has ticked, so it reads 01:29:5x, and the rg_type switch stays hidden in an exam.
        TopicClient.getInstance().setmTimer("90");
        TopicClient.getInstance().getTopicManager().setContinue(false).setOldShowAnswer(true).setManner(false);
        TopicActivity a = start("https://api.edu-platform.example/api/paper/itemsList",
                "https://api.edu-platform.example/api/paper/savePaperRecords", map, 8);
        idleFor(1100);
        assertTrue(text(a, R.id.tv_title).startsWith("01:29:5"));
        assertEquals(View.GONE, a.findViewById(R.id.rg_type).getVisibility());
        // Exam mode keeps the analysis hidden after a choice and turns to the next page by itself
        // within 600 ms.
        choose(page(a, 0), 1);
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.ll_analysis).getVisibility());
        idleFor(600);
        assertEquals(1, a.getViewPager().getCurrentItem());
    }

    @Test
    public void favouriteFontReciteAndRedo() {
        TopicActivity a = startKnowRound("1", 8);
        // ll_collection stores item 101 as a favourite and the label turns to 已收藏.
        a.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> "已收藏".equals(text(a, R.id.tv_collection)));
        assertEquals("101", Store.str(server.store.list("favorites").get(0), "item_id"));

        TextView name = page(a, 0).findViewById(R.id.tv_name);
        float size = name.getTextSize();
        a.findViewById(R.id.tv_set).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_size)).getChildAt(2).performClick();
        assertEquals(size * 1.2f, name.getTextSize(), 0.01f);

        choose(page(a, 0), 1);
        // rb_bt switches to recite mode, where question 2 shows its analysis and answer "A B"
        // without being answered.
        a.findViewById(R.id.rb_bt).performClick();
        View p = go(a, 2);
        assertTrue(p.findViewById(R.id.tv_analysis).isShown());
        assertEquals("A B", text(p, R.id.tv_answer));

        // ll_cz asks to redo; the dialog's tv_cancle confirms, returning to question 0 and
        // clearing the answer given there.
        a.findViewById(R.id.ll_cz).performClick();
        clickInDialog(R.id.tv_cancle);
        assertEquals(0, a.getViewPager().getCurrentItem());
        assertFalse(TopicClient.getInstance().getTopic().get(0).isU_status());
    }

    @Test
    public void roundTakesChildPointsAndTheFilterType() {
        // Child point 10 under point 1, with item 201 moved to it, makes the point-1 round include
        // that item: 9 questions instead of 8.
        JsonObject child = new JsonObject();
        child.addProperty("id", "10");
        child.addProperty("pid", "1");
        server.store.add("know", child);
        server.store.find("items", "item_id", "201").addProperty("know_id", "10");
        startKnowRound("1", 9);
        record("101", "know", "0");
        record("102", "know", "1");
        // Reuses the round's request map with only type changed; start waits until the round holds
        // 1 question for type "2" and 7 for type "1", with 101 recorded not right and 102 right.
        Map<String, Object> pam = TopicClient.getInstance().getPam();
        pam.put("type", "2");
        start(TopicClient.getInstance().getUrl(), TopicClient.getInstance().getSubmit_url(), pam, 1);
        pam.put("type", "1");
        start(TopicClient.getInstance().getUrl(), TopicClient.getInstance().getSubmit_url(), pam, 7);
    }

    @Test
    public void reciteShowsTheEssayAnswerAndNotesAreNotDoubled() {
        TopicActivity a = startKnowRound("1", 8);
        // Going to 3 drops page 0's view, so coming back rebuilds it, and its note panel must
        // still hold only one child.
        go(a, 3);
        View p = go(a, 0);
        assertEquals(1, ((ViewGroup) p.findViewById(R.id.fl_note_content)).getChildCount());
        a.findViewById(R.id.rb_bt).performClick();
        assertEquals("会计的基本职能是核算和监督。", text(go(a, 4), R.id.tv_answer));
    }

    @Test
    public void leavingAnExamStopsItsCountdown() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", "1");
        TopicClient.getInstance().setmTimer("90");
        TopicClient.getInstance().getTopicManager().setContinue(false).setOldShowAnswer(true).setManner(false);
        // The first exam activity is finished at once; a second one built on the same TopicClient
        // settings runs the countdown, and destroying it must freeze its title over the next 2100
        // ms.
        start("https://api.edu-platform.example/api/paper/itemsList", null, map, 8).finish();
        ActivityController<TopicActivity> c = Robolectric.buildActivity(TopicActivity.class).setup();
        String left = text(c.get(), R.id.tv_title);
        c.pause().stop().destroy();
        idleFor(2100);
        assertEquals(left, text(c.get(), R.id.tv_title));
    }
}
