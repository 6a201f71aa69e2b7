/*
 * Each factory builds a fresh Retrofit 1 RestAdapter for its endpoint and returns an
 * implementation of the given interface, such as WSApi. The school endpoint is read from
 * PreferenceUtils on every call, so a base URL saved later takes effect the next time a service is
 * created.
 */
package demo.f1coders.schoolbell.api;

import android.content.Context;

import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import retrofit.RestAdapter;

/**
 * Builds the Retrofit services: createService on the central server, createServiceForWS and
 * createServiceForInOut on the school's server that login stored.
 */
public class APIService {

    /**
     * The context goes unused here because the central address is fixed in Config.
     */
    public static <S> S createService(Class<S> serviceClass, Context context) {
        return create(serviceClass, Config.Centralized_Server_PHP);
    }

    public static <S> S createServiceForWS(Class<S> serviceClass, Context context) {
        return create(serviceClass, new PreferenceUtils(context).getBaseUrl());
    }

    public static <S> S createServiceForInOut(Class<S> serviceClass, Context context) {
        return create(serviceClass, new PreferenceUtils(context).getBaseUrl());
    }

    /**
     * No converter or client is set, so Retrofit's defaults apply, Gson included; every call
     * builds a new adapter.
     */
    private static <S> S create(Class<S> serviceClass, String endpoint) {
        return new RestAdapter.Builder().setEndpoint(endpoint).build().create(serviceClass);
    }
}
