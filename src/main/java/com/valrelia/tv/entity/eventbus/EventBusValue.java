/*
 * A bag of strings posted over EventBus. Each sender fills only the fields it needs (MyHandler
 * sets just Tag), so receivers must expect the other fields to be null.
 */
package com.valrelia.tv.entity.eventbus;

public class EventBusValue {
    public String type;
    public String number;
    public String Tag;
    public String unionid;
    public String balance;
    public String pid;
    public String searchType;
    public String searchString;
    public String testClass;
    public String testPid;
    public String testCategories;
    public String bookDetails;
    public String mtype;
    public String subject;
    public String exam;

}
