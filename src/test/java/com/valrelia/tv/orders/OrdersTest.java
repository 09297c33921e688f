/*
 * Robolectric tests for the order screens: the paid-order list in both MyOrderActivity classes,
 * the book and course order details, the unpaid-order fragment, and the rule that one user cannot
 * see another user's order. Lists and details load from the server after logIn. Each check
 * therefore waits for the first expected piece of data and then asserts the rest directly.
 */
package com.valrelia.tv.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mine.activity.OrderDetailActivity;
import com.valrelia.tv.moudule.store.fragment.NotPayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class OrdersTest extends AppTestBase {

    /**
     * Reads a TextView found anywhere on the activity, not inside a row.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paidOrdersOpenTheirDetailByType() throws Exception {
        logIn("13800000001", "123456");
        // The same checks run on both MyOrderActivity classes, the one in the activity subpackage
        // and the one directly in mian.
        for (Class<? extends Activity> screen : Arrays.asList(com.valrelia.tv.moudule.mian.activity.MyOrderActivity.class,
                com.valrelia.tv.moudule.mian.MyOrderActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            RecyclerView list = c.get().findViewById(R.id.tv_recycler_view);
            // Three paid orders are expected for this user before any row is inspected.
            waitFor(() -> list.getChildCount() == 3);
            // the course row's image request reaches its view (no image in the seed: the error picture)
            waitFor(() -> ((ImageView) list.getChildAt(2).findViewById(R.id.iv_course)).getDrawable() != null);
            // newest first: book, question bank, course
            assertEquals("经济法基础辅导教材", ((TextView) list.getChildAt(0).findViewById(R.id.tv_titl)).getText().toString());
            assertEquals("作者：张华", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
            list.getChildAt(0).performClick();
            // The row click passes the order's type to the detail screen as the type extra, and a
            // book row must pass book.
            Intent detail = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("book", detail.getStringExtra("type"));
            // load-more asks for the same whole list: it replaces the rows
            ((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) c.get()).onLoadMore(null);
            // waitForAnswers lets the load-more request finish before the count is read; a count
            // above 3 would mean the rows had been appended.
            waitForAnswers();
            assertEquals(3, list.getAdapter().getItemCount());
        }

        // The detail opens from explicit type and sn extras; type book must show the book block
        // and hide the course block, with the publisher, address and amount filled in.
        Activity book = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("type", "book").putExtra("sn", "202403020003")).setup().get();
        waitFor(() -> text(book, R.id.tv_ordernuber).equals("202403020003"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.ll_book2).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.ll_course).getVisibility());
        assertEquals("出版社：经济科学出版社", text(book, R.id.tv_validity3));
        assertEquals("北京市海淀区", text(book, R.id.tv_address));
        assertEquals("¥45.00元", text(book, R.id.tv_orderamount));

        // The course detail uses the class in the mian package; it waits for the lesson count,
        // then expects two entries in rv1.
        Activity course = Robolectric.buildActivity(com.valrelia.tv.moudule.mian.OrderDetailActivity.class,
                new Intent().putExtra("type", "course").putExtra("sn", "202401050001")).setup().get();
        waitFor(() -> text(course, R.id.tv_len1).equals("课时: 48"));
        assertEquals("有效期至：2024-12-31", text(course, R.id.tv_validity1));
        assertEquals(2, ((RecyclerView) course.findViewById(R.id.rv1)).getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrdersListWhenHosted() throws Exception {
        logIn("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotPayFragment unpaid = new NotPayFragment();
        Bundle args = new Bundle();
        args.putString("type", "0");
        unpaid.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, unpaid).commitNow();
        RecyclerView list = unpaid.getView().findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("中级会计实务冲刺班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_titl)).getText().toString());
    }

    @Test
    public void anotherUsersOrderIsNotShown() throws Exception {
        // The second seed user has no orders, so the list shows its no-data view; asking for the
        // first user's book order by its sn must give the not-found toast and leave the order
        // number empty.
        logIn("13900000002", "abc123");
        Activity orders = Robolectric.buildActivity(com.valrelia.tv.moudule.mian.activity.MyOrderActivity.class).setup().get();
        waitFor(() -> orders.findViewById(R.id.av_nodata).getVisibility() == View.VISIBLE);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("type", "book").putExtra("sn", "202403020003")).setup().get();
        waitFor(() -> "订单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.tv_ordernuber));
    }
}
