/*
 * Intercepts calls made through the client, logging the URL, headers and text bodies of both
 * request and response, and then inspecting successful JSON replies. A body code of 10000 posts a
 * token-invalid event on the main thread. A code of 302 on an account API URL switches the
 * configured server to the returned domain. When an IOException occurs or the status is not 2xx,
 * the default server URL is restored if the stored one is empty. The response object itself is
 * passed back unmodified.
 */
package app.network;

import android.util.Log;

import app.device.ApiConfig;
import app.event.EventBus;
import app.event.EventMessage;
import app.support.ThreadDispatcher;

import cn.galvilio.center.common.request.ICAFTokenInvalidRequest;
import cn.galvilio.libs.net.ICAFNetworkBaseResp;
import cn.galvilio.ui.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;

import app.device.CommonNameResolver;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    private static boolean isTextMediaType(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String type = mediaType.toString().toLowerCase(Locale.ROOT);
        return type.startsWith("text/") || type.contains("json") || type.contains("xml")
                || type.contains("x-www-form-urlencoded");
    }

    public final String readRequestBody(Request request) throws IOException {
        RequestBody body = request.body();
        StringBuilder builder = new StringBuilder("");
        Charset charset = UTF8_CHARSET;
        MediaType mediaType = body != null ? body.contentType() : null;
        // Only bodies under 10 MiB with a printable type are serialized. An unknown length of -1
        // also passes the size test.
        if (body != null && body.contentLength() < 10 * 1024 * 1024 && isTextMediaType(mediaType)) {
            Buffer requestBuffer = new Buffer();
            // Writing into a separate Buffer copies the body out for logging. By the time
            // intercept calls this, the request has already been sent.
            body.writeTo(requestBuffer);
            if (mediaType != null) {
                // UTF-8 stays in force when the content type names no charset.
                charset = mediaType.charset(charset);
            }
            if (charset != null) {
                builder.append(requestBuffer.readString(charset));
            }
        }
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求地址：： " + request.url().newBuilder().toString());
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求头：： " + request.headers());
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求参数：： " + builder.toString());
        return builder.toString();
    }

    public final String readResponseBody(Request request, Response response) throws IOException {
        ResponseBody body = response.body();
        Charset charset = UTF8_CHARSET;
        String result = "";
        if (body != null) {
            BufferedSource source = body.source();
            // Requesting Long.MAX_VALUE pulls the whole response body into the source buffer.
            // Reading a clone of that buffer below leaves the original bytes in place for the
            // caller to consume.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                try {
                    // An unsupported charset name is only logged at debug level, and UTF-8 is
                    // kept.
                    charset = mediaType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    LogUtil.logDebug("ICAFNetworkInterceptor", Log.getStackTraceString(e));
                }
            }
            if (charset != null) {
                result = buffer.clone().readString(charset);
            }
        }

        LogUtil.logWarn("ICAFNetworkInterceptor", "请求回调： " + result + " code: " + response.code());
        return result;
    }

    /**
     * Builds a multi-line summary of the method, URL, headers and both bodies. Any exception
     * raised while building it is logged at debug level, so a logging failure does not break the
     * call.
     */
    public final void logNetwork(Request request, int errorCode, String requestBody, String responseBody) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("收到响应: code:")
                    .append(errorCode)
                    .append("\n")
                    .append("发送请求:").append(" method:").append(request.method())
                    .append("\n")
                    .append("url:").append(request.url())
                    .append("\n")
                    .append("请求头:").append(request.headers())
                    .append("\n")
                    .append("请求body:").append(requestBody)
                    .append("\n")
                    .append("response:").append(responseBody);
            LogUtil.logWarn("ICAFNetworkInterceptor", "network " + builder.toString());
        } catch (Exception e) {
            LogUtil.logDebug("NetworkInterceptor", e.toString());
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        String requestBody = null;
        String responseBody;
        try {
            // The request body is read only after proceed returns, so when proceed itself throws,
            // requestBody is still null in the failure log. Because the IOException is rethrown
            // after the server URL check, the caller still sees the failure.
            response = chain.proceed(request);
            requestBody = readRequestBody(request);
            responseBody = readResponseBody(request, response);
        } catch (IOException e) {
            logNetwork(request, -1, requestBody, null);
            //服务端地址丢失
            if (ApiConfig.getInstance().isServerUrlEmpty()) {
                ApiConfig.getInstance().resetToDefaultServerUrl();
            }
            throw e;
        }
        // A non-2xx status is logged and skips the JSON inspection below.
        if (!response.isSuccessful()) {
            //服务端地址丢失
            if (ApiConfig.getInstance().isServerUrlEmpty()) {
                ApiConfig.getInstance().resetToDefaultServerUrl();
            }
            logNetwork(request, response.code(), requestBody, responseBody);
        } else {
            ICAFNetworkBaseResp baseResp = null;
            try {
                // A body that is not JSON, or that parses to null, returns the response without
                // further checks.
                baseResp = JSON.parseObject(responseBody, ICAFNetworkBaseResp.class);
                if (baseResp == null) {
                    return response;
                }
            } catch (Exception e) {
                return response;
            }
            // Codes are compared as strings, so the code field must be exactly "10000" or "302".
            if (String.valueOf(10000).equals(baseResp.getCode())) {
                // The event is dispatched on the main thread under a name resolved from the
                // token-invalid request class, while the response still goes back to the caller at
                // once.
                ThreadDispatcher.getInstance().runOnMain(() -> {
                    String eventName = CommonNameResolver.getInstance().toResponseName(
                            ICAFTokenInvalidRequest.class.getName()
                    );
                    EventBus.getInstance().dispatchEvent(EventMessage.create(eventName, null, null));
                });
                return response;
            } else  if (String.valueOf(302).equals(baseResp.getCode())) {
                String url = request.url().toString();
                // Only account API URLs may move the base server, and the new value is read from
                // the domain field of the data object. This call is unaffected; requests built
                // later see the new server.
                if (ApiConfig.getInstance().isAccountApiUrl(url)) {
                    String domain = baseResp.getData().getString("domain");
                    ApiConfig.getInstance().setServerUrl(domain);
                }
            }
        }
        return response;
    }
}
