/*
 * Receives the parsed result or the error of an APIUtils request.
 */
package com.valrelia.tv.api;

/**
 * 回调接口
 * @param <T>
 */
public interface Callback<T> {
    public void onSuccess(T t);
    public void onError(Throwable throwable, boolean b);
}
