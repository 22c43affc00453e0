/*
 * Builds one shared Retrofit APIService, lazily and at most once per process, and hands it to the
 * models. The first caller's context supplies the base URL. The OkHttp client sets the timeouts,
 * and a fastjson converter turns each reply body into the type that an APIService method declares.
 */
package com.elritec.app.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elritec.app.base.CustomApplication;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit client for the app's API at the configured base URL; replies are parsed with
 * fastjson into the types that APIService declares.
 */
public class RetrofitClient {

    /**
     * volatile makes a fully built instance visible to threads that skip the lock in getInstance.
     */
    private static volatile RetrofitClient instance;
    private final APIService api;

    private RetrofitClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Converter.Factory fastjson = new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
                // Reads the whole body into a string and parses it against the full declared type,
                // so generic payloads such as BaseObjectBean of UserInfo keep their type argument.
                return (Converter<ResponseBody, Object>) body -> JSON.parseObject(body.string(), type);
            }
        };
        api = new Retrofit.Builder()
                .baseUrl(((CustomApplication) context.getApplicationContext()).GetBaseUrl(context))
                .client(client)
                .addConverterFactory(fastjson)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    /**
     * The context is used only on the first call. The second null check stops two threads that
     * both saw null from building two clients.
     */
    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return api;
    }
}
