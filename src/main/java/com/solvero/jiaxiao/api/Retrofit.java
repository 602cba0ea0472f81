/*
 * Builds the Retrofit ApiService on the first request and hands out that same instance afterwards.
 */
package com.solvero.jiaxiao.api;

import retrofit.GsonConverterFactory;

/**
 * 接口服务入口。服务器地址取自系统属性"api.base.url"，默认本机
 */
public class Retrofit {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        // Synchronized, so two first calls cannot build two services. The base URL property is
        // read only during that first build.
        if (apiService == null) {
            apiService = new retrofit.Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
