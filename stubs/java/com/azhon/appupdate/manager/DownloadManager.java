// Stand-in for azhon appupdate DownloadManager: when the offered version code is newer than the
// installed one, asks in a dialog, downloads the APK over HTTP and opens the install page.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private String downloadPath;
    private String apkDescription;
    private String apkSize;
    private double apkVersionCode;
    private boolean showNewerToast;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new manager in this stub, whereas the azhon library's getInstance returns
     * one shared manager, so settings made on one instance are not seen through another call.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    /** Not shown: the dialog names no version. */
    public DownloadManager setApkVersionName(String apkVersionName) {
        return this;
    }

    public DownloadManager setApkVersionCode(double apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** showTitle: whether the update dialog has a title. */
    public void download(boolean showTitle) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (apkVersionCode <= installed) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A plain AlertDialog is used here, whereas the library shows its own styled update
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(apkDescription + "\n安装包大小：" + apkSize)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(OnButtonClickListener.UPDATE);
                        startDownload(context.getApplicationContext());
                    }
                });
        if (showTitle) {
            builder.setTitle("发现新版本");
        }
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(OnButtonClickListener.CANCEL);
                }
            });
        }
        builder.show();
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload(final Context app) {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final File apk = new File(downloadPath, apkName);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (configuration.isShowNotification() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(smallIcon).setContentTitle("正在下载新版本").setOngoing(true);
        if (listener != null) {
            listener.start();
        }
        // The download runs on a plain thread started here, whereas the library runs it in its own
        // download service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    apk.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + apkUrl);
                    }
                    final int max = connection.getContentLength();
                    int progress = 0;
                    int shownPercent = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            progress += n;
                            int percent = max > 0 ? (int) (progress * 100L / max) : 0;
                            if (percent != shownPercent) {
                                shownPercent = percent;
                                progress(listener, notifications, notification, max, progress);
                            }
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            notifications.cancel(NOTIFICATION_ID);
                            boolean handled = listener != null && listener.done(apk);
                            if (!handled && configuration.isJumpInstallPage()) {
                                install(app, apk);
                            }
                        }
                    });
                } catch (final Exception e) {
                    if (configuration.isEnableLog()) {
                        Log.e("AppUpdate", "download failed", e);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (configuration.isShowNotification()) {
                                notifications.notify(NOTIFICATION_ID, notification.setOngoing(false)
                                        .setProgress(0, 0, false).setContentTitle("新版本下载失败").build());
                            }
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void progress(final OnDownloadListener listener, final NotificationManager notifications,
                          final NotificationCompat.Builder notification, final int max, final int progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.isShowNotification()) {
                    notifications.notify(NOTIFICATION_ID, notification.setProgress(max, progress, max <= 0).build());
                }
                if (listener != null) {
                    listener.downloading(max, progress);
                }
            }
        });
    }

    private static void install(Context app, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        app.startActivity(intent.setDataAndType(uri, "application/vnd.android.package-archive"));
    }
}
