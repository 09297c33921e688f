/*
 * Gives each quiz test a fresh session plus helpers to start and play rounds. freshSession resets
 * the TopicClient singleton, TopicUtil's counters and EventBus's default bus before signing in, so
 * state from one test does not reach the next. start() fills TopicClient with a request URL,
 * submit URL and parameters, clears it, then builds TopicActivity and waits for the round. page(),
 * go(), choose() and submit() find and drive question pages, record() seeds answer records, and
 * text() and idleFor() read views and advance the main looper's clock.
 */
package com.valrelia.tv.topic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.topic.view.TopicFragment;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Signs in the seed user and starts quiz rounds the way the app's callers set up TopicClient. */
public abstract class QuizTestBase extends AppTestBase {

    @Before
    public void freshSession() throws Exception {
        // Resets the TopicClient singleton holder and TopicUtil's static state and counters so
        // each test starts from zero.
        TopicClient.holder = null;
        TopicUtil.state = 0;
        TopicUtil.correctCount = 0;
        TopicUtil.wrongCount = 0;
        // EventBus keeps its default bus in a private static field; nulling it by reflection makes
        // the next getDefault() build a new bus, so subscribers left by earlier tests' activities
        // get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Sign-in comes after the resets, and App.getToken() then supplies the token for the
        // request maps each test builds.
        logIn("13800000001", "123456");
    }

    /** As NewSectionFragment starts a new round on knowledge point knowId (subject 1). */
    protected TopicActivity startKnowRound(String knowId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("subjectId", "1");
        map.put("productId", "1");
        map.put("again", 1);
        map.put("knowId", knowId);
        map.put("num", "100000");
        map.put("itemType", "0");
        map.put("type", "0");
        // Practice settings; the exam tests call the same chain with manner false instead.
        TopicClient.getInstance().getTopicManager().setContinue(false).setManner(true).setOldShowAnswer(true);
        return start("https://api.edu-platform.example/api/know/getItemsList",
                "https://api.edu-platform.example/api/know/saveRecords", map, count);
    }

    protected TopicActivity start(String url, String submitUrl, Map<String, Object> pam, int count) {
        TopicClient.getInstance().setUrl(url);
        TopicClient.getInstance().setSubmit_url(submitUrl);
        TopicClient.getInstance().setPam(pam);
        // clear() runs after the new settings and before the activity is built, so the count
        // waited on below comes only from this round.
        TopicClient.getInstance().clear();
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class).setup().get();
        // Waits for both the question count and the current page's view, so callers can use
        // page(a, current) straight away.
        waitFor(() -> TopicClient.getInstance().getTopic().size() == count && page(a, a.getViewPager().getCurrentItem()) != null);
        return a;
    }

    /** The view of question pos (it exists while the page is current or next to it). */
    protected View page(TopicActivity a, int pos) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // instanceof is tested first, so getArguments is read only on TopicFragments; pages
            // whose views the pager has dropped have a null view and are skipped.
            if (f instanceof TopicFragment && f.getArguments().getInt(TopicFragment.TOPIC_POS) == pos && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Jumps to question pos as the answer sheet does and returns its view. */
    protected View go(TopicActivity a, int pos) {
        // Passing false jumps with no scroll animation.
        a.getViewPager().setCurrentItem(pos, false);
        waitFor(() -> page(a, pos) != null);
        return page(a, pos);
    }

    protected void choose(View page, int... options) {
        // Indexes are child positions in ll_option, 0 being the first option (A); clicks run in
        // the given order, so a repeated index is clicked again.
        for (int i : options) {
            ((ViewGroup) page.findViewById(R.id.ll_option)).getChildAt(i).performClick();
        }
    }

    /** The last dialog shown; clicks the view id in it. */
    protected void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** tv_submit, then the dialog's 确定 (tv_cancle); returns the next screen started. */
    protected Intent submit(TopicActivity a) {
        a.findViewById(R.id.tv_submit).performClick();
        clickInDialog(R.id.tv_cancle);
        // Waits for the activity to finish after the confirmation, then hands back the intent it
        // started.
        waitFor(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The user's answer records kept by the server. */
    protected List<JsonObject> records() {
        return server.store.list("records");
    }

    protected JsonObject record(String itemId, String kind, String isRight) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1");
        // Every record belongs to user "1" under records_id "1"; is_right is "0" or "1" as tests
        // pass it, and the object returned by the store's add is returned.
        o.addProperty("records_id", "1");
        o.addProperty("item_id", itemId);
        o.addProperty("kind", kind);
        o.addProperty("is_right", isRight);
        return server.store.add("records", o);
    }

    protected static String text(View root, int id) {
        // Trims the text; EditTexts work here too, being TextViews.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    protected static String text(Activity a, int id) {
        // Searches the whole window, so ids in the toolbar, the shared-stem panel and the live
        // pages are all found.
        return text(a.getWindow().getDecorView(), id);
    }

    protected void idleFor(long ms) {
        // Moves the main looper's clock on by ms, running every task due in that span; the
        // countdown and auto-advance checks depend on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
