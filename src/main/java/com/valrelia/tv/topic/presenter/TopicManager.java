/*
 * Keeps the mode flags and values of a question session: type, two modes, isOldShowAnswer, isRord
 * and score rules. Each setter returns this, so settings can be chained, for example
 * getTopicManager().setManner(true).setContinue(false). Unset booleans are false and unset ints
 * are 0.
 */
package com.valrelia.tv.topic.presenter;

import java.io.Serializable;

public class TopicManager implements Serializable {
    public static final long serialVersionUID = 123456L;
    /**
     * Both flags start as false until set through their chainable setters.
     */
    private boolean isOldShowAnswer, isRord;

    public int getmType() {
        return mType;
    }

    public TopicManager setmType(int mType) {
        this.mType = mType;
        return this;
    }

    /**
     * 是否顺序模式
     */
    private boolean mManner;
    /**
     * 是否连续
     */
    private boolean mContinue;

    public boolean ismManner() {
        return mManner;
    }

    public TopicManager setManner(boolean manner) {
        mManner = manner;
        return this;
    }

    private int mType;

    public boolean ismContinue() {
        return mContinue;
    }

    public TopicManager setContinue(boolean aContinue) {
        mContinue = aContinue;
        return this;
    }
    public boolean isOldShowAnswer() {
        return isOldShowAnswer;
    }

    public TopicManager setOldShowAnswer(boolean oldShowAnswer) {
        isOldShowAnswer = oldShowAnswer;
        return this;
    }

    public boolean isRord() {
        return isRord;
    }

    public TopicManager setRord(boolean isTrue) {
        isRord = isTrue;
        return this;
    }
    /**
     * An int that starts at 0; no method here interprets it, so it is stored and returned as
     * given.
     */
    private int mScoreRules;

    public int getmScoreRules() {
        return mScoreRules;
    }

    public TopicManager setmScoreRules(int mScoreRules) {
        this.mScoreRules = mScoreRules;
        return this;
    }
}
