/*
 * xUtils table entity recording one downloaded item per row, with a userId column for the user it
 * belongs to.
 */
package com.valrelia.tv.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description: 已下载讲义
 */
@Table(name = "JinagYi")
public class JinagYi {

    /**
     * autoGen lets the database assign key on insert, so callers never set it; the item's own id
     * goes in JinagYiId instead.
     */
    @Column(autoGen = true, isId = true, name = "key")
    private int key;//主键ID
    @Column(name = "JinagYiId")
    private String JinagYiId;
    @Column(name = "name")
    private String name;
    @Column(name = "size")
    private String size;
    @Column(name = "url")
    private String url;//本地文件路径
    @Column(name = "userId")
    private String userId;

    public String getJinagYiId() {
        return JinagYiId;
    }

    public void setJinagYiId(String jinagYiId) {
        JinagYiId = jinagYiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
