/*
 * Carries a jump flag, a sheet number and an adapter-reset flag.
 */
package com.valrelia.tv.topic.model;

public class TopicEvent {
    public boolean isjumpPos = false;
    public int sheet =0;
    public boolean isResetAdapter =false;
}
