/*
 * Sends HTTP requests to the server address read from resources and delivers each outcome to a
 * ReqCallBack on the main thread. One instance, built on the first getInstance call, owns the
 * OkHttpClient. requestAsyn sends form-encoded POSTs, sendMutilImag sends multipart uploads, and
 * both pass the built request to enqueue. enqueue runs it asynchronously, parses a successful body
 * into the type the callback declares, and posts onReqSuccess or onReqFailed through a Handler on
 * the main looper.
 */
package com.velvevik.ggdh.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvevik.ggdh.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：表单 POST 与多文件上传，结果按回调的泛型解析后在主线程回调
 */
public class RequestManager {

    //表单提交（应用只用这一种）
    public static final int TYPE_POST_FORM = 2;

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * The field is volatile so that a thread seeing a non-null instance also sees its fully built
     * fields.
     */
    private static volatile RequestManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler okHttpHandler;
    //服务器地址，见 res/values/server.xml 的 server_url
    private String baseUrl;

    private RequestManager(Context context) {
        // Connecting and reading time out after 10 s and writing after 30 s; every request passes
        // through NetWorkInterceptor.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new NetWorkInterceptor())
                .build();
        okHttpHandler = new Handler(Looper.getMainLooper());
        // Only the string is kept, read through the application context, so the singleton holds no
        // reference to the Context passed in.
        baseUrl = context.getApplicationContext().getString(R.string.server_url);
    }

    public static RequestManager getInstance(Context context) {
        // Double-checked locking: the volatile field is read once into a local, then checked again
        // under the lock, so two racing callers still build one instance. The first caller's
        // context supplies the server address.
        RequestManager inst = mInstance;
        if (inst == null) {
            synchronized (RequestManager.class) {
                inst = mInstance;
                if (inst == null) {
                    inst = new RequestManager(context);
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * 异步请求
     *
     * @param actionUrl   接口路径，如 "user/login"
     * @param requestType 请求类型，2 为表单 POST
     * @param paramsMap   请求参数
     * @param callBack    回调，泛型为结果类型（String 即原文）
     */
    public <T> Call requestAsyn(String actionUrl, int requestType, HashMap<String, String> paramsMap, ReqCallBack<T> callBack) {
        // Only form POST is supported. Any other type still gets a failure callback on the main
        // thread, and the caller receives a null Call.
        if (requestType != TYPE_POST_FORM) {
            failedCallBack("不支持的请求类型", callBack);
            return null;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // A null value is sent as an empty field rather than being left out.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // The URL is plain concatenation, so with an actionUrl such as "user/login" the separator
        // must be the last character of server_url.
        Request request = new Request.Builder().url(baseUrl + actionUrl).post(builder.build()).build();
        return enqueue(request, callBack);
    }

    /**
     * 多文件上传（multipart/form-data）
     *
     * @param fileKey 文件的表单字段名，如 "avatar"
     */
    public <T> Call sendMutilImag(String actionUrl, HashMap<String, String> paramsMap, String fileKey, List<File> files, ReqCallBack<T> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                // Every file goes under the same field name fileKey, labelled with its own file
                // name. OkHttp reads the file's bytes when the body is written, so the file must
                // still exist then.
                builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
        }
        Request request = new Request.Builder().url(baseUrl + actionUrl).post(builder.build()).build();
        return enqueue(request, callBack);
    }

    private <T> Call enqueue(Request request, final ReqCallBack<T> callBack) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack("网络连接失败，请稍后重试", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        failedCallBack("服务器错误：" + response.code(), callBack);
                        return;
                    }
                    String body = response.body().string();
                    T result;
                    try {
                        // The result type is taken from the callback's class, which carries the
                        // ReqCallBack type argument. Any failure here, including a body that does
                        // not fit that type, becomes a parse-failure callback.
                        TypeInfo typeInfo = ReqClassUtils.getCallbackGenericType(callBack.getClass());
                        result = ReqJsonUtils.parseHttpResult(typeInfo, body);
                    } catch (Exception e) {
                        failedCallBack("数据解析失败", callBack);
                        return;
                    }
                    successCallBack(result, callBack);
                } finally {
                    // finally closes the response on every path, including the early returns
                    // above.
                    response.close();
                }
            }
        });
        return call;
    }

    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

    public interface ReqCallBack<T> {
        //请求成功（主线程）
        void onReqSuccess(T result);

        //请求失败（主线程）
        void onReqFailed(String errorMsg);
    }
}
