/*
 * Stores downloaded Libibrary documents (id, name, size, local file path, format, user) through an
 * xUtils DbManager and keeps each row tied to a file on disk. Both lookups drop and delete rows
 * whose file path is gone, so querying also cleans the table. The delete methods remove the
 * matching rows and then the file itself. Callers share the eager instance from getInstance.
 */
package com.valrelia.tv.dao.db;

import android.text.TextUtils;
import android.util.Log;

import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.XUtil.DatabaseOpenHelper;
import com.valrelia.tv.dao.entity.Libibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LibibraryRecord {

    /**
     * Created when the class loads. The field is public and non-final, so if it becomes null,
     * getInstance hands out a new separate object on each call.
     */
    public static LibibraryRecord libibraryRecord = new LibibraryRecord();

    public static LibibraryRecord getInstance() {
        if (libibraryRecord == null) {
            return new LibibraryRecord();
        }
        return libibraryRecord;
    }

    /**
     * Taken from DatabaseOpenHelper once per instance. Methods that check this for null only log
     * and return when it is unavailable.
     */
    private DbManager db = DatabaseOpenHelper.getInstance();


    /**
     * Saving requires a non-empty id and a usable db; otherwise it only logs. Each field is built
     * with "" + value, so null arguments are saved as the text "null".
     */
    public void saveLibibrary(String id, String mName, String size, String url, String format, String userId) {
        if (db != null && !TextUtils.isEmpty(id)) {
            LogUtil.d("新增加文库:" + id);
            LogUtil.d("id:" + id + "\n大小:" + size + "\n标题名字:" + mName + "\n下载地址:" + url + "\n格式:" + format + "\n用户id:" + userId);

            try {
                Libibrary libibrary = new Libibrary();
                libibrary.setLibibraryId("" + id);
                libibrary.setSize("" + size);
                libibrary.setName("" + mName);
                libibrary.setUrl("" + url);
                libibrary.setFormat("" + format);
                // sselectorLibibrary and DeletAll look records up by this userId column.
                libibrary.setUserId("" + userId);
                db.save(libibrary);
                LogUtil.d("新增加文库成功:" + id);
            } catch (DbException e) {
                e.printStackTrace();
                Log.d("xyz", "新增加文库失败:" + e.toString());
            }
        } else {
            Log.d("xyz", "新增加文库失败:db为null或id为空");
        }
    }

    /**
     * Returns only the user's rows whose url points at an existing file. The list is never null
     * and is empty when the query throws. Each row whose file is missing is passed to
     * DeletLibibrary(Libibrary), which also removes any other rows sharing its libibraryId.
     */
    public List<Libibrary> sselectorLibibrary(String userId) {
        List<Libibrary> libibraries = null;
        List<Libibrary> libibraries_02 = new ArrayList<Libibrary>();
        if (db != null) {
            try {
                libibraries = db.selector(Libibrary.class).where("userId", "=", userId).findAll();
                Log.d("xyz", "查询成功长度为:" + (libibraries == null ? 0 : libibraries.size()));
                Log.d("xyz", "查询成功数据:" + (libibraries == null ? 0 : libibraries.toString()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("xyz", "查询文库成功:db为null");
        }


        if (libibraries != null) {
            for (int i = 0; i < libibraries.size(); i++) {
                // The url column holds a local file path, and existence is checked on every call.
                if (new File(libibraries.get(i).getUrl()).exists()) {
                    libibraries_02.add(libibraries.get(i));
                } else {
                    //如果不存在就删除数据库这条数据
                    DeletLibibrary(libibraries.get(i));
                }
            }
        }

        return libibraries_02;
    }


    /**
     * Queries by LibibraryId. An empty id returns an empty list without touching the database.
     * Rows pointing at missing files are deleted on the way, so the returned list can be shorter
     * than the stored rows.
     */
    public List<Libibrary> selectorLibibrary(String lanmuId) {
        List<Libibrary> libibraries = null;
        List<Libibrary> libibraries_02 = new ArrayList<Libibrary>();
        if (!TextUtils.isEmpty(lanmuId)) {
            try {
                libibraries = db.selector(Libibrary.class).where("LibibraryId", "=", lanmuId).findAll();
                Log.d("xyz", "查询成功数据:" + (libibraries == null ? 0 : libibraries.toString()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.d(e.getMessage());

            }
        }

        if (libibraries != null) {
            for (int i = 0; i < libibraries.size(); i++) {
                if (new File(libibraries.get(i).getUrl()).exists()) {
                    libibraries_02.add(libibraries.get(i));
                } else {
                    //如果不存在就删除数据库这条数据
                    DeletLibibrary(libibraries.get(i));
                }
            }
        }

        return libibraries_02;
    }


    /**
     * The delete condition is on the id column, so all rows with this id go at once. The file at
     * url is removed even if the database delete threw.
     */
    public void DeletLibibrary(Libibrary libibrary) {
        if (libibrary != null) {
            if (db != null) {
                try {
                    db.delete(Libibrary.class, WhereBuilder.b("libibraryId", "=", libibrary.getLibibraryId()));
                    Log.d("xyz", "删除成功数据:" + libibrary.getLibibraryId());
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
     * Because selectorLibibrary already removed rows with missing files, this loop only handles
     * rows whose file existed. With duplicate ids, the first iteration removes every matching row
     * and later iterations only attempt their file deletes.
     */
    public void DeletLibibrary(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<Libibrary> libibraries_2 = selectorLibibrary(id);
            if (db != null) {
                if (libibraries_2 != null && libibraries_2.size() > 0) {
                    for (int i = 0; i < libibraries_2.size(); i++) {
                        try {
                            db.delete(Libibrary.class, WhereBuilder.b("libibraryId", "=", libibraries_2.get(i).getLibibraryId()));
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
     * Uses App.getUserId_2() as the owner. sselectorLibibrary first purges entries whose files are
     * missing; each surviving entry is then deleted with its file.
     */
    public void DeletAll() {
        List<Libibrary> libibraries = sselectorLibibrary(App.getUserId_2());
        if (libibraries.size() > 0) {
            for (int i = 0; i < libibraries.size(); i++) {
                DeletLibibrary(libibraries.get(i));
            }
        }
    }

    /**
     * Reports the path's state on standard output only, with no toast. A missing path gets a
     * single mkdir, which does not create absent parent directories.
     */
    public static void judeDirExists(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                System.out.println("dir exists");
            } else {
                System.out.println("the same name file exists, can not create dir");
            }
        } else {
            System.out.println("dir not exists, create it ...");
            file.mkdir();
        }
    }

}
