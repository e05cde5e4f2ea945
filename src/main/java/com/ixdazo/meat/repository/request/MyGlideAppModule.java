package com.ixdazo.meat.repository.request;

import android.content.Context;

import e.b.a.c_2;
import e.b.a.g_2;
import e.b.a.p.a;

import g.x;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class MyGlideAppModule extends a {

    @Override
    public void registerComponents(Context context, c_2 glide, g_2 registry) {
        // Image loading goes through an OkHttp client with 60-second timeouts
        x.b builder = new x.b();
        builder.s = g.j0.c_2.c("timeout", 60L, TimeUnit.SECONDS);
        builder.a(60L, TimeUnit.SECONDS);
        x okHttpClient = new x(builder);
        // One client and one factory are created per registration, so every load routed through
        // this factory shares the same client settings.
        e.b.a.m.a.c_2.a factory = new e.b.a.m.a.c_2.a(okHttpClient);

        glide.e_3.i(e.b.a.n.w.g_2.class, InputStream.class, factory);
    }
}
