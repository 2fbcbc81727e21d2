/*
 * Wraps OkHttp for form posts, JSON posts, query-string GETs, multipart uploads and streamed
 * downloads, each sent asynchronously with enqueue and reported through a callback on OkHttp's
 * background thread. Except for downloads, calls use the shared client from HttpClientHolder and
 * so pass through LoggingInterceptor. Each of these builds the request from url and the header
 * map, then appends each cookies entry as a query parameter before enqueueing. The header and
 * cookies maps are iterated without a null check, so they must be non-null. A null callback drops
 * the result.
 */
package app.network;

import app.logging.LogHelper;

import cn.galvilio.libs.common.ICAFError;
import cn.galvilio.ui.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求，封装OkHttp请求
 */
public class NetworkClient {

    public static NetworkClient instance;
    public static final Integer LOCK = 1;

    /**
     * Each call takes the lock and creates the single instance the first time through.
     */
    public static NetworkClient getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NetworkClient();
            }
        }
        return instance;
    }


    /**
     * Issues a GET with the given headers and streams the body into filePath. onComplete receives
     * (filePath, null) on success, or (null, error) on a network failure, a non-2xx status, a path
     * that cannot be opened, or a stream error.
     */
    public void downloadFile(String url, String filePath, Map mHeaders,
                             DownloadCallback callback) {
        Request.Builder mBuilder = new Request.Builder();
        mBuilder.url(url);
        // Values are cast to String, so mHeaders must map String keys to String values.
        for (String key : (Set<String>) mHeaders.keySet()) {
            mBuilder.addHeader(key, (String) mHeaders.get(key));
        }
        mBuilder.get();
        Request request = mBuilder.build();
        // A separate client keeps LoggingInterceptor, which buffers whole response bodies, out of
        // the download path. HttpLoggingInterceptor at HEADERS level writes no body to the log.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogHelper.logDebug("Common", "ICAFNetworking", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onComplete(null, ICAFError.createWithError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onComplete(null, new ICAFError("HTTP " + response.code()));
                    }
                    return;
                }
                try {
                    long total = response.body().contentLength();
                    InputStream is = response.body().byteStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    try {
                        int len = 0;
                        // Reads are up to 100 KiB each, and progress is reported after each write
                        // to the file.
                        byte[] buf = new byte[1024 * 100];
                        int sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            fileOutputStream.write(buf, 0, len);
                            if (callback != null) {
                                // Progress is a percentage of the declared length. For example,
                                // 204800 of 409600 bytes gives 50.0.
                                callback.onProgress(sum * 1.0 / total * 100.0, sum, (int)total);
                            }
                        }
                        // The file is closed before onComplete, so the data is flushed by the time
                        // the callback sees the path. Closing it again in finally is a no-op for
                        // FileOutputStream.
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

    /**
     * Sends mBody as an x-www-form-urlencoded POST. Non-String values go through String.valueOf,
     * so 5 becomes "5" and a null value becomes "null".
     */
    public void postForm(String url, Map mBody, Map mHeaders, HashMap cookies,
                         ResultCallback callback) {
        FormBody.Builder params = new FormBody.Builder();
        for (Iterator it = mBody.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry en = (Map.Entry) it.next();
            if (en.getValue() instanceof String) {
                params.add((String) en.getKey(), (String) en.getValue());
            } else {
                params.add((String) en.getKey(), String.valueOf(en.getValue()));
            }
        }

        FormBody body = params.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            String value = (String) mHeaders.get(key);
            // Unlike the other methods, postForm skips headers whose value is null instead of
            // passing them to addHeader.
            if(value!=null){
                builder.addHeader(key,value);
            }
        }
        builder.post(body);

        Request request = builder.build();

        HttpUrl.Builder newBuilder = request.url().newBuilder();
        addQueryParams(newBuilder, cookies);
        HttpUrl newUrl = newBuilder.build();
        Request newRequest = request.newBuilder().url(newUrl).build();
        HttpClientHolder.getInstance().getClient().newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // The raw Response is delivered rather than its body text, so the callback
                    // reads and closes it.
                    callback.onResult(response, null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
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
            // '?' is added when the URL has no query yet. '&' is added when it already has a query
            // that does not end in '?' or '&'.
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
        Request.Builder builder = new Request.Builder();
        builder.url(paramsBuilder.toString());
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.addHeader(key, (String) mHeaders.get(key));
        }
        builder.get();
        Request request = builder.build();

        HttpUrl.Builder newBuilder = request.url().newBuilder();
        addQueryParams(newBuilder, cookies);
        HttpUrl newUrl = newBuilder.build();
        Request newRequest = request.newBuilder().url(newUrl).build();
        HttpClientHolder.getInstance().getClient().newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. The text is only tested for valid
                // JSON: a parse failure reports an error, and otherwise the unparsed text is
                // delivered. The HTTP status is not checked here.
                String result = response.body().string();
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
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(null, ICAFError.createWithError(e));
                }
            }
        });
    }

    /**
     * Adds each entry to newBuilder, changing it in place, and also returns a built URL. The
     * callers rebuild from newBuilder afterwards, so the in-place change is what they rely on.
     */
    public final HttpUrl addQueryParams(HttpUrl.Builder newBuilder, Map<String, String> cookies) {
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            newBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newBuilder.build();
    }

    /**
     * Serializes mBody with JSON.toJSONString into a UTF-8 application/json body. The response
     * text is delivered whatever the HTTP status.
     */
    public void postJson(String url, Map mBody, Map mHeaders, HashMap cookies,
                         ResultCallback callback) {

        RequestBody jsonBody = RequestBody.create(JSON.toJSONString(mBody),
                MediaType.get("application/json;charset=utf-8"));

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.addHeader(key, (String) mHeaders.get(key));
        }
        builder.post(jsonBody);

        Request request = builder.build();

        HttpUrl.Builder newBuilder = request.url().newBuilder();
        addQueryParams(newBuilder, cookies);
        HttpUrl newUrl = newBuilder.build();
        Request newRequest = request.newBuilder().url(newUrl).build();
        HttpClientHolder.getInstance().getClient().newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    LogUtil.logError("onFailure ", e.getMessage());
                    ICAFError error = ICAFError.createWithError(e);
                    callback.onResult(null, error);
                }
            }
        });
    }

    /**
     * Posts a multipart form with a "type" text field, sent empty when type is null, and the file
     * under the part name "files". Progress is relayed from FileRequestBody to
     * callback.onProgress.
     */
    public void uploadFile(String url, String fileNamePath, String type,
                           Map mHeaders, HashMap cookies, UploadCallback callback) {
        File file = new File(fileNamePath);
        // Progress counts only the file's bytes, not the form field or the multipart boundaries
        // around it.
        FileRequestBody fileBody = new FileRequestBody(file, "multipart/form-data", (progress, transferBytes, totalBytes) -> {
            if (callback != null) {
                callback.onProgress(progress, transferBytes, totalBytes);
            }
        });
        MultipartBody multiBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type!=null?type:"")
                .addFormDataPart("files", file.getName(), fileBody)
                .build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        for (String key : (Set<String>) mHeaders.keySet()) {
            builder.addHeader(key, (String) mHeaders.get(key));
        }
        builder.post(multiBody);
        Request request = builder.build();

        HttpUrl.Builder newBuilder = request.url().newBuilder();
        addQueryParams(newBuilder, cookies);
        HttpUrl newUrl = newBuilder.build();
        Request newRequest = request.newBuilder().url(newUrl).build();
        HttpClientHolder.getInstance().getClient().newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is passed on without a status check, and string() closes the
                // response body.
                String result = response.body().string();
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    LogUtil.logError("onFailure ", e.getMessage());
                    callback.onResult(null, ICAFError.createWithError(e));
                }
            }
        });
    }

    /**
     * For postForm the result is the Response; for get, postJson and uploadFile it is the body
     * String. In each case exactly one of result and error is non-null.
     */
    public interface ResultCallback {
        void onResult(Object result, ICAFError error);
    }

    /**
     * progress is a percentage of the declared length, and transferBytes is the running total
     * written so far.
     */
    public interface DownloadCallback {
        void onProgress(double progress, int transferBytes, int totalBytes);
        void onComplete(String path, ICAFError error);
    }

    public interface UploadCallback {
        void onProgress(double progress, int transferBytes, int totalBytes);
        void onResult(Object result, ICAFError error);
    }

}
