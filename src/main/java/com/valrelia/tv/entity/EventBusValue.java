/*
 * Plain carrier of public string fields, including search text and search type for global search;
 * nothing here sets them, so unset fields stay null.
 */
package com.valrelia.tv.entity;

public class EventBusValue {
    public String unionid;
    public String bookDetails;
    public String Tag;
    public String number;
    public String type;
    public String balance;
    public String pid;
    public String mtype;
    public String exam;
    public String subject;
    public String testPid;
    public String testCategories;
    public String testClass;
    //全局搜索使用
    public String searchString;
    public String searchType;
}
