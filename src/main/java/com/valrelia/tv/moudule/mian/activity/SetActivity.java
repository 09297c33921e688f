/*
 * Settings screen built for remote-control navigation. initView looks up each row, shows the
 * installed version name and makes this activity the click listener, so onClick routes by view id
 * to other screens, to logout, to a version check or to a cache-clearing dialog. The version check
 * posts to an update endpoint, passes the reply to UpdateApp and closes its loading dialog in
 * onFinished. Clearing the cache first asks for confirmation, then recursively deletes the
 * per-user download folder and reports success or failure by whether that folder still exists
 * afterwards.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.Appupdate;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mine.activity.ChagePhoneActivity;
import com.valrelia.tv.moudule.mine.activity.CurrentVersionActivity;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.utlis.UpdateApp;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Rows are LinearLayouts, so the field names beginning with tv do not mean TextViews; a single
 * onClick serves every row.
 */
public class SetActivity extends BaseActivity  implements View.OnClickListener{


    private LinearLayout ll_all;
    private LinearLayout tv_jj;
    private LinearLayout tvLoginout;
    private TextView TvVersion;
    private LinearLayout llHelpCenter;
    private LinearLayout llCurrentVersion;
    private LinearLayout llClearCache;
    private LinearLayout llChagePhone;
    private LinearLayout llUserAgreement;
    private LinearLayout llResetPwd;


    @Override
    protected int getContentView() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {

        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        TvVersion = (TextView) findViewById(R.id.tv_version);
        // The label is "v " followed by the manifest versionName, so a versionName of 2.3 is shown
        // as "v 2.3".
        TvVersion.setText("v " + getVersionName(this));

        llUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        llUserAgreement.setOnClickListener(this);
        // A focused row gets the xxgw24 drawable; losing focus sets plain opaque white instead of
        // restoring the layout's own background. The next three rows repeat this pattern.
        llUserAgreement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    llUserAgreement.setBackgroundResource(R.drawable.xxgw24);
                }else {
                    llUserAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
        tv_jj = (LinearLayout) findViewById(R.id.tv_jj);
        tv_jj .setOnClickListener(this);
        tv_jj .setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tv_jj .setBackgroundResource(R.drawable.xxgw24);
                }else {
                    tv_jj .setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        llCurrentVersion = (LinearLayout) findViewById(R.id.ll_current_version);
        llCurrentVersion.setOnClickListener(this);
        llCurrentVersion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    llCurrentVersion.setBackgroundResource(R.drawable.xxgw24);
                }else {
                    llCurrentVersion.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        tvLoginout = (LinearLayout) findViewById(R.id.tv_loginout);
        tvLoginout.setOnClickListener(this);
        tvLoginout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tvLoginout.setBackgroundResource(R.drawable.xxgw24);
                }else {
                    tvLoginout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        // These four rows get click handling only, with no focus highlight.
        llHelpCenter = (LinearLayout) findViewById(R.id.ll_help_center);
        llHelpCenter.setOnClickListener(this);
        llClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        llClearCache.setOnClickListener(this);
        llChagePhone = (LinearLayout) findViewById(R.id.ll_study_phone);
        llChagePhone.setOnClickListener(this);
        llResetPwd = (LinearLayout) findViewById(R.id.ll_reset_pwd);
        llResetPwd.setOnClickListener(this);

    }


    /**
     * Asks PackageManager for this app's own package; any exception is printed and null is
     * returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }


    /**
     * Reads versionName straight from the result of getPackageInfo.
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.ll_user_agreement://用户协议
                Intent intent = new Intent(SetActivity.this, XieYiActivity.class);
                // Only a url extra is sent, so XieYiActivity receives a null title for this page.
                intent.putExtra("url", "https://www.agreement-site.example/agreement/mobile.html");
                startActivity(intent);
                break;
            case R.id.tv_jj://简介
                startActivity(new Intent(mContext, CurrentVersionActivity.class));
                break;
            case R.id.tv_loginout://登出

                // Clears the stored user info, removes every activity tracked by ActivityMgr and
                // sets App.isSin to false; this case starts no new screen itself.
                SharedPrefUtil.getInstance().clearUserInfor();
                ActivityMgr.getInstance().removeAll();
                App.isSin = false;
                break;
            case R.id.ll_current_version://当前版本
                // Data performs the network update check.
                Data();
                break;
            case R.id.ll_help_center://帮助中心
                Intent intent3 = new Intent(SetActivity.this, XieYiActivity.class);
                intent3.putExtra("url", "https://api.edu-service.example/api/Register/help");
                intent3.putExtra("title", "帮助中心");
                startActivity(intent3);
                break;
            case R.id.ll_clear_cache://清除缓存
                ShowAlertDialog();
                break;
            case R.id.ll_study_phone://修改手机号
                startActivity(new Intent(mContext, ChagePhoneActivity.class));
                break;
            case R.id.ll_reset_pwd://重置密码
                startActivity(new Intent(this, BackPwdActivity.class).putExtra("state","0"));
                break;
        }
    }

    /**
     * 检查是否需要更新
     */

    public void Data() {
        // The loading dialog opens before the request; onFinished closes it.
        ProgressDialogUtil.getInstance().startLoad(this,"正在检查新版本");
        HttpClient.getInstance().post(this, "https://api.edu-service.example/api/index/appUpdate",
                null, new BaseCallback<Appupdate>(Appupdate.class) {

                    @Override
                    public void onSuccess(Appupdate result) {
                        Appupdate.DataBean data = result.getData();
                        // IsForced equal to "1" marks the update as forced. The version code
                        // string is parsed as a double, so "12" becomes 12.0, and a non-numeric
                        // value throws NumberFormatException here.
                        UpdateApp.checkVersion(SetActivity.this, false, "1".equals(data.getIsForced()), data.getApkUrl(), data.getApkDescription(),
                                Double.parseDouble(data.getVersionCode()), data.getApkSize(), true);
                    }

                    // Cancel and error are ignored, so the user sees no message; the dialog is
                    // still closed in onFinished.
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onFinished() {
                        ProgressDialogUtil.getInstance().stopLoad();
                    }
                });
    }

    /**
     * 清除资源
     */
    public void ShowAlertDialog() {
        // The positive button deletes the external-storage folder "/com.valrelia.tv/" plus
        // App.getUserId_2(), which holds this user's downloaded courses and library files.
        new AlertDialog.Builder(mContext)
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle("清除")
                .setMessage("清除缓存后你下载的课程、文库将删除")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The path is the external storage root, then the package folder, then the
                        // current user id.
                        File down = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/com.valrelia.tv/" + App.getUserId_2());
                        // After the delete, existence alone picks the toast. If the folder never
                        // existed, it also reports success. A file that could not be removed
                        // leaves its parent non-empty, so the parent's own delete fails and
                        // failure is shown.
                        Filedelete(down);
                        if (!down.exists()) {
                            ProgressDialogUtil.getInstance().stopLoad();
                            AppToast.showToast("清除成功！");
                        } else {
                            ProgressDialogUtil.getInstance().stopLoad();
                            AppToast.showToast("清除失败！");
                        }
                    }

                    // Depth-first delete: files are removed, subfolders recurse, then the emptied
                    // folder itself is deleted. A null, missing or non-directory argument does
                    // nothing.
                    private void Filedelete(File file) {
                        if (file != null && file.exists() && file.isDirectory()) {
                            for (File item : file.listFiles()) {
                                if (item.isFile()) {
                                    item.delete();
                                } else if (item.isDirectory()) {
                                    Filedelete(item);
                                }
                            }
                            file.delete();
                        }
                    }
                }).show();
    }
}
