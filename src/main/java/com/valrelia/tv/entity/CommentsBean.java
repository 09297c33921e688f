/*
 * One comment, as returned in comment lists and book detail. Only the like count and like flag are
 * writable, so a like can be applied to this object in place.
 */
package com.valrelia.tv.entity;

/**
 * Description: 评论
 */
public class CommentsBean {

    private String uuid;
    private String avatar;
    private String nickname;
    private String create_time;
    private String comments;
    /**
     * A string, so raising it after a like needs parsing first.
     */
    private String likes;
    private int user_liked;//1=已点赞

    public String getUuid() {
        return uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComments() {
        return comments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(int user_liked) {
        this.user_liked = user_liked;
    }
}
