/*
 * Describes a lesson to play along with its context: class, teacher and lesson ids, a list of
 * lessons, a position in that list, and whether the course is bought. It is built by chaining
 * setters, each of which returns the same instance, so a sender can fill it in one expression
 * before posting.
 */
package com.valrelia.tv.event;

import com.valrelia.tv.entity.LessonsBean;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayEvent {
    private String className;
    private String teacherName;
    private String lessonId;
    private String classId;
    private String teacherId;
    /**
     * Starts as an empty list, so getData returns null only if setData was given null. setData
     * stores the given reference and does not copy the list.
     */
    private List<LessonsBean> data = new ArrayList<>();
    /**
     * Index into data. Nothing here checks that it falls within the list's bounds.
     */
    private int pos;
    /**
     * Stays false unless setBuy(true) is called.
     */
    private boolean isBuy = false;

    public boolean isBuy() {
        return isBuy;
    }

    public CoursePlayEvent setBuy(boolean buy) {
        isBuy = buy;
        return this;
    }

    public String getClassName() {
        return className;
    }

    public CoursePlayEvent setClassName(String className) {
        this.className = className;
        return this;
    }

    public String getLessonId() {
        return lessonId;
    }

    public CoursePlayEvent setLessonId(String lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassId() {
        return classId;
    }

    public CoursePlayEvent setClassId(String classId) {
        this.classId = classId;
        return this;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public CoursePlayEvent setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public CoursePlayEvent setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        return this;
    }

    public List<LessonsBean> getData() {
        return data;
    }

    public CoursePlayEvent setData(List<LessonsBean> data) {
        this.data = data;
        return this;
    }

    public int getPos() {
        return pos;
    }

    public CoursePlayEvent setPos(int pos) {
        this.pos = pos;
        return this;
    }
}
