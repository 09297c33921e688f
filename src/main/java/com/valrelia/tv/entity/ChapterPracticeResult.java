/*
 * Two-level chapter tree. Each chapter, as a FirstLevel, gives its id, name and ChildrenBean
 * sections, and each section gives its id and uses its title as its name.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.inter.FirstLevel;
import com.valrelia.tv.inter.SecondLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeResult extends FirstLevel implements Serializable {


    public String id;

    public String name;

    /**
     * Starts as an empty list, so getChild returns null only if children is later set to null.
     */
    public List<ChildrenBean> children=new ArrayList<>();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<ChapterPracticeResult.ChildrenBean> getChild() {
        return children;
    }

    public static class ChildrenBean extends SecondLevel{
        public String id;

        public String title;

        @Override
        public String getName() {
            return title;
        }

        @Override
        public String getId() {
            return id;
        }
    }

}
