/*
 * Starts an in-app APK update through the appupdate library's DownloadManager, from either an
 * Activity or a Fragment. Both entry points build the same UpdateConfiguration. It turns on
 * logging and uses the caller's forced-upgrade flag. It also enables resumable downloading, a
 * notification and the install page after download, and adds a listener that only logs. The
 * instance from DownloadManager.getInstance is then given the APK URL, a fixed file name, the
 * description, the size and version data, and download is called last. The target folder comes
 * from getDownloadPath, and the version name shown is read from the installed package through
 * getPackageInfo.
 */
package com.valrelia.tv.utlis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.valrelia.tv.R;

import java.io.File;

public class UpdateApp {

    /**
     * isShow drives the newer-version toast, isMandatory the forced upgrade, apkVcode goes to
     * setApkVersionCode, Size to setApkSize and isTitle to download; the Activity is both the
     * manager's context and the source of the installed version name.
     */
    public static void checkVersion(Activity mActivity, boolean isShow, boolean isMandatory
            , String updateURL, String apkDescription, double apkVcode, String Size, boolean isTitle) {
        // A new configuration is built on each call and attached to the manager through
        // setConfiguration in the chain below.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                .setForcedUpgrade(isMandatory)
                //设置按钮的点击事件
                .setButtonClickListener(new OnButtonClickListener() {
                    // Button clicks are received but nothing is done with the id.
                    @Override
                    public void onButtonClick(int id) {

                    }
                })
                .setJumpInstallPage(true)
                .setBreakpointDownload(true)
                .setShowNotification(true)
                .setOnDownloadListener(new OnDownloadListener() {
                    // Only start, finish and error are logged; progress callbacks do nothing and
                    // the exception passed to error is not logged.
                    @Override
                    public void start() {
                        LogUtil.d("下载开始---");
                    }

                    @Override
                    public void downloading(int max, int progress) {
                    }

                    // Logs the absolute path where the downloaded APK was written.
                    @Override
                    public boolean done(File apk) {
                        LogUtil.d("下载完成---");
                        LogUtil.d("下载路径：" + apk.getAbsolutePath());
                        return false;
                    }

                    @Override
                    public void error(Exception e) {
                        LogUtil.d("下载错误---");
                    }
                });
        DownloadManager manager = DownloadManager.getInstance(mActivity);
        // Every setter must run before download, the last call in the chain; the version name
        // passed here is the one of the currently installed app, not of the offered APK.
        manager.setApkName("xinxue.apk")
                .setApkUrl(updateURL)
                .setDownloadPath(getDownloadPath() + "/AppUpdate")
                .setShowNewerToast(isShow)
                .setSmallIcon(R.mipmap.xinxue_ic_launcher_round)
                .setConfiguration(configuration)
                .setApkDescription(apkDescription)
                .setApkSize(Size)
                .setApkVersionName(getVersionName(mActivity))
                .setApkVersionCode(apkVcode)
                .download(isTitle);
    }

    /**
     * Returns the external storage root when it exists, otherwise logs that no SD card was found
     * and uses Environment.getDataDirectory instead; callers append "/AppUpdate" to the result.
     */
    public static String getDownloadPath() {
        String sdcardPath;
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir != null && sdcardDir.exists()) {
            sdcardPath = sdcardDir.getPath();
        } else {
            LogUtil.d("createPath:" + "未检测到SD卡,将使用内部存储! ");
            sdcardDir = Environment.getDataDirectory();
            sdcardPath = sdcardDir.getPath();
        }
        return sdcardPath;
    }

    /**
     * If getPackageInfo returned null after an exception, reading versionName throws
     * NullPointerException.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }

    /**
     * The int versionCode is widened to double, e.g. 12 becomes 12.0, the same type as the
     * apkVcode parameter.
     */
    public static double getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionCode;

    }

    /**
     * Looks up this app's own package by its package name; any exception is printed and null is
     * returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;

    }


    /**
     * Same flow as checkVersion, but getActivity of the fragment supplies both the manager context
     * and the version lookup, so the fragment must be attached to an activity when this runs.
     */
    public static void checkVersionFragment(Fragment mFragment, boolean isShow, boolean isMandatory
            , String updateURL, String apkDescription, double apkVcode, String Size, boolean isTitle) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                .setForcedUpgrade(isMandatory)
                //设置按钮的点击事件
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {

                    }
                })
                .setJumpInstallPage(true)
                .setBreakpointDownload(true)
                .setShowNotification(true)
                .setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {
                        LogUtil.d("下载开始---");
                    }

                    @Override
                    public void downloading(int max, int progress) {
                    }

                    @Override
                    public boolean done(File apk) {
                        LogUtil.d("下载完成---");
                        LogUtil.d("下载路径：" + apk.getAbsolutePath());
                        return false;
                    }

                    @Override
                    public void error(Exception e) {
                        LogUtil.d("下载错误---");
                    }
                });
        DownloadManager manager = DownloadManager.getInstance(mFragment.getActivity());
        manager.setApkName("xinxue.apk")
                .setApkUrl(updateURL)
                .setDownloadPath(getDownloadPath() + "/AppUpdate")
                .setShowNewerToast(isShow)
                .setSmallIcon(R.mipmap.xinxue_ic_launcher_round)
                .setConfiguration(configuration)
                .setApkDescription(apkDescription)
                .setApkSize(Size)
                .setApkVersionName(getVersionName(mFragment.getActivity()))
                .setApkVersionCode(apkVcode)
                .download(isTitle);
    }
}
