package app.network;

import http.z_2;

import java.util.concurrent.TimeUnit;

/**
 * 持有并管理网络请求客户端
 */
public class HttpClientHolder {
    // volatile 避免 DCL 可见性问题
    public static volatile HttpClientHolder INSTANCE = null;

    public z_2 client;

    public HttpClientHolder() {
        // 初始化客户端
        createClient();
        setTimeouts(10 * 1000L);
    }

    public static HttpClientHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClientHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClientHolder();
                }
            }
        }
        return INSTANCE;
    }


    public final HttpClientHolder setTimeouts(long time) {
        client = client.x()
                .J(time, TimeUnit.MILLISECONDS)
                        .K(time, TimeUnit.MILLISECONDS)
                        .d(time, TimeUnit.MILLISECONDS).b();

        return this;
    }

    public z_2 getClient() {
        if (client == null) {
            createClient();
            setTimeouts(10 * 1000L);
        }
        return client;
    }

    public final void createClient() {
        client = new z_2.a_2()
                .a(new LoggingInterceptor())
                .b();
    }
}
