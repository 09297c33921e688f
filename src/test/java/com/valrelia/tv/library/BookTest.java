/*
 * Checks the book shop screens in Robolectric against the store behind server. A book is picked
 * from the grid, its detail screen is opened, and an order is placed after logging in. Then the
 * quantity stepper, the stock limit and liking a comment are covered. The goods and comments tests
 * host their fragments in Host under a book intent, and the stock case edits the store before the
 * fragment loads.
 */
package com.valrelia.tv.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.book.activity.BookDetailsActivity;
import com.valrelia.tv.moudule.book.fragment.BookFragment;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.moudule.store.fragment.EvaluationFragment;
import com.valrelia.tv.moudule.store.fragment.GoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class BookTest extends AppTestBase {

    /**
     * Builds an intent carrying the bookid extra; the goods and comments tests launch Host with
     * it.
     */
    private static Intent book(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookid", id);
    }

    /**
     * The view found under id must be a TextView, or the cast throws.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void orderOneCopyAfterLogInIsKeptUnpaid() throws Exception {
        Host shop = Host.with(new BookFragment(), new Intent());
        RecyclerView grid = shop.findViewById(R.id.bookactivity_rv);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("建设工程经济", ((TabLayout) shop.findViewById(R.id.tvTwo_exam)).getTabAt(0).getText().toString());
        grid.getChildAt(0).performClick();
        // The grid click is recorded on the application's shadow, and its intent is replayed to
        // build the detail screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BookDetailsActivity screen = Robolectric.buildActivity(BookDetailsActivity.class, detail).setup().get();
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_bookname).equals("一级建造师建设工程经济教材"));
        assertEquals("¥68.00元", text(screen.getWindow().getDecorView(), R.id.tv_bookPricate));
        screen.findViewById(R.id.ll_apply).performClick();
        assertEquals(LoginActivityOne.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The order count is taken before the ordering click, so the new order is expected at
        // index orders once the list grows by one.
        int orders = server.store.list("orders").size();

        // The same click that redirected to login while logged out now places an order.
        logIn("13800000001", "123456");
        screen.findViewById(R.id.ll_apply).performClick();
        waitFor(() -> server.store.list("orders").size() == orders + 1);
        JsonObject order = server.store.list("orders").get(orders);
        assertEquals("1", Store.str(order, "user_id"));
        assertEquals("book", Store.str(order, "type"));
        assertEquals("0", Store.str(order, "is_paid"));
        // One copy at the listed 68.00 price, stored as a string.
        assertEquals("68.00", Store.str(order, "price"));
    }

    @Test
    public void goodsAndCommentsOfABookWithLikes() throws Exception {
        Host goods = Host.with(new GoodsFragment(), book("2"));
        waitFor(() -> text(goods.getWindow().getDecorView(), R.id.goodsfragment_tv_name).equals("一级建造师法规历年真题"));
        // After two clicks the count stands at 2 and the latest toast is the stock-limit message.
        goods.findViewById(R.id.goodsfragment_tv_jia).performClick();
        goods.findViewById(R.id.goodsfragment_tv_jia).performClick();
        assertEquals("2", text(goods.getWindow().getDecorView(), R.id.goodsfragment_tv_num));
        assertEquals("购买数量不能超过库存数", ShadowToast.getTextOfLatestToast());

        logIn("13800000001", "123456");
        Host comments = Host.with(new EvaluationFragment(), book("1"));
        RecyclerView list = comments.findViewById(R.id.evaluationfragment_rv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("发货很快，教材是最新版。", text(list.getChildAt(0), R.id.commments_iv_content));
        list.getChildAt(0).findViewById(R.id.comments_iten2_iv).performClick();
        waitFor(() -> text(list.getChildAt(0), R.id.comments_iten2_tv).equals("1"));
        // The first row shown is the comment stored as c2, so its likes field in the store must
        // match the count on screen.
        assertEquals("1", Store.str(server.store.find("comments", "uuid", "c2"), "likes"));
    }

    @Test
    public void soldOutBookKeepsTheCountAtOne() throws Exception {
        // Setting stock to 0 before Host.with means the loaded book already has no stock.
        server.store.find("books", "id", "3").addProperty("stock", "0");
        Host goods = Host.with(new GoodsFragment(), book("3"));
        waitFor(() -> text(goods.getWindow().getDecorView(), R.id.goodsfragment_tv_name).equals("初级会计实务教材"));
        goods.findViewById(R.id.goodsfragment_tv_jia).performClick();
        assertEquals("1", text(goods.getWindow().getDecorView(), R.id.goodsfragment_tv_num));
        assertEquals("购买数量不能超过库存数", ShadowToast.getTextOfLatestToast());
    }
}
