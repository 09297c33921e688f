/*
 * xUtils table entity for one downloaded document per row. It is keyed by a generated key and
 * holds the document id, name, size, format, local path and user id as strings.
 */
package com.valrelia.tv.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description: 已下载文库
 */
@Table(name = "Libibrary")
public class Libibrary {

    /**
     * Generated by the database on insert; no setter exists, so only xUtils writes it.
     */
    @Column(autoGen = true, isId = true, name = "key")
    private int key;//主键ID
    @Column(name = "LibibraryId")
    private String LibibraryId;
    @Column(name = "name")
    private String name;
    /**
     * Held as text, so comparing or summing sizes requires parsing first.
     */
    @Column(name = "size")
    private String size;
    @Column(name = "url")
    private String url;//本地文件路径
    @Column(name = "format")
    private String format;
    @Column(name = "userId")
    private String userId;

    public String getLibibraryId() {
        return LibibraryId;
    }

    public void setLibibraryId(String libibraryId) {
        LibibraryId = libibraryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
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

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
