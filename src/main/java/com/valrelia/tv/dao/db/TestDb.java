/*
 * Saves Test rows through the xUtils DbManager from DatabaseOpenHelper, and logs success or the
 * DbException instead of throwing it.
 */
package com.valrelia.tv.dao.db;

import android.text.TextUtils;
import android.util.Log;

import com.valrelia.tv.dao.XUtil.DatabaseOpenHelper;
import com.valrelia.tv.dao.entity.Test;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class TestDb {

    /**
     * Obtained once in the constructor, and each method checks it for null before using it.
     */
    private DbManager db;

    public TestDb(){
    db = DatabaseOpenHelper.getInstance();
}

    //插入数据
    public void saveTest(Test test){
        if (db != null&&!TextUtils.isEmpty(test.getId()+"")) {
            LogUtil.d("新增加test:"+test.getId());
            try {
                db.save(test);
                LogUtil.d("新增Test数据成功:");
            } catch (DbException e) {
                e.printStackTrace();
                Log.d("xyz", "新增Test数据失败:"+e.toString());
            }
        }   else {
            Log.d("xyz", "新增Test数据失败:Test为null或id为空");
        }
    }
    //查询数据
    public void sselectorTest(){
        if (db == null) {
            Log.d("xyz", "查询Test数据失败:");
        }

    }
    //删除数据
    public void deleteTest(){
        if (db == null) {
            Log.d("xyz", "删除Test数据失败:");
        }

    }
}
