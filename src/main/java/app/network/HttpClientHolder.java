/*
 * Holds one shared OkHttpClient behind a lazily created singleton, built with LoggingInterceptor
 * and the same 10-second read, write and connect timeout.
 */
package app.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 持有并管理网络请求客户端
 */
public class HttpClientHolder {
    // volatile 避免 DCL 可见性问题
    public static volatile HttpClientHolder INSTANCE = null;

    public OkHttpClient client;

    public HttpClientHolder() {
        // 初始化客户端
        createClient();
        // setTimeouts derives a new client from the existing one through newBuilder, so it must
        // run after createClient has set client.
        setTimeouts(10 * 1000L);
    }

    public static HttpClientHolder getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // instance when two threads pass the outer check together.
        if (INSTANCE == null) {
            synchronized (HttpClientHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClientHolder();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Replaces client with a copy whose three timeouts are all set to time milliseconds, keeping
     * the interceptor already added. It returns this so calls can be chained.
     */
    public final HttpClientHolder setTimeouts(long time) {
        client = client.newBuilder()
                .readTimeout(time, TimeUnit.MILLISECONDS)
                        .writeTimeout(time, TimeUnit.MILLISECONDS)
                        .connectTimeout(time, TimeUnit.MILLISECONDS).build();

        return this;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            createClient();
            setTimeouts(10 * 1000L);
        }
        return client;
    }

    public final void createClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
    }
}
