/*
 * Tests the learning agreement flow: the list of agreements, the details page with its terms
 * checkbox, and the signing form, whose success leads to My Courses. A second test checks that a
 * failed refresh clears the list. agreements() waits for the adapter count and then lays the
 * RecyclerView out by hand, because a RecyclerView has no child rows to click or read until it has
 * been measured and laid out. The signing test walks list, details and form in that order,
 * building each screen from the intent the previous one started.
 */
package com.valrelia.tv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mine.activity.LearnAgDetailsActivity;
import com.valrelia.tv.moudule.mine.activity.LearnAgSignedActivity;
import com.valrelia.tv.moudule.mine.activity.LearnAgreementActivity;
import com.valrelia.tv.moudule.problem.MyCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class LearnAgreementTest extends AppTestBase {

    /** The list screen with its rows laid out once the server has answered. */
    private RecyclerView agreements(LearnAgreementActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        // Exact specs give a fixed 1280x720 area, which is large enough for both rows to be laid
        // out as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1280, 720);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Row 1 is already signed and only shows a toast. Row 0 is unsigned and opens the details page
     * for agreement 1.
     */
    @Test
    public void unsignedAgreementIsSignedAndThenListedSigned() throws Exception {
        logIn("13800000001", "123456");
        LearnAgreementActivity list = Robolectric.buildActivity(LearnAgreementActivity.class).setup().get();
        RecyclerView rv = agreements(list, 2);
        assertEquals("已签订", text(rv.getChildAt(1), R.id.tv_state));
        rv.getChildAt(1).findViewById(R.id.tv_operation).performClick();
        assertEquals("您已经签署了该协议", ShadowToast.getTextOfLatestToast());
        assertEquals("未签订", text(rv.getChildAt(0), R.id.tv_state));
        rv.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("1", details.getStringExtra("id"));

        LearnAgDetailsActivity d = Robolectric.buildActivity(LearnAgDetailsActivity.class, details).setup().get();
        TextView terms = d.findViewById(R.id.tv_learning_agreement);
        waitFor(() -> terms.getText().toString().equals("《同意以上条款并报名一级建造师精品协议班》"));
        WebView page = (WebView) ((ViewGroup) d.findViewById(R.id.XieYi_fl)).getChildAt(0);
        // Robolectric loads no page, so progress 100 is delivered to the chrome client by hand,
        // and that is what reveals ll_qs here.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_qs).getVisibility());
        // Signing with the box unchecked is refused with a toast. Once the box is checked, the
        // same button starts the form.
        d.findViewById(R.id.bt_qs).performClick();
        assertEquals("请同意勾选以上条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) d.findViewById(R.id.cb_learning_agreement)).setChecked(true);
        d.findViewById(R.id.bt_qs).performClick();
        Intent form = shadowOf(d).getNextStartedActivity();

        LearnAgSignedActivity s = Robolectric.buildActivity(LearnAgSignedActivity.class, form).setup().get();
        assertEquals("一级建造师精品协议班", ((TextView) s.findViewById(R.id.tv_kc)).getText().toString());
        ((EditText) s.findViewById(R.id.et_name)).setText("王明");
        ((EditText) s.findViewById(R.id.et_number)).setText("11010119900101");
        ((EditText) s.findViewById(R.id.et_phone)).setText("13800000001");
        // An ID number of 14 digits fails validation: the toast asks for phone, name and ID, and
        // no screen is started. The 18-digit ID below passes.
        s.findViewById(R.id.bt_qs).performClick();
        assertEquals("电话，姓名，身份证必须填入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        ((EditText) s.findViewById(R.id.et_number)).setText("110101199001011234");
        s.findViewById(R.id.bt_qs).performClick();
        // peek waits without consuming the intent, so getNextStartedActivity on the next line can
        // still read it.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(MyCourseActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王明", Store.str(server.store.find("agreements", "id", "1"), "realname"));

        // A fresh list screen reloads from the server, and agreement 1 in row 0 now shows as
        // signed.
        RecyclerView again = agreements(Robolectric.buildActivity(LearnAgreementActivity.class).setup().get(), 2);
        assertEquals("已签订", text(again.getChildAt(0), R.id.tv_state));
    }

    /**
     * After two agreements are shown, a refresh that cannot reach the server must leave the list
     * with no rows rather than keeping the old ones.
     */
    @Test
    public void failedRefreshLeavesNoStaleRows() throws Exception {
        logIn("13800000001", "123456");
        LearnAgreementActivity list = Robolectric.buildActivity(LearnAgreementActivity.class).setup().get();
        RecyclerView rv = agreements(list, 2);
        System.setProperty("api.host", "http://127.0.0.1:1"); // nothing answers
        ((SmartRefreshLayout) list.findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> rv.getChildCount() == 0);
    }
}
