/*
 * Wraps xUtils HTTP calls for the app's API. sendPost and sendGet build RequestParams from
 * HttpClient.url, dispatch them with x.http().post, and pass the string response to convert, which
 * parses it with Gson into the caller's class and reports the result to a Callback. sendPost first
 * checks connectivity and adds the stored login token to the parameters. convert reads a common
 * code field: 200 passes the response through, 403 clears the stored user data, removes tracked
 * activities and opens the login screen, and any other code toasts the server message.
 * createParametersSignature builds an MD5 signature over the sorted key=value pairs plus a secret.
 */
package com.valrelia.tv.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrelia.tv.entity.CallbackJson;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utils.MD5Utils;
import com.valrelia.tv.utils.Network;
import com.valrelia.tv.utils.SharedPrefUtil;
import com.valrelia.tv.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class APIUtils {
    private static final String DATA_PARAM_NAME = "data";
    private static final String SIGN_PARAM_NAME = "sign";
    private static final String TOKEN_PARAM_NAME = "token";
    private static final String UPDATE_PIC="pic";

    private static final String ENCODING = "UTF-8";
    /**
     * 8 * 1000 milliseconds, that is 8 seconds.
     */
    private static final int TIME_OUT = 8 * 1000;   //超时时间

    /**
     * Key under which SharedPrefUtil holds the login token that sendPost attaches to each request.
     */
    private static final String TOKEN_PREF_KEY = "com.valrelia.tvtoken";
    private static final String APP_TOKEN = "YOUR_APP_TOKEN";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * 发送POST请求
     *
     * @param <T>
     * @param url      请求接口
     * @param paramMap 请求参数
     * @param clazz    json字符串转化的对象的类型
     */
    public static <T> void sendPost(final String url, final Map<String, Object> paramMap, Context context, final Class<T> clazz, final Callback<T> mCallback) {
        // With no connection, no request is sent: the callback gets an error with flag false and a
        // toast is shown.
        if (Network.isNetworkConnected(context)) {
            LogUtil.d("发送POST请求...");
            // If url, paramMap or mCallback is null, this branch only logs, so the caller never
            // receives a result.
            if (url != null && paramMap != null && mCallback != null) {
                LogUtil.d("请求URL：" + url);
                RequestParams params = new RequestParams(HttpClient.url(url));
                // Writes into the caller's own map and replaces any "token" value it already held.
                if(!TextUtils.isEmpty(SharedPrefUtil.getInstance().getString(TOKEN_PREF_KEY))){
                    paramMap.put(TOKEN_PARAM_NAME,SharedPrefUtil.getInstance().getString(TOKEN_PREF_KEY));
                }
                for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                    // Each value is sent as its string form through + "", so a null value is sent
                    // as the text "null".
                    params.addBodyParameter(entry.getKey(), entry.getValue() + "");
                }
                LogUtil.d("请求参数:" + paramMap.toString());
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        // An empty body is reported as an error through both the callback and a
                        // toast.
                        if (s == null || TextUtils.isEmpty(s)) {
                            mCallback.onError(new Throwable("服务器请求异常"), false);
                            Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                            LogUtil.d("服务器请求异常" + s);
                        } else {
                            LogUtil.d("请求返回的数据:" + s);
                            T result = convert(s, context, clazz);
                            // convert returns the parsed object for any response code, so
                            // onSuccess is also reached for non-200 replies; only a null parse
                            // result goes to onError.
                            if (result != null) {
                                mCallback.onSuccess(result);
                            } else {
                                mCallback.onError(new Throwable("服务器请求异常"), false);
                                Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                                LogUtil.d("服务器请求异常" + result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LogUtil.d("请求异常:" + throwable.getMessage());
                        // Transport failures reach the caller with the xUtils flag passed on
                        // unchanged.
                        mCallback.onError(throwable, b);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                        // A cancelled request is only logged; the callback gets neither onSuccess
                        // nor onError.
                        LogUtil.d("取消请求");
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.d("请求完成");
                    }
                });
            } else {
                LogUtil.d("url或请求参数为空");
            }
        } else {
            mCallback.onError(new Throwable("请检查网络"), false);
            LogUtil.d("无网络");
            AppToast.showToast("请检查网络");
        }
    }
    /**
     * 发送GET请求
     *
     * @param url   请求接口
     * @param clazz json字符串转化的对象的类型
     */
    public static <T> void sendGet(final String url, final Context context, final Class<T> clazz, final Callback<T> mCallback) {
        // Unlike sendPost, there is no connectivity check, no token and no body parameter; the
        // request is still dispatched with x.http().post.
        LogUtil.d("发送GET请求...");
        if (url != null && mCallback != null) {
            LogUtil.d("请求URL：" + url);
            RequestParams params = new RequestParams(HttpClient.url(url));
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    if (s == null || TextUtils.isEmpty(s)) {
                        mCallback.onError(new Throwable("服务器请求异常"), false);
                        Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                        LogUtil.d("服务器请求异常" + s);
                    } else {
                        LogUtil.d("请求返回的数据:" + s);

                        T result = convert(s, context, clazz);
                        if (result != null) {
                            mCallback.onSuccess(result);
                        } else {
                            mCallback.onError(new Throwable("服务器请求异常"), false);
                            Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                            LogUtil.d("服务器请求异常" + result);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtil.d("请求异常:" + throwable.getMessage());
                    mCallback.onError(throwable, b);
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                    LogUtil.d("取消请求");
                }

                @Override
                public void onFinished() {
                    LogUtil.d("请求完成");
                }
            });

        } else {
            LogUtil.d("url或请求参数为空");
        }

    }

    /**
     * 创建参数签名
     *
     * @param paramMap 未签名参数
     * @return 签名后的参数
     */
    private static Map<String, Object> createParametersSignature(Map<String, Object> paramMap) {
        LogUtil.d("创建参数签名...");
        // data and pic values are kept out of the signed string but are put back into the returned
        // map afterwards.
        String dataParam = "";
        String picParam="";
        List<String> list = new ArrayList<String>();
        // The app token is always the first signed pair and always goes into the map;
        // caller-supplied token and sign keys are skipped below.
        list.add("token=" + APP_TOKEN);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(TOKEN_PARAM_NAME, APP_TOKEN);
        if (paramMap != null && paramMap.size() > 0) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (TOKEN_PARAM_NAME.equalsIgnoreCase(entry.getKey()) || SIGN_PARAM_NAME.equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                // null, false, numeric zero (compared as float, so 0.0 too) and empty strings are
                // dropped from both the map and the signature; for example, page=0 and name="" add
                // nothing.
                if (entry.getValue() == null
                        || (entry.getValue() instanceof Boolean && !((Boolean) entry.getValue()).booleanValue())
                        || (entry.getValue() instanceof Number && ((Number) entry.getValue()).floatValue() == 0)
                        || (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue()))) {
                    continue;
                }
                if (DATA_PARAM_NAME.equalsIgnoreCase(entry.getKey())) {
                    dataParam = entry.getValue().toString();
                    continue;
                }
                if(UPDATE_PIC.equalsIgnoreCase(entry.getKey())){
                    picParam=entry.getValue().toString();
                    continue;
                }

                map.put(entry.getKey(), entry.getValue().toString());
                list.add(entry.getKey() + "=" + entry.getValue().toString());
            }
        }
        // list always holds the token pair from the start, so this branch always runs and a sign
        // is always added.
        if (list.size() > 0) {
            // Whole "key=value" strings are sorted, so the result does not depend on map order:
            // age=3, name=a and the token become "age=3&name=a&token=…&" followed by the secret,
            // and that string is hashed.
            Collections.sort(list);
            String linkStr = StringUtils.join(list, "&") + "&" + SIGN_SECRET;
            String sign = MD5Utils.MD5(linkStr);
            if (!TextUtils.isEmpty(dataParam)) {
                map.put(DATA_PARAM_NAME, dataParam);
            }
            if (!TextUtils.isEmpty(picParam)){
                map.put(UPDATE_PIC, picParam);
            }
            map.put(SIGN_PARAM_NAME, sign);
        }
        LogUtil.d("参数:" + map);
        return map;
    }


    /**
     * 把json字符串转化为相应的对象
     *
     * @param json  要转化的json数据
     * @param clazz 要转化成的对象的类
     * @return 相应的对象
     */
    public static <T> T convert(final String json, Context context, final Class<T> clazz) {
        // serializeNulls only affects output; it has no effect on fromJson.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // For an empty body, a toast is shown; with clazz null the raw string is returned,
        // otherwise Gson parses the empty input.
        if (TextUtils.isEmpty(json) || json == null) {
            Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
            LogUtil.d("服务器未响应");
            return clazz == null ? (T) json : gson.fromJson(json, clazz);
        }

        // The body is parsed once as CallbackJson to read code and msg, and again into clazz on
        // return; a body that is not valid JSON makes fromJson throw here.
        CallbackJson callbackJson = gson.fromJson(json,CallbackJson.class);
        Integer status = callbackJson.getCode();
        callbackJson.getData();
        String msg=callbackJson.getMsg();
        // status is a boxed Integer; a missing code skips both checks and falls to the message
        // toast.
        if (status != null && status==200) {
            return clazz == null ? (T) json : gson.fromJson(json, clazz);
        }else if(status != null && status==403){//token过期

            // On 403, stored user info is cleared, tracked activities are removed and login is
            // started from the given context; parsing still continues at the end.
            SharedPrefUtil.getInstance().clearUserInfor();
            ActivityMgr.getInstance().removeAll();
            AppToast.showToast("登录失效，或你的账号在别的设备上登录");
            context.startActivity(new Intent(context,LoginActivityOne.class));
        }else{
            // "" + msg shows "null" when the response has no msg.
            Toast.makeText(context,""+msg,Toast.LENGTH_SHORT).show();
            LogUtil.d("返回msg数据："+msg);
        }


        // Every non-empty path ends here, so error codes still produce a parsed object for the
        // caller.
        return clazz == null ? (T) json : gson.fromJson(json, clazz);
    }

}
