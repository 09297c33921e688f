/*
 * One learning-history row linking a class id and a lesson id to display names, a last time and
 * progress.
 */
package com.valrelia.tv.entity;

/**
 * Description: 学习记录
 */
public class LearnHistoryEntity {

    private String class_id;
    private String lesson_id;
    private String subject_name;
    private String lesson_name;
    private String last_time;
    /**
     * Kept as a String, so a caller must parse it before doing arithmetic; a missing value stays
     * null.
     */
    private String progress;//0~1

    public String getClass_id() {
        return class_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getProgress() {
        return progress;
    }
}
