/*
 * One answer option of a question; sorting a list of options orders it by label through compareTo.
 */
package com.valrelia.tv.topic.model;

/**
 * 试题的一个选项：opt 为标号 A、B…，correct 是否正确答案，select 用户是否选中
 */
public class TopicOption implements Comparable<TopicOption> {
    private String id;
    private String opt;
    private String content;
    /**
     * correct and select are separate flags, so a chosen wrong option has select true and correct
     * false.
     */
    private boolean correct;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int compareTo(TopicOption o) {
        // Plain String order on opt, so options labelled D, A and C sort to A, C, D; opt must be
        // non-null on both sides.
        return opt.compareTo(o.opt);
    }
}
