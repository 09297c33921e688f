/*
 * Robolectric tests for the account screens: the message list and message detail, the coin ledger
 * in its activity and its fragment, the daily sign-in dialog, the home tiles and the recharge
 * inputs. Each test logs in through AppTestBase and builds the screens. It then checks both the
 * rendered rows and the rows the server's store holds afterwards. Lists fill asynchronously, so
 * row checks sit behind waitFor. One test points the api.host system property at a port where
 * nothing answers, so that the following reloads fail.
 */
package com.valrelia.tv.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.moudule.mian.MyActivity;
import com.valrelia.tv.moudule.mine.activity.GoldDetailActivity;
import com.valrelia.tv.moudule.mine.activity.MessActivity;
import com.valrelia.tv.moudule.mine.activity.MessDetailsActivity;
import com.valrelia.tv.moudule.mine.fragment.CardRechargeFragment;
import com.valrelia.tv.moudule.mine.fragment.GoldDetailFragment;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.Dialog.SignInDialog;
import com.valrelia.tv.view.RechargeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CoinApi;
import standin.Store;

public class MineRecordsTest extends AppTestBase {

    /**
     * Reads the text of the TextView with the given id inside a list row; a missing id or a view
     * that is not a TextView throws and fails the test at that step.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The tests treat seed user 1 as the logged-in account; find runs anew on each call, so
     * assertions see the store's current balance rather than a copy taken earlier.
     */
    private JsonObject user1() {
        return server.store.find("users", "id", "1");
    }

    /**
     * Counts the coinflow rows of user 1 whose typeName equals the sign-in label; each match adds
     * 1, so a second reward on the same day would make this 2.
     */
    private int signIns() {
        int n = 0;
        for (JsonObject f : server.store.where("coinflow", "user_id", "1")) {
            n += "每日签到".equals(Store.str(f, "typeName")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Two messages are expected: the first unread with its red dot shown, the second without one;
     * opening the first must show its body in MessDetailsActivity and set message 2's status to 1
     * in the store.
     */
    @Test
    public void openingAMessageMarksItRead() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MessActivity> c = Robolectric.buildActivity(MessActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() == 2);
        View unread = list.getChildAt(0);
        assertEquals("课程更新提醒", text(unread, R.id.tv1_mess_iten));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.red_pnit).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.red_pnit).getVisibility());
        unread.performClick();
        // The click only records an Intent in the shadow; the details screen is built from that
        // Intent by hand, so its extras decide what it loads.
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(MessDetailsActivity.class, open).setup().get();
        waitFor(() -> "课程更新提醒".equals(((TextView) details.findViewById(R.id.tv1)).getText().toString()));
        assertEquals("您学习过的会计精讲班已更新第12讲。", ((TextView) details.findViewById(R.id.tv3)).getText().toString());
        assertEquals("1", Store.str(server.store.find("messages", "id", "2"), "status"));
        // Cycling the controller from pause back to resume makes the list load again, and the red
        // dot of the opened message must then be gone.
        c.pause().stop().restart().start().resume();
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.red_pnit).getVisibility() == View.GONE);
    }

    @Test
    public void ledgerShowsWhatTheServerRecorded() throws Exception {
        logIn("13800000001", "123456");
        // A -20 purchase entry is added through CoinApi before the screen opens, so the ledger
        // holds two rows: this new one first and the seed +100 entry second.
        CoinApi.change(server.store, user1(), "购买文库", "-20");
        RecyclerView list = Robolectric.buildActivity(GoldDetailActivity.class).setup().get().findViewById(R.id.golddetailactivity_rv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("购买文库", text(list.getChildAt(0), R.id.tv_ly));
        assertEquals("-20学习币", text(list.getChildAt(0), R.id.golddetail_iten_jb));
        assertEquals("+100学习币", text(list.getChildAt(1), R.id.golddetail_iten_jb));
        // The time cell is compared including a trailing space, so the screen's date formatting
        // must keep that space.
        assertEquals("2024-01-01 ", text(list.getChildAt(1), R.id.golddetail_iten_time));

        // The same ledger is checked in GoldDetailFragment hosted by a bare FragmentActivity;
        // commitNow attaches it at once, so getView works on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoldDetailFragment fragment = new GoldDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView hosted = fragment.getView().findViewById(R.id.golddetailactivity_rv);
        waitFor(() -> hosted.getChildCount() == 2);
    }

    @Test
    public void failedRefreshLeavesNoStaleRows() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MessActivity> mess = Robolectric.buildActivity(MessActivity.class).setup();
        RecyclerView messages = mess.get().findViewById(R.id.rv);
        Activity gold = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        RecyclerView ledger = gold.findViewById(R.id.golddetailactivity_rv);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoldDetailFragment fragment = new GoldDetailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView hosted = fragment.getView().findViewById(R.id.golddetailactivity_rv);
        // Before the host is redirected, each list must show its seeded rows: two messages, plus
        // one ledger row in both the activity and the fragment.
        waitFor(() -> messages.getChildCount() == 2 && ledger.getChildCount() == 1 && hosted.getChildCount() == 1);
        // From here on every request goes to that port, so the reload on resume and both forced
        // refreshes fail; the test passes only if each screen then empties its list.
        System.setProperty("api.host", "http://127.0.0.1:1"); // nothing answers
        mess.pause().stop().restart().start().resume();
        ((SmartRefreshLayout) gold.findViewById(R.id.srl_refresh)).autoRefresh();
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> messages.getChildCount() == 0 && ledger.getChildCount() == 0 && hosted.getChildCount() == 0);
    }

    @Test
    public void signInRewardsOnceADay() throws Exception {
        logIn("13800000001", "123456");
        Activity screen = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        // App.isSin is a shared static, so it is cleared before each dialog; the first sign-in
        // must set it and bring the balance to 105, both in shared preferences and on the server,
        // with one sign-in row.
        App.isSin = false;
        new SignInDialog(screen).show();
        waitFor(() -> App.isSin);
        assertEquals("105", SharedPrefUtil.getInstance().getString("com.valrelia.tvbalance"));
        assertEquals("105", Store.str(user1(), "balance"));
        assertEquals(1, signIns());

        App.isSin = false;
        new SignInDialog(screen).show();
        // A second dialog on the same day must only show the already-signed toast; isSin stays
        // false and neither the balance nor the sign-in count moves.
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, App.isSin);
        assertEquals("105", Store.str(user1(), "balance"));
        assertEquals(1, signIns());
    }

    @Test
    public void olderHomeTilesAndRechargeInputs() throws Exception {
        logIn("13800000001", "123456");
        Activity home = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("小明", ((TextView) home.findViewById(R.id.minefragment_tv_zh)).getText().toString());
        RecyclerView tiles = home.findViewById(R.id.tv_recycler_view);
        // Three tiles are expected; clicking each in turn must start the activity of the matching
        // name in the mian package, in this order.
        waitFor(() -> tiles.getChildCount() == 3);
        String[] screens = {"ALLCourseActivity", "MyOrderActivity", "SetActivity"};
        for (int i = 0; i < 3; i++) {
            tiles.getChildAt(i).performClick();
            assertEquals("com.valrelia.tv.moudule.mian." + screens[i],
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // picked collects every value the RechargeView reports, in the order they are reported.
        List<String> picked = new ArrayList<>();
        RechargeView recharge = new RechargeView(home);
        recharge.setRechargeviewOnClickListener(picked::add);
        recharge.findViewById(R.id.rechargeview_bt2).performClick();
        EditText amount = recharge.findViewById(R.id.rechargeview_et);
        amount.performClick();
        amount.setText("80");
        // The button's 500 must sit two entries before the typed 80, which leaves exactly one
        // report, from tapping the field, between them.
        assertEquals("500", picked.get(picked.size() - 3));
        assertEquals("80", picked.get(picked.size() - 1));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardRechargeFragment card = new CardRechargeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // For the card-recharge fragment only the focusable state of tv_xm is checked.
        assertEquals(true, card.getView().findViewById(R.id.tv_xm).isFocusable());
    }
}
