package app.network;

import app.logging.LogHelper;

import cn.galvilio.libs.common.ICAFError;
import cn.galvilio.ui.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import http.a0_2;
import http.b0_2;
import http.c0_2;
import http.s_2;
import http.v_2;
import http.x_2;
import http.y_2;
import http.z_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求，封装OkHttp请求
 */
public class NetworkClient {

    public static NetworkClient instance;
    public static final Integer LOCK = 1;

    public static NetworkClient getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NetworkClient();
            }
        }
        return instance;
    }


    public void downloadFile(String url, String filePath, Map mHeaders,
                             DownloadCallback callback) {
        a0_2.a_2 mBuilder = new a0_2.a_2();
        mBuilder.i(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            mBuilder.a(key, (String) mHeaders.get(key));
        }
        mBuilder.c();
        a0_2 request = mBuilder.b();
        z_2 okHttpClient = new z_2.a_2()
                .a(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogHelper.logDebug("Common", "ICAFNetworking", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .b();
        oa.e call = okHttpClient.y(request);
        call.a(new oa.f() {
            @Override
            public void b(oa.e call, IOException e) {
                if (callback != null) {
                    callback.onComplete(null, ICAFError.createWithError(e));
                }
            }

            @Override
            public void a(oa.e call, c0_2 response) throws IOException {
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onComplete(null, new ICAFError("HTTP " + response.p()));
                    }
                    return;
                }
                try {
                    long total = response.a().o();
                    InputStream is = response.a().a();
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    try {
                        int len = 0;
                        byte[] buf = new byte[1024 * 100];
                        int sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            fileOutputStream.write(buf, 0, len);
                            if (callback != null) {
                                callback.onProgress(sum * 1.0 / total * 100.0, sum, (int)total);
                            }
                        }
                        fileOutputStream.close();
                        if (callback != null) {
                            callback.onComplete(filePath, null);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onComplete(null, ICAFError.createWithError(e));
                        }
                    } finally {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onComplete(null, ICAFError.createWithError(e));
                    }
                }
            }
        });
    }

    public void postForm(String url, Map mBody, Map mHeaders, HashMap cookies,
                         ResultCallback callback) {
        s_2.a_2 params = new s_2.a_2();
        for (Iterator it = mBody.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry en = (Map.Entry) it.next();
            if (en.getValue() instanceof String) {
                params.a((String) en.getKey(), (String) en.getValue());
            } else {
                params.a((String) en.getKey(), String.valueOf(en.getValue()));
            }
        }

        s_2 body = params.b();
        a0_2.a_2 builder = new a0_2.a_2();
        builder.i(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            String value = (String) mHeaders.get(key);
            if(value!=null){
                builder.a(key,value);
            }
        }
        builder.g(body);

        a0_2 request = builder.b();

        v_2.a_2 newBuilder = request.i().j();
        addQueryParams(newBuilder, cookies);
        v_2 newUrl = newBuilder.b();
        a0_2 newRequest = request.h().j(newUrl).b();
        HttpClientHolder.getInstance().getClient().y(newRequest).a(new oa.f() {
            @Override
            public void a(oa.e call, c0_2 response) throws IOException {
                if (callback != null) {
                    callback.onResult(response, null);
                }
            }

            @Override
            public void b(oa.e call, IOException e) {
                if (callback != null) {
                    LogUtil.logError("onFailure ", e.getMessage());
                    callback.onResult(null, ICAFError.createWithError(e));
                }
            }
        });
    }

    public void get(String url, Map mBody, Map mHeaders, HashMap cookies,
                    ResultCallback callback) {
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append(url);
        if(mBody!=null && mBody.size()>0){
            if (url.indexOf('?')==-1){
                paramsBuilder.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                paramsBuilder.append("&");
            }
            //拼参数
            Set keys = mBody.keySet();
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                Object value = mBody.get(key);
                paramsBuilder.append(key);
                paramsBuilder.append("=");
                paramsBuilder.append(value);
                paramsBuilder.append("&");
            }
        }
        a0_2.a_2 builder = new a0_2.a_2();
        builder.i(paramsBuilder.toString());
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.a(key, (String) mHeaders.get(key));
        }
        builder.c();
        a0_2 request = builder.b();

        v_2.a_2 newBuilder = request.i().j();
        addQueryParams(newBuilder, cookies);
        v_2 newUrl = newBuilder.b();
        a0_2 newRequest = request.h().j(newUrl).b();
        HttpClientHolder.getInstance().getClient().y(newRequest).a(new oa.f() {
            @Override
            public void a(oa.e call, c0_2 response) throws IOException {
                String result = response.a().w();
                try {
                    JSON.parseObject(result);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(null, ICAFError.createWithError(e));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }

            @Override
            public void b(oa.e call, IOException e) {
                if (callback != null) {
                    callback.onResult(null, ICAFError.createWithError(e));
                }
            }
        });
    }

    public final v_2 addQueryParams(v_2.a_2 newBuilder, Map<String, String> cookies) {
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            newBuilder.a(entry.getKey(), entry.getValue());
        }
        return newBuilder.b();
    }

    public void postJson(String url, Map mBody, Map mHeaders, HashMap cookies,
                         ResultCallback callback) {

        b0_2 jsonBody = b0_2.c(JSON.toJSONString(mBody),
                x_2.g("application/json;charset=utf-8"));

        a0_2.a_2 builder = new a0_2.a_2();
        builder.i(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.a(key, (String) mHeaders.get(key));
        }
        builder.g(jsonBody);

        a0_2 request = builder.b();

        v_2.a_2 newBuilder = request.i().j();
        addQueryParams(newBuilder, cookies);
        v_2 newUrl = newBuilder.b();
        a0_2 newRequest = request.h().j(newUrl).b();
        HttpClientHolder.getInstance().getClient().y(newRequest).a(new oa.f() {
            @Override
            public void a(oa.e call, c0_2 response) throws IOException {
                String result = response.a().w();
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }

            @Override
            public void b(oa.e call, IOException e) {
                if (callback != null) {
                    LogUtil.logError("onFailure ", e.getMessage());
                    ICAFError error = ICAFError.createWithError(e);
                    callback.onResult(null, error);
                }
            }
        });
    }

    public void uploadFile(String url, String fileNamePath, String type,
                           Map mHeaders, HashMap cookies, UploadCallback callback) {
        File file = new File(fileNamePath);
        FileRequestBody fileBody = new FileRequestBody(file, "multipart/form-data", (progress, transferBytes, totalBytes) -> {
            if (callback != null) {
                callback.onProgress(progress, transferBytes, totalBytes);
            }
        });
        y_2 multiBody = new y_2.a_2()
                .e(y_2.k)
                .a("type", type!=null?type:"")
                .b("files", file.getName(), fileBody)
                .d();
        a0_2.a_2 builder = new a0_2.a_2();
        builder.i(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.a(key, (String) mHeaders.get(key));
        }
        builder.g(multiBody);
        a0_2 request = builder.b();

        v_2.a_2 newBuilder = request.i().j();
        addQueryParams(newBuilder, cookies);
        v_2 newUrl = newBuilder.b();
        a0_2 newRequest = request.h().j(newUrl).b();
        HttpClientHolder.getInstance().getClient().y(newRequest).a(new oa.f() {
            @Override
            public void a(oa.e call, c0_2 response) throws IOException {
                String result = response.a().w();
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }

            @Override
            public void b(oa.e call, IOException e) {
                if (callback != null) {
                    LogUtil.logError("onFailure ", e.getMessage());
                    callback.onResult(null, ICAFError.createWithError(e));
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(Object result, ICAFError error);
    }

    public interface DownloadCallback {
        void onProgress(double progress, int transferBytes, int totalBytes);
        void onComplete(String path, ICAFError error);
    }

    public interface UploadCallback {
        void onProgress(double progress, int transferBytes, int totalBytes);
        void onResult(Object result, ICAFError error);
    }

}
