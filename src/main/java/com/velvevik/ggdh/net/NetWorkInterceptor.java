package com.velvevik.ggdh.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class NetWorkInterceptor implements Interceptor {
    public static String TAG = "RequestManagerInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Response response = chain.proceed(original);
        return response;
    }

    private String getParam(RequestBody requestBody) {
        final Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            String source = buffer.readUtf8();
            String fixSource = source.replaceAll("%(?![0-9a-fA-F]{2})", "%25");//将可能会产生UTFDataFormatException的%字符替换为%25
            return fixSource;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
