/*
 * Shows the outcome of a finished question set: an overall accuracy percentage and, per question
 * type, correct and wrong counts out of that type's total. The numbers come from a sticky
 * TopicResultEvent: onCreate registers with EventBus, which delivers the stored event to
 * handEvent, and only then does setUi read it, so that event must have been posted before this
 * screen opens. Two buttons reopen TopicActivity, either over the backed-up topic set or over the
 * current one, after resetting shared state on the TopicClient singleton; the screen then finishes
 * itself. onDestroy unregisters from the bus.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.event.TopicResultEvent;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ObjectUtil;
import com.valrelia.tv.view.NavigationBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TopicResultActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar nb_agre; //标题
    private TextView tvSmall;
    private TextView tvCorrectAccuracy;
    private TextView tvCorrectScore;
    /**
     * Each question type has a row layout holding a label, a correct-count and a wrong-count text
     * view; setUi fills and reveals one row for each type whose total is non-zero.
     */
    private LinearLayout llRadio;
    private TextView tvRadio;
    private TextView tvRadioCorrec;
    private TextView tvRadioWrong;
    private LinearLayout llDuoxuan;
    private TextView tvLlDuoxuan;
    private TextView tvDuoxuanCorrec;
    private TextView tvDuoxuanWrong;
    private LinearLayout llBudinxiang;
    private TextView tvBudinxiang;
    private TextView tvBudinxiangCorrec;
    private TextView tvBudinxiangWrong;
    private LinearLayout llWenda;
    private TextView tvWenda;
    private TextView tvWendaCorrec;
    private TextView tvWendaWrong;
    private LinearLayout llBottom;
    private TextView tvCheckAll;
    private TextView tvCheckWrong;
    private LinearLayout llPan;
    private TextView tvPan;
    private TextView tvPanCorrec;
    private TextView tvPanWrong;
    private LinearLayout llGxtg;
    private TextView tvGxtg;
    private TextView tvGxtgCorrec;
    private TextView tvGxtgWrong;
    private LinearLayout llGxda;
    private TextView tvGxda;
    private TextView tvGxdaCorrec;
    private TextView tvGxdaWrong;
    /**
     * Written only by handEvent and read by setUi; it stays null until a sticky event is
     * delivered.
     */
    private TopicResultEvent event;

    private void initEvent() {
        tvCheckWrong.setOnClickListener(this);
        tvCheckAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCheckWrong) {
            // When ObjectUtil judges the backup topic set null or empty, only a toast is shown and
            // the screen stays open.
            if (ObjectUtil.isNullOrEmpty(TopicClient.getInstance().getBackUpTopic())) {
                AppToast.showToast("没有错题");
            } else {
                // Swaps the backup set in as the current topic before launching; the remaining
                // resets are the same as in the check-all branch.
                TopicClient.getInstance().setTopic(TopicClient.getInstance().getBackUpTopic());
                TopicClient.getInstance().getTopicManager().setContinue(true);
                TopicClient.getInstance().getTopicManager().setOldShowAnswer(false);
                // url, submit_url and pam are cleared to null; the Intent carries no extras, so
                // everything this screen hands to TopicActivity goes through the TopicClient
                // singleton.
                TopicClient.getInstance().setUrl(null);
                TopicClient.getInstance().setSubmit_url(null);
                TopicClient.getInstance().setPam(null);
                startActivity(new Intent(mContext, TopicActivity.class));
                // Finishing takes this result screen off the back stack, so going back from
                // TopicActivity does not return here.
                this.finish();
            }
        } else if (v == tvCheckAll) {
            // Same resets and launch as the wrong-questions branch, but the topic already held by
            // TopicClient is left as it is.
            TopicClient.getInstance().getTopicManager().setContinue(true);
            TopicClient.getInstance().getTopicManager().setOldShowAnswer(false);
            TopicClient.getInstance().setUrl(null);
            TopicClient.getInstance().setSubmit_url(null);
            TopicClient.getInstance().setPam(null);
            startActivity(new Intent(mContext, TopicActivity.class));
            this.finish();
        }
    }

    /**
     * Being sticky, the last posted TopicResultEvent is handed over at registration even though it
     * was posted before this activity existed; delivery on the main thread matches setUi, which
     * touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void handEvent(TopicResultEvent event) {
        // Falls back to a default-constructed event, so this method never stores null.
        if (event != null) {
            this.event = event;
        } else {
            this.event = new TopicResultEvent();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setUi must come after register: registering on the main thread delivers the sticky event
        // to handEvent synchronously, which fills event first.
        setUi();
        initEvent();
    }

    @Override
    protected void initView() {
        nb_agre = (NavigationBar) findViewById(R.id.nb_agre);
        // The activity itself is passed as the back handler for the navigation bar.
        nb_agre.setOnBackListen(this);
        tvSmall = (TextView) findViewById(R.id.tvSmall);
        tvCorrectAccuracy = (TextView) findViewById(R.id.tv_correct_accuracy);
        tvCorrectScore = (TextView) findViewById(R.id.tv_correct_score);
        llRadio = (LinearLayout) findViewById(R.id.ll_radio);
        tvRadio = (TextView) findViewById(R.id.tv_radio);
        tvRadioCorrec = (TextView) findViewById(R.id.tv_radio_correc);
        tvRadioWrong = (TextView) findViewById(R.id.tv_radio_wrong);
        llDuoxuan = (LinearLayout) findViewById(R.id.ll_duoxuan);
        tvLlDuoxuan = (TextView) findViewById(R.id.tv_ll_duoxuan);
        tvDuoxuanCorrec = (TextView) findViewById(R.id.tv_duoxuan_correc);
        tvDuoxuanWrong = (TextView) findViewById(R.id.tv_duoxuan_wrong);
        llBudinxiang = (LinearLayout) findViewById(R.id.ll_budinxiang);
        tvBudinxiang = (TextView) findViewById(R.id.tv_budinxiang);
        tvBudinxiangCorrec = (TextView) findViewById(R.id.tv_budinxiang_correc);
        tvBudinxiangWrong = (TextView) findViewById(R.id.tv_budinxiang_wrong);
        llWenda = (LinearLayout) findViewById(R.id.ll_wenda);
        tvWenda = (TextView) findViewById(R.id.tv_wenda);
        tvWendaCorrec = (TextView) findViewById(R.id.tv_wenda_correc);
        tvWendaWrong = (TextView) findViewById(R.id.tv_wenda_wrong);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvCheckAll = (TextView) findViewById(R.id.tv_check_all);
        tvCheckWrong = (TextView) findViewById(R.id.tv_check_wrong);
        llPan = (LinearLayout) findViewById(R.id.ll_pan);
        tvPan = (TextView) findViewById(R.id.tv_pan);
        tvPanCorrec = (TextView) findViewById(R.id.tv_pan_correc);
        tvPanWrong = (TextView) findViewById(R.id.tv_pan_wrong);
        llGxtg = (LinearLayout) findViewById(R.id.ll_gxtg);
        tvGxtg = (TextView) findViewById(R.id.tv_gxtg);
        tvGxtgCorrec = (TextView) findViewById(R.id.tv_gxtg_correc);
        tvGxtgWrong = (TextView) findViewById(R.id.tv_gxtg_wrong);
        llGxda = (LinearLayout) findViewById(R.id.ll_gxda);
        tvGxda = (TextView) findViewById(R.id.tv_gxda);
        tvGxdaCorrec = (TextView) findViewById(R.id.tv_gxda_correc);
        tvGxdaWrong = (TextView) findViewById(R.id.tv_gxda_wrong);
    }

    private void setUi() {
        if (event.isShowScore()) {
            tvCorrectScore.setText("正确率：");
            // Float division keeps the fraction before scaling, then the cast truncates: total 8
            // and error 3 give 5 / 8 = 0.625, times 100 is 62.5, shown as 62. With total 0 the
            // division yields NaN, which the int cast turns into 0.
            int corracc = (int) ((event.getTotal() - event.getError()) / (float) (event.getTotal()) * 100);
            tvCorrectAccuracy.setText(String.valueOf(corracc));
            tvSmall.setText("%");

        } else {
            tvCorrectScore.setText("正确率：");
            int corracc = (int) ((event.getTotal() - event.getError()) / (float) (event.getTotal()) * 100);
            tvCorrectAccuracy.setText(String.valueOf(corracc));
            tvSmall.setText("%");
        }
        // A row is revealed only when its total is non-zero; otherwise its visibility is left as
        // the layout set it. For a total of 10 with 2 errors the row reads "8/10" correct and
        // "2/10" wrong, and every row below follows the same pattern.
        if (event.getTotaldan() != 0) {
            llRadio.setVisibility(View.VISIBLE);
            tvRadioCorrec.setText(String.valueOf(event.getTotaldan() - event.getDanerror()) + "/" + String.valueOf(event.getTotaldan()));
            tvRadioWrong.setText(String.valueOf(event.getDanerror()) + "/" + String.valueOf(event.getTotaldan()));
        }
        if (event.getTotaldou() != 0) {
            llDuoxuan.setVisibility(View.VISIBLE);
            tvDuoxuanCorrec.setText(String.valueOf(event.getTotaldou() - event.getDouerror()) + "/" + String.valueOf(event.getTotaldou()));
            tvDuoxuanWrong.setText(String.valueOf(event.getDouerror()) + "/" + String.valueOf(event.getTotaldou()));
        }
        if (event.getTotalbudin() != 0) {
            llBudinxiang.setVisibility(View.VISIBLE);
            tvBudinxiangCorrec.setText(String.valueOf(event.getTotalbudin() - event.getBudinerror()) + "/" + String.valueOf(event.getTotalbudin()));
            tvBudinxiangWrong.setText(String.valueOf(event.getBudinerror()) + "/" + String.valueOf(event.getTotalbudin()));
        }
        if (event.getTotalpan() != 0) {
            llPan.setVisibility(View.VISIBLE);
            tvPanCorrec.setText(String.valueOf(event.getTotalpan() - event.getPanerror()) + "/" + String.valueOf(event.getTotalpan()));
            tvPanWrong.setText(String.valueOf(event.getPanerror()) + "/" + String.valueOf(event.getTotalpan()));
        }
        if (event.getTotalwen() != 0) {
            llWenda.setVisibility(View.VISIBLE);
            tvWendaCorrec.setText(String.valueOf(event.getTotalwen() - event.getWenerror()) + "/" + String.valueOf(event.getTotalwen()));
            tvWendaWrong.setText(String.valueOf(event.getWenerror()) + "/" + String.valueOf(event.getTotalwen()));
        }
        if (event.getTotalgxtg() != 0) {
            llGxtg.setVisibility(View.VISIBLE);
            tvGxtgCorrec.setText(String.valueOf(event.getTotalgxtg() - event.getGxtgerror()) + "/" + String.valueOf(event.getTotalgxtg()));
            tvGxtgWrong.setText(String.valueOf(event.getGxtgerror()) + "/" + String.valueOf(event.getTotalgxtg()));
        }
        if (event.getTotalgxda() != 0) {
            llGxda.setVisibility(View.VISIBLE);
            tvGxdaCorrec.setText(String.valueOf(event.getTotalgxda() - event.getGxdaerror()) + "/" + String.valueOf(event.getTotalgxda()));
            tvGxdaWrong.setText(String.valueOf(event.getGxdaerror()) + "/" + String.valueOf(event.getTotalgxda()));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering drops the bus's reference to this activity; the sticky event itself stays
        // stored in the bus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_result;
    }
}
