package com.valrelia.tv.http;

import org.xutils.common.Callback;

/**
 * Progress and result of HttpClient.downLoadFile; path is where the file is saved.
 */
public abstract class DownLoadCallback<T> {

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current, boolean isDownloading, String path);

    public abstract void onSuccess(T result, String path);

    public abstract void onError(Throwable ex, boolean isOnCallback, String path);

    public abstract void onCancelled(Callback.CancelledException cex);

    public abstract void onFinished();
}
