package com.valrelia.tv.http;

import org.xutils.common.Callback;

/**
 * Progress and reply of HttpClient.upLoadFile; the body is parsed into clazz as in BaseCallback.
 */
public abstract class UpLoadCallback<T> {

    final Class<T> clazz;

    public UpLoadCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current, boolean isUploading, String url);

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable ex, String message);

    protected abstract void onCancelled(Callback.CancelledException cex);

    public abstract void onFinished();
}
