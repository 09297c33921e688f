/*
 * Tests the course flows against the test server: buying by adding purchase rows to its store, the
 * lesson player ALLClassActivity, learning history, handouts, the cache screen, audition fragments
 * fed by EventBus events, my-courses lists and the exam catalogue. The player helpers share the
 * player field: openPlayer builds it on classes 101 and 102, play clicks a lesson and waits until
 * the reflected mPlayAuth carries that lesson's video id, and advance moves the main looper's
 * clock so playback timers fire. Fragments are tested by committing them into a CacheingActivity
 * that serves as their host.
 */
package com.valrelia.tv.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.AuditionClassEntity;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.event.CoursePlayEvent;
import com.valrelia.tv.moudule.learning.activity.LearningRecordActivity;
import com.valrelia.tv.moudule.learning.activity.TestCategoriesActivity;
import com.valrelia.tv.moudule.mfkc.activity.NetworkAllActivityT;
import com.valrelia.tv.moudule.mfkc.fragment.FreeCourseFragmentTest;
import com.valrelia.tv.moudule.mian.ALLClassActivity;
import com.valrelia.tv.moudule.problem.CacheingActivity;
import com.valrelia.tv.moudule.problem.MyCourseActivity;
import com.valrelia.tv.moudule.problem.MyHandoutActivity;
import com.valrelia.tv.moudule.store.fragment.AuditionDetailsFragment;
import com.valrelia.tv.moudule.store.fragment.AuditionFragment;

import com.google.gson.Gson;
import com.valrelia.tv.dao.db.JiangYiRecord;
import com.valrelia.tv.dao.db.LessonDao;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.entity.SubjectBean;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.aliyun.player.source.VidAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Server;

import standin.Reply;

public class CourseTest extends AppTestBase {

    /**
     * Purchases go straight into the server's purchases table for user 1, the id the tests expect
     * for 13800000001; type is package or class and item_id the bought id.
     */
    private void buy(String type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1");
        o.addProperty("type", type);
        o.addProperty("item_id", id);
        server.store.add("purchases", o);
    }

    @Test
    public void myPackagesOpenThePlayerWithTheirClasses() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        // Both ALLCourseActivity classes, in mian.activity and in mian, go through the same
        // checks: one bought package gives one tile, and its click sends that package's classes to
        // ALLClassActivity in the intent.
        for (Class<? extends Activity> screen : Arrays.asList(com.valrelia.tv.moudule.mian.activity.ALLCourseActivity.class,
                com.valrelia.tv.moudule.mian.ALLCourseActivity.class)) {
            Activity courses = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = courses.findViewById(R.id.tv_recycler_view);
            waitFor(() -> grid.getChildCount() == 1);
            grid.getChildAt(0).performClick();
            Intent player = shadowOf(courses).getNextStartedActivity();
            assertEquals(ALLClassActivity.class.getName(), player.getComponent().getClassName());
            ArrayList<ClassBean> classes = (ArrayList<ClassBean>) player.getSerializableExtra("classdata");
            assertEquals(Arrays.asList("经济基础精讲", "经济冲刺串讲"), Arrays.asList(classes.get(0).getName(), classes.get(1).getName()));
        }
    }

    /**
     * The player under test, shared by openPlayer, play, playAuth, text, press and advance; each
     * test that opens a player reassigns it.
     */
    private ALLClassActivity player;

    /** Opens the player on classes 101 and 102 and waits for the lessons of the first. */
    private ListView openPlayer() {
        ArrayList<ClassBean> classes = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{\"id\":\"101\",\"name\":\"经济基础精讲\"}", ClassBean.class),
                new Gson().fromJson("{\"id\":\"102\",\"name\":\"经济冲刺串讲\"}", ClassBean.class)));
        player = Robolectric.buildActivity(ALLClassActivity.class,
                new Intent().putExtra("classdata", classes)).setup().get();
        ListView lessons = player.findViewById(R.id.ry_detail_list);
        // Three is the lesson count class 101 is expected to list, so the wait holds until its
        // lesson request has answered.
        waitFor(() -> lessons.getAdapter().getCount() == 3);
        return lessons;
    }

    /** Clicks a lesson and waits until its play auth has come back and the player has it. */
    private void play(ListView lessons, int position) {
        lessons.performItemClick(null, position, position);
        // The lesson's video id is what the player's auth must carry once the play-auth answer has
        // arrived.
        String video = ((LessonsBean) lessons.getAdapter().getItem(position)).getVideo();
        waitFor(() -> video.equals(playAuth().getVid()));
    }

    private VidAuth playAuth() {
        try {
            // getDeclaredField with setAccessible lets the test read mPlayAuth whatever its access
            // modifier.
            Field f = ALLClassActivity.class.getDeclaredField("mPlayAuth");
            f.setAccessible(true);
            return (VidAuth) f.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        View v = player.findViewById(id);
        // A view that is not VISIBLE reads as an empty string, so a hidden status line compares
        // equal to "".
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private void press(int id) {
        player.findViewById(id).performClick();
        // waitFor(() -> true) idles the main looper once so work posted by the click runs before
        // the next assertion.
        waitFor(() -> true);
    }

    private void advance(int seconds) {
        // idleFor moves the looper's clock on by the given seconds and runs everything scheduled
        // up to then, which drives the player's progress updates.
        shadowOf(player.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playerPlaysALessonAndMovesOn() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        ListView lessons = openPlayer();
        play(lessons, 0);
        // An empty status line means the lesson loaded with no error message.
        assertEquals("", text(R.id.mLoadPercentView));
        advance(5);
        // After 5 simulated seconds the position may read 4 or 5 seconds, depending on when the
        // timer last ticked, out of the 10-minute lesson.
        assertTrue(text(R.id.totalDuration).matches("00:0[45]/10:00"));
        press(R.id.tv_bs);
        assertEquals("倍速1.25x", text(R.id.tv_bs));
        // Each ll_play press changes what the player overlays: after the first the lesson list is
        // gone, after the second the play/pause button is visible.
        press(R.id.ll_play);
        assertEquals(View.GONE, lessons.getVisibility());
        press(R.id.ll_play);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bt_stop_or_play).getVisibility());
        press(R.id.ll_play);
        // 600 seconds runs the 10-minute lesson to its end, after which the gongjulanTwo bar is
        // expected to show.
        advance(600);
        assertEquals(View.VISIBLE, player.findViewById(R.id.gongjulanTwo).getVisibility());
        press(R.id.playNext);
        waitFor(() -> "第二讲 利率与现值".equals(text(R.id.class_name)));
        // Moving on saves the finished lesson's progress, so the server gets exactly one
        // learn_progress row for 1001 holding its full 600 seconds.
        waitFor(() -> server.store.where("learn_progress", "lesson_id", "1001").size() == 1);
        assertEquals("600", server.store.where("learn_progress", "lesson_id", "1001").get(0).get("learned_duration").getAsString());
    }

    @Test
    public void progressIsSavedUnderTheLessonWatched() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        // A local LessonDao row for 1001 is added first so the saved position can also be checked
        // in the local database.
        LessonsBean row = new Gson().fromJson("{\"id\":\"1001\",\"duration\":\"600\"}", LessonsBean.class);
        LessonDao.getInstance().add(row);
        ListView lessons = openPlayer();
        play(lessons, 0);
        advance(30);
        play(lessons, 1);
        waitFor(() -> server.store.list("learn_progress").size() == 1);
        assertEquals("1001", server.store.list("learn_progress").get(0).get("lesson_id").getAsString());
        String seconds = server.store.list("learn_progress").get(0).get("learned_duration").getAsString();
        // 29 or 30, since the position after 30 simulated seconds can trail by one tick.
        assertTrue(seconds.matches("29|30"));
        assertEquals(seconds, LessonDao.getInstance().queryId("1001").getLearned_duration());
        player.finish();
        ListView again = openPlayer();
        // Reopening the player shows the stored seconds in the first row's progress label, after a
        // prefix and zero hours and minutes.
        assertEquals("已00:00:" + seconds, ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tv_learning_progress)).getText().toString());
    }

    @Test
    public void withoutThePackageOnlyFreeLessonsPlay() throws Exception {
        logIn("13800000001", "123456");
        // Without a purchase, lesson 1 must get a rejected play auth and an error line, while
        // lesson 0 still plays.
        ListView lessons = openPlayer();
        play(lessons, 1);
        assertEquals("播放凭证无效，无法播放", text(R.id.mLoadPercentView));
        play(lessons, 0);
        assertEquals("", text(R.id.mLoadPercentView));
    }

    @Test
    public void lessonClickDoesNotWaitForAStalledServer() throws Exception {
        logIn("13800000001", "123456");
        ListView lessons = openPlayer();
        long start = System.currentTimeMillis();
        // Holding the store's monitor blocks any server handler that synchronizes on it, so the
        // click must return within 3 seconds without waiting for the answer.
        synchronized (server.store) {
            lessons.performItemClick(null, 0, 0);
            assertTrue(System.currentTimeMillis() - start < 3000);
        }
        // Once the monitor is released the request completes and the auth for lesson 1001 arrives.
        waitFor(() -> "vid-1001".equals(playAuth().getVid()));
    }

    @Test
    public void playAuthFailureShowsAndStopsTheLastLesson() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        ListView lessons = openPlayer();
        play(lessons, 0);
        advance(5);
        // Pointing api.host at port 1 on localhost makes the next play-auth request fail to
        // connect; stopServer clears the property afterwards.
        System.setProperty("api.host", "http://127.0.0.1:1");
        lessons.performItemClick(null, 1, 1);
        waitFor(() -> "请检查网络".equals(text(R.id.mLoadPercentView)));
        // The time shown after the failure must not move over 5 more seconds, showing the previous
        // lesson was stopped.
        String shown = text(R.id.totalDuration);
        advance(5);
        assertEquals(shown, text(R.id.totalDuration));
    }

    @Test
    public void progressAfterBrowsingAnotherClassIsThePlayingLessons() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        ListView lessons = openPlayer();
        play(lessons, 0);
        advance(30);
        ((ListView) player.findViewById(R.id.ry_menu_item)).setSelection(1);
        // After the second class is selected the list shows its single lesson while 1001 keeps
        // playing; leaving must save progress for 1001, not for the browsed class.
        waitFor(() -> lessons.getAdapter().getCount() == 1);
        player.onBackPressed();
        waitFor(() -> server.store.list("learn_progress").size() == 1);
        assertEquals("1001", server.store.list("learn_progress").get(0).get("lesson_id").getAsString());
    }

    @Test
    public void leavingRightAfterAClickKeepsTheOldPositionOffTheNewLesson() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        // Lesson 1002 gets a local row so the test can see whether the old position leaks onto it.
        LessonDao.getInstance().add(new Gson().fromJson("{\"id\":\"1002\",\"duration\":\"600\"}", LessonsBean.class));
        ListView lessons = openPlayer();
        play(lessons, 0);
        advance(30);
        // Backing out right after the click, before 1002's play auth arrives, must not write the
        // 30 seconds played in 1001 onto 1002, whose stored position stays 0.
        lessons.performItemClick(null, 1, 1);
        player.onBackPressed();
        assertEquals("0", LessonDao.getInstance().queryId("1002").getLearned_duration());
    }

    @Test
    public void historyRowOpensThePlayerAtItsClass() throws Exception {
        logIn("13800000001", "123456");
        JsonObject watched = new JsonObject();
        watched.addProperty("user_id", "1");
        watched.addProperty("lesson_id", "1002");
        watched.addProperty("learned_duration", "300");
        watched.addProperty("last_time", "2026-01-02 10:00:00");
        // A progress row of 300 of the lesson's 600 seconds is what the history row shows as 50%.
        server.store.add("learn_progress", watched);
        Activity history = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.tv_recycler_view);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("学习进度：50%", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_learning_progress)).getText().toString());
        assertEquals("第二讲 利率与现值", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        // The history row opens the player at the class holding lesson 1002, class 101.
        ArrayList<ClassBean> classes = (ArrayList<ClassBean>) shadowOf(history).getNextStartedActivity().getSerializableExtra("classdata");
        assertEquals("101", classes.get(0).getId());
    }

    @Test
    public void handoutDownloadsOnceThenOpensTheLocalCopy() throws Exception {
        logIn("13800000001", "123456");
        // Storage and phone-state permissions are granted up front so the handout screen downloads
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SubjectBean subject = new Gson().fromJson("{\"subject\":\"建设工程经济\",\"class\":[{\"id\":\"101\",\"name\":\"经济基础精讲\"},"
                + "{\"id\":\"102\",\"name\":\"经济冲刺串讲\"}]}", SubjectBean.class);
        Activity handouts = Robolectric.buildActivity(MyHandoutActivity.class, new Intent()
                .putExtra("classType", new ArrayList<>(Arrays.asList(subject)))).setup().get();
        assertEquals(2, ((TabLayout) handouts.findViewById(R.id.tabs)).getTabCount());
        RecyclerView rows = handouts.findViewById(R.id.rv_jy);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        // The download adds one entry to JiangYiRecord's list for key "1", holding the local file
        // path.
        waitFor(() -> JiangYiRecord.getInstance().selectorLibibrary("1").size() == 1);
        String local = JiangYiRecord.getInstance().selectorLibibrary("1").get(0).getUrl();
        assertTrue(local.endsWith(".pdf"));
        assertTrue(new String(Files.readAllBytes(Paths.get(local)), "UTF-8").contains("经济基础讲义"));
        // A second click must open the saved copy: the entry count stays at one, so nothing was
        // downloaded again.
        rows.getChildAt(0).performClick();
        waitFor(() -> true);
        assertEquals(1, JiangYiRecord.getInstance().selectorLibibrary("1").size());
    }

    @Test
    public void cacheScreenListsDownloadedLessons() throws Exception {
        logIn("13800000001", "123456");
        // isvideodownload 1 marks the lesson as downloaded, so it belongs on the cache screen's
        // second page.
        LessonsBean done = new Gson().fromJson("{\"id\":\"1001\",\"name\":\"第一讲 资金的时间价值\",\"isvideodownload\":1}", LessonsBean.class);
        LessonDao.getInstance().add(done);
        Activity cache = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        cache.findViewById(R.id.cache_rb2).performClick();
        waitFor(() -> ((ViewPager) cache.findViewById(R.id.cache_vp)).getCurrentItem() == 1);
        // The finished-downloads page is child 1 of the pager, reached through the cache_rb2 tab.
        RecyclerView done1 = ((ViewPager) cache.findViewById(R.id.cache_vp)).getChildAt(1).findViewById(R.id.thecache_rx);
        waitFor(() -> done1.getChildCount() == 1);
        assertEquals("第一讲 资金的时间价值", ((TextView) done1.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Audition answer with two lessons in class 101, 1001 free and 1002 not, plus teacher and
     * price info for the details fragment.
     */
    private static final String AUDITION = "{\"data\":{\"info\":{\"name\":\"一建经济通关班\",\"lessonNum\":\"3\",\"buy_num\":\"12\","
            + "\"price\":\"1980.00\",\"gift_coin\":\"50\",\"desc\":\"<p>精讲</p>\",\"teacher\":[{\"name\":\"王老师\",\"main_subject\":\"经济\"}]},"
            + "\"selectData\":[{\"classes\":[{\"id\":\"101\",\"name\":\"经济基础精讲\"}]}],"
            + "\"lessons\":[{\"id\":\"1001\",\"class_id\":\"101\",\"name\":\"第一讲\",\"duration\":\"600\",\"is_free\":\"1\"},"
            + "{\"id\":\"1002\",\"class_id\":\"101\",\"name\":\"第二讲\",\"duration\":\"600\",\"is_free\":\"0\"}]}}";

    @Test
    public void auditionShowsLessonsAndDetailsWhenHosted() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        AuditionFragment lessons = new AuditionFragment();
        List<CoursePlayEvent> played = new ArrayList<>();
        lessons.setSelectClickListener(played::add);
        // The event is posted sticky so the fragment receives it on registering, even though it is
        // posted before the fragment is added.
        EventBus.getDefault().postSticky(new Gson().fromJson(AUDITION, AuditionClassEntity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        RecyclerView rows = lessons.getView().findViewById(R.id.auditiofg_rc);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("经济基础精讲", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_parent)).getText().toString());
        rows.getChildAt(1).performClick();
        // Lesson 1002 is not free, so its click shows the buy-to-unlock toast instead of reaching
        // the listener.
        assertEquals("购买后解锁此章节", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        assertEquals(0, played.get(0).getPos());
        // Sticky events are removed before the details fragment is added, so it only gets the
        // plain post below and later tests start without them.
        EventBus.getDefault().removeAllStickyEvents();
        AuditionDetailsFragment details = new AuditionDetailsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        EventBus.getDefault().post(new Gson().fromJson(AUDITION, AuditionClassEntity.class));
        assertEquals("￥1980.00", ((TextView) details.getView().findViewById(R.id.auditiodetafg_money_tv)).getText().toString());
        // The single teacher in the answer gives one row in the details list.
        assertEquals(1, ((RecyclerView) details.getView().findViewById(R.id.auditiodetafg_rc)).getAdapter().getItemCount());
    }

    @Test
    public void auditionLessonsComeBackWhenTheirViewIsRebuilt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        AuditionFragment lessons = new AuditionFragment();
        EventBus.getDefault().postSticky(new Gson().fromJson(AUDITION, AuditionClassEntity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        // Detaching and reattaching destroys and rebuilds the fragment's view; the lessons must
        // reappear without a new post.
        host.getSupportFragmentManager().beginTransaction().detach(lessons).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(lessons).commitNow();
        RecyclerView rows = lessons.getView().findViewById(R.id.auditiofg_rc);
        waitFor(() -> rows.getChildCount() == 2);
        // Removing the fragment and the sticky events keeps them from reaching later tests.
        host.getSupportFragmentManager().beginTransaction().remove(lessons).commitNow();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void myCoursesListPackagesSubjectsAndClasses() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        buy("package", "2");
        // The assertions below expect this mix to show as one package group, one subject row and
        // one class row.
        buy("class", "105");
        Activity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView classes = mine.findViewById(R.id.lv_class);
        waitFor(() -> classes.getChildCount() == 1);
        ExpandableListView packages = mine.findViewById(R.id.list_courses);
        assertEquals(1, packages.getExpandableListAdapter().getGroupCount());
        assertEquals(1, ((ListView) mine.findViewById(R.id.listView)).getAdapter().getCount());
        // The group view is built straight from the adapter, as the list would build it, so its
        // handout button can be clicked.
        packages.getExpandableListAdapter().getGroupView(0, true, null, packages).findViewById(R.id.tv_jy).performClick();
        Intent handouts = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyHandoutActivity.class.getName(), handouts.getComponent().getClassName());
        // The handout screen gets the package's subjects, the first holding two classes.
        assertEquals(2, ((List<SubjectBean>) handouts.getSerializableExtra("classType")).get(0).getClassX().size());
        classes.getChildAt(0).performClick();
        ArrayList<ClassBean> opened = (ArrayList<ClassBean>) shadowOf(mine).getNextStartedActivity().getSerializableExtra("classdata");
        // The class row opens the player on class 105 alone.
        assertEquals("105", opened.get(0).getId());
    }

    @Test
    public void withNoCoursesTheCatalogueOpensOnTheFirstExam() throws Exception {
        logIn("13800000001", "123456");
        Activity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // With no purchases the empty view shows, and its button opens the catalogue on the first
        // exam.
        waitFor(() -> mine.findViewById(R.id.av_nodata).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.av_button).performClick();
        Activity catalogue = Robolectric.buildActivity(NetworkAllActivityT.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TabLayout tabs = catalogue.findViewById(R.id.tvTwo_exam);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("建设工程经济", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void catalogueTabKeepsItsSubjectId() throws Exception {
        Activity catalogue = Robolectric.buildActivity(NetworkAllActivityT.class, new Intent().putExtra("examId", "1")).setup().get();
        TabLayout tabs = catalogue.findViewById(R.id.tvTwo_exam);
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // Selecting the second tab stores its subject id 12 under the catalogue's preference key.
        assertEquals("12", SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesidT"));
    }

    @Test
    public void examListFailureEndsTheRefresh() throws Exception {
        // Reply.fail makes the exam list answer HTTP 500; the screen must show its empty view and
        // stop the refresh spinner.
        server.on("/api/exam", r -> {
            throw Reply.fail(500, "服务器繁忙");
        });
        Activity exams = Robolectric.buildActivity(TestCategoriesActivity.class).setup().get();
        waitFor(() -> exams.findViewById(R.id.av_nodata1).getVisibility() == View.VISIBLE);
        assertFalse(((SmartRefreshLayout) exams.findViewById(R.id.srl_refresh)).isRefreshing());
        // An empty body is the second failure case, checked on the free-course fragment.
        server.on("/api/exam", r -> "");
        AppCompatActivity host = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        FreeCourseFragmentTest free = new FreeCourseFragmentTest();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, free).commitNow();
        SmartRefreshLayout refresh = free.getView().findViewById(R.id.srl_refresh);
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void examTileOpensItsCataloguePackages() throws Exception {
        Activity exams = Robolectric.buildActivity(TestCategoriesActivity.class).setup().get();
        RecyclerView tiles = exams.findViewById(R.id.testtCategories_rx);
        waitFor(() -> tiles.getChildCount() == 2);
        tiles.getChildAt(1).performClick();
        Intent next = shadowOf(exams).getNextStartedActivity();
        // The second tile carries exam id 2, whose catalogue has one subject tab.
        assertEquals("2", next.getStringExtra("examId"));
        Activity catalogue = Robolectric.buildActivity(NetworkAllActivityT.class, next).setup().get();
        TabLayout tabs = catalogue.findViewById(R.id.tvTwo_exam);
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("初级会计实务", tabs.getTabAt(0).getText().toString());
        // The spinner's selection loads the tabs a second time, which replaces the page and its list.
        waitFor(() -> catalogue.findViewById(R.id.rv_jy) != null && ((RecyclerView) catalogue.findViewById(R.id.rv_jy)).getChildCount() == 1);
        RecyclerView packages = catalogue.findViewById(R.id.rv_jy);
        assertEquals("初级会计实务精讲班", ((TextView) packages.getChildAt(0).findViewById(R.id.storehotcourser_iten_tvbt)).getText().toString());
    }

    @Test
    public void freeCoursePageShowsTheExamsWhenHosted() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        FreeCourseFragmentTest free = new FreeCourseFragmentTest();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, free).commitNow();
        RecyclerView exams = free.getView().findViewById(R.id.testtCategories_rx);
        waitFor(() -> exams.getChildCount() == 2);
        ListView rows = free.getView().findViewById(R.id.rv_course);
        assertEquals(2, rows.getAdapter().getCount());
        waitFor(() -> rows.getChildCount() > 0 && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.networkschool_qk_rv)).getAdapter() != null);
        RecyclerView packages = rows.getChildAt(0).findViewById(R.id.networkschool_qk_rv);
        waitFor(() -> packages.getChildCount() == 1);
        assertEquals("一建经济通关班", ((TextView) packages.getChildAt(0).findViewById(R.id.storehotcourser_iten_tvbt)).getText().toString());
        // each bind of the row rebuilds its tabs when its answer comes
        waitForAnswers();
        // The original package handler is kept so the wrapper below can count requests and still
        // answer them.
        Server.Handler packagesOf = route("/api/package");
        AtomicInteger asked = new AtomicInteger();
        server.on("/api/package", r -> {
            // Only requests for exam id 12, the second tab's subject, are counted.
            if ("12".equals(r.get("examId"))) {
                asked.incrementAndGet();
            }
            return packagesOf.handle(r);
        });
        ((TabLayout) rows.getChildAt(0).findViewById(R.id.tv_subject)).getTabAt(1).select();
        waitFor(() -> packages.getChildCount() == 1 && "一建法规通关班".equals(
                ((TextView) packages.getChildAt(0).findViewById(R.id.storehotcourser_iten_tvbt)).getText().toString()));
        // Waiting for every answer lets any repeated request arrive before the count is checked.
        waitForAnswers();
        // one request for the chosen tab, however often the row was bound
        assertEquals(1, asked.get());
    }

    @Test
    public void onlyThePlayingAuditionLessonIsOrange() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(CacheingActivity.class).setup().get();
        AuditionFragment lessons = new AuditionFragment();
        // Both lessons are made free so either click plays.
        EventBus.getDefault().postSticky(new Gson().fromJson(AUDITION.replace("\"is_free\":\"0\"", "\"is_free\":\"1\""), AuditionClassEntity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        // The sticky event is removed once the fragment is added, so it does not reach later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
        RecyclerView rows = lessons.getView().findViewById(R.id.auditiofg_rc);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        // A click may rebind rows; each wait makes sure the other row's holder exists before the
        // next click or colour check.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.getChildAt(1).performClick();
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // After playing lesson 0 then lesson 1, only row 1 is orange (#FF4C02) and row 0 is back
        // to white.
        assertEquals(Color.WHITE, ((TextView) rows.getChildAt(0).findViewById(R.id.storehotquestion_iten_tvbt)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF4C02"), ((TextView) rows.getChildAt(1).findViewById(R.id.storehotquestion_iten_tvbt)).getCurrentTextColor());
    }

    @Test
    public void classInAPackageOpensThePlayer() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        Activity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        ExpandableListView packages = mine.findViewById(R.id.list_courses);
        waitFor(() -> packages.getExpandableListAdapter().getGroupCount() == 1);
        // The child view of group 0, row 0 is built from the adapter; its second ll_toadd child is
        // expected to open class 102.
        View subject = packages.getExpandableListAdapter().getChildView(0, 0, true, null, packages);
        ((ViewGroup) subject.findViewById(R.id.ll_toadd)).getChildAt(1).performClick();
        // The intent may be recorded some time after the click, so the test polls for it.
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent player = shadowOf(mine).getNextStartedActivity();
        assertEquals(ALLClassActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("经济冲刺串讲", ((ArrayList<ClassBean>) player.getSerializableExtra("classdata")).get(0).getName());
    }
}
