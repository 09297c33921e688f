/*
 * Shows a list of downloadable files, each with its name, its size and an icon that tells whether
 * a local record for the item's id exists in JiangYiRecord. Tapping a row looks up that record
 * again at click time. With a record, it opens the saved file through QbSdk.openFileReader once
 * READ_PHONE_STATE is granted. Without one, it asks for WRITE_EXTERNAL_STORAGE and then downloads
 * through HttpClient while a horizontal progress dialog is shown. On success the file may be
 * renamed with an extension taken from the URL, a record is saved, and the row's icon is switched
 * to the downloaded image.
 */
package com.valrelia.tv.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.db.JiangYiRecord;
import com.valrelia.tv.dao.entity.JinagYi;
import com.valrelia.tv.entity.MyJiangyiEntity;
import com.valrelia.tv.http.DownLoadCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MyJangyiAdapter extends BaseCommonAdapter<MyJiangyiEntity.DataBeanX.DataBean> {
    /**
     * Suffixes are tried in this order with indexOf on the download URL, and the first hit wins.
     * Longer forms come before their prefixes, so a URL with ".docx" matches ".docx" and not
     * ".doc"; the same holds for ".xlsx" before ".xls" and ".pptx" before ".ppt".
     */
    public String[] format={".txt",".docx",".doc",".pdf",".xlsx",".xls",".pptx",".ppt",".jpg",".png",".rar",".zip"};

    public MyJangyiAdapter(Context mContext, int layoutId, List datas) {
        super(mContext, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, MyJiangyiEntity.DataBeanX.DataBean data, int position) {
        holder.setText(R.id.tv_name,data.getName());
        holder.setText(R.id.tv_zise,data.getFile_size()+"k");
        List<JinagYi>list= JiangYiRecord.getInstance().selectorLibibrary(data.getId());
        if (list!=null&&list.size()>0){
            holder.setImageResource(R.id.iv_download,R.mipmap.yxiazai);
        }else{
            holder.setImageResource(R.id.iv_download,R.mipmap.xiazai);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Looks the record up again when the row is tapped instead of reusing the list from
              // bind time, so a download that finished after this row was bound is seen and the
              // file is opened rather than fetched again.
              List<JinagYi>list=JiangYiRecord.getInstance().selectorLibibrary(data.getId());
              if (list!=null&&list.size()>0){
                  // When several records share the id, only the first one returned is opened.
                  readPhone(list.get(0));
              }else{
                  goDownload(data,holder,position);
              }
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }
    private void readPhone(JinagYi jinagYi) {
        // mContext must be an Activity here, because RxPermissions is built from the cast.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    String path =jinagYi.getUrl();
                    QbSdk.openFileReader(mContext, path, null, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Only the exact reply "can not open" produces a toast; any other
                            // value from the reader is ignored.
                            if ("can not open".equals(s)) {
                                AppToast.showToast("文件打开失败！");
                                return;
                            }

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

    private void goDownload(MyJiangyiEntity.DataBeanX.DataBean bean, ViewHolder holder, int position) {
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        // requestEach emits one Permission for the single requested permission, so accept runs
        // once per tap.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    LogUtil.d("用户已经同意该权限");
                    // store is called only after the write permission has been granted.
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
     * Checks the record store once more before downloading, because a record may have been saved
     * between the click and the permission result; in that case a toast is shown and nothing is
     * fetched. Otherwise the dialog built here is passed down so the callbacks can update and
     * dismiss it.
     */
    public void store(MyJiangyiEntity.DataBeanX.DataBean bean,ViewHolder holder,int position) throws IOException {

        List<JinagYi> list= JiangYiRecord.getInstance().selectorLibibrary(bean.getId());
        if (list!=null&&list.size()>0){
            AppToast.showToast("文件已下载");
        }else{
            ProgressDialog progressDialog=new ProgressDialog(mContext);
            progressDialog.setMessage(("正在下载..."));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            DownloadFlie(bean,holder,position,progressDialog);
        }
    }
    private void DownloadFlie(MyJiangyiEntity.DataBeanX.DataBean bean, ViewHolder holder, int position,ProgressDialog progressDialog) throws IOException {
        // The request URL is a fixed host prefix followed by the entity's file_url.
        String downloadUrl="https://files.example/"+bean.getFile_url();
        HttpClient.getInstance().downLoadFile(downloadUrl, bean.getName(), bean.getId(), new DownLoadCallback<File>() {
            @Override
            public void onWaiting() {
                AppToast.showToast("正在下载，请稍后..");
            }
            @Override
            public void onStarted() {

            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading,String path) {
                //用来更新下载进度
                LogUtil.d("当前下载进度"+current);
                LogUtil.d("下载总进度："+total);
                // current * 100 is computed as a long before the cast, so it does not wrap for
                // large files; for example 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                int percent=(int)(current*100/total);
                LogUtil.d("百分比："+percent+"%");
                progressDialog.setProgress(percent);
            }

            @Override
            public void onSuccess(File result,String path) {
              //下载完成后回调的对象
                String url=result.getAbsolutePath();
                String fileSize=null;
                try {
                    // Bytes reported by available() are divided by 1000 with integer division, so
                    // 153600 bytes becomes "153k". fileSize stays null if opening the file throws.
                    fileSize=String.valueOf((new FileInputStream(result).available())/1000)+"k";
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The suffix search runs over the download URL, not over the saved file's name.
                for (int i=0;i<format.length;i++){
                    if (downloadUrl.indexOf(format[i])!=-1){
                        // The recorded path is the downloaded path plus the matched suffix, for
                        // example ".../name" + ".pdf". If no suffix matches, the downloaded path
                        // is saved as it is.
                        url=result.getAbsolutePath()+format[i];
                        File renamedFile=new File(url);
                        // After this rename, url points at the new name, and that is the path the
                        // record keeps.
                        result.renameTo(renamedFile);
                        break;
                    }
                }

                // The stored size is the one measured from the downloaded file, not the server's
                // file_size; it is null when measuring failed.
                JiangYiRecord.getInstance().saveJinagYi(bean.getId(),bean.getName(),fileSize,url,App.getUserId_2());
                // Sets the icon straight on this holder without notifying the adapter, so the row
                // changes at once.
                holder.setImageResource(R.id.iv_download,R.mipmap.yxiazai);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback,String path) {
                //失败
                AppToast.showToast("下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the progress dialog that store created and passed in.
                progressDialog.dismiss();
            }
        });
    }
}
