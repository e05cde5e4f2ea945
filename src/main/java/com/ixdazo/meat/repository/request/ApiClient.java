/*
 * Holds the server base URL and one lazily built Retrofit client, reached through the static
 * companion object. The base URL is read from Cache once, when the class first loads, and
 * setBaseUrl can replace it later. The Retrofit client is built on the first getInstance call and
 * then reused. A base URL set after that call changes image URLs but not the REST client.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.utils.Cache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import retrofit2.Retrofit;

public final class ApiClient {

    public static final ApiClientInstance companion = new ApiClientInstance(null);

    public static String baseUrl = String.valueOf(Cache.INSTANCE.get(Cache.INSTANCE.getCK_BASE_URL()));

    /**
     * Kotlin's lazy runs RetrofitProvider.invoke at most once, under a lock by default, and hands
     * back the cached client afterwards.
     */
    public static final Lazy<Retrofit> instance$delegate = LazyKt.lazy(RetrofitProvider.INSTANCE);

    public static final class ApiClientInstance {

        public static final KProperty[] $$delegatedProperties;

        static {
            PropertyReference1Impl instance = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClient.ApiClientInstance.class), "instance", "getInstance()Lretrofit2/Retrofit;");
            Reflection.property1(instance);
            $$delegatedProperties = new KProperty[]{instance};
        }

        public ApiClientInstance() {
        }

        public /* synthetic */ ApiClientInstance(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        /**
         * Null is rejected by Kotlin's null check, which throws; any non-null string is stored as
         * given.
         */
        public void setBaseUrl(String str) {
            if (str != null) {
                ApiClient.baseUrl = str;
            } else {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
                throw null;
            }
        }

        /**
         * Reads baseUrl on every call and appends the folder's enum constant name and the file
         * name as query values, with no URL encoding; a null argument throws.
         */
        public String getImageUrl(UtilsRequest.FOLDER folder, String str) {
            if (folder == null) {
                Intrinsics.checkNotNullParameter(null, "folder");
                throw null;
            } else if (str != null) {
                return getBaseUrl() + "/upload/get?fodler=" + folder.name() + "&fileName=" + str;
            } else {
                Intrinsics.checkNotNullParameter(null, "fileName");
                throw null;
            }
        }

        public Retrofit getInstance() {
            return ApiClient.instance$delegate.getValue();
        }
    }
}
