package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.utils.Cache;

import g.a0;
import g.e0;
import g.j0.g.f_2;
import g.u;

public final class ChannelInterceptor implements u {
    public static final ChannelInterceptor INSTANCE = new ChannelInterceptor();


    /**
     * Every request gets "channel" and "os" headers. The channel is read from Cache on each call,
     * so an unset value goes out as "null".
     */
    @Override
    public final e0 intercept(u.a aVar) {
        a0 request = ((f_2) aVar).f;
        if (request == null) {
            throw null;
        }

        a0.a aVar2 = new a0.a(request);
        Cache cache = Cache.INSTANCE;
        String str = String.valueOf(cache.get(cache.getCK_CHANNEL()));
        aVar2.c.a("channel", str);
        aVar2.c.a("os", "ANDROID");
        // The rebuilt request, not the original, is passed on down the chain.
        a0 a = aVar2.a();
        f_2 f2 = (f_2) aVar;
        return f2.b(a, f2.b, f2.c, f2.d);
    }
}
