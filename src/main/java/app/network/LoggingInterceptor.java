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

import http.a0_2;
import http.b0_2;
import http.c0_2;
import http.d0_2;
import http.w_2;
import http.x_2;

public class LoggingInterceptor implements w_2 {

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    private static boolean isTextMediaType(x_2 mediaType) {
        if (mediaType == null) {
            return false;
        }
        String type = mediaType.toString().toLowerCase(Locale.ROOT);
        return type.startsWith("text/") || type.contains("json") || type.contains("xml")
                || type.contains("x-www-form-urlencoded");
    }

    public final String readRequestBody(a0_2 request) throws IOException {
        b0_2 body = request.a();
        StringBuilder builder = new StringBuilder("");
        Charset charset = UTF8_CHARSET;
        x_2 mediaType = body != null ? body.b() : null;
        if (body != null && body.a() < 10 * 1024 * 1024 && isTextMediaType(mediaType)) {
            cb.e requestBuffer = new cb.e();
            body.g(requestBuffer);
            if (mediaType != null) {
                charset = mediaType.c(charset);
            }
            if (charset != null) {
                builder.append(requestBuffer.y(charset));
            }
        }
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求地址：： " + request.i().j().toString());
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求头：： " + request.e());
        LogUtil.logWarn("ICAFNetworkInterceptor", "请求参数：： " + builder.toString());
        return builder.toString();
    }

    public final String readResponseBody(a0_2 request, c0_2 response) throws IOException {
        d0_2 body = response.a();
        Charset charset = UTF8_CHARSET;
        String result = "";
        if (body != null) {
            cb.g source = body.r();
            source.k(Long.MAX_VALUE);
            cb.e buffer = source.g();
            x_2 mediaType = body.p();
            if (mediaType != null) {
                try {
                    charset = mediaType.c(charset);
                } catch (UnsupportedCharsetException e) {
                    LogUtil.logDebug("ICAFNetworkInterceptor", Log.getStackTraceString(e));
                }
            }
            if (charset != null) {
                result = buffer.clone().y(charset);
            }
        }

        LogUtil.logWarn("ICAFNetworkInterceptor", "请求回调： " + result + " code: " + response.p());
        return result;
    }

    public final void logNetwork(a0_2 request, int errorCode, String requestBody, String responseBody) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("收到响应: code:")
                    .append(errorCode)
                    .append("\n")
                    .append("发送请求:").append(" method:").append(request.g())
                    .append("\n")
                    .append("url:").append(request.i())
                    .append("\n")
                    .append("请求头:").append(request.e())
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
    public c0_2 intercept(w_2.a_2 chain) throws IOException {
        a0_2 request = chain.a();
        c0_2 response;
        String requestBody = null;
        String responseBody;
        try {
            response = chain.b(request);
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
        if (!response.isSuccessful()) {
            //服务端地址丢失
            if (ApiConfig.getInstance().isServerUrlEmpty()) {
                ApiConfig.getInstance().resetToDefaultServerUrl();
            }
            logNetwork(request, response.p(), requestBody, responseBody);
        } else {
            ICAFNetworkBaseResp baseResp = null;
            try {
                baseResp = JSON.parseObject(responseBody, ICAFNetworkBaseResp.class);
                if (baseResp == null) {
                    return response;
                }
            } catch (Exception e) {
                return response;
            }
            if (String.valueOf(10000).equals(baseResp.getCode())) {
                ThreadDispatcher.getInstance().runOnMain(() -> {
                    String eventName = CommonNameResolver.getInstance().toResponseName(
                            ICAFTokenInvalidRequest.class.getName()
                    );
                    EventBus.getInstance().dispatchEvent(EventMessage.create(eventName, null, null));
                });
                return response;
            } else  if (String.valueOf(302).equals(baseResp.getCode())) {
                String url = request.i().toString();
                if (ApiConfig.getInstance().isAccountApiUrl(url)) {
                    String domain = baseResp.getData().getString("domain");
                    ApiConfig.getInstance().setServerUrl(domain);
                }
            }
        }
        return response;
    }
}
