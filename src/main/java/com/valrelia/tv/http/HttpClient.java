/*
 * Wraps the xUtils HTTP client behind one lazily created instance. Every request first passes its
 * address through url(), then copies the param map into RequestParams as text and gives xUtils a
 * callback that forwards each event to the app's own callback type. post and upLoadFile turn the
 * text body into the callback's class through parse and map transport failures to a user message
 * through message. downLoadFile passes the saved File through together with its path. getSync is
 * the only blocking call, and it returns the raw body.
 */
package com.valrelia.tv.http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.app.App;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * Form requests through xUtils. Replies arrive on the main thread.
 */
public class HttpClient {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HttpClient instance;
    /**
     * One Gson instance that parse reuses for every reply.
     */
    private final Gson gson = new Gson();

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * With the system property api.host set (e.g. http://127.0.0.1:8080), the scheme and host of
     * url are replaced by it; otherwise url is used as written.
     */
    public static String url(String url) {
        // Read on each call, so setting the property later redirects the requests made after it.
        String host = System.getProperty("api.host");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Form POST; params may be null. Every value is sent as text.
     */
    public <T> void post(final Context context, String url, Map<String, Object> params, final BaseCallback<T> callback) {
        // Goes through url(), like every request here.
        RequestParams requestParams = new RequestParams(url(url));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String concatenation turns each value into text, so a null value is sent as
                // "null" and a number as its decimal form.
                requestParams.addBodyParameter(entry.getKey(), entry.getValue() + "");
            }
        }
        // The body arrives as a String; it is turned into the typed reply in onSuccess below.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T bean;
                try {
                    // Its result is dropped; the call runs so that an empty or malformed body
                    // throws JsonParseException here, before APIUtils.convert sees it. Gson's
                    // syntax errors extend JsonParseException, so the catch covers them too.
                    parse(result, callback.clazz);
                    // as APIUtils: 403 logs out, another code shows the server's msg; the reply still goes on
                    bean = APIUtils.convert(result, context, callback.clazz == String.class ? null : callback.clazz);
                } catch (JsonParseException e) {
                    // A parse failure becomes onError with the server message and skips onSuccess;
                    // xUtils still calls onFinished afterwards.
                    callback.onError("服务器请求异常");
                    return;
                }
                // Reached only when neither parse nor convert threw.
                callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the mapped text reaches the BaseCallback; the Throwable itself does not.
                callback.onError(message(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Blocking GET with params in the query string; returns the body.
     */
    public String getSync(Context context, String url, Map<String, Object> params) throws Throwable {
        // Here the params go into the query string, not into the body as in post.
        RequestParams requestParams = new RequestParams(url(url));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue() + "");
            }
        }
        // Blocks the calling thread until the body arrives, and rethrows whatever xUtils throws.
        return x.http().getSync(requestParams, String.class);
    }

    /**
     * Multipart POST of params plus each file under the form field fileKey.
     */
    public <T> void upLoadFile(final String url, Map<String, Object> params, Map<String, File> files, String fileKey, final UpLoadCallback<T> callback) {
        RequestParams requestParams = new RequestParams(url(url));
        requestParams.setMultipart(true);
        // Unlike post there is no null check here: params and files must both be non-null maps,
        // empty when nothing is to be sent.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue() + "");
        }
        for (File file : files.values()) {
            // The map keys are ignored; every file goes under the same field fileKey, so two files
            // give two parts both named fileKey.
            requestParams.addBodyParameter(fileKey, file);
        }
        x.http().post(requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The fourth argument is the request address, not a file path.
                callback.onLoading(total, current, isUploading, url);
            }

            @Override
            public void onSuccess(String result) {
                T bean;
                try {
                    // The parsed reply is kept here, and the body goes through no APIUtils.convert
                    // step, unlike in post.
                    bean = parse(result, callback.clazz);
                } catch (JsonParseException e) {
                    callback.onError(e, "服务器请求异常");
                    return;
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both the Throwable and the mapped message reach the UpLoadCallback.
                callback.onError(ex, message(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * GET url into the user's download folder, <external storage>/com.valrelia.tv/<user id>/,
     * which the settings screen empties. The file is named id_fileName, with no extension added.
     */
    public void downLoadFile(String url, String fileName, String id, final DownLoadCallback<File> callback) {
        // Built once and passed to every callback below; id "7" with fileName "a.pdf" gives a file
        // named 7_a.pdf in that folder.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.valrelia.tv/"
                + App.getUserId_2() + "/" + id + "_" + fileName;
        RequestParams requestParams = new RequestParams(url(url));
        // xUtils writes the body to this path, and onSuccess then receives the saved File.
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The sizes and the isDownloading flag come straight from xUtils; only the path is
                // added.
                callback.onLoading(total, current, isDownloading, path);
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result, path);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback, path);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * String.class gets the raw body; an empty body is an error.
     */
    @SuppressWarnings("unchecked")
    private <T> T parse(String body, Class<T> clazz) {
        // TextUtils.isEmpty treats null and "" alike, so both end up here as a parse failure.
        if (TextUtils.isEmpty(body)) {
            throw new JsonParseException("empty body");
        }
        // The unchecked cast holds because clazz is String.class on that branch; on the other
        // branch, malformed JSON makes Gson throw a JsonParseException subclass.
        return clazz == String.class ? (T) body : gson.fromJson(body, clazz);
    }

    private static String message(Throwable ex) {
        // HttpException marks a reply that came back with an error status; anything else, such as
        // a timeout or no connection, is reported as a network problem.
        return ex instanceof HttpException ? "服务器请求异常" : "请检查网络";
    }
}
