/*
 * Process-wide holder, reached through getInstance, of the current question list and the session
 * settings: product, subject, record, timer, item type, submit URL and request parameters. It also
 * owns one TopicManager with the mode flags. mTopic holds the questions, and ErrorTopic and
 * mBackUpTopic hold further lists. Because the instance is static, its state lasts between screens
 * until it is overwritten or mTopic is cleared.
 */
package com.valrelia.tv.topic.presenter;

import com.valrelia.tv.topic.model.ChapterHomeworkResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicClient implements Serializable {
    public static final long serialVersionUID = 13579L;
    /**
     * These start as "", except mItem_Type, which stays null until setItem_Type is called.
     */
    private String mProductId = "", mProductPrice = "", mSubjectId = "", mItem_Type, itemId = "";

    public String getSubmit_url() {
        return submit_url;
    }

    public void setSubmit_url(String submit_url) {
        this.submit_url = submit_url;
    }

    private String submit_url;
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * setTopic stores the caller's list itself, so later changes to that list are seen through
     * getTopic.
     */
    private List<ChapterHomeworkResult> mTopic = new ArrayList<>();
    /**
     * Created once with the client and has no setter, so changes made through getTopicManager()
     * act on this shared manager.
     */
    private TopicManager mTopicManager = new TopicManager();
    /**
     * Defaults to the string "0" rather than null.
     */
    private String mTimer = "0";
    private String mPtype;
    private int mType;
    private String mCnID = "";
    private String mRecordId = "";
    private String url;
    private Map<String,Object> pam;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getItem_Type() {
        return mItem_Type;
    }
   private List<ChapterHomeworkResult> ErrorTopic = new ArrayList<>();

    /**
     * Unlike getTopic and getBackUpTopic, this returns whatever was last set, including null.
     */
    public List<ChapterHomeworkResult> getErrorTopic() {
        return ErrorTopic;
    }

    public void setErrorTopic(List<ChapterHomeworkResult> errorTopic) {
        ErrorTopic = errorTopic;
    }
    private List<ChapterHomeworkResult> mBackUpTopic = new ArrayList<>();

    public List<ChapterHomeworkResult> getBackUpTopic() {
        if (mBackUpTopic == null){
            mBackUpTopic = new ArrayList<>();
        }
        return mBackUpTopic;
    }

    public void setBackUpTopic(List<ChapterHomeworkResult> backUpTopic) {
        mBackUpTopic = backUpTopic;
    }

    public void setItem_Type(String item_Type) {
        mItem_Type = item_Type;
    }

    public String getCnID() {
        return mCnID;
    }

    public void setCnID(String CnID) {
        mCnID = CnID;
    }

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String RecordId) {
        mRecordId = RecordId;
    }

    public List<ChapterHomeworkResult> getTopic() {
        // After clear() or setTopic(null), this replaces the null with a new empty list, so
        // callers always receive a list.
        if (mTopic==null){
            mTopic = new ArrayList<>();
        }
        return mTopic;
    }

    public void setTopic(List<ChapterHomeworkResult> topic) {
        mTopic = topic;
    }

    public TopicManager getTopicManager() {
        return mTopicManager;
    }

    public String getmProductPrice() {
        return mProductPrice;
    }

    public void setmProductPrice(String mProductPrice) {
        this.mProductPrice = mProductPrice;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getmSubjectId() {
        return mSubjectId;
    }

    public void setmSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getmTimer() {
        return mTimer;
    }

    public void setmTimer(String mTimer) {
        this.mTimer = mTimer;
    }

    public String getmPtype() {
        return mPtype;
    }

    public void setmPtype(String mPtype) {
        this.mPtype = mPtype;
    }

    public Map<String, Object> getPam() {
        return pam;
    }

    public void setPam(Map<String, Object> pam) {
        this.pam = pam;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Public, so it can be read or replaced directly; getInstance creates a client only while this
     * is null.
     */
    public static TopicClient holder;

    /**
     * The outer null check skips locking once the instance exists; the second check inside the
     * lock keeps two threads that both saw null from creating two clients.
     */
    public static TopicClient getInstance() {
        if (holder == null) {
            synchronized (TopicClient.class) {
                if (holder == null) {
                    holder = new TopicClient();
                }
            }
        }
        return holder;
    }

    /**
     * Drops only the question list; every other field keeps its value, and the next getTopic
     * returns a new empty list.
     */
    public void clear() {
        mTopic = null;
    }
}
