/*
 * Lists Libibrary records with their name, size and format. A tap requests READ_PHONE_STATE
 * through RxPermissions and, once it is granted, opens the record's url in QbSdk's file reader. A
 * long press asks for confirmation in an AlertDialog; on confirm it deletes the record through
 * LibibraryRecord and then removes the item from the adapter.
 */
package com.valrelia.tv.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.valrelia.tv.R;
import com.valrelia.tv.dao.db.LibibraryRecord;
import com.valrelia.tv.dao.entity.Libibrary;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class OfflineLibraryAdapter extends BaseCommonAdapter<Libibrary> {
    /**
     * Takes a raw List, so the compiler does not check that its elements are the Libibrary
     * instances convert expects.
     */
    public OfflineLibraryAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final Libibrary o, int position) {
        holder.setText(R.id.iten_title_tv, o.getName());

        holder.setText(R.id.iten_size_tv, "大小: " + o.getSize());
        holder.setText(R.id.iten_format_tv, "格式: " + o.getFormat());
        // o is captured per bind, and these listeners are replaced each time the holder is reused,
        // so a tap always acts on the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readPhone(o);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("删除")
                        .setMessage("是否确定删除文库")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LogUtil.d("取消删除");
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LogUtil.d("删除文库资源...");

                                // The record is deleted before the item leaves the adapter. If the
                                // deletion throws, remove is not reached.
                                new LibibraryRecord().DeletLibibrary(o);
                                remove(o);
                            }
                        }).show();
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }

    @Override
    public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

    }

    private void readPhone(final Libibrary o) {
        // The cast requires mContext to be an Activity; otherwise it throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        // requestEach emits one Permission per requested permission, and only one is requested
        // here, so accept runs once per tap.
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            LogUtil.d("用户已经同意该权限");
                            Log.d("TAG", "打开路径" + o.getUrl());
                            // Every callback string is logged, but only the exact string "can not
                            // open" shows a toast.
                            QbSdk.openFileReader(mContext, o.getUrl(), null, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    if ("can not open".equals(s)) {
                                        AppToast.showToast("文件打开失败");
                                    }
                                    Log.d("TAG", s);
                                }
                            });
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                            LogUtil.d("用户已经拒绝该权限");
                            // Denied without never-ask-again, so the system dialog can appear
                            // again on the next tap.
                            AppToast.showToast("拒绝该权限将无法打开该文库");

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            LogUtil.d("用户已经拒绝该权限");
                            // Denied permanently, so later requests report denial without a dialog
                            // and this toast is the only feedback.
                            AppToast.showToast("拒绝该权限限将无法打开该文库");

                        }
                    }
                });
    }
}
