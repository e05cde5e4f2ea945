package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.utils.Cache;

import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;
import okhttp3.Interceptor;

public final class ChannelInterceptor implements Interceptor {
    public static final ChannelInterceptor INSTANCE = new ChannelInterceptor();


    /**
     * Every request gets "channel" and "os" headers. The channel is read from Cache on each call,
     * so an unset value goes out as "null".
     */
    @Override
    public final Response intercept(Interceptor.Chain aVar) throws IOException {
        Request request = aVar.request();
        if (request == null) {
            throw null;
        }

        Request.Builder aVar2 = request.newBuilder();
        Cache cache = Cache.INSTANCE;
        String str = String.valueOf(cache.get(cache.getCK_CHANNEL()));
        aVar2.addHeader("channel", str);
        aVar2.addHeader("os", "ANDROID");
        // The rebuilt request, not the original, is passed on down the chain.
        Request a = aVar2.build();
        return aVar.proceed(a);
    }
}
