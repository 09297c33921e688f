/*
 * Update-check reply; every field of DataBean is a string, including the forced flag and the
 * version code.
 */
package com.valrelia.tv.entity;

/**
 * Description: 版本更新
 */
public class Appupdate {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isForced;//1=强制更新
        private String apkUrl;
        private String apkDescription;
        /**
         * A string, so comparing it with the installed app's integer version needs parsing first.
         */
        private String versionCode;
        private String apkSize;

        public String getIsForced() {
            return isForced;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getApkDescription() {
            return apkDescription;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getApkSize() {
            return apkSize;
        }
    }
}
