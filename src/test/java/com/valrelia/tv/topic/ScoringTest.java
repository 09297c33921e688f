/*
 * Checks how TopicClient's questions score answers: the multiple-choice question at index 1 under
 * three selections, and the self-graded essay at index 4 with its grade field.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.valrelia.tv.R;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;

public class ScoringTest extends QuizTestBase {

    @Test
    public void exactFullMarksSubsetMinOtherwiseZeroEssayHalfIsRight() {
        TopicActivity a = startKnowRound("1", 8);
        ChapterHomeworkResult multi = TopicClient.getInstance().getTopic().get(1);
        View p = go(a, 1);
        // Options 0 and 1 alone form a subset of the right ones and score the minimum "1"; adding
        // option 3 makes the exact set and the full "4".
        choose(p, 0, 1);
        assertEquals("1", multi.getU_score());
        assertFalse(multi.isCorrect());
        choose(p, 3);
        assertEquals("4", multi.getU_score());
        assertTrue(multi.isCorrect());
        // Clicking 3 and then 2 leaves a selection that is neither exact nor a subset, so the
        // score falls to "0".
        choose(p, 3, 2);
        assertEquals("0", multi.getU_score());
        assertFalse(multi.isCorrect());

        ChapterHomeworkResult essay = TopicClient.getInstance().getTopic().get(4);
        p = go(a, 4);
        ((EditText) p.findViewById(R.id.et_respondence)).setText("核算");
        p.findViewById(R.id.btn_details).performClick();
        ((EditText) p.findViewById(R.id.et_grade)).setText("4");
        assertFalse(essay.isCorrect());
        ((EditText) p.findViewById(R.id.et_grade)).setText("5");
        assertTrue(essay.isCorrect());
    }

    @Test
    public void optionIdInsideTheAnswerIsNotRightAndALonePointIsNoGrade() {
        // Gives option B of item 101 the id "101"; choosing A must still be right and the shown
        // answer stay "A", so B is not taken as part of the answer.
        server.store.find("items", "item_id", "101").getAsJsonArray("options").get(1).getAsJsonObject().addProperty("id", "101");
        TopicActivity a = startKnowRound("1", 8);
        choose(page(a, 0), 0);
        assertTrue(TopicClient.getInstance().getTopic().get(0).isCorrect());
        assertEquals("A", text(page(a, 0), R.id.tv_answer));

        View p = go(a, 4);
        ((EditText) p.findViewById(R.id.et_respondence)).setText("核算");
        p.findViewById(R.id.btn_details).performClick();
        ((EditText) p.findViewById(R.id.et_grade)).setText(".");
        assertEquals("", text(p, R.id.et_grade));
        assertFalse(TopicClient.getInstance().getTopic().get(4).isCorrect());
    }
}
