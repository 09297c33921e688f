/*
 * Clears local app data on a background thread. It empties the paper, lesson and library record
 * stores, recursively deletes everything under a given directory, and then sends message 1 to the
 * supplied Handler so the caller can react on that handler's thread. The directory itself stays;
 * only its contents are removed.
 */
package com.valrelia.tv.utlis;

import android.os.Handler;

import com.valrelia.tv.dao.db.LessonDao;
import com.valrelia.tv.dao.db.LibibraryRecord;
import com.valrelia.tv.dao.db.PaperDao;

import java.io.File;

public class DeletAppCache {

    public static void cleanApplicationData(final String path, final Handler mHandler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                //① 删除数据库
                //1.试卷信息
                PaperDao.getInstance().delAll();
                //2.视频信息
                LessonDao.getInstance().del();
                LibibraryRecord libibraryRecord=new LibibraryRecord();
                //3.课件
                libibraryRecord.DeletAll();

                //② 删除文件
                delAllFile(path);
                // Sent only after both the database deletes and the file removal have returned.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Returns true only when at least one subdirectory was found. A folder holding just files,
     * such as a.txt and b.txt, yields false even though both are deleted. Missing, non-directory
     * or empty paths return false at once.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        if (tempList == null || tempList.length == 0) return flag;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件
                delFolder(path+"/"+ tempList[i]);//再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除文件夹
     * @param folderPath 文件夹完整绝对路径
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); //删除完里面所有内容
            File myFilePath = new File(folderPath);
            myFilePath.delete(); //删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
