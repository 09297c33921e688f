/*
 * Reads and writes LessonsBean rows through the shared DbManager from DatabaseOpenHelper, reached
 * through the lazily created getInstance singleton. The add methods stamp each bean with
 * App.getUserId_2() before saving, and del(), query(), the id lookups and has filter on that
 * user_id column, so rows of different users share one table. Every DbException is caught and
 * printed, and callers get an empty list, null or false instead of an error.
 */
package com.valrelia.tv.dao.db;

import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.XUtil.DatabaseOpenHelper;
import com.valrelia.tv.entity.LessonsBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @Desc: <pre>
 * 本地数据库课表操作
 * </pre>
 */
public class LessonDao {
    private DbManager db;
    private static LessonDao holder;


    /**
     * The second null check under the class lock stops a thread that waited on the lock from
     * building a second instance.
     */
    public static LessonDao getInstance() {
        if (holder == null) {
            synchronized (LessonDao.class) {
                if (holder == null) {
                    holder = new LessonDao();
                }
            }
        }
        return holder;
    }

    public LessonDao() {
        db = DatabaseOpenHelper.getInstance();
    }


    /**
     * 添加一条数据
     */
    public void add(LessonsBean bean) {
        try {
            // The user id is set before saving so the row matches the user_id filters used by
            // query(), del() and has().
            bean.setUser_id(App.getUserId_2());
            db.saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加多条数据
     */
    public void add(List<LessonsBean> list) {
        try {
            // A failure ends the loop, so items after the failing one are neither stamped nor
            // saved.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setUser_id(App.getUserId_2());
                db.saveOrUpdate(list.get(i));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条数据
     */
    public void del(LessonsBean bean) {
        try {
            db.delete(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据条件删除数据
     */
    public void del(WhereBuilder builder) {
        // Unlike del(), no user_id condition is added, so the builder alone decides whose rows are
        // removed.
        try {
            db.delete(LessonsBean.class, builder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前用户的全部数据
     */
    public void del() {
        try {
            db.delete(LessonsBean.class, WhereBuilder.b("user_id", "=", App.getUserId_2()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询当前用户的全部数据
     */
    public List<LessonsBean> query() {
        List<LessonsBean> list = new ArrayList<>();
        try {
            // On failure the pre-built empty list is returned; on success the selector's own
            // result replaces it.
            list = db.selector(LessonsBean.class).where("user_id", "=", App.getUserId_2()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return list;
    }

    /**
     * 根据条件查询数据
     */
    public List<LessonsBean> query(WhereBuilder builder) {
        List<LessonsBean> list = new ArrayList<>();
        try {
            // The query runs twice, once to test for null and once to copy the rows, so the
            // returned list is never null.
            if (db.selector(LessonsBean.class).where(builder).findAll() != null) {
                list.addAll(db.selector(LessonsBean.class).where(builder).findAll());
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return list;
    }

    /**
     * 根据条件查询第一条数据
     */
    public LessonsBean queryId(WhereBuilder builder) {
        try {
            // Same double query as above; returns the first match, or null when nothing matches or
            // the query fails.
            if (db.selector(LessonsBean.class).where(builder).findFirst() != null) {
                return db.selector(LessonsBean.class).where(builder).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return null;
    }

    /**
     * 根据id查询当前用户的数据
     */
    public LessonsBean query(String id) {
        LessonsBean bean = null;
        try {
            // Both the current user and the lesson id must match, e.g. id "12" saved under another
            // user gives null.
            bean = db.selector(LessonsBean.class).where(WhereBuilder.b("user_id", "=", App.getUserId_2()).and("id", "=", id)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return bean;
    }

    /**
     * 根据id查询当前用户的数据
     */
    public LessonsBean queryId(String id) {
        LessonsBean bean = null;
        try {
            // Performs the same user-and-id lookup as query(String).
            bean = db.selector(LessonsBean.class).where(WhereBuilder.b("user_id", "=", App.getUserId_2()).and("id", "=", id)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return bean;
    }

    /**
     * 根据id判断是否有该数据
     */
    public boolean has(String id) {
        try {
            // True only when the lookup finds at least one row; a null result or a DbException
            // both give false.
            if (db.selector(LessonsBean.class).where(WhereBuilder.b("user_id", "=", App.getUserId_2()).and("id", "=", id)).findAll() != null) {
                if (db.selector(LessonsBean.class).where(WhereBuilder.b("user_id", "=", App.getUserId_2()).and("id", "=", id)).findAll().size() > 0) {
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
        return false;
    }

    /**
     * 更新一条数据
     */
    public void update(LessonsBean bean) {
        try {
            // No user id is stamped here, so the row keeps whatever user_id the bean already
            // holds.
            db.update(bean);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * 更新一条数据的指定列
     */
    public void update(LessonsBean bean, String... str) {
        try {
            // str names the columns to write and the others stay as stored; errors are printed but
            // not logged, unlike most methods here.
            db.update(bean, str);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
