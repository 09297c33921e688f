package com.valrelia.tv.http;

import org.xutils.common.Callback;

/**
 * Reply of HttpClient.post: the body parsed into clazz with Gson (String.class gets the raw body).
 * onFinished runs after success, error and cancel.
 */
public abstract class BaseCallback<T> {

    final Class<T> clazz;

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(String message);

    public abstract void onCancelled(Callback.CancelledException cex);

    public abstract void onFinished();
}
