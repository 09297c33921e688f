/*
 * Caches lists of ChapterHomeworkResult in shared preferences, one list per tag and user, through
 * one lazily created instance.
 */
package com.valrelia.tv.dao.db;

import com.valrelia.tv.app.App;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.utlis.SharedPrefUtil;

import java.util.List;

public class WorkDao {
    private static WorkDao holder;

    //单例
    public static WorkDao getInstance() {
        if (holder == null) {
            synchronized (LessonDao.class) {
                if (holder == null) {
                    holder = new WorkDao();
                }
            }
        }
        return holder;
    }

    public void add(String tag, List<ChapterHomeworkResult> bean) {
        if (bean != null && bean.size() > 0) {
            // The key is the tag followed directly by the user id, so tag "a" with user "12" gives
            // "a12". A null or empty list is not saved, which leaves any earlier list under that
            // key in place.
            String key = tag + App.getUserId_2();
            SharedPrefUtil.getInstance().saveList(key, bean);
        }
    }

    public List<ChapterHomeworkResult> query(String tag) {
        String key = tag + App.getUserId_2();
        return SharedPrefUtil.getInstance().readList(key, ChapterHomeworkResult.class);
    }

    public void del(String tag) {

        String key = tag + App.getUserId_2();
        SharedPrefUtil.getInstance().remove(key);
    }
} //class
