/*
 * Seeds favourites for user 1 in the server's store and drives TopicCollectActivity: opening a
 * favourite into TopicActivity, deleting one through the long-click dialog, listing a very short
 * title whole, and refreshing from an empty list.
 */
package com.valrelia.tv.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.problem.TopicCollectActivity;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavouriteTest extends QuizTestBase {

    /**
     * Stores a favourites row for user "1" on subject "1"; call it before building the activity or
     * before a refresh so that load sees it.
     */
    private void favourite(String itemId) {
        JsonObject fav = new JsonObject();
        fav.addProperty("user_id", "1");
        fav.addProperty("item_id", itemId);
        fav.addProperty("subject_id", "1");
        server.store.add("favorites", fav);
    }

    @Test
    public void openAFavouriteAndRemoveAnother() {
        favourite("101");
        favourite("104");
        TopicCollectActivity c = Robolectric.buildActivity(TopicCollectActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.rv_course);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Row 0 shows the full question title in tv_type.
        assertEquals("我国会计年度的起止时间是？", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_type));

        // Clicking opens the quiz screen on that question, numbered 1 and already marked 已收藏
        // (favourited).
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        waitFor(() -> page(a, 0) != null);
        assertEquals("1.我国会计年度的起止时间是？", text(page(a, 0), R.id.tv_name));
        assertEquals("已收藏", text(a, R.id.tv_collection));

        // The long-click asks for confirmation; its positive button must remove the second
        // favourite from both the list and the store.
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store.list("favorites").size());
    }

    @Test
    public void aQuestionShorterThanFourCharactersIsListedWhole() {
        // The title is cut to two characters, and the row must show it whole.
        server.store.find("items", "item_id", "104").addProperty("title", "对吗");
        favourite("104");
        TopicCollectActivity c = Robolectric.buildActivity(TopicCollectActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.rv_course);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("对吗", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_type));
    }

    @Test
    public void emptyFavouritesCanBePulledAgain() {
        // With no favourites the empty view shows, yet the refresh layout stays visible so a pull
        // can still reload.
        TopicCollectActivity c = Robolectric.buildActivity(TopicCollectActivity.class).setup().get();
        waitFor(() -> c.findViewById(R.id.av_nodata).getVisibility() == View.VISIBLE);
        favourite("101");
        SmartRefreshLayout srl = c.findViewById(R.id.srl_refresh);
        assertTrue(srl.isShown());
        // After one favourite is added, the refresh lists it and the list itself becomes visible.
        srl.autoRefresh();
        RecyclerView rows = c.findViewById(R.id.rv_course);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(rows.isShown());
    }
}
