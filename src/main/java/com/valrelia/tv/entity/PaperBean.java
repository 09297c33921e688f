/*
 * One exam paper with counts, time, scores and a record id, all as Strings. Identity rests on id
 * alone: equals and hashCode read nothing else, so two rows with the same id but different scores
 * count as one in lists, sets and map keys.
 */
package com.valrelia.tv.entity;

import android.text.TextUtils;

/**
 * 试卷；is_try "1" 为免费试做。PaperDao 按 id 判断同一试卷
 */
public class PaperBean {
    private String id;
    private String name;
    private String item_num;
    private String use_item_num;
    private String error_item_num;
    private String use_time;
    private String userscore;
    private String is_try;
    private String recordid;
    private String time;
    private String score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItem_num() {
        return item_num;
    }

    public String getUse_item_num() {
        return use_item_num;
    }

    public String getError_item_num() {
        return error_item_num;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getUserscore() {
        return userscore;
    }

    public String getIs_try() {
        return is_try;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two papers with null ids compare equal;
        // instanceof also lets a subclass match.
        return o instanceof PaperBean && TextUtils.equals(id, ((PaperBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals pairing null ids.
        return id == null ? 0 : id.hashCode();
    }
}
