/*
 * Keeps the current user's PaperBean papers in shared preferences as one list, stored under the
 * user id followed by "/papers". Each operation reads the whole list through query, changes it in
 * memory and writes the whole list back. Matching and position therefore depend on PaperBean
 * equality. getInstance resets the key on every call, so taking the instance before each use picks
 * up the current user.
 */
package com.valrelia.tv.dao.db;

import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.PaperBean;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;

import java.util.List;

public class PaperDao {
    private static PaperDao holder;
    /**
     * Set only by resetUser, and null until getInstance or resetUser has run.
     */
    private static String USER_PAPER_KEY;

    //重置用户卷
    public static void resetUser(){
        USER_PAPER_KEY = App.getUserId_2() + "/papers";
    }

    //单例
    public static PaperDao getInstance() {
        if (holder == null) {
            synchronized (PaperDao.class) {
                if (holder == null) {
                    holder = new PaperDao();
                }
            }
        }

        resetUser();
        return holder;
    }

    //新增卷
    public boolean add(PaperBean bean) {
        List<PaperBean> list = query();

        // A duplicate, judged by PaperBean equals, is refused: nothing is written and false is
        // returned.
        if (list != null && list.contains(bean)) {
            LogUtil.d("用户试卷表已经含有该试卷了");
            return false;
        }

        list.add(bean);
        SharedPrefUtil.getInstance().saveList(USER_PAPER_KEY, list);
        return true;
    }

    //查询所有卷
    public List<PaperBean> query() {
        return SharedPrefUtil.getInstance().readList(USER_PAPER_KEY, PaperBean.class);
    }

    //删除某个卷
    public boolean del(PaperBean bean) {
        List<PaperBean> list = query();
        if (list != null && list.contains(bean)) {
            list.remove(bean);
            SharedPrefUtil.getInstance().saveList(USER_PAPER_KEY, list);
            return true;
        }
        return false;
    }

    //清空所有卷
    public void delAll() {
        SharedPrefUtil.getInstance().remove(USER_PAPER_KEY);
    }

    //更新卷
    public void update(PaperBean bean) {

        List<PaperBean> list;
        list = query();
        if (list.size() > 0) {
            int i = list.indexOf(bean);
            if (-1 != i) {
                list.set(i, bean);
                SharedPrefUtil.getInstance().saveList(USER_PAPER_KEY, list);
            }
        }
    }

    //查询某卷是否存在
    public boolean has(PaperBean bean) {
        List<PaperBean> list;

        list = query();
        return list.contains(bean);
    }

} //class
