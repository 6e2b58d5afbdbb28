/*
 * Builds Retrofit service proxies that return RxJava types and convert bodies with Gson, all
 * sharing one lazily created OkHttpClient. The base address is read from preferences on every
 * createService call, so a changed "base_url" affects only services created afterwards. Every
 * request on the shared client passes through the nested interceptor, which adds headers and logs
 * timing.
 */
package com.ixmeza.train.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixmeza.train.TrainApplication;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class ApiClient {

    public static OkHttpClient client;

    public static <T> T createService(Class<T> clazz) {
        Gson gson = new GsonBuilder().create();
        return new Retrofit.Builder().baseUrl(getBaseUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson)).client(getClient()).build().create(clazz);
    }

    /**
     * The server address; a stored "base_url" preference points the app at another server.
     */
    static String getBaseUrl() {
        String url = PrefsUtils.getString(TrainApplication.getInstance(), "base_url");
        return url.isEmpty() ? "http://203.0.113.10:8080/train/app/" : url;
    }

    /**
     * Being synchronized ensures that concurrent first calls still create a single client.
     */
    public synchronized static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addNetworkInterceptor(new LoggingInterceptor()).build();
        }
        return client;
    }

    // Adds the JSON content type and the stored cookie to every request
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The cookie is read on each request, so a cookie saved later applies without
            // rebuilding the client. With none stored, it is an empty string.
            String cookie = PrefsUtils.getString(TrainApplication.getInstance(), "cookie");

            request = request.newBuilder().header("Content-Type", "application/json").header("Cookie", cookie)
                    .method(request.method(), request.body()).build();

            long t1 = System.nanoTime();
            LogUtils.logDebug("AuthInterceptor", "Intercept",
                    String.format(Locale.CHINA, "Sending request %s on %s%n%s",
                            request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            // Elapsed nanoseconds are divided by 1e6 for milliseconds; for example, 12,300,000 ns
            // is logged as 12.3ms.
            long t2 = System.nanoTime();
            LogUtils.logDebug("AuthInterceptor", "Intercept",
                    String.format(Locale.CHINA, "Received response for %s in %.1fms%n%s",
                            response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }
}
