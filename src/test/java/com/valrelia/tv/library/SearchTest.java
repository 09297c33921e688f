/*
 * Tests of the search screen and of the two-step exam picker dialog. The search test types a
 * query, taps search and reads the first row of a ViewPager page: page 0 for courses, then page 1
 * for question banks, with a product added to the server store between the two searches. The
 * picker test chooses an exam and then one of its categories, and checks the choices written to
 * SharedPrefUtil.
 */
package com.valrelia.tv.library;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.Dialog.SelectSubjectOneDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestBase {

    /**
     * Finds a page's result list through the ViewPager's child views. It returns null until that
     * page has been built, which is why each wait checks for null first.
     */
    private static RecyclerView results(SearchActivity screen, int page) {
        View tab = ((ViewPager) screen.findViewById(R.id.search_vp)).getChildAt(page);
        return tab == null ? null : (RecyclerView) tab.findViewById(R.id.mylibrary_rc);
    }

    @Test
    public void searchCoursesThenQuestionBanks() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_et)).setText("初级会计");
        screen.findViewById(R.id.search_rl).performClick();
        waitFor(() -> results(screen, 0) != null && results(screen, 0).getChildCount() == 1);
        assertEquals("初级会计实务精讲班", ((TextView) results(screen, 0).getChildAt(0).findViewById(R.id.storehotcourser_iten_tvbt)).getText().toString());

        // The product is added to the store before the second search, so page 1 finds exactly this
        // one row for 会计冲刺.
        server.store.add("products", new Gson().fromJson("{\"name\":\"初级会计冲刺题库\",\"good_price\":\"99\"}", JsonObject.class));
        ((ViewPager) screen.findViewById(R.id.search_vp)).setCurrentItem(1);
        ((EditText) screen.findViewById(R.id.search_et)).setText("会计冲刺");
        screen.findViewById(R.id.search_rl).performClick();
        waitFor(() -> results(screen, 1) != null && results(screen, 1).getChildCount() == 1);
        assertEquals("初级会计冲刺题库", ((TextView) results(screen, 1).getChildAt(0).findViewById(R.id.storehotquestion_iten_tvbt)).getText().toString());
    }

    @Test
    public void pickAnExamThenOneOfItsCategories() {
        // The hosted fragment is empty, and the host activity serves as the dialog's context.
        Host host = Host.with(new android.support.v4.app.Fragment(), new Intent());
        new SelectSubjectOneDialog(host).show();
        Dialog one = ShadowDialog.getLatestDialog();
        RecyclerView exams = one.findViewById(R.id.testtCategories_rx);
        waitFor(() -> exams.getChildCount() == 2);
        // Choosing the first exam stores its id, 1, under the dialog key and opens the category
        // dialog, which then becomes the latest dialog.
        exams.getChildAt(0).performClick();
        assertEquals("1", SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategories_dialogId"));

        Dialog two = ShadowDialog.getLatestDialog();
        assertEquals("一级建造师", ((TextView) two.findViewById(R.id.testselect_tv)).getText().toString());
        RecyclerView categories = two.findViewById(R.id.testselect_rv);
        waitFor(() -> categories.getChildCount() == 2);
        // Picking the second category stores its id, 12, and its name under two separate keys.
        categories.getChildAt(1).performClick();
        assertEquals("12", SharedPrefUtil.getInstance().getString("com.valrelia.tvolde_testtcategoriesid"));
        assertEquals("建设工程法规", SharedPrefUtil.getInstance().getString("com.valrelia.tvoldetesttcategories"));
    }
}
