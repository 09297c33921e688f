package com.valrelia.tv.entity;

/**
 * Description: 热门课程类
 */
public class HotCourse {

    /**
     * 热点课程类 课程
     */
    public static class Course {

    }

    /**
     * 热点课程类 题库
     */
    public static class Question {

    }

    /**
     * 热点课程类 图书馆
     */
    public static class Library {

    }

    /**
     * 热点课程类 书库
     */
    public static class Book {

    }

}
