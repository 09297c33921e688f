/*
 * Checks the answer sheet and the directory screen against a round of 8 questions started through
 * the shared test base. The sheet opened with extra "sheet" 0 lists one grid cell per question,
 * and clicking cell 2 closes the sheet and moves the round's pager to page 2.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.moudule.problem.TopicDirectoryActivity;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.topic.view.TopicSheetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SheetTest extends QuizTestBase {

    @Test
    public void olderSheetJumpsAndDirectoryShows() {
        TopicActivity a = startKnowRound("1", 8);
        TopicSheetActivity s = Robolectric.buildActivity(TopicSheetActivity.class,
                new Intent(a, TopicSheetActivity.class).putExtra("sheet", 0)).setup().get();
        GridView cells = s.findViewById(R.id.gv_sheet);
        assertEquals(8, cells.getAdapter().getCount());
        cells.performItemClick(null, 2, 2);
        assertTrue(s.isFinishing());
        assertEquals(2, a.getViewPager().getCurrentItem());

        TopicDirectoryActivity d = Robolectric.buildActivity(TopicDirectoryActivity.class).setup().get();
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.rv_course_record)).getAdapter().getItemCount());
        RecyclerView subjects = d.findViewById(R.id.rv_course_record);
        // Rows are bound only after layout, so the test waits for at least two children before it
        // reads the second row.
        waitFor(() -> subjects.getChildCount() > 1);
        assertEquals("2", ((TextView) ((ViewGroup) subjects.getChildAt(1).findViewById(R.id.ll_toadd)).getChildAt(1)).getText().toString());
    }
}
