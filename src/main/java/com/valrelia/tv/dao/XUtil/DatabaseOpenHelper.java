/*
 * Builds one shared xUtils DbManager for the database named by DB_NAME at schema version VERSION,
 * with transactions allowed, write-ahead logging switched on at each open and every created table
 * logged. getInstance makes a throwaway DatabaseOpenHelper whose constructor stores the manager in
 * the static db field, so later calls return that same manager.
 */
package com.valrelia.tv.dao.XUtil;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DatabaseOpenHelper {

    /**
     * Field initializers run before this body, so daoConfig is already built here; a DbException
     * is rethrown as an unchecked IllegalStateException.
     */
    public DatabaseOpenHelper() {
        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    private final String DB_NAME = "examwDB";
    private final int VERSION = 2;

    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(DB_NAME)
            .setDbVersion(VERSION)
            .setAllowTransaction(true)
            //设置表创建的监听
            .setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity<?> table) {
                    LogUtil.d("创建表：" + table.getName());
                    LogUtil.d("表内容：" + table.getColumnMap());
                }
            })
            //设置数据库打开监听方法
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            //设置数据升级事件
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    // Only logs the new version; no table is altered on upgrade.
                    if (newVersion > oldVersion) {
                        LogUtil.d("数据库升级为" + newVersion);
                    }

                }
            });

    private static DbManager db;

    /**
     * 获取数据库实例
     */
    public static DbManager getInstance() {
        if (db == null) {
            // The new object itself is discarded; its constructor fills db as a side effect.
            new DatabaseOpenHelper();
        }
        return db;
    }
}
