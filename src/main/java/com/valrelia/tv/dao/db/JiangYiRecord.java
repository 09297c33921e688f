/*
 * Stores JinagYi entries (id, name, size, local file path, user) through an xUtils DbManager and
 * keeps them in step with the files on disk. Both queries delete any row whose file path no longer
 * exists, so reading can shrink the table. Deletion removes both the row and its file. Callers
 * share the one eager instance obtained through getInstance.
 */
package com.valrelia.tv.dao.db;

import android.text.TextUtils;
import android.util.Log;

import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.XUtil.DatabaseOpenHelper;
import com.valrelia.tv.dao.entity.JinagYi;
import com.valrelia.tv.utlis.AppToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class JiangYiRecord {

    /**
     * The instance is created eagerly when the class loads. This field is public and non-final, so
     * if it is set to null, getInstance returns a fresh, unshared object on every call.
     */
    public static JiangYiRecord jiangyiRecord = new JiangYiRecord();

    public static JiangYiRecord getInstance() {
        if (jiangyiRecord == null) {
            return new JiangYiRecord();
        }
        return jiangyiRecord;
    }

    /**
     * Captured once when the instance is built. The methods that check it skip database work and
     * only log when it is null.
     */
    private DbManager db = DatabaseOpenHelper.getInstance();


    /**
     * Each value is concatenated with "", so a null argument is stored as the text "null". An
     * empty id or a null db skips the save, and database errors are only logged.
     */
    public void saveJinagYi(String id, String mName, String size,
                            String url,  String userId) {
        if (db != null && !TextUtils.isEmpty(id)) {
            try {
                JinagYi jinagYi = new JinagYi();
                jinagYi.setJinagYiId("" + id);
                jinagYi.setName("" + mName);
                jinagYi.setSize("" + size);
                jinagYi.setUrl("" + url);
                jinagYi.setUserId("" + userId);
                db.save(jinagYi);
                LogUtil.d("新增加文库成功:" + jinagYi);
            } catch (DbException e) {
                e.printStackTrace();
                Log.d("xyz", "新增加文库失败:" + e.toString());
            }
        } else {
            Log.d("xyz", "新增加文库失败:db为null或id为空");
        }
    }

    /**
     * Returns the given user's entries whose file exists; the result is never null and is empty
     * when the query fails. Each entry whose file is gone goes through DeletLibibrary(JinagYi),
     * which removes every row sharing its JinagYiId.
     */
    public List<JinagYi> sselectorLibibrary(String userId) {
        List<JinagYi> jinagYis = null;
        List<JinagYi> libibraries_02 = new ArrayList<JinagYi>();
        if (db != null) {
            try {
                jinagYis = db.selector(JinagYi.class).where("userId", "=", userId).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.d("xyz", "查询文库成功:db为null");
        }
        if (jinagYis != null) {
            for (int i = 0; i < jinagYis.size(); i++) {
                // The stored url is treated as a local filesystem path, not a remote address.
                if (new File(jinagYis.get(i).getUrl()).exists()) {
                    libibraries_02.add(jinagYis.get(i));
                } else {
                    //如果不存在就删除数据库这条数据
                    DeletLibibrary(jinagYis.get(i));
                }
            }
        }

        return libibraries_02;
    }


    /**
     * Looks up entries by JinagYiId. An empty id skips the query and returns an empty list. Rows
     * whose file is missing are deleted as a side effect, just as in sselectorLibibrary.
     */
    public List<JinagYi> selectorLibibrary(String lanmuId) {
        List<JinagYi> jinagYis = null;
        List<JinagYi> libibraries_02 = new ArrayList<JinagYi>();
        if (!TextUtils.isEmpty(lanmuId)) {
            try {
                jinagYis = db.selector(JinagYi.class).where("JinagYiId", "=", lanmuId).findAll();
                Log.d("xyz", "查询成功数据:" + (jinagYis == null ? 0 : jinagYis.toString()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.d(e.getMessage());
            }
        }

        if (jinagYis != null) {
            for (int i = 0; i < jinagYis.size(); i++) {
                if (new File(jinagYis.get(i).getUrl()).exists()) {
                    libibraries_02.add(jinagYis.get(i));
                } else {
                    //如果不存在就删除数据库这条数据
                    DeletLibibrary(jinagYis.get(i));
                }
            }
        }

        return libibraries_02;
    }


    /**
     * The WhereBuilder matches on JinagYiId, so every row with that id is removed, not just this
     * object's row. The file is deleted afterwards whether or not the database delete succeeded.
     */
    public void DeletLibibrary(JinagYi libibrary) {
        if (libibrary != null) {
            if (db != null) {
                try {
                    db.delete(JinagYi.class, WhereBuilder.b("JinagYiId", "=", libibrary.getJinagYiId()));
                    Log.d("xyz", "删除成功数据:" + libibrary.getJinagYiId());
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("xyz", "删除文库失败:db为null:");
            }

            File file = new File(libibrary.getUrl());
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("delete", "删除文库成功");
                } else {
                    Log.d("delete", "删除文库失败");
                }
            }
        } else {
            Log.d("xyz", "删除文库失败:libibrary为null:");
        }
    }


    /**
     * selectorLibibrary has already purged rows with missing files, so this loop only sees entries
     * whose file existed. Duplicate rows with the same id are all removed on the first pass. Later
     * iterations delete no further rows but still check the file.
     */
    public void DeletLibibrary(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<JinagYi> libibraries_2 = selectorLibibrary(id);
            if (db != null) {
                if (libibraries_2 != null && libibraries_2.size() > 0) {
                    for (int i = 0; i < libibraries_2.size(); i++) {
                        try {
                            db.delete(JinagYi.class, WhereBuilder.b("JinagYiId", "=", libibraries_2.get(i).getJinagYiId()));
                            Log.d("xyz", "删除数据数据成功:" + id);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        File file = new File(libibraries_2.get(i).getUrl());
                        if (file.exists()) {
                            if (file.delete()) {
                                Log.d("delete", "删除文库文件成功");
                            } else {
                                Log.d("delete", "删除文库文件失败");
                            }
                        }
                    }
                } else {
                    Log.d("xyz", "libibraries为空或size()为0:");
                }
            }
        }
    }

    /**
     * Targets the user returned by App.getUserId_2(). sselectorLibibrary prunes entries with
     * missing files first, then each remaining entry is removed along with its file.
     */
    public void DeletAll() {
        List<JinagYi> libibraries = sselectorLibibrary(App.getUserId_2());
        if (libibraries.size() > 0) {
            for (int i = 0; i < libibraries.size(); i++) {
                DeletLibibrary(libibraries.get(i));
            }
        }
    }

    /**
     * Checks the path and reports its state by printing and by toast. If nothing exists there it
     * calls mkdir, which creates only the last path element, so a missing parent directory leaves
     * nothing created.
     */
    public static void judeDirExists(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                System.out.println("dir exists");
                AppToast.showToast("dir exists");
            } else {
                System.out.println("the same name file exists, can not create dir");
                AppToast.showToast("the same name file exists, can not create dir");
            }
        } else {
            System.out.println("dir not exists, create it ...");
            AppToast.showToast("dir not exists, create it ...");
            file.mkdir();
        }
    }

}
