package com.ixdazo.meat.repository.request;

import e.d.b.j;

import f.p.b.a;
import f.p.c.h_2;

import g.j0.c_2;
import g.t;
import g.x;

import i.l;
import i.o;
import i.q;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RetrofitProvider extends h_2 implements a<o> {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    public RetrofitProvider() {
        super(0);
    }

    /**
     * Builds a new instance each time it runs. Throws IllegalArgumentException when baseUrl does
     * not parse or does not end in "/".
     */
    public final o invoke() {
        l platform = l.a;


        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();

        // Factories keep insertion order, so this one comes before the one built from j further
        // down.
        arrayList.add(new i.a());


        String baseUrl = ApiClient.companion.getBaseUrl();
        q.b(baseUrl, "baseUrl == null");
        t.a aVar = new t.a();
        // A parse result other than SUCCESS yields null, which leads to the "Illegal URL" branch.
        t tVar = aVar.d(null, baseUrl) == t.a.a_2.SUCCESS ? aVar.a() : null;
        if (tVar != null) {
            q.b(tVar, "baseUrl == null");
            if ("".equals(tVar.f.get(tVar.f.size() - 1))) {
                j json = new j();
                i.r.a.a a2 = new i.r.a.a(json);
                q.b(a2, "factory == null");
                arrayList.add(a2);

                x.b builder = new x.b();


                ChannelInterceptor channelInterceptor = ChannelInterceptor.INSTANCE;
                if (channelInterceptor != null) {
                    builder.d.add(channelInterceptor);
                    builder.a(3L, TimeUnit.MINUTES);
                    // Field s gets a 3-minute value, checked by c_2.c under the name "timeout".
                    builder.s = c_2.c("timeout", 3L, TimeUnit.MINUTES);

                    builder.a(3L, TimeUnit.MINUTES);
                    x client = new x(builder);
                    q.b(client, "client == null");

                    q.b(client, "factory == null");
                    ArrayList arrayList3 = arrayList2;

                    Executor executor = platform.b();
                    // Both lists are copied, with the platform entry appended last, so later
                    // changes to the local lists don't reach the built instance.
                    ArrayList arrayList4 = new ArrayList(arrayList3);
                    arrayList4.add(platform.a(executor));

                    ArrayList arrayList5 = new ArrayList(arrayList);

                    return new o(client, tVar, arrayList5, arrayList4, executor, false);
                } else {
                    throw new IllegalArgumentException("interceptor == null");
                }
            } else {
                throw new IllegalArgumentException("baseUrl must end in /: " + tVar);
            }
        } else {
            throw new IllegalArgumentException(e.a.a.a.a.k("Illegal URL: ", baseUrl));
        }
    }
}
