package com.dorbeno.alive.service.plm_api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the voucher API, whose dates are ISO local date-times.
 */
public class ServiceBuilder {

    /**
     * Where the voucher API is: by default the stand-in server that the README starts on this
     * machine.
     */
    public static String baseUrl = "http://localhost:8089/";

    /**
     * Answers reach their callbacks on the main thread, also where Retrofit does not recognise
     * Android (under Robolectric).
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Every answer is posted to the main looper, so callbacks may touch views.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Builds a new Retrofit on each call and reads baseUrl then. A later change of baseUrl reaches
     * only services built afterwards. Retrofit rejects a base URL not ending in "/".
     */
    public static <S> S buildService(Class<S> serviceType) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
                .build();
        return retrofit.create(serviceType);
    }
}
