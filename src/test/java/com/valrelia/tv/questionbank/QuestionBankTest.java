/*
 * Robolectric tests for the question bank: the product list and its bought state, the exam tabs
 * and subject dialogs, the knowledge-point trees, the paper lists, the paper detail with its
 * comments and records, and the retry of pages that failed to load. Tests add rows to the server
 * store with add and buy and pick a product and subject through the TopicClient singleton. They
 * show a fragment over QuestionMenuActivity, then click rows and check which screen started next,
 * along with the url and params TopicClient holds for TopicActivity. Some tests replace a server
 * route so that one request fails or is held back.
 */
package com.valrelia.tv.questionbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.itembank.TopicBankFragment;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.moudule.problem.PaperDetailActivity;
import com.valrelia.tv.moudule.problem.QuestionMenuActivity;
import com.valrelia.tv.moudule.problem.fragment.NewPaperFragment;
import com.valrelia.tv.moudule.problem.fragment.NewSectionFragment;
import com.valrelia.tv.moudule.problem.fragment.PaperFragment;
import com.valrelia.tv.moudule.problem.fragment.SectionFragment;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.SectionFilterActivity;
import com.valrelia.tv.topic.view.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Server;

/**
 * Every test runs on a 1280 by 720 dp screen, so the resources for that size are the ones
 * inflated.
 */
@Config(qualifiers = "w1280dp-h720dp")
public class QuestionBankTest extends AppTestBase {

    /**
     * kv is read as name-value pairs, so add("items", "item_id", "901") stores {item_id: "901"}
     * with string values; an odd count throws on kv[i + 1].
     */
    private void add(String area, String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        server.store.add(area, o);
    }

    private void buy(String productId) {
        // Gives user 1 a product purchase of productId with the far end date that the validity
        // labels are checked against.
        add("purchases", "user_id", "1", "type", "product", "item_id", productId, "end_time", "2099-12-31");
    }

    /** The row of a list that shows title in its tv_title. */
    private View row(ViewGroup list, String title) {
        // Only the children the list currently lays out are scanned, so a row that is scrolled
        // away or sits in a collapsed group gives null, and waitFor on row(...) != null depends on
        // that; children without tv_title are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Shows a page of the product picked in TopicClient over the question-bank screen. */
    private Activity show(Fragment f) {
        // commitNow attaches the fragment at once, so callers can use f.getView() right after show
        // returns.
        QuestionMenuActivity a = Robolectric.buildActivity(QuestionMenuActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** A logged-in user on paper 1's comment page, its form and one comment shown. */
    private RecyclerView openComments() throws Exception {
        logIn("13800000001", "123456");
        // Paper 1 is chosen before the detail screen is built, so that screen loads paper 1.
        TopicClient.getInstance().setCnID("1");
        PaperDetailActivity d = Robolectric.buildActivity(PaperDetailActivity.class).setup().get();
        ((ViewPager) d.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Page 1 of the pager is the comment page; its list holds the post form at row 0 and the
        // one seed comment, which makes two children.
        waitFor(() -> d.findViewById(R.id.rv) != null && ((RecyclerView) d.findViewById(R.id.rv)).getChildCount() == 2);
        return d.findViewById(R.id.rv);
    }

    private void pick(String productId, String subjectId) {
        // Product and subject go into the TopicClient singleton, which the fragments and screens
        // shown afterwards read.
        TopicClient.getInstance().setmProductId(productId);
        TopicClient.getInstance().setmSubjectId(subjectId);
    }

    /** The screen a started next, with TopicClient's url path and params for TopicActivity. */
    private String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private String url() {
        return TopicClient.getInstance().getUrl().replaceAll("^https?://[^/]+/", "");
    }

    private Object pam(String key) {
        // Returns the raw param object, so an assertion must match its type: some params are
        // strings such as "77", others are integers such as 1.
        return TopicClient.getInstance().getPam().get(key);
    }

    @Test
    public void boughtProductKeepsProductAndPickedSubjectUnboughtShowsBuyTip() throws Exception {
        // Only product 1 is bought: the unbought bank row shows the not-bought label and a tap on
        // it only toasts, while the bought row shows the start label and its validity and opens a
        // subject dialog.
        logIn("13800000001", "123456");
        buy("1");
        QuestionMenuActivity a = Robolectric.buildActivity(QuestionMenuActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.scrollView);
        waitFor(() -> row(list, "初级会计实务专项题库") != null);
        assertEquals("尚未购买", text(row(list, "初级会计实务专项题库"), R.id.btn_join));
        row(list, "初级会计实务专项题库").performClick();
        assertEquals("该产品尚未购买", ShadowToast.getTextOfLatestToast());

        View bought = row(list, "初级会计题库");
        assertEquals("开始答题", text(bought, R.id.btn_join));
        assertEquals("有效期至：2099-12-31", text(bought, R.id.tv_validity_date));
        bought.performClick();
        ListView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        assertEquals(2, subjects.getAdapter().getCount());
        // Picking position 1 of the two subjects must store subject 2 while the product stays 1.
        subjects.performItemClick(null, 1, 1);
        assertEquals("1", TopicClient.getInstance().getmProductId());
        assertEquals("2", TopicClient.getInstance().getmSubjectId());
    }

    @Test
    public void visitorBrowsesBanksByExamAndLogsInToPickSubject() {
        // Without a login the item bank shows its no-data view, and that view's button opens the
        // product browser.
        QuestionMenuActivity a = Robolectric.buildActivity(QuestionMenuActivity.class).setup().get();
        View none = a.findViewById(R.id.av_nodata);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        none.findViewById(R.id.av_button).performClick();
        waitFor(() -> a.findViewById(R.id.rv_course) != null
                && row((ViewGroup) a.findViewById(R.id.rv_course), "一建工程经济题库") != null);
        ExpandableListView products = a.findViewById(R.id.rv_course);
        assertEquals("销量:35", text(row(products, "一建工程经济题库"), R.id.tv_XL));
        // Expanding group 0 adds its child row under the header, giving two children; clicking
        // that child while logged out must start LoginActivityOne.
        products.expandGroup(0);
        waitFor(() -> products.getChildCount() == 2);
        products.performItemClick(products.getChildAt(1), 1, 0);
        assertEquals(LoginActivityOne.class.getName(), next(a));

        // The exam dialog lists two exams; choosing the second must select tab 1.
        a.findViewById(R.id.ll_all_subject).performClick();
        RecyclerView exams = ShadowDialog.getLatestDialog().findViewById(R.id.testselect_rv);
        waitFor(() -> exams.getChildCount() == 2);
        exams.getChildAt(1).performClick();
        assertEquals(1, ((TabLayout) a.findViewById(R.id.tvTwo_exam)).getSelectedTabPosition());
    }

    @Test
    public void knowledgeTreeCountsFromAnswerRecordsAndStartsPractice() throws Exception {
        logIn("13800000001", "123456");
        buy("1");
        // Items 901 and 902 belong to knowledge point 4 and 903 to point 5; user 1's record set 77
        // on point 4 holds one right answer (901) and one wrong answer (902), and user 2's record
        // on 903 must not count.
        add("items", "item_id", "901", "subject_id", "1", "know_id", "4");
        add("items", "item_id", "902", "subject_id", "1", "know_id", "4");
        add("items", "item_id", "903", "subject_id", "1", "know_id", "5");
        add("record_sets", "id", "77", "user_id", "1", "kind", "know", "know_id", "4", "status", "0");
        add("records", "user_id", "1", "records_id", "77", "kind", "know", "item_id", "901", "is_right", "1");
        add("records", "user_id", "1", "records_id", "77", "kind", "know", "item_id", "902", "is_right", "0");
        add("records", "user_id", "2", "records_id", "78", "kind", "know", "item_id", "903", "is_right", "0");
        pick("1", "1");
        NewSectionFragment f = (NewSectionFragment) NewSectionFragment.getInstance();
        Activity a = show(f);
        ExpandableListView tree = f.getView().findViewById(R.id.elv_context);
        waitFor(() -> row(tree, "第二章 会计要素") != null);
        // The chapter covers points 4 and 5: 2 answered out of 3 items gives 2/3 and the one wrong
        // answer gives an error count of 1, while point 4's section alone shows 2/2.
        assertEquals("2/3", text(row(tree, "第二章 会计要素"), R.id.tv_item_num));
        assertEquals("错题：1", text(row(tree, "第二章 会计要素"), R.id.tv_error_num));
        tree.expandGroup(1);
        waitFor(() -> row(tree, "2.1 资产") != null);
        View done = row(tree, "2.1 资产");
        assertEquals("2/2", text(done, R.id.tv_item_num));

        // Practising a section that has record set 77 continues that set: recordsId is 77 and the
        // continue flag is on.
        done.findViewById(R.id.tv_zt).performClick();
        assertEquals(TopicActivity.class.getName(), next(a));
        assertEquals("api/Know/getAllItemDedicat", url());
        assertEquals("77", pam("recordsId"));
        assertTrue(TopicClient.getInstance().getTopicManager().ismContinue());

        // The error button opens that section's wrong items and also sets a separate submit url
        // for saving error records.
        done.findViewById(R.id.tv_ct).performClick();
        assertEquals(TopicActivity.class.getName(), next(a));
        assertEquals("api/Know/errorItemsRecords", url());
        assertEquals("api/Know/saveErrRecords", TopicClient.getInstance().getSubmit_url().replaceAll("^https?://[^/]+/", ""));

        // The section for point 5 has no record of user 1, so practice starts fresh with knowId
        // "5", again as the integer 1, and the continue flag off.
        row(tree, "2.2 负债与所有者权益").findViewById(R.id.tv_zt).performClick();
        assertEquals(TopicActivity.class.getName(), next(a));
        assertEquals("api/know/getItemsList", url());
        assertEquals("5", pam("knowId"));
        assertEquals(1, pam("again"));
        assertFalse(TopicClient.getInstance().getTopicManager().ismContinue());
    }

    @Test
    public void olderTreeGoesThroughTheFilterFirst() throws Exception {
        // The older SectionFragment shows the bought product's validity and marks the chapter
        // unfinished; clicking the chapter goes to SectionFilterActivity first, with knowId 1
        // already in the params.
        logIn("13800000001", "123456");
        buy("1");
        SectionFragment f = new SectionFragment();
        Activity a = show(f);
        ExpandableListView tree = f.getView().findViewById(R.id.scrollView);
        waitFor(() -> row(tree, "第一章 会计概述") != null);
        assertEquals("有效期至：2099-12-31", text(f.getView(), R.id.tv_validity));
        View chapter = row(tree, "第一章 会计概述");
        assertEquals("未完成", text(chapter, R.id.tv_complete));
        tree.performItemClick(chapter, tree.getPositionForView(chapter), 0);
        assertEquals(SectionFilterActivity.class.getName(), next(a));
        assertEquals("1", pam("knowId"));

        SectionFilterActivity filter = Robolectric.buildActivity(SectionFilterActivity.class).setup().get();
        RecyclerView types = filter.findViewById(R.id.rv_one);
        RecyclerView nums = filter.findViewById(R.id.rv_two);
        // The filter shows six type choices and four count choices; choosing row 1 of each must
        // put itemType "1", num "20" and type "0" into TopicClient's params.
        waitFor(() -> types.getChildCount() == 6 && nums.getChildCount() == 4);
        assertEquals("单选题", text(types.getChildAt(1), R.id.tv_name));
        types.getChildAt(1).performClick();
        nums.getChildAt(1).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(TopicActivity.class.getName(), next(filter));
        assertEquals("1", pam("itemType"));
        assertEquals("20", pam("num"));
        assertEquals("0", pam("type"));
        assertEquals("api/know/getItemsList", url());
    }

    @Test
    public void unboughtProductOpensOnlyTrialPapersAndPoints() throws Exception {
        // Without a purchase, a paid paper only toasts and starts nothing, while a trial paper
        // opens its detail with CnID set to 1.
        logIn("13800000001", "123456");
        pick("1", "1");
        NewPaperFragment f = (NewPaperFragment) NewPaperFragment.getInstance(1);
        Activity a = show(f);
        RecyclerView papers = f.getView().findViewById(R.id.scrollView);
        waitFor(() -> row(papers, "2022年会计基础真题") != null);
        assertEquals("收费", text(row(papers, "2022年会计基础真题"), R.id.tv_free));
        row(papers, "2022年会计基础真题").performClick();
        assertEquals("请先购买题库！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        row(papers, "2023年会计基础真题").performClick();
        assertEquals(PaperDetailActivity.class.getName(), next(a));
        assertEquals("1", TopicClient.getInstance().getCnID());

        NewSectionFragment s = (NewSectionFragment) NewSectionFragment.getInstance();
        Activity b = show(s);
        ExpandableListView tree = s.getView().findViewById(R.id.elv_context);
        waitFor(() -> row(tree, "第三章 会计凭证") != null);
        // In the section tree a locked chapter only toasts, while an open one starts practice.
        row(tree, "第三章 会计凭证").findViewById(R.id.tv_zt).performClick();
        assertEquals("请先购买！", ShadowToast.getTextOfLatestToast());
        row(tree, "第一章 会计概述").findViewById(R.id.tv_zt).performClick();
        assertEquals(TopicActivity.class.getName(), next(b));

        // The older PaperFragment shows the product price where a validity would go, and it blocks
        // the same paid paper.
        PaperFragment older = new PaperFragment();
        show(older);
        RecyclerView list = older.getView().findViewById(R.id.scrollView);
        waitFor(() -> row(list, "2022年会计基础真题") != null);
        assertEquals("价格: ¥199元/年", text(older.getView(), R.id.tv_validity));
        row(list, "2022年会计基础真题").performClick();
        assertEquals("请先购买题库！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paperDetailStartsExamOrPractice() throws Exception {
        logIn("13800000001", "123456");
        buy("1");
        pick("1", "1");
        NewPaperFragment f = (NewPaperFragment) NewPaperFragment.getInstance(1);
        Activity a = show(f);
        RecyclerView papers = f.getView().findViewById(R.id.scrollView);
        waitFor(() -> row(papers, "2023年会计基础真题") != null);
        row(papers, "2023年会计基础真题").performClick();
        assertEquals(PaperDetailActivity.class.getName(), next(a));

        // The detail screen is built separately and loads the paper chosen by the click above: its
        // name, its 120-minute length and its description.
        PaperDetailActivity d = Robolectric.buildActivity(PaperDetailActivity.class).setup().get();
        waitFor(() -> "2023年会计基础真题".equals(text(d.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("时长：120分钟", text(d.getWindow().getDecorView(), R.id.tv_time));
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_desc).startsWith("本卷为2023年真题"));
        ((ViewPager) d.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Page 2 is the records page, and its second row must show a score of 78.
        waitFor(() -> d.findViewById(R.id.rv_record) != null
                && ((RecyclerView) d.findViewById(R.id.rv_record)).getChildCount() == 2);
        assertEquals("78分", text(((RecyclerView) d.findViewById(R.id.rv_record)).getChildAt(1), R.id.tv_score));
        // Exam mode closes the detail screen, asks for the whole paper with recordsType 2 and
        // leaves the manner flag off.
        d.findViewById(R.id.tv_exam_mode).performClick();
        assertEquals(TopicActivity.class.getName(), next(d));
        assertTrue(d.isFinishing());
        assertEquals("api/paper/itemsList", url());
        assertEquals(2, pam("recordsType"));
        assertEquals("1", pam("paperId"));
        assertFalse(TopicClient.getInstance().getTopicManager().ismManner());

        PaperDetailActivity p = Robolectric.buildActivity(PaperDetailActivity.class).setup().get();
        // Practice mode uses recordsType 1 and passes recordsId "1".
        p.findViewById(R.id.tv_practice_mode).performClick();
        assertEquals(TopicActivity.class.getName(), next(p));
        assertEquals("api/Paper/recordsItemsList", url());
        assertEquals(1, pam("recordsType"));
        assertEquals("1", pam("recordsId"));
    }

    @Test
    public void paperCommentPostedAndLikedOnce() throws Exception {
        // After the post the list must hold three children, with the new comment right after the
        // form and the seed comment after it.
        RecyclerView rv = openComments();
        ((EditText) rv.getChildAt(0).findViewById(R.id.evaluationfragment_et_content)).setText("难度适中，解析清楚");
        rv.getChildAt(0).findViewById(R.id.bt_tj).performClick();
        waitFor(() -> rv.getChildCount() == 3 && "难度适中，解析清楚".equals(text(rv.getChildAt(1), R.id.commments_iv_content)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // One like raises the count to 1 and disables the button, and the store must then hold
        // exactly one like row.
        rv.getChildAt(1).findViewById(R.id.comments_iten2_iv).performClick();
        waitFor(() -> "1".equals(text(rv.getChildAt(1), R.id.comments_iten2_tv)));
        assertFalse(rv.getChildAt(1).findViewById(R.id.comments_iten2_iv).isEnabled());
        assertEquals(1, server.store.list("paper_comment_likes").size());
    }

    @Test
    public void itemBankPagesCloseWithTheItemBank() {
        QuestionMenuActivity a = Robolectric.buildActivity(QuestionMenuActivity.class).setup().get();
        View none = a.findViewById(R.id.av_nodata);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        none.findViewById(R.id.av_button).performClick();
        waitFor(() -> a.findViewById(R.id.rv_course) != null);
        // Going back from the product browser must remove every fragment the item bank added.
        a.onBackPressed();
        assertEquals(Collections.emptyList(), a.getSupportFragmentManager().getFragments());
    }

    @Test
    public void subjectPickedWhenTheTabsFailedLeavesTheItemBankOpen() throws Exception {
        logIn("13800000001", "123456");
        // the tab list (sent without a token) fails; the dialog's list (APIUtils adds the token) is served
        Server.Handler exams = route("/api/exam");
        // The saved handler still serves requests that have no pid or that carry a token; only a
        // request with a pid and no token gets a path to a file that does not exist, which makes
        // that request fail.
        server.on("/api/exam", r -> r.get("pid").isEmpty() || !r.get("token").isEmpty() ? exams.handle(r) : Server.FILES.resolve("no-such-file"));
        Activity a = show(new TopicBankFragment());
        waitFor(() -> ((Spinner) a.findViewById(R.id.ll_exam)).getAdapter() != null);
        a.findViewById(R.id.ll_all_subject).performClick();
        RecyclerView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.testselect_rv);
        waitFor(() -> subjects.getChildCount() == 2);
        // Picking a subject must close the dialog and leave the tab bar with zero tabs.
        subjects.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tvTwo_exam)).getTabCount());
    }

    @Test
    public void paperPageThatFailedToLoadIsAskedForAgain() throws Exception {
        logIn("13800000001", "123456");
        for (int i = 0; i < 10; i++) {
            // Ten trial papers of subject 1, with ids 60 to 69, are added before the list loads,
            // and the first load must show ten items; the total of 13 is reached only if the page
            // that failed is requested again and its rows are appended.
            add("papers", "id", "6" + i, "subject_id", "1", "type", "1", "name", "练习卷" + i, "is_try", "1");
        }
        PaperFragment f = new PaperFragment();
        show(f);
        RecyclerView list = f.getView().findViewById(R.id.scrollView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(list, "/api/paper/index");
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void paperCommentsAndRecordsAskAgainForAPageThatFailed() throws Exception {
        logIn("13800000001", "123456");
        // Ten comments and ten finished records by user 2 on paper 1 fill each list's first page,
        // so loading more has something to fetch.
        for (int i = 0; i < 10; i++) {
            add("paper_comments", "id", "6" + i, "paper_id", "1", "user_id", "2", "content", "评论" + i, "create_time", "2024-03-01 10:00:00");
            add("record_sets", "id", "6" + i, "user_id", "2", "kind", "paper", "paper_id", "1", "subject_id", "1", "status", "1",
                    "records_type", "2", "score", "60", "use_time", "600", "create_time", "2024-03-03 09:30:00");
        }
        TopicClient.getInstance().setCnID("1");
        PaperDetailActivity d = Robolectric.buildActivity(PaperDetailActivity.class).setup().get();
        ViewPager pager = d.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        // The comment list counts 11 items before loading more and must count 12 once the failed
        // page has been asked for again; the record list below follows the same counts.
        waitFor(() -> d.findViewById(R.id.rv) != null && ((RecyclerView) d.findViewById(R.id.rv)).getAdapter().getItemCount() == 11);
        RecyclerView comments = d.findViewById(R.id.rv);
        loadMoreAfterAFailure(comments, "/api/paper/commentList");
        assertEquals(12, comments.getAdapter().getItemCount());

        pager.setCurrentItem(2, false);
        waitFor(() -> d.findViewById(R.id.rv_record) != null && ((RecyclerView) d.findViewById(R.id.rv_record)).getAdapter().getItemCount() == 11);
        RecyclerView records = d.findViewById(R.id.rv_record);
        loadMoreAfterAFailure(records, "/api/paper/examList");
        assertEquals(12, records.getAdapter().getItemCount());
    }

    @Test
    public void postedCommentClearsTheListItShows() throws Exception {
        RecyclerView rv = openComments();
        // the reload after the post is held back until the list has been looked at
        Server.Handler list = route("/api/paper/commentList");
        // The latch makes the replaced handler wait up to 8 seconds before it serves the reload;
        // if the wait times out, the handler returns null instead.
        CountDownLatch reload = new CountDownLatch(1);
        server.on("/api/paper/commentList", r -> reload.await(8, TimeUnit.SECONDS) ? list.handle(r) : null);
        ((EditText) rv.getChildAt(0).findViewById(R.id.evaluationfragment_et_content)).setText("好题");
        rv.getChildAt(0).findViewById(R.id.bt_tj).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // While the reload is held back, the laid-out children must match the adapter's count, so
        // no row may remain for an item the adapter has dropped.
        waitFor(() -> rv.getChildCount() == rv.getAdapter().getItemCount());
        reload.countDown();
        // Once released, the reload shows the form, the new comment and the seed comment.
        waitFor(() -> rv.getChildCount() == 3);
    }
}
