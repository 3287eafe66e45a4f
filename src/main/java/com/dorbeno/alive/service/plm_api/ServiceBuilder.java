package com.dorbeno.alive.service.plm_api;

import com.google.gson.GsonBuilder;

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

    public static <S> S buildService(Class<S> serviceType) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()))
                .build();
        return retrofit.create(serviceType);
    }
}
