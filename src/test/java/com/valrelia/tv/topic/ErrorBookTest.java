/*
 * Drives the wrong-answer book screen against answer records seeded into the server's store. Each
 * test adds records with record(), builds ErrorFragment, waits for its lists to fill, then checks
 * what the category rows, the filter panel and TopicClient show. The first test follows a category
 * row into TopicActivity and submits an answer there. The filter tests pick an exam, subject or
 * paper type in the panel's grids before confirming, and the last checks that a pull-to-refresh
 * leaves a single fragment attached.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.problem.ErrorFragment;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

public class ErrorBookTest extends QuizTestBase {

    @Test
    public void redoingACategoryAnswersItsQuestionsAgain() {
        // Items 101 and 104 are recorded with is_right "0" and 102 with "1"; the assertions below
        // expect two rows, the first a single-choice category (单选题) holding one question.
        record("101", "know", "0");
        record("104", "know", "0");
        record("102", "know", "1");
        ErrorFragment e = Robolectric.buildActivity(ErrorFragment.class).setup().get();
        RecyclerView rows = e.findViewById(R.id.scrollView);
        // Waiting for position 1 makes sure both rows are bound before row 0 is read.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("单选题", text(row, R.id.tv_type));
        assertEquals("数量：1", text(row, R.id.tv_number));
        assertEquals(2, rows.getAdapter().getItemCount());

        // tv_reset starts the quiz screen; the started intent is taken from the fragment's shadow
        // and used to build TopicActivity.
        row.findViewById(R.id.tv_reset).performClick();
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        waitFor(() -> page(a, 0) != null);
        // The redo round holds only the one question of that category.
        assertEquals(1, TopicClient.getInstance().getTopic().size());
        choose(page(a, 0), 0);
        submit(a);
        // Choosing option 0 and submitting rewrites the stored record of item 101 from "0" to "1".
        assertEquals("1", Store.str(server.store.find("records", "item_id", "101"), "is_right"));
    }

    @Test
    public void filterPanelShowsAnotherSubject() {
        // Item 101 and the two 2xx items are all recorded as not right, but the default filter
        // lists only one row.
        record("101", "know", "0");
        record("201", "know", "0");
        record("202", "know", "0");
        ErrorFragment e = Robolectric.buildActivity(ErrorFragment.class).setup().get();
        RecyclerView rows = e.findViewById(R.id.scrollView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        e.findViewById(R.id.tv_filtrate).performClick();
        RecyclerView subjects = e.findViewById(R.id.gv_subject);
        waitFor(() -> subjects.findViewHolderForAdapterPosition(1) != null);
        // Selecting the second subject and confirming reloads the list with two rows, leaves
        // TopicClient's subject id at "2" and keeps the button's 筛选 label.
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        e.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("2", TopicClient.getInstance().getmSubjectId());
        assertEquals("筛选", text(e, R.id.tv_filtrate));
    }

    @Test
    public void filterByPaperListsThePaperWrongAnswers() {
        // Item 101 is recorded under both kinds; the default view lists one row, and choosing
        // subject 0 with the type entry at position 1 gives two rows and ptype "1".
        record("101", "know", "0");
        record("101", "paper", "0");
        record("104", "paper", "0");
        ErrorFragment e = Robolectric.buildActivity(ErrorFragment.class).setup().get();
        RecyclerView rows = e.findViewById(R.id.scrollView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        e.findViewById(R.id.tv_filtrate).performClick();
        RecyclerView subjects = e.findViewById(R.id.gv_subject);
        waitFor(() -> subjects.findViewHolderForAdapterPosition(0) != null);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView types = e.findViewById(R.id.gv_type);
        waitFor(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        e.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("1", TopicClient.getInstance().getmPtype());
    }

    @Test
    public void anExamWithoutSubjectsEmptiesTheLowerLevels() {
        // Replaces the filter list response: exam "1" has one subject while exam "2" has an empty
        // child array.
        server.on("/api/Items/UserFilterList", r -> "{\"code\":200,\"data\":{\"filter_list\":[{\"sub_exam_id\":\"1\","
                + "\"sub_exam_name\":\"会计从业资格\",\"child\":[{\"subject_id\":\"1\",\"subject_name\":\"会计基础\"}]},"
                + "{\"sub_exam_id\":\"2\",\"sub_exam_name\":\"初级会计职称\",\"child\":[]}]}}");
        ErrorFragment e = Robolectric.buildActivity(ErrorFragment.class).setup().get();
        e.findViewById(R.id.tv_filtrate).performClick();
        RecyclerView exams = e.findViewById(R.id.gv_year);
        waitFor(() -> exams.findViewHolderForAdapterPosition(1) != null);
        // Choosing the exam with no subjects must hide the subject section.
        exams.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, e.findViewById(R.id.ll_subject).getVisibility());
    }

    @Test
    public void refreshKeepsOneFilterPanel() {
        record("101", "know", "0");
        ErrorFragment e = Robolectric.buildActivity(ErrorFragment.class).setup().get();
        RecyclerView rows = e.findViewById(R.id.scrollView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        SmartRefreshLayout srl = e.findViewById(R.id.refreshLayout);
        // autoRefresh reloads the list; once refreshing stops exactly one fragment must be
        // attached, so a reload does not add a second filter panel.
        srl.autoRefresh();
        waitFor(() -> !srl.isRefreshing());
        assertEquals(1, e.getSupportFragmentManager().getFragments().size());
    }
}
