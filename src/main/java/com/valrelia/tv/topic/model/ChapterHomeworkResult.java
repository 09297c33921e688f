/*
 * Holds one question as read from JSON through Gson (see the @SerializedName mapping), together
 * with the user's answering state, and turns that state into JSON strings for submission.
 * Server-side data such as title, options, answer, analysis and answer statistics sits beside
 * client-side fields (u_answer, u_score, isCorrect, u_status) that are filled in while the user
 * answers. Several string getters replace null or empty values with "" or "0", so the three toJson
 * variants and the screens that read them get a usable value. The class is Serializable, and so is
 * the nested Options type, so whole question lists can go through Java serialization.
 */
package com.valrelia.tv.topic.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valrelia.tv.dao.entity.NoteBean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题实体类
 */

public class ChapterHomeworkResult implements Serializable {
     /**
      * A fixed serialVersionUID keeps earlier serialized instances readable after changes to the
      * class; changing the number makes Java serialization reject them.
      */
     public static final long serialVersionUID = 24680L;
    /**
     * Starts as "", but getMin reports "0" whenever this is null or empty.
     */
    private String min="";
    private int pid;
    private String subject_id;
    private int main_type;
    private String main_title;
    private String forEign_id="";
    private String score;
    private String title;
    private String analysis;//解析
    private String type_name;
    private String item_id;
    /**
     * Created on first access by getNetnote if still null, so callers can add notes without a null
     * check.
     */
    private List<NoteBean> netnote;
    private NoteBean mynote;
    /**
     * The list created here is stored in the field, so items added to the returned list stay on
     * this question.
     */
    public List<NoteBean> getNetnote() {
        if (netnote == null){
            netnote = new ArrayList<>();
        }
        return netnote;
    }
    public void setNetnote(List<NoteBean> netnote) {
        this.netnote = netnote;
    }
    public NoteBean getMynote() {
        return mynote;
    }
    public void setMynote(NoteBean mynote) {
        this.mynote = mynote;
    }
    /**
     * One answer choice; each string defaults to "" so a choice missing from the JSON still has
     * non-null text.
     */
    public static class Options implements Serializable{
        public String id="",content="",word_id="";
        public int orderno;
    }
    public int index;
    private int type;
    private String answer;//答案
    private List<Options> options;
    private boolean isreadHis = false;

    private String is_favorites;//是否收藏

    private String str_id;//记录id（用于提交试题）

    private String paper_id;//试卷（或者章节）记录id（用于提交）

    private String user_score;//用户本人答题历史分数

    /**
     * The toJson methods do not send this value; their is_right is computed from isCorrect
     * instead.
     */
    private int is_right;///小题是否正确

    private boolean u_status=false;

    /**
     * Starts as "", and getU_answer also maps null to "", so JSONObject.quote in the toJson
     * methods always receives a string.
     */
    private String u_answer="";//用户答案

    private String u_score="";//用户分数（答题时）

    private boolean isCorrect=false;//用户回答是否正确

    private String know_id; //知识点ID数组，逗号隔开，例如aa,bb(需自行转String)

    /**
     * Gson fills this from the JSON key "user_answer"; getLast_answer returns "" when the key was
     * absent or empty.
     */
    @SerializedName("user_answer")
    private String last_answer;////用户最后一次提交成功时的答案,


    private String records_id;

    private String itemres_id;
    private boolean isAnalysis = false;
    /**
     * These four statistics are kept as strings and returned unchanged, except total_error, which
     * gets a percent sign.
     */
    private String total_number;/*总答题量*/
    private String total_total_user;/*个人答题量*/
    private String total_error;/*总体错误率/正确率*/
    private String total_error_user;/*个人错题量*/




    /**
     * 获取个人答题量
     */
    public String getIndividualNum(){
      return  total_total_user ;
    }
    /**
     * 获取总答题量
     */
    public String getTotalNum(){
        return  total_number ;
    }
    /**
     * 总体正确率
     */
    public String getTotalAccuracy(){
        // Appends "%" without any number formatting, so a stored "85" is returned as "85%".
        return  total_error+"%";
    }
    /**
     * 获取个人错题量
     */
    public String getErrorNum(){
        return  total_error_user ;
    }

    public ChapterHomeworkResult(){}


    public boolean isAnalysis() {
        return isAnalysis;
    }

    public void setIsAnalysis(boolean isAnalysis) {
        this.isAnalysis = isAnalysis;
    }

    public boolean isreadHis() {
        return isreadHis;
    }

    public void setIsreadHis(boolean isreadHis) {
        this.isreadHis = isreadHis;
    }

    public String getU_answer() {
        return TextUtils.isEmpty(u_answer) ? "" : u_answer;
    }

    public void setU_answer(String u_answer) {
        this.u_answer = u_answer;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public int getMain_type() {
        return main_type;
    }

    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getIs_favorites() {
        return is_favorites;
    }

    public void setIs_favorites(String is_favorites) {
        this.is_favorites = is_favorites;
    }

    public String getLast_answer() {
        return TextUtils.isEmpty(last_answer) ? "" : last_answer;
    }

    public void setLast_answer(String last_answer) {
        this.last_answer = last_answer;
    }

    public String getStr_id() {
        return str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    /**
     * The fallback for an empty score depends on the question type: with type 5 and no score this
     * returns "2", and with any other type, for example 1, it returns "0".
     */
    public String getScore() {
        if (5 == type)
            return TextUtils.isEmpty(score) ? "2" : score;
        else
            return TextUtils.isEmpty(score) ? "0" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMin() {
        return TextUtils.isEmpty(min) ? "0" : min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAnswer() {
            return answer;

    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    /**
     * Creates and stores an empty list when none was parsed, so adapters can iterate or add
     * choices without a null check.
     */
    public List<Options> getOptions() {
        if (options == null){
            options = new ArrayList<>();
        }
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    /**
     * 获取外键
     */
    public String getForEign_id() {
        return forEign_id;
    }

    public void setForEign_id(String forEign_id) {
        this.forEign_id = forEign_id;
    }

    public boolean isU_status() {
        return u_status;
    }

    public void setU_status(boolean u_status) {
        this.u_status = u_status;
    }

    /**
     * Falls back to "0" when no score has been set, so the payloads never carry an empty score.
     */
    public String getU_score() {
        return TextUtils.isEmpty(u_score) ? "0" : u_score;
    }

    public void setU_score(String u_score) {
        this.u_score = u_score;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getKnow_id() {
        return know_id;
    }

    public void setKnow_id(String know_id) {
        this.know_id = know_id;
    }

    public String getRecords_id() {
        return records_id;
    }

    public void setRecords_id(String records_id) {
        this.records_id = records_id;
    }

    public String getItemres_id() {
        return itemres_id;
    }

    public void setItemres_id(String itemres_id) {
        this.itemres_id = itemres_id;
    }

    /**
     * desc 用户答案提交
     */
    public String toJson() {
        // Only the answer goes through JSONObject.quote, which escapes it and adds its own quotes;
        // the other values are placed inside literal quotes as they are, so numbers are sent as
        // strings. For example, a correct answer gives "is_right":"1" because the value comes from
        // isCorrect.
        return "{\"itemId\":\"" + getItem_id() + "\",\"type\":\"" + getType() + "\",\"strId\":\"" + getStr_id() + "\",\"answer\":" + JSONObject.quote(getU_answer()) + ",\"score\":\"" + getU_score() + "\",\"is_right\":\"" + (isCorrect() ? 1 : 0) + "\",\"pid\":\"" + getPid() + "\",\"mainType\":\"" + (getMain_type()) + "\"}";
    }

    /**
     * 章节联系用户答案提交
     */
    public String toJson1() {
        // Same payload as toJson, except that knowId from getKnow_id takes the place of strId.
        return "{\"itemId\":\"" + getItem_id() + "\",\"type\":\"" + getType() + "\",\"knowId\":\"" + (getKnow_id()) + "\",\"answer\":" + JSONObject.quote(getU_answer()) + ",\"score\":\"" + getU_score() + "\",\"is_right\":\"" + (isCorrect() ? 1 : 0) + "\",\"pid\":\"" + getPid() + "\",\"mainType\":\"" + (getMain_type()) + "\"}";
    }


    public String toJson2() {
        // A shorter payload keyed by recordsId and itemresId that carries only the score, the
        // quoted answer and the 1/0 correctness, without type, pid or mainType.
        return "{\"recordsId\":\"" + getRecords_id() + "\",\"itemresId\":\"" + getItemres_id() + "\",\"score\":\"" + (getU_score()) + "\",\"answer\":" + JSONObject.quote(getU_answer()) + ",\"is_right\":\"" + (isCorrect() ? 1 : 0) + "\"}";

    }
}
