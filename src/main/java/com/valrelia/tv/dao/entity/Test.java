/*
 * xUtils entity for the "Test" table, holding one test's refre, introduction, subject and type
 * under an id the caller supplies. Its questions method does a one-to-many lookup of every
 * Questions row whose parentId equals this test's id. A test's questions therefore match only when
 * their parentId was set to that same id. TestDb saves these objects.
 */
package com.valrelia.tv.dao.entity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

/**
 * Description:测试类
 */
@Table(name = "Test")
public class Test {
    /**
     * Because autoGen is false, the id given to the constructor or setId is stored as the primary
     * key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "refre")
    private String refre;
    //简介
    @Column(name = "introduce")
    private String introduce;
    //科目
    @Column(name = "subject")
    private String subject;
    //类型
    @Column(name = "type")
    private String type;


    /**
     * Needs an open DbManager from the caller. For a test with id 5 it returns all Questions rows
     * with parentId 5, and any DbException is passed to the caller.
     */
    public List<Questions> questions(DbManager db) throws DbException {
        //1对多查询，一对一查询可用
        return db.selector(Questions.class).where("parentId", "=", id).findAll();
    }


    @Override
    public String toString() {
        return "Test{" +
                "id=" + id +
                ", refre='" + refre + '\'' +
                ", introduce='" + introduce + '\'' +
                ", subject='" + subject + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRefre(String refre) {
        this.refre = refre;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getRefre() {
        return refre;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public Test(int id, String refre, String introduce, String subject, String type ) {
        this.id = id;
        this.refre = refre;
        this.introduce = introduce;
        this.subject = subject;
        this.type = type;
    }

    public Test() {
    }
}
