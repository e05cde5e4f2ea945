/*
 * Builds the Retrofit client that ApiClient's lazy property holds. It reads the current base URL,
 * checks it, adds a Gson converter and an OkHttp client carrying ChannelInterceptor, and posts
 * callbacks to the main thread. It runs as a Kotlin no-argument function, so invoke does the work,
 * and the base URL read at that moment is the one the client keeps. Bad input fails fast with
 * IllegalArgumentException.
 */
package com.ixdazo.meat.repository.request;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import android.os.Looper;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RetrofitProvider extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    public RetrofitProvider() {
        super(0);
    }

    public final Retrofit invoke() {
        // Retrofit hands the results of enqueued calls to this executor, so callbacks run on the
        // Android main thread.
        Executor executor = new Handler(Looper.getMainLooper())::post; // Android's callback executor


        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();

        // Factories keep insertion order, so this one comes before the one built from j further
        // down.
        // Retrofit.Builder puts its built-in converters at the head of the list by itself.


        String baseUrl = ApiClient.companion.getBaseUrl();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, which
        // leads to the final else.
        HttpUrl tVar = HttpUrl.parse(baseUrl);
        if (tVar != null) {
            Objects.requireNonNull(tVar, "baseUrl == null");
            if ("".equals(tVar.pathSegments().get(tVar.pathSegments().size() - 1))) {
                GsonConverterFactory a2 = GsonConverterFactory.create(new Gson());
                Objects.requireNonNull(a2, "factory == null");
                arrayList.add(a2);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();


                ChannelInterceptor channelInterceptor = ChannelInterceptor.INSTANCE;
                if (channelInterceptor != null) {
                    builder.addInterceptor(channelInterceptor);
                    // Read and connect each wait up to three minutes; the write timeout stays at
                    // OkHttp's ten-second default.
                    builder.readTimeout(3L, TimeUnit.MINUTES);
                    builder.connectTimeout(3L, TimeUnit.MINUTES);

                    builder.readTimeout(3L, TimeUnit.MINUTES);
                    OkHttpClient client = builder.build();
                    Objects.requireNonNull(client, "client == null");

                    Objects.requireNonNull(client, "factory == null");
                    ArrayList arrayList3 = arrayList2;

                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(tVar).callbackExecutor(executor);
                    ArrayList arrayList4 = new ArrayList(arrayList3);
                    retrofitBuilder.callAdapterFactories().addAll(arrayList4);

                    ArrayList arrayList5 = new ArrayList(arrayList);

                    retrofitBuilder.converterFactories().addAll(arrayList5);
                    return retrofitBuilder.build();
                } else {
                    throw new IllegalArgumentException("interceptor == null");
                }
            } else {
                throw new IllegalArgumentException("baseUrl must end in /: " + tVar);
            }
        } else {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
    }
}
