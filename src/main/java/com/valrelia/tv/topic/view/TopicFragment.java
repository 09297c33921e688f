/*
 * Shows one practice question as a page of TopicActivity's pager: it takes the item at the
 * argument's index from the shared TopicClient list and builds either option rows or essay fields,
 * showing answers and analysis according to the TopicManager's continue, old-answer and quick-mode
 * flags. onCreateView loads the item, and onViewCreated builds the page through initView before
 * initEvent wires the listeners. Those listeners write the answer, score and correctness straight
 * back into the shared item, so the tally and other pages see them. map ties each option row to
 * its TopicOption, while user_answer and correct_answer hold the selected and the right options. A
 * child pane switches between two note fragments and recounts the correct and wrong totals kept in
 * TopicUtil.
 */
package com.valrelia.tv.topic.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.livefront.bridge.Bridge;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.mine.activity.TopicBackActivity;
import com.valrelia.tv.moudule.problem.fragment.MyNoteFragment;
import com.valrelia.tv.moudule.problem.fragment.NetNoteFragment;
import com.valrelia.tv.topic.TopicUtil;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.model.TopicEvent;
import com.valrelia.tv.topic.model.TopicOption;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.presenter.TopicManager;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ObjectUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.rich.RichText;
import com.valrelia.tv.view.rich.RichTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicFragment extends Fragment {

    /**
     * Argument key for the zero-based index into TopicClient's topic list; initBundle reads it,
     * defaulting to 0.
     */
    public final static String TOPIC_POS = "TOPIC_POS";
    public final static String TOPIC_DATA = "TOPIC_DATA";
    public final static String TOPIC_MANAGER = "TOPIC_MANAGER";
    private View convertView;
    private RadioGroup rgType;
    private RadioButton rbNetnote;
    private RadioButton rbMynote;
    private TextView tvErrorRecovery;
    private FrameLayout flNoteContent;

    private TextView tvOptType;// 题型名称
    private RichTextView tvName;// 题目内容
    private LinearLayout llOption;
    private LinearLayout llEssayQuestion;// 问答题专用
    private EditText etRespondence;
    private TextView tvGrade;
    private EditText etGrade;
    private Button btnDetails;

    private LinearLayout llAnalysis;
    private LinearLayout llTotalAnswer;
    private LinearLayout llAnalysisBottom;
    private RichTextView tvAnswer; // 正确答案
    private TextView tvAnswerYou; // 你的答案
    private RichTextView tvAnalysis; // 答案解析

    private LinearLayout llGrade;
    private LinearLayout llAnswer;
    private LinearLayout llAnswerYou;

    /**
     * Types 1 and 4 get single-choice rows, types 2 and 3 get multiple-choice rows, and 5 takes
     * the essay path; copied from mData in onViewCreated before initView branches on it.
     */
    private int question_type = 0; //	题目分类 ,1:单选,2:多选,3:判断,5:问答, 4:对错
    private View lastChildView;


    /**
     * One-based question number once initBundle has run, e.g. argument index 3 gives 4, shown as
     * the "4." prefix of the title.
     */
    private int mPosition;


    private String TypeName;

    /**
     * Selected options in selection order; filled from the stored answer in circulation and
     * changed by row clicks, then joined into mData's answer.
     */
    private List<TopicOption> user_answer = new ArrayList<>();// 用户答案

    /**
     * Options whose id appears in the item's answer string, collected while circulation builds the
     * rows.
     */
    private List<TopicOption> correct_answer = new ArrayList<>();// 正确答案
    /**
     * Replaced by the shared list element when the index is in range, so writes here change the
     * item the rest of the app reads.
     */
    private ChapterHomeworkResult mData = new ChapterHomeworkResult();
    private TopicManager mManager;
    /**
     * Row view to its option, so click listeners can find the option and showAnalysis can disable
     * every row.
     */
    private Map<View, TopicOption> map = new HashMap<>();
    private Fragment mNetNoteFragment;
    private Fragment mMyNoteFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores saved fields before initBundle runs, so the values read from the arguments and
        // TopicClient take precedence.
        Bridge.restoreInstanceState(this, savedInstanceState);
        initBundle();
        // The inflated view is kept in convertView because initView and the font-size call look
        // views up through it.
        convertView = inflater.inflate(R.layout.topic_fragment, null);
        return convertView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TopicActivity) getActivity()).getViewPager().setObjectForPosition(view, mPosition <= 0 ? 0 : (mPosition - 1));
        // Must be read before initView, which chooses between option rows and essay fields by this
        // type.
        question_type = mData.getType();
        initView();
        initEvent();
        // Applies the stored topic font size, defaulting to 1, to the whole page.
        TopicUtil.changeFontSize(convertView, 1f, SharedPrefUtil.getInstance().getFloat("topic_current_size", 1f));
    }


    /**
     * 初始化Bundle 数据
     */
    private void initBundle() {
        Bundle extra = getArguments();
        mPosition = extra.getInt(TOPIC_POS, 0);
        // Out-of-range indexes keep the empty default item rather than throwing.
        if (TopicClient.getInstance().getTopic().size() > mPosition) {
            mData = TopicClient.getInstance().getTopic().get(mPosition);
        }
        mManager = TopicClient.getInstance().getTopicManager();
        // From here on mPosition is one-based; onViewCreated subtracts one again for the pager.
        mPosition = mPosition + 1;
    }

    /**
     * When continuing an earlier session, copies the previous attempt's score, correctness and
     * answer into the current-answer fields once per item. It then blanks the previous attempt and
     * sets the read flag on the shared item, so a page built again for the same item does not
     * repeat the copy.
     */
    private void readHis() {
        if (mManager.ismContinue()) {
            if (!mData.isreadHis()) {
                mData.setU_score(mData.getUser_score());
                mData.setCorrect(mData.getIs_right() == 1);
                mData.setU_answer(mData.getLast_answer());
                // An item counts as answered exactly when the restored answer string is non-empty.
                mData.setU_status(!TextUtils.isEmpty(mData.getU_answer()));
                // Without old answers shown, a restored item opens straight in analysis mode,
                // which disables its option rows and essay inputs.
                if (!mManager.isOldShowAnswer()) {
                    mData.setIsAnalysis(true);
                }
            }
        }
        mData.setLast_answer("");
        mData.setUser_score("0");
        mData.setIsreadHis(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fields outlive the view, so a re-inflated page must drop the old option rows, map entries
     * and answer lists. Otherwise options and answers would be appended twice. The note fragments
     * also outlive it in the child manager (or come back with its saved state), so they are taken
     * up again rather than added twice.
     */
    private void clearCache() {
        llOption.removeAllViews();
        map.clear();
        user_answer.clear();
        correct_answer.clear();
        // Same tags switchNoteFragment uses when it adds them, so a hit here stops it from
        // creating a second instance.
        mMyNoteFragment = getChildFragmentManager().findFragmentByTag("mynote");
        mNetNoteFragment = getChildFragmentManager().findFragmentByTag("netnote");
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchNoteFragment(checkedId);
            }
        });

        tvErrorRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicBackActivity.startAction(mData, getContext());
            }
        });


        // Choice questions get listeners on their rows; the else branch wires the essay inputs and
        // the grade watcher.
        if (question_type != 5) {
            // circulation may have appended the "check analysis" row last, so only the final child
            // is examined.
            final View lastChildView = llOption.getChildAt(llOption.getChildCount() - 1);

            if (lastChildView.getId() == R.id.check_anaysis_rootview) {
                lastChildView.findViewById(R.id.btn_check_anaysis).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the button row itself so analysis can be requested only once on
                        // this view.
                        lastChildView.setVisibility(View.GONE);
                        showAnalysis();
                    }
                });
            }


            if (!map.isEmpty()) {
                for (final Map.Entry<View, TopicOption> entry : map.entrySet()) {
                    View ChildView = entry.getKey();
                    ChildView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-choice and type 4 first clear every other option, in both the
                            // view and user_answer, so at most one stays selected; clicking the
                            // selected one then toggles it off.
                            if (question_type == 1 || question_type == 4) {//单选
                                for (Map.Entry<View, TopicOption> entry1 : map.entrySet()) {
                                    if (!entry1.getValue().equals(entry.getValue())) {
                                        entry1.getValue().setSelect(false);
                                        entry1.getKey().findViewById(R.id.iv_option_select).setSelected(entry1.getValue().isSelect());
                                        user_answer.remove(entry1.getValue());
                                    }
                                }
                            }
                            // Toggles the clicked option and mirrors it in the row's select
                            // indicator, then keeps user_answer free of duplicates.
                            entry.getValue().setSelect(!entry.getValue().isSelect());
                            entry.getKey().findViewById(R.id.iv_option_select).setSelected(entry.getValue().isSelect());
                            if (entry.getValue().isSelect()) {
                                if (-1 == user_answer.indexOf(entry.getValue())) {
                                    user_answer.add(entry.getValue());
                                }
                            } else {
                                if (-1 != user_answer.indexOf(entry.getValue())) {
                                    user_answer.remove(entry.getValue());
                                }
                            }
                            // The answer string is rebuilt from user_answer each click, and an
                            // empty result marks the item unanswered.
                            mData.setU_answer(TopicUtil.id2list(user_answer));
                            if (TextUtils.isEmpty(mData.getU_answer())) {
                                mData.setU_status(false);
                            } else {
                                mData.setU_status(true);
                            }
                            // saveResult returns true only for answered type 1 or 4 items whose
                            // match value is not 0. Quick mode then shows the analysis in place,
                            // and otherwise a TopicEvent is posted for other code to handle.
                            if (saveResult()) {
                                if (mManager.ismManner()) {
                                    showAnalysis();
                                } else {
                                    EventBus.getDefault().post(new TopicEvent());//发送广播处理选项
                                }
                            }

                        }
                    });
                }
            }
        } else {
            etRespondence.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty essay answer marks the item answered and re-scores it from the
                    // current grade text.
                    if (!TextUtils.isEmpty(s.toString())) {
                        mData.setU_answer(s.toString());
                        mData.setU_status(true);
                        saveQuestion();
                    } else {
                        // Clearing the grade text here also fires the grade watcher before the
                        // answer and status below are reset.
                        etGrade.setText("");
                        mData.setU_answer("");
                        mData.setU_score("0");
                        mData.setU_status(false);
                    }


                }
            });
            // Kept in a field so showAnalysis can detach it while writing the grade
            // programmatically.
            mGradeTextWatcher = new GradeTextWatcher();
            etGrade.addTextChangedListener(mGradeTextWatcher);
            btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analysis for an essay is offered only once some response text exists;
                    // otherwise a toast asks the user to answer first.
                    if (TextUtils.isEmpty(etRespondence.getText().toString())) {
                        AppToast.showToast("请先做答后再参考解析！");
                    } else {
                        showAnalysis();
                    }
                }
            });


        }
    }

    /**
     * Recounts correct and wrong answers across every item in the shared list, counting only
     * answered ones, before it switches the note pane. The chosen note fragment is created and
     * added under its tag only the first time; afterwards it is just shown and the other one
     * hidden. An id matching neither button commits an empty transaction.
     */
    private void switchNoteFragment(int checkedId) {
        List<ChapterHomeworkResult> topic = TopicClient.getInstance().getTopic();
        TopicUtil.correctCount = 0;
        TopicUtil.wrongCount = 0;
        for (ChapterHomeworkResult chapterHomeworkResult : topic) {
            if (chapterHomeworkResult.isU_status()) {
                if (chapterHomeworkResult.isCorrect()) {
                    TopicUtil.correctCount++;
                } else {
                    TopicUtil.wrongCount++;
                }
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (checkedId == R.id.rb_mynote) {
            if (null != mNetNoteFragment) {
                transaction.hide(mNetNoteFragment);
            }
            if (null == mMyNoteFragment) {
                mMyNoteFragment = MyNoteFragment.getInstance(mData);
                transaction.add(R.id.fl_note_content, mMyNoteFragment, "mynote");
            }
            transaction.show(mMyNoteFragment);
        } else if (checkedId == R.id.rb_netnote) {
            if (null != mMyNoteFragment) {
                transaction.hide(mMyNoteFragment);
            }
            if (null == mNetNoteFragment) {
                mNetNoteFragment = NetNoteFragment.getInstance(mData);
                transaction.add(R.id.fl_note_content, mNetNoteFragment, "netnote");
            }
            transaction.show(mNetNoteFragment);
        }
        transaction.commit();
    }

    /**
     * 问答题 保存自评分数并判断对错
     */
    private void saveQuestion() {
        // For an answered essay the trimmed grade text becomes the score. Correctness is a score
        // of at least half the item's full score, rounded down, e.g. full score "5" gives a pass
        // mark of 2, so "2" is correct and "1.5" is wrong. An empty or "0" grade counts as wrong;
        // an unanswered item has its answer and score reset.
        if (mData.isU_status()) {
            mData.setU_score(etGrade.getText().toString().trim());
            if (!TextUtils.isEmpty(mData.getU_score()) && !"0".equals(mData.getU_score())) {
                int passMark = (int) (Double.parseDouble(mData.getScore()) / 2);
                if (Double.parseDouble(mData.getU_score()) >= passMark) { //大于等于总分一半为正确
                    TopicUtil.correctCount++;
                    mData.setCorrect(true);
                } else {
                    TopicUtil.wrongCount++;
                    mData.setCorrect(false);
                }
            } else {
                TopicUtil.wrongCount++;
                mData.setCorrect(false);
            }
        } else {
            mData.setU_answer("");
            mData.setU_score("0");
            mData.setCorrect(false);
        }
    }

    /**
     * Grade listener attached in initEvent for essay questions only.
     */
    private GradeTextWatcher mGradeTextWatcher;

    /**
     * 初始化View
     */
    private void initView() {
        tvOptType = (TextView) convertView.findViewById(R.id.tv_opt_type);
        tvName = (RichTextView) convertView.findViewById(R.id.tv_name);
        llOption = (LinearLayout) convertView.findViewById(R.id.ll_option);
        llEssayQuestion = (LinearLayout) convertView.findViewById(R.id.ll_essay_question);
        etRespondence = (EditText) convertView.findViewById(R.id.et_respondence);
        tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
        etGrade = (EditText) convertView.findViewById(R.id.et_grade);
        btnDetails = (Button) convertView.findViewById(R.id.btn_details);
        llAnalysis = (LinearLayout) convertView.findViewById(R.id.ll_analysis);
        llTotalAnswer = (LinearLayout) convertView.findViewById(R.id.ll_total_answer);
        llAnalysisBottom = (LinearLayout) convertView.findViewById(R.id.ll_analysis_bottom);
        tvAnswer = (RichTextView) convertView.findViewById(R.id.tv_answer);
        tvAnswerYou = (TextView) convertView.findViewById(R.id.tv_answer_you);
        tvAnalysis = (RichTextView) convertView.findViewById(R.id.tv_analysis);
        llGrade = (LinearLayout) convertView.findViewById(R.id.ll_grade);
        llAnswer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
        llAnswerYou = (LinearLayout) convertView.findViewById(R.id.ll_answer_you);
        rgType = (RadioGroup) convertView.findViewById(R.id.rg_type);
        rbNetnote = (RadioButton) convertView.findViewById(R.id.rb_netnote);
        rbMynote = (RadioButton) convertView.findViewById(R.id.rb_mynote);
        tvErrorRecovery = (TextView) convertView.findViewById(R.id.tv_error_recovery);
        flNoteContent = (FrameLayout) convertView.findViewById(R.id.fl_note_content);

        // Must run before readHis and the builders, so rows and answer lists from an earlier view
        // of this fragment are dropped first.
        clearCache();
        // Runs before the option rows are built, because circulation preselects from the answer
        // readHis may restore.
        readHis();
        tvName.setRichText(mPosition + "." + mData.getTitle());
        tvOptType.setText(mData.getType_name());
        if (question_type != 5) {
            initOption();
        } else {
            initQuestion();
        }
        // TopicUtil.state chooses the mode: 0 lays out analysis as the flags require, and 1 always
        // reveals the correct answer and the analysis.
        if (TopicUtil.state == 0) {
            initAnalysis();
        }
        if (TopicUtil.state == 1) {
            //显示答案
            mData.setIsAnalysis(true);
            tvAnalysis.setVisibility(View.VISIBLE);
            tvAnalysis.setRichText(mData.getAnalysis());
            llAnswer.setVisibility(View.VISIBLE);
            // correct_answer was filled by initOption above, so this must come after it. Essays
            // show the raw answer text, as initAnalysis does.
            tvAnswer.setRichText(question_type != 5 ? TopicUtil.opt2list(correct_answer) : mData.getAnswer());
            // The "your answer" row appears only when an answer string exists.
            llAnswerYou.setVisibility(TextUtils.isEmpty(mData.getU_answer()) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * 问答题类型
     */
    @SuppressLint("SetTextI18n")
    private void initQuestion() {
        // Essay layout: the option list is hidden, and the stored answer and score refill the
        // inputs.
        llEssayQuestion.setVisibility(View.VISIBLE);
        llOption.setVisibility(View.GONE);
        llGrade.setVisibility(View.GONE);
        // The grade row stays hidden in both branches; only its enabled state follows whether the
        // item has a non-"0" full score.
        if ("0".equals(mData.getScore())) {
            llGrade.setVisibility(View.GONE);
            llGrade.setEnabled(false);
        } else {
            llGrade.setVisibility(View.GONE);
            llGrade.setEnabled(true);
        }
        tvGrade.setText("请自主评分：（0~" + mData.getScore() + "分）");
        etRespondence.setText(mData.getU_answer());
        etGrade.setText(mData.getU_score());


        // When continuing without old answers shown, a restored essay is read-only with no
        // analysis button; in every other case it is editable.
        if (mManager.ismContinue()) {
            if (!mData.isreadHis()) {
                mData.setU_answer(mData.getLast_answer());
                if (!mManager.isOldShowAnswer()) {
                    btnDetails.setVisibility(View.GONE);
                    etGrade.setEnabled(false);
                    etRespondence.setEnabled(false);
                } else {
                    btnDetails.setVisibility(View.VISIBLE);
                    etGrade.setEnabled(true);
                    etRespondence.setEnabled(true);
                }
            } else {
                btnDetails.setVisibility(View.VISIBLE);
                etGrade.setEnabled(true);
                etRespondence.setEnabled(true);
            }
        } else {
            etGrade.setEnabled(true);
            etRespondence.setEnabled(true);
            btnDetails.setVisibility(View.VISIBLE);
        }
        // Once analysis has been shown the response is locked, and the grade stays editable only
        // outside quick mode.
        if (mData.isAnalysis()) {
            btnDetails.setVisibility(View.GONE);
            etRespondence.setEnabled(false);
            if (mManager.ismManner()) {
                etGrade.setEnabled(false);
            } else {
                etGrade.setEnabled(true);
            }
        }
    }

    /**
     * 根据题型保存 相对应的操作 ，结果又外部刷新界面
     *
     * @return 是否刷新 当前页
     */
    private boolean saveResult() {
        // Compares correct and selected options. A match value of 0 records the item's minimum
        // score, 1 marks it correct with full score, and any other value marks it wrong with score
        // "0". Unanswered items change nothing and return false. Both mode branches return the
        // same, true only for types 1 and 4, so multiple-choice rows never trigger analysis or the
        // event on a click.
        if (mData.isU_status()) {
            int match = TopicUtil.contrast(correct_answer, user_answer);
            if (match == 0) {
                mData.setCorrect(false);
                mData.setU_score(mData.getMin());
                return false;
            } else if (match == 1) {
                mData.setCorrect(true);
                mData.setU_score(mData.getScore());
                //显示解析跳转下一题
                if (mManager.ismManner()) { /** 快速做题 */
                    if (question_type == 1 || question_type == 4) {
                        return true;
                    }
                    return false;
                } else {
                    if (question_type == 1 || question_type == 4) {
                        return true;
                    }
                    return false;
                }


            } else {
                mData.setCorrect(false);
                mData.setU_score("0");
                //显示解析
                if (mManager.ismManner()) { /** 快速做题 */
                    if (question_type == 1 || question_type == 4) {
                        return true;
                    }
                    return false;
                } else {
                    if (question_type == 1 || question_type == 4) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 初始化答案解析
     */
    private void initAnalysis() {
        // Essays show the raw answer text; choice questions join the correct options through
        // TopicUtil.opt2list.
        if (question_type != 5) {
            tvAnswer.setRichText(TopicUtil.opt2list(correct_answer));
        } else {
            tvAnswer.setRichText(mData.getAnswer());
        }
        tvAnalysis.setRichText(mData.getAnalysis());
        llAnswerYou.setVisibility(TextUtils.isEmpty(mData.getU_answer()) ? View.GONE : View.VISIBLE);
        // The analysis block starts hidden unless the continue and old-answer flags ask for the
        // restored answer to be shown.
        if (mManager.ismContinue()) {
            if (!mData.isreadHis()) {
                if (!mManager.isOldShowAnswer()) {
                    if (question_type != 5) {
                        tvAnswerYou.setText(TopicUtil.opt2list(user_answer));
                    } else {
                        tvAnswerYou.setText(mData.getU_answer());
                    }
                    llAnalysis.setVisibility(View.VISIBLE);
                } else {
                    llAnalysis.setVisibility(View.GONE);
                }
            } else {
                llAnalysis.setVisibility(View.GONE);
            }
        } else {
            llAnalysis.setVisibility(View.GONE);
        }
        // In analysis mode, choice answers are laid out in a row and essay answers stacked, since
        // essay text can be long.
        if (mData.isAnalysis()) {
            if (question_type != 5) {
                llAnswer.setOrientation(LinearLayout.HORIZONTAL);
                llAnswerYou.setOrientation(LinearLayout.HORIZONTAL);
                tvAnswerYou.setText(TopicUtil.opt2list(user_answer));
            } else {
                llAnswer.setOrientation(LinearLayout.VERTICAL);
                llAnswerYou.setOrientation(LinearLayout.VERTICAL);
                tvAnswerYou.setText(mData.getU_answer());
            }
            // Continuing without old answers and quick mode show only the analysis block; other
            // cases also show the full answer block and hide its bottom part.
            if (mManager.ismContinue() && !mManager.isOldShowAnswer()) {/** 继续做题 不显示以前答案 */
                llAnalysis.setVisibility(View.VISIBLE);
            } else if (mManager.ismManner()) {/** 快速做题 */
                llAnalysis.setVisibility(View.VISIBLE);
            } else {
                llTotalAnswer.setVisibility(View.VISIBLE);
                llAnalysisBottom.setVisibility(View.GONE);
                llAnalysis.setVisibility(View.VISIBLE);


            }
        }
        // Called on every initAnalysis path, which also refreshes the correct and wrong totals.
        initNoteFragment();
    }

    /**
     * 初始化笔记fragment
     */
    private void initNoteFragment() {
        // Note fragments kept by the child manager show in the newly inflated container again;
        // clearCache has taken them up, so none is added twice.
        switchNoteFragment(R.id.rb_mynote);
    }


    /**
     * 显示解析 单选多选对错此时显示答案 考试选项 不做显示
     */
    private void showAnalysis() {
        // Marks the shared item as analysed, so a page rebuilt from it opens with disabled rows
        // and locked inputs.
        llAnalysis.setVisibility(View.VISIBLE);
        mData.setIsAnalysis(true);
        tvAnalysis.setRichText(mData.getAnalysis());
        // Types 1 to 4 show the joined selected and correct options and disable every option row,
        // so the answer cannot change after it has been revealed.
        if (question_type == 1 || question_type == 2 || question_type == 3 || question_type == 4) {
            llAnswer.setOrientation(LinearLayout.HORIZONTAL);
            llAnswerYou.setOrientation(LinearLayout.HORIZONTAL);
            llAnswerYou.setVisibility(TextUtils.isEmpty(mData.getU_answer()) ? View.GONE : View.VISIBLE);
            tvAnswerYou.setText(TopicUtil.opt2list(user_answer));
            tvAnswer.setRichText(TopicUtil.opt2list(correct_answer));
            if (!map.isEmpty()) {
                for (Map.Entry<View, TopicOption> entry : map.entrySet()) {
                    View ChildView = entry.getKey();
                    ChildView.setEnabled(false);
                }
            }

        } else {
            llAnswer.setOrientation(LinearLayout.VERTICAL);
            llAnswerYou.setOrientation(LinearLayout.VERTICAL);
            llAnswerYou.setVisibility(TextUtils.isEmpty(mData.getU_answer()) ? View.GONE : View.VISIBLE);
            tvAnswerYou.setText(mData.getU_answer());
            tvAnswer.setRichText(mData.getAnswer());
            // The watcher is detached while the stored score is written, so that write does not
            // re-validate the grade or re-score the item.
            etGrade.removeTextChangedListener(mGradeTextWatcher);
            etGrade.setText(mData.getU_score());
            etGrade.addTextChangedListener(mGradeTextWatcher);
            etRespondence.setEnabled(true);
            // Continuing without old answers locks the grade after analysis is shown.
            if (mManager.ismContinue()) {//继续做题
                if (!mManager.isOldShowAnswer()) {//不显示以前答案
                    etGrade.setEnabled(false);
                }
            }


        }

        mData.setIsAnalysis(true);
        //快速做题显示解析与继续做题显示解析的逻辑不同点
        if (mManager.ismManner()) {/** 快速做题 */
            llAnalysisBottom.setVisibility(View.VISIBLE);
            llTotalAnswer.setVisibility(View.VISIBLE);
        } else {
            llAnalysisBottom.setVisibility(View.GONE);
            llTotalAnswer.setVisibility(View.VISIBLE);
        }
        // Refreshes the totals and shows the personal notes tab.
        switchNoteFragment(R.id.rb_mynote);
    }


    /**
     * 显示选项
     */
    private void initOption() {
        // Maps the manager's flags onto circulation's two arguments: only continuing sessions may
        // show old answers.
        if (mManager.ismContinue()) {/** 继续做题 */
            if (mManager.isOldShowAnswer()) {/** 显示以前答案 */
                //显示选项答案
                circulation(true, true);
            } else {
                // 隐藏
                circulation(true, false);
            }
        } else {
            circulation(false, false);
        }
    }

    /**
     * @param isContinue      是否继续
     * @param isOldShowAnswer 是否显示过往答案
     */
    private void circulation(boolean isContinue, boolean isOldShowAnswer) {
        // A type 4 item with no options gets two generated ones with ids "0" and "1", and their
        // content is fixed here.
        if (question_type == 4 && (mData.getOptions() == null || mData.getOptions().size() == 0)) {//对错题 导入选项
            for (int i = 0; i < 2; i++) {
                ChapterHomeworkResult.Options options = new ChapterHomeworkResult.Options();
                options.orderno = i;
                options.id = String.valueOf(i);
                options.content = i == 0 ? "A 错误" : "B 正确";
                options.word_id = mData.getItem_id();
                mData.getOptions().add(options);
            }
        }
        for (int i = 0; i < mData.getOptions().size(); i++) {
            TopicOption option = new TopicOption();
            option.setId(mData.getOptions().get(i).id);
            // Labels come from TopicUtil.opts by position, so the first option takes the first
            // label.
            option.setOpt(TopicUtil.opts[i]);
            // Correct when the option id is one of the answer's comma-separated ids.
            option.setCorrect(id2correct(option.getId()));
            if (option.isCorrect()) {
                correct_answer.add(option);
            }
            // Preselection likewise looks the id up in the stored user answer, e.g. "3,7".
            if (Arrays.asList(mData.getU_answer().split(",")).contains(option.getId())) { //保存用户做过的选择显示
                option.setSelect(true);
                user_answer.add(option);
            }
            option.setContent(mData.getOptions().get(i).content);
            View optionView = null;
            if (question_type == 1 || question_type == 4) { //单选与对错题
                optionView = View.inflate(getContext(), R.layout.radio_option, null);
                // Rows alternate background by index, even rows tinted and odd rows white.
                if (i % 2 == 0) {
                    optionView.setBackgroundColor(getResources().getColor(R.color.bule2bg));
                } else {
                    optionView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                RichText tv_option_content = (RichText) optionView.findViewById(R.id.tv_option_content);
                tv_option_content.setRichText(option.getContent());
                optionView.findViewById(R.id.iv_option_select).setSelected(option.isSelect());
                if ((!isOldShowAnswer && isContinue) || mData.isAnalysis()) {
                    optionView.setEnabled(false);
                } else {
                    optionView.setEnabled(true);
                }
            } else { //其它题型用多选布局
                optionView = View.inflate(getContext(), R.layout.multiple_option, null);
                if (i % 2 == 0) {
                    optionView.setBackgroundColor(getResources().getColor(R.color.bule2bg));
                } else {
                    optionView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                RichText tv_option_content = (RichText) optionView.findViewById(R.id.tv_option_content);
                tv_option_content.setRichText(option.getContent());
                optionView.findViewById(R.id.iv_option_select).setSelected(option.isSelect());
                if ((!isOldShowAnswer && isContinue) || mData.isAnalysis()) {
                    optionView.setEnabled(false);
                } else {
                    optionView.setEnabled(true);
                }
            }
            // The map entry is the only link click listeners and showAnalysis have from a row view
            // back to its option.
            map.put(optionView, option);
            llOption.addView(optionView);
        }

        // Types 2 and 3 use multiple-selection rows and need an explicit way to request analysis.
        boolean ismOptType = question_type == 2 || question_type == 3 ? true : false;//多选与判断题

        // Counts as done when analysis is showing or the page is locked by continuing without old
        // answers.
        boolean ismOptDo = (!isOldShowAnswer && isContinue) || mData.isAnalysis() ? true : false; // 是否作答完 | 是否显示解析
        boolean ismManner = mManager.ismManner(); // 快速做题
        // For this one endpoint a locked page also needs a non-empty answer to count as done, and
        // quick mode is assumed.
        if ("https://api.edu-platform.example/api/Know/getAllItemDedicat".equals(TopicClient.getInstance().getUrl())) {
            ismOptDo = mData.isAnalysis() || (!isOldShowAnswer && isContinue && !ObjectUtil.isNullOrEmpty(mData.getU_answer())) ? true : false;
            ismManner = true;
        }
        // 未作答的多选题在快速做题时追加"查看解析"按钮
        if (ismOptType && !ismOptDo && ismManner) {
            View ChildView = View.inflate(getContext(), R.layout.check_analysis_option, null);
            llOption.addView(ChildView);
        }
    }


    /**
     * True when the id is one of the answer's comma-separated ids, e.g. "3" in "3,7" but not "1".
     */
    private boolean id2correct(String s) {
        return Arrays.asList(mData.getAnswer().split(",")).contains(s);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves this fragment's state through Bridge, matching the restore in onCreateView.
        Bridge.saveInstanceState(TopicFragment.this, outState);

    }

    /**
     * Validates the essay self-grade on every edit and re-scores the item.
     */
    final class GradeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Full score is parsed on each edit and serves as the upper bound of the allowed
            // range.
            double score = Double.parseDouble(mData.getScore());
            if (!TextUtils.isEmpty(s.toString())) {
                // A grade typed before any answer is erased; the deletion re-enters this watcher
                // with empty text, which stores "0".
                if (TextUtils.isEmpty(mData.getU_answer())) { //未作答
                    s.delete(0, s.length());
                } else {
                    double parseDouble;
                    try {
                        parseDouble = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // A lone "." is no grade yet: it is cleared, and the empty text stores "0".
                        s.delete(0, s.length());
                        return;
                    }
                    // Accepts grades from 0 to full score inclusive, e.g. with full score 10,
                    // "7.5" is stored as "7.5" and "12" is cleared with a toast.
                    if (parseDouble >= 0 && parseDouble <= score) {
                        mData.setU_score(String.valueOf(parseDouble));
                    } else {
                        s.delete(0, s.length());
                        AppToast.showToast("您的评分超过了界定值，请重新输入！");
                    }
                }
            } else {
                mData.setU_score("0");
            }
            // Re-scores after every edit, including after the text has been cleared.
            saveQuestion();
        }
    }
}
