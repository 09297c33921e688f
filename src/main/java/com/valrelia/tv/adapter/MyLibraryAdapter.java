/*
 * Shows the user's library documents with name, upload date, size and download count, and an icon
 * that tells whether LibibraryRecord holds a record for the document's id. Tapping a row re-checks
 * the record. An existing file is opened with QbSdk.openFileReader after READ_PHONE_STATE is
 * granted; otherwise WRITE_EXTERNAL_STORAGE is requested and the document is downloaded while a
 * horizontal progress dialog is shown. The download URL carries the document id and the app token.
 * On success the downloaded path is saved unchanged, along with the size and format reported by
 * the server, and the row's icon is switched.
 */
package com.valrelia.tv.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.constant.Url;
import com.valrelia.tv.dao.db.LibibraryRecord;
import com.valrelia.tv.dao.entity.Libibrary;
import com.valrelia.tv.entity.MyLibraryEntity;
import com.valrelia.tv.http.DownLoadCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MyLibraryAdapter extends BaseCommonAdapter<MyLibraryEntity.DataBeanX.DataBean> {
    public MyLibraryAdapter(Context mContext, int layoutId, List datas) {
        super(mContext, layoutId, datas);
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    @Override
    protected void convert(ViewHolder holder, MyLibraryEntity.DataBeanX.DataBean bean, int position) {
        holder.setText(R.id.iten_title_tv, bean.getDoc_name());
        // Keeps only the first ten characters of create_time, so that value must be at least ten
        // characters long or substring throws.
        holder.setText(R.id.iten_format_tv, "上传日期: " + bean.getCreate_time().substring(0, 10));
        holder.setText(R.id.iten_size_tv, "大小: " + bean.getSize());
        holder.setText(R.id.iten_number_tv, "下载次数: " + bean.getDownload());
        // The icon is chosen on every bind from the record store, so it reflects what is stored
        // when the row is redrawn.
        List<Libibrary> list = LibibraryRecord.getInstance().selectorLibibrary(bean.getId());
        if (list != null && list.size() > 0) {
            holder.setImageResource(R.id.iten_download_iv, R.mipmap.yxiazai);

        } else {
            holder.setImageResource(R.id.iten_download_iv, R.mipmap.xiazai);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is queried again at tap time, so a download that finished after
                // binding leads to opening the file instead of downloading it again.
                List<Libibrary> list = LibibraryRecord.getInstance().selectorLibibrary(bean.getId());
                if (list != null && list.size() > 0) {
                    readPhone(list.get(0));
                } else {
                    goDownload(bean, holder, position);
                }

            }
        });
    }

    private void goDownload(MyLibraryEntity.DataBeanX.DataBean bean, ViewHolder holder, int position) {
        // The cast requires the adapter to have been given an Activity as its context.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    LogUtil.d("用户已经同意该权限");
                    // store runs only once the write permission has been granted.
                    store(bean, holder, position);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    LogUtil.d("用户已经拒绝该权限");
                    AppToast.showToast("拒绝该权限将无法下载该文库");
                } else {
                    LogUtil.d("用户已经拒绝该权限");
                    AppToast.showToast("拒绝该权限限将无法下载该文库");
                }
            }
        });
    }

    /**
     * Guards against a record saved between the tap and the permission result and shows a toast in
     * that case. Otherwise it creates the progress dialog, which the download callbacks update and
     * close.
     */
    public void store(MyLibraryEntity.DataBeanX.DataBean bean, ViewHolder holder, int position) {

        List<Libibrary> list = LibibraryRecord.getInstance().selectorLibibrary(bean.getId());
        if (list != null && list.size() > 0) {
            AppToast.showToast("你已经下载过，请到离线文库查找");
        } else {
            ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(("正在下载..."));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            DownloadFlie(bean, holder, position, progressDialog);
        }

    }
    private void DownloadFlie(MyLibraryEntity.DataBeanX.DataBean bean, ViewHolder holder, int position, ProgressDialog progressDialog) {
        // The request is identified by the document id and authorised by the app token, both put
        // in as query parameters.
        Map<String, Object> param = new HashMap<>();
        param.put("id", bean.getId());
        param.put("token", App.getToken());
        // Url.jointUrl builds the final request URL from this endpoint and the id and token
        // entries.
        String downloadUrl = Url.jointUrl("https://api.example/api/apiLibrary/downloadLibrary", param);

        HttpClient.getInstance().downLoadFile(downloadUrl, bean.getDoc_name(), bean.getId(), new DownLoadCallback<File>() {

            @Override
            public void onWaiting() {
                AppToast.showToast("正在下载，请稍后..");
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading, String path) {
                //用来更新下载进度
                LogUtil.d("当前下载进度" + current);
                LogUtil.d("下载总进度：" + total);
                // The multiply is done in long before narrowing; for example 300000 of 1200000
                // bytes gives 30000000 / 1200000 = 25.
                int percent = (int) (current * 100 / total);
                LogUtil.d("百分比：" + percent + "%");
                progressDialog.setProgress(percent);
            }

            @Override
            public void onSuccess(File result, String path) {
                //下载完成后回调的对象
                LogUtil.d("存储路径:" + result.getAbsolutePath());
                String fileSize = null;
                try {
                    // Integer division by 1000 turns 153600 bytes into "153k". This value is only
                    // logged, because the record stores the server's size instead.
                    fileSize = String.valueOf((new FileInputStream(result).available()) / 1000) + "k";
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtil.d("下载大小:" + fileSize);

                // The record keeps the downloaded path as it is, with no suffix added, together
                // with the server's size and format and the current user id.
                LibibraryRecord.getInstance().saveLibibrary(bean.getId(), bean.getDoc_name(), bean.getSize(),
                        result.getAbsolutePath(), bean.getFormat(), App.getUserId_2());
                // Updates this holder directly, so the row shows the downloaded icon without a
                // rebind.
                holder.setImageResource(R.id.iten_download_iv, R.mipmap.yxiazai);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback, String path) {
                //失败
                AppToast.showToast("下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog that store opened for this download.
                progressDialog.dismiss();
            }
        });
    }

    private void readPhone(Libibrary libibrary) {


        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    LogUtil.d("用户已经同意该权限");
                    Log.d("TAG", "打开路径" + libibrary.getUrl());
                    String path = libibrary.getUrl();
                    QbSdk.openFileReader(mContext, path, null, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Shows a toast only for "can not open", but the reader's reply is
                            // logged in every case.
                            if ("can not open".equals(s)) {

                                AppToast.showToast("文件打开失败");
                            }
                            Log.d("TAG", s);
                        }
                    });

                } else if (permission.shouldShowRequestPermissionRationale) {
                    LogUtil.d("用户已经拒绝该权限");
                    AppToast.showToast("拒绝该权限将无法打开该文库");
                } else {
                    LogUtil.d("用户已经拒绝该权限");
                    AppToast.showToast("拒绝该权限限将无法打开该文库");
                }
            }
        });

    }

}
