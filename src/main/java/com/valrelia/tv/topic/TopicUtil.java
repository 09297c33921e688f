/*
 * Holds shared helpers and static state for the question screens; most helpers read and rewrite
 * the topic list held by the TopicClient singleton. handleTopic and handleResponse turn loaded
 * questions into display state. They copy the server's last answer into the user's answer, give
 * type-4 questions two options when they have none, and clear the server fields. forTopic filters
 * the list by the All, Wrong or NotDone codes, checkParse marks questions for analysis, and
 * reformTopic resets every answer for a redo. Other helpers join options into strings, compare
 * selections, and rescale text across a view tree.
 */
package com.valrelia.tv.topic;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.model.TopicOption;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.ObjectUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicUtil {

    public static final String TOPICCLIENTCACHEKEY = "TOPICCLIENTCACHEKEY";

    /**
     * 题详情页面上方的ABcd划线
     */
    public static String[] opts=new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N"};

    /**
     * 所有题状态
     */
    public static int state;
    /**
     * These are the filter codes matched in forTopic's switch; any other value yields an empty
     * list.
     */
    public final static int All = 123;
    public final static int Wrong = 124;
    public final static int NotDone = 125;

    /**
     * Joins each option's getOpt with single spaces and no trailing separator, so options A, C, D
     * give "A C D". Null or empty input gives "".
     */
    public static String opt2list(List<TopicOption> topicOptions){
        String opt = "";
        if(topicOptions==null||topicOptions.size()==0){
            return opt;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < topicOptions.size(); i++) {
            if (i == topicOptions.size() - 1) {
                sb.append(topicOptions.get(i).getOpt());
            } else {
                sb.append(topicOptions.get(i).getOpt());
                sb.append(" ");
            }
        }
        opt  =   sb.toString();
        return opt;
    }

    /**
     * Works like opt2list but joins getId values with commas, so ids 3 and 7 give "3,7".
     */
    public static String id2list(List<TopicOption> topicOptions){
        String opt = "";
        if(topicOptions==null||topicOptions.size()==0){
            return opt;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < topicOptions.size(); i++) {
            if (i == topicOptions.size() - 1) {
                sb.append(topicOptions.get(i).getId());
            } else {
                sb.append(topicOptions.get(i).getId());
                sb.append(",");
            }
        }
        opt  =   sb.toString();
        return opt;
    }


    public static int correctCount =0;
    public static int wrongCount =0;
    /**
     *
     *
     * @param otheropt 是所有的选项，包括答案
     * @param selectedOptions 是自己选择的选项
     * @return 1 完全一致，0 所选都包含在内，-1 其他情况
     */
    public static int contrast(List<TopicOption> otheropt,List<TopicOption> selectedOptions){
        // More selections than options can never match.
        if(selectedOptions.size()>otheropt.size()){
            return -1;
        }

        if (selectedOptions.size() == otheropt.size()) {
            // Both lists are sorted in place, so callers see their order changed. With equal
            // sizes, every pair must be equal after sorting; for example {B,A} against {A,B} gives
            // 1.
            Collections.sort(selectedOptions);
            Collections.sort(otheropt);
            for (int i = 0; i < otheropt.size(); i++) {
                if (!otheropt.get(i).equals(selectedOptions.get(i))) {
                    return -1;
                }
            }
            return 1;
        } else {
            // With fewer selections, each one must be found in otheropt by equals. Selecting {A}
            // from {A,B} gives 0, while {C} gives -1. An empty selection against a non-empty list
            // also gives 0.
            for (TopicOption info : selectedOptions) {
                int i = otheropt.indexOf(info);
                if (i == -1) {
                    return -1;
                }
            }
            return 0;
        }
    }


    /**
     * 处理数据
     */

    public static void handleTopic(TopicClient topicClient) {
        // Collects the same objects in the same order, and setTopic stores the new list at the
        // end.
        List<ChapterHomeworkResult> tempList = new ArrayList<>();

        //处理
        for (int i = 0; i < topicClient.getTopic().size(); i++) {
            //继续作答时 恢复上次的作答
            if (topicClient.getTopicManager().ismContinue()) {
                // When continuing, the server's last answer, score and is_right (1 means correct)
                // become the user's answer state. u_status is true only if the restored answer is
                // non-empty.
                topicClient.getTopic().get(i).setU_answer(topicClient.getTopic().get(i).getLast_answer());
                topicClient.getTopic().get(i).setU_score(topicClient.getTopic().get(i).getUser_score());
                topicClient.getTopic().get(i).setCorrect(topicClient.getTopic().get(i).getIs_right() == 1);
                topicClient.getTopic().get(i).setU_status(!TextUtils.isEmpty(topicClient.getTopic().get(i).getU_answer()));

            }

            // isAnalysis follows the manager's old-show-answer flag for every question.
            if (topicClient.getTopicManager().isOldShowAnswer()) {
                topicClient.getTopic().get(i).setIsAnalysis(true);
            } else {
                topicClient.getTopic().get(i).setIsAnalysis(false);
            }


            //判断题需要设置选项
            if (topicClient.getTopic().get(i).getType() == 4) {
                // A type-4 question with no options gets two: orderno and id 0 and "0", then 1 and
                // "1", each tagged with the question's item id.
                if (topicClient.getTopic().get(i).getOptions() == null || topicClient.getTopic().get(i).getOptions().size() == 0) {
                    for (int j = 0; j < 2; j++) {
                        ChapterHomeworkResult.Options option = new ChapterHomeworkResult.Options();
                        option.orderno = j;
                        option.id = String.valueOf(j);
                        option.content = j == 0 ? "A 错误" : "B 正确";
                        option.word_id = topicClient.getTopic().get(i).getItem_id();
                        topicClient.getTopic().get(i).getOptions().add(option);
                    }
                }
            }
            topicClient.getTopic().get(i).setIsreadHis(true);
            //长存于本地 新加的字段置为空
            topicClient.getTopic().get(i).setLast_answer(null);
            topicClient.getTopic().get(i).setUser_score(null);
            topicClient.getTopic().get(i).setIs_right(0);

            tempList.add(topicClient.getTopic().get(i));
        }

        topicClient.setTopic(tempList);
    }



    /**
     * 根据类型过滤题
     * @param topicFilter
     * @return
     */
    public static List<ChapterHomeworkResult> forTopic(int topicFilter){
        // The returned list holds the same objects as the singleton's list, so changes made to
        // them show up in TopicClient too.
        List<ChapterHomeworkResult> mTopicList = TopicClient.getInstance().getTopic();
        List<ChapterHomeworkResult> tempList = new ArrayList<>();
        for (int i = 0; i < mTopicList.size(); i++) {
            ChapterHomeworkResult topic = mTopicList.get(i);
            //缓存处理
            if (TopicClient.getInstance().getTopicManager().ismContinue() && !ObjectUtil.isNullOrEmpty(topic.getLast_answer()) && ObjectUtil.isNullOrEmpty(topic.getU_answer())) {
                topic.setU_answer(topic.getLast_answer());
                topic.setU_score(topic.getUser_score());
                topic.setCorrect(topic.getIs_right() == 1);
                topic.setU_status(!TextUtils.isEmpty(topic.getU_answer()));
            }
            switch (topicFilter) {
                case All:
                    // Only the All filter records each question's position in the full list.
                    // checkParse uses that index to reach the same question in TopicClient.
                    topic.index=i;//错题查看解析使用
                    tempList.add(topic);
                    break;
                case Wrong:
                    // Wrong keeps answered questions marked incorrect, so an unanswered question
                    // never counts as wrong. NotDone keeps those whose u_status is false.
                    if (topic.isU_status()) {
                        if (!topic.isCorrect()) {
                            tempList.add(topic);
                        }
                    }
                    break;
                case NotDone:
                    if (!topic.isU_status()) {
                        tempList.add(topic);
                    }
                    break;
            }
        }
        return tempList;
    }

    /**
     * 查看解析的参数值image改变
     * @param tempList
     * @return
     */
    public static List<ChapterHomeworkResult> checkParse(List<ChapterHomeworkResult> tempList){
        for (ChapterHomeworkResult topic : tempList) {
            // Sets isAnalysis on the TopicClient entry at each topic's index rather than on the
            // passed object, then returns the list unchanged.
            TopicClient.getInstance().getTopic().get(topic.index).setIsAnalysis(true);
        }
        return tempList;
    }



    /**
     * 重做 --> 先取之前备份的题 然后刷新
     *
     */
    public static List<ChapterHomeworkResult> reformTopic(){
        //恢复数据
        TopicClient.getInstance().getTopicManager().setContinue(false);

        List<ChapterHomeworkResult> topic =null;

        // The backup is used only when it has more questions than the current list, for example a
        // backup of 20 against a filtered list of 5. With equal sizes the current list is kept.
        if(TopicClient.getInstance().getBackUpTopic().size()> TopicClient.getInstance().getTopic().size()){
            topic = TopicClient.getInstance().getBackUpTopic();
        }else {
            topic = TopicClient.getInstance().getTopic();
        }

        // Every question is reset to unanswered, including the server fields, so no later pass
        // restores old answers.
        for (ChapterHomeworkResult item : topic) {
            item.setU_answer("");
            item.setU_score("");
            item.setCorrect(false);
            item.setU_status(false);
            item.setIsAnalysis(false);
            item.setIsreadHis(true);
            item.setLast_answer(null);
            item.setUser_score(null);
            item.setIs_right(0);
        }

        // Whichever list was chosen becomes the current topic list, and the backup is dropped.
        TopicClient.getInstance().setBackUpTopic(null);
        TopicClient.getInstance().setTopic(topic);
        return topic;
    }



    /**
     * 改变字体大小
     * @param v
     */
    public static void changeFontSize(View v) {
        // Both scale factors default to 1, which gives a ratio of 1 and leaves the views
        // unchanged.
        Float preSize = SharedPrefUtil.getInstance().getFloat("topic_provious_size", 1f);
        Float currentSize = SharedPrefUtil.getInstance().getFloat("topic_current_size", 1f);
        changeFontSize(v, preSize, currentSize);
    }

    /**
     * 改变字体大小
     *
     * @param v
     * @param preSize
     * @param currentSize
     */
    public static void changeFontSize(View v, float preSize, float currentSize) {
        // Text is scaled by the ratio of the two factors. Going from 1.0 to 1.2 turns a 30px
        // TextView into 36px. A ratio of exactly 1 skips the walk entirely.
        final float scale = currentSize / preSize;
        if (scale == 1)
            return;
        // Recurses into every child of a ViewGroup. Views that are neither a ViewGroup nor a
        // TextView are left alone, while TextView subclasses such as Button are scaled too.
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < childCount; i++) {
                changeFontSize(((ViewGroup) v).getChildAt(i), preSize, currentSize);
            }
        } else if (v instanceof TextView) {
            // The size is read and set in pixels, so the ratio applies to the rendered size
            // whatever unit it was first set in.
            final float textSize = ((TextView) v).getTextSize() * scale;
            ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 处理服务端返回的数据
     * @return 第一道未作答题的下标，都已作答时为0
     */
    public static int handleResponse() {
        // Works on the singleton's list in place, without building a new list.
        List<ChapterHomeworkResult> results = TopicClient.getInstance().getTopic();
        int index = 0;
        int firstUnAnsweredQuestion = -1;
        for (int i = 0; i < results.size(); i++) {
            ChapterHomeworkResult topic = results.get(i);
            // Any question with a last answer gets it restored, whatever the continue flag says.
            // The first question without one is remembered; for example, answers at 0 and 1 and
            // none at 2 give 2.
            if (!ObjectUtil.isNullOrEmpty(topic.getLast_answer())) {
                topic.setU_answer(topic.getLast_answer());
                topic.setU_score(topic.getUser_score());
                topic.setCorrect(topic.getIs_right() == 1);
                topic.setU_status(!TextUtils.isEmpty(topic.getU_answer()));
            } else if (firstUnAnsweredQuestion == -1){
                firstUnAnsweredQuestion = i;
            }
            // Analysis is turned on exactly for the questions that are answered so far.
            topic.setIsAnalysis(topic.isU_status());
            //判断题需要设置选项
            if (topic.getType() == 4 && ObjectUtil.isNullOrEmpty(topic.getOptions())) {
                for (int j = 0; j < 2; j++) {
                    ChapterHomeworkResult.Options option = new ChapterHomeworkResult.Options();
                    option.orderno = j;
                    option.id = String.valueOf(j);
                    option.content = (j == 0 ? "A 错误" : "B 正确");
                    option.word_id = topic.getItem_id();
                    topic.getOptions().add(option);
                }
            }
            topic.setIsreadHis(true);
            //长存于本地 新加的字段置为空
            topic.setLast_answer(null);
            topic.setUser_score(null);
            topic.setIs_right(0);
        }

        // When every question has a last answer, or the list is empty, the index stays 0.
        if (firstUnAnsweredQuestion != -1) {
            index = firstUnAnsweredQuestion;
        }

        return  index;
    }
}
