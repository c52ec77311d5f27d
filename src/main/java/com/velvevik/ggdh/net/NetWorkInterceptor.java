/*
 * Supplies an OkHttp interceptor that forwards each request unchanged, plus a helper that renders
 * a request body as text.
 */
package com.velvevik.ggdh.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class NetWorkInterceptor implements Interceptor {
    public static String TAG = "RequestManagerInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private String getParam(RequestBody requestBody) {
        final Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            String source = buffer.readUtf8();
            // E.g. "50%off" becomes "50%25off" while "%2F" stays, since only a percent sign not
            // followed by two hex digits is escaped.
            return source.replaceAll("%(?![0-9a-fA-F]{2})", "%25");//将可能会产生UTFDataFormatException的%字符替换为%25
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
