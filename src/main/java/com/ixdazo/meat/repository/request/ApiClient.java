package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.utils.Cache;

import f.c_2;
import f.h_2;
import f.p.c.g_2;
import f.p.c.j;
import f.p.c.m;
import f.r.e_2;

import i.o;

public final class ApiClient {

    public static final ApiClientInstance companion = new ApiClientInstance(null);

    /**
     * Read once, when the class loads. String.valueOf turns a missing cache entry into the text
     * "null", so this field is never null, even when nothing was stored.
     */
    public static String baseUrl = String.valueOf(Cache.INSTANCE.get(Cache.INSTANCE.getCK_BASE_URL()));

    /**
     * getInstance returns whatever this delegate yields from RetrofitProvider. The provider reads
     * baseUrl only at the moment it runs.
     */
    public static final c_2 instance$delegate = new h_2<o>(RetrofitProvider.INSTANCE, null, 2);

    public static final class ApiClientInstance {

        public static final e_2[] $$delegatedProperties;

        static {
            j instance = new j(m.a(ApiClient.ApiClientInstance.class), "instance", "getInstance()Lretrofit2/Retrofit;");
            m.b(instance);
            $$delegatedProperties = new e_2[]{instance};
        }

        public ApiClientInstance() {
        }

        public /* synthetic */ ApiClientInstance(f.p.c.e_2 marker) {
            this();
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String str) {
            // A null argument is rejected with an exception, so baseUrl never holds null.
            if (str != null) {
                ApiClient.baseUrl = str;
            } else {
                g_2.f("<set-?>");
                throw null;
            }
        }

        public String getImageUrl(UtilsRequest.FOLDER folder, String str) {
            if (folder == null) {
                g_2.f("folder");
                throw null;
            } else if (str != null) {
                // Plain concatenation: folder name and fileName are inserted as given, without
                // encoding.
                return getBaseUrl() + "/upload/get?fodler=" + folder.name() + "&fileName=" + str;
            } else {
                g_2.f("fileName");
                throw null;
            }
        }

        public o getInstance() {
            return (o) ApiClient.instance$delegate.getValue();
        }
    }
}
