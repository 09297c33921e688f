/*
 * xUtils entity for the "Questions" table, holding one answer per row. Each row is linked to its
 * Test row through parentId, and Test.questions reads the rows back by that column.
 */
package com.valrelia.tv.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Questions")
public class Questions {
    /**
     * autoGen is false, so the id must be set before saving because xUtils will not generate it.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "parentId")
    public int parentId;
    @Column(name = "answer")
    public String answer;

    public Questions(int id, int parentId, String answer) {
        this.id = id;
        this.parentId = parentId;
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "Questions{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", answer='" + answer + '\'' +
                '}';
    }

    public Questions() {
    }

    /**
     * The int fields are widened to long when returned, while the setters still take int.
     */
    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
