/*
 * OkHttp interceptor that adds a channel header, taken from Cache, and an os header of ANDROID to
 * every outgoing request, then passes the rebuilt request on.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.utils.Cache;

import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;
import okhttp3.Interceptor;

public final class ChannelInterceptor implements Interceptor {
    public static final ChannelInterceptor INSTANCE = new ChannelInterceptor();


    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            throw null;
        }

        Request.Builder builder = request.newBuilder();
        Cache cache = Cache.INSTANCE;
        // Read per request, so a changed cached channel applies without rebuilding the client.
        String str = String.valueOf(cache.get(cache.getCK_CHANNEL()));
        builder.addHeader("channel", str);
        builder.addHeader("os", "ANDROID");
        return chain.proceed(builder.build());
    }
}
