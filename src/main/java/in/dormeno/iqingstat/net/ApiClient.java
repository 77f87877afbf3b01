/*
 * Lazily builds one Retrofit ApiService per stat server and caches each in a static field. The
 * scalars converter handles plain strings such as the posted JSON text, Gson handles other types,
 * and calls return RxJava 2 types.
 */
package in.dormeno.iqingstat.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The dev and release stat servers. The "dormeno.stat.server" setting, when given, stands for
 * both.
 */
public class ApiClient {
    private static ApiService devService;
    private static ApiService releaseService;

    public static synchronized ApiService getDevService() {
        if (devService == null) {
            devService = create("https://sea-gate.dormeno.com/");
        }
        return devService;
    }

    public static synchronized ApiService getReleaseService() {
        if (releaseService == null) {
            releaseService = create("https://sea.dormeno.com/");
        }
        return releaseService;
    }

    /**
     * When the system property is set it replaces the host for both clients, so both caches then
     * point at the same server. Retrofit rejects a base URL without a trailing slash, so the
     * property's value must end in one.
     */
    private static ApiService create(String host) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("dormeno.stat.server", host))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
