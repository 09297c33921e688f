/*
 * Holds one note's content and time as strings, both starting as empty strings rather than null.
 */
package com.valrelia.tv.entity;

public class Notes {
    private String neirong="";//笔记内容
    private String sj="";//笔记时间

    public String getNeirong() {
        return neirong;
    }

    public String getSj() {
        return sj;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }
}
