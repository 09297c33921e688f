/*
 * Drives whole quiz rounds against the test server from the shared base and checks what reaches
 * its store: the records and record sets written on submit, on leaving early, and for a scored
 * paper. Each test starts a TopicActivity for one request, answers through the page helpers, then
 * reads stored rows back with Store.str. TopicClient.getInstance() holds the current round's
 * questions and record id across activities, so assertions can read it after the screens change.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.moudule.problem.TopicResultActivity;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

public class SubmitTest extends QuizTestBase {

    @Test
    public void submitShowsResultThenWrongQuestionsOnly() {
        TopicActivity a = startKnowRound("1", 8);
        // Options are picked by index: option 0 on page 0 and option 2 on page 1, which later
        // shows as answer C on the wrong-question page.
        choose(page(a, 0), 0);
        choose(go(a, 1), 2);
        go(a, 7);
        Intent next = submit(a);
        assertEquals(TopicResultActivity.class.getName(), next.getComponent().getClassName());
        // Only the two answered questions are recorded, not all eight, and item 102 (page 1) is
        // the one stored as wrong.
        assertEquals(2, records().size());
        assertEquals("0", Store.str(server.store.find("records", "item_id", "102"), "is_right"));

        TopicResultActivity r = Robolectric.buildActivity(TopicResultActivity.class, next).setup().get();
        // One right answer out of two recorded answers gives 50.
        assertEquals("50", text(r, R.id.tv_correct_accuracy));
        assertEquals("1/1", text(r, R.id.tv_radio_correc));
        assertEquals("1/1", text(r, R.id.tv_duoxuan_wrong));
        r.findViewById(R.id.tv_check_wrong).performClick();
        // The wrong-question button starts a new TopicActivity, and the test builds that activity
        // from the started intent, so it loads only item 102.
        TopicActivity w = Robolectric.buildActivity(TopicActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        waitFor(() -> page(w, 0) != null);
        assertEquals(1, TopicClient.getInstance().getTopic().size());
        assertEquals("102", TopicClient.getInstance().getTopic().get(0).getItem_id());
        assertEquals(View.VISIBLE, page(w, 0).findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("C", text(page(w, 0), R.id.tv_answer_you));
    }

    @Test
    public void leavingSavesTheRoundAndResumingRestoresIt() {
        TopicActivity a = startKnowRound("1", 8);
        choose(page(a, 0), 0);
        a.onBackPressed();
        // The leave dialog is confirmed with tv_sure; the round is then stored with status 0,
        // whereas the submitted paper round below has status 1.
        clickInDialog(R.id.tv_sure);
        waitFor(a::isFinishing);
        String round = TopicClient.getInstance().getRecordId();
        assertEquals("0", Store.str(server.store.find("record_sets", "id", round), "status"));

        // Clearing holder drops the first client before the saved record id and the continue,
        // manner and show-answer flags are set for the resume.
        TopicClient.holder = null;
        TopicClient.getInstance().setRecordId(round);
        TopicClient.getInstance().getTopicManager().setContinue(true).setManner(true).setOldShowAnswer(true);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("recordsId", round);
        TopicActivity b = start("https://api.edu-platform.example/api/Know/getAllItemDedicat",
                "https://api.edu-platform.example/api/know/saveRecords", map, 8);
        // Page 0 was answered, so the resumed round opens on page 1; page 0 keeps its right answer
        // and page 1 stays unanswered.
        assertEquals(1, b.getViewPager().getCurrentItem());
        assertTrue(TopicClient.getInstance().getTopic().get(0).isCorrect());
        assertFalse(TopicClient.getInstance().getTopic().get(1).isU_status());
    }

    @Test
    public void paperSubmitKeepsScoreAndCancelSavesNothing() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", "1");
        map.put("recordsType", 2);
        TopicClient.getInstance().setmTimer("90");
        TopicClient.getInstance().getTopicManager().setContinue(false).setOldShowAnswer(true).setManner(false);
        TopicActivity a = start("https://api.edu-platform.example/api/paper/itemsList",
                "https://api.edu-platform.example/api/paper/savePaperRecords", map, 8);
        choose(page(a, 0), 0);
        go(a, 7);
        a.findViewById(R.id.tv_submit).performClick();
        // Pressing tv_sure in the submit dialog keeps the round open and writes no records; only
        // the later submit helper saves.
        clickInDialog(R.id.tv_sure);
        assertFalse(a.isFinishing());
        assertEquals(0, records().size());

        submit(a);
        JsonObject round = server.store.where("record_sets", "user_id", "1").get(0);
        assertEquals("1", Store.str(round, "status"));
        // A single right answer leaves the paper round with status 1 and a score of 2.0.
        assertEquals("2.0", Store.str(round, "score"));
        assertEquals("1", Store.str(records().get(0), "is_right"));
    }

    @Test
    public void paperWrongQuestionRedoIsSaved() {
        JsonObject wrong = record("101", "paper", "0");
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("subjectId", "1");
        map.put("itemType", "1");
        map.put("type", "1");
        TopicActivity a = start("https://api.edu-platform.example/api/paper/errReItemsList",
                "https://api.edu-platform.example/api/Paper/saveErrRecords", map, 1);
        choose(page(a, 0), 0);
        submit(a);
        // The assertion reads the object that was created before the round, so it holds only if
        // the save updates that stored record in place rather than adding a new one.
        assertEquals("1", Store.str(wrong, "is_right"));
    }

    @Test
    public void typedQuotesAreSavedAndAFailedSaveKeepsTheAnswers() {
        TopicActivity a = startKnowRound("1", 8);
        ((EditText) go(a, 4).findViewById(R.id.et_respondence)).setText("说\"核算\\监督\"");
        go(a, 7);
        submit(a);
        assertEquals("说\"核算\\监督\"", Store.str(server.store.find("records", "item_id", "105"), "answer"));

        TopicActivity b = startKnowRound("1", 8);
        choose(page(b, 0), 0);
        go(b, 7);
        server.stop();
        // Clearing earlier toasts means the wait below can end only on this submit's own outcome.
        ShadowToast.reset();
        b.findViewById(R.id.tv_submit).performClick();
        clickInDialog(R.id.tv_cancle);
        // The server is stopped, so the save fails; the round must stay open and question 0 must
        // keep its chosen answer.
        waitFor(() -> b.isFinishing() || ShadowToast.getLatestToast() != null);
        assertFalse(b.isFinishing());
        assertTrue(TopicClient.getInstance().getTopic().get(0).isU_status());
        assertEquals("1011", TopicClient.getInstance().getTopic().get(0).getU_answer());
    }
}
