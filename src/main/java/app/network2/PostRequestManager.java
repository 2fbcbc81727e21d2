/*
 * Sends one JSON POST for a request and dispatches the parsed ICAFResponse as an event on the main
 * thread, retrying from inside its own callback. execute makes the first attempt through
 * postInside2. On a transport error, retryError reposts while shouldRetryError allows. On a body
 * code of "302", retry302 reposts while should302Retry allows. The two counters live on the
 * instance, so each request needs its own PostRequestManager.
 */
package app.network2;

import android.os.Looper;

import app.device.ApiConfig;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.network.NetworkClient;
import app.support.FileUtils;
import app.support.ThreadDispatcher;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.libs.common.ICAFError;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class PostRequestManager {
    public static final String TAG = "d";
    /**
     * Transport-error retries already made; it is only ever incremented, so it caps retries over
     * the instance's whole life.
     */
    public int errorCount;
    public HashMap extraFields;
    public HashMap headers;
    /**
     * Retries made for body code "302", counted separately from errorCount.
     */
    public int redirectCount;
    public ICAFBaseNetworkRequest request;
    public String url;
    public Map params;

    public PostRequestManager(ICAFBaseNetworkRequest request, String url, Map params, HashMap headers, HashMap extraFields) {
        this.request = request;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.extraFields = extraFields;
    }

    public final void postResult(EventMessage eventMessage) {
        ThreadDispatcher.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().dispatchEvent(eventMessage);
            }
        });
    }

    /**
     * The counter rises before reposting, so should302Retry permits counts 0, 1 and 2: at most
     * three retries, four attempts in all.
     */
    public final void retry302() {
        LogHelper.logError("NETWORK", TAG, "handle302 times" + this.redirectCount);
        this.redirectCount = this.redirectCount + 1;
        postInside2();
    }

    public final void retryError() {
        LogHelper.logError("NETWORK", TAG, "handleError times" + this.errorCount);
        this.errorCount = this.errorCount + 1;
        postInside2();
    }

    /**
     * Allows at most two error retries, at errorCount 0 and 1, and only while
     * ApiConfig.isServerUrlEmpty() returns true.
     */
    public final boolean shouldRetryError() {
        return this.errorCount < 2 && ApiConfig.getInstance().isServerUrlEmpty();
    }

    /**
     * Redirect retries apply only to URLs that ApiConfig.isAccountApiUrl accepts.
     */
    public final boolean should302Retry() {
        return this.redirectCount < 3 && ApiConfig.getInstance().isAccountApiUrl(this.url);
    }

    /**
     * Logs whether the caller is on the main thread, then makes the first attempt.
     */
    public void execute() {
        LogUtil.logInfo(TAG, "网络请求是否主线程:" + (Looper.myLooper() == Looper.getMainLooper()));
        postInside2();
    }

    public final void postInside2() {
        // The server base is read again on each attempt, so a base changed between retries applies
        // to the next one.
        final String requestUrl = ApiConfig.getServerUrl() + this.url;
        LogUtil.logError("ICAFNetworkingPostManager ", "网络请求：" + this.params);
        NetworkClient.getInstance().postJson(requestUrl, this.params, this.headers, this.extraFields, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(Object result, ICAFError error) {
                String body;
                if (result != null) {
                    body = (String) result;
                } else {
                    body = null;
                }
                LogUtil.logError("ICAFNetworkingPostManager ", "网络请求结果：" + body);
                // Same Request-to-Response name derivation as NetworkingCenter, e.g. LoginRequest
                // becomes LoginResponse.
                String responseName = PostRequestManager.this.request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                // Errors are retried first; a failure event is posted only when retries are
                // exhausted or not allowed.
                if (error != null) {
                    if (PostRequestManager.this.shouldRetryError()) {
                        PostRequestManager.this.retryError();
                        return;
                    }
                    ICAFResponse errorResponse = new ICAFResponse();
                    errorResponse.setData(new ICAFCenterNetworkResponse());
                    errorResponse.setMsg(StringResourceUtils.getString(2131821571));
                    String message = error.getMessage();
                    if (message != null) {
                        message.contains("Unable to resolve host");
                    }
                    if ((error.getCause() instanceof ConnectException) || (error.getCause() instanceof SocketException) || PostRequestManager.this.isConnectFailure(requestUrl, error)) {
                        errorResponse.setMsg(StringResourceUtils.getString(2131821571));
                    }
                    PostRequestManager.this.postResult(EventMessage.create(responseName, errorResponse, error));
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(body);
                    String code = json.getString("code");
                    if (!"0".equals(code)) {
                        // A "302" code reposts while should302Retry allows. Any other non-"0"
                        // code, or a 302 past the limit, is dispatched with the text errorMessage
                        // gives for the code.
                        if (!"302".equals(code) || !PostRequestManager.this.should302Retry()) {
                            ICAFResponse codeResponse = JSON.toJavaObject(json, ICAFResponse.class);
                            codeResponse.setMsg(NetworkingCenter.errorMessage(NumberParser.toInt(code, 0)));
                            codeResponse.setData(new ICAFCenterNetworkResponse());
                            PostRequestManager.this.postResult(EventMessage.create(responseName, codeResponse, error));
                            return;
                        }
                        PostRequestManager.this.retry302();
                        return;
                    }
                    ICAFResponse response = (ICAFResponse) JSON.parseObject(body, TypeToken.getParameterized(ICAFResponse.class, FileUtils.getGenericType(responseName)).getType());
                    if (response != null) {
                        response.setRequestNetwork(PostRequestManager.this.request);
                        PostRequestManager.this.postResult(EventMessage.create(responseName, response, error));
                    }
                } catch (Exception e) {
                    ICAFResponse failureResponse = new ICAFResponse();
                    failureResponse.setData(new ICAFCenterNetworkResponse());
                    failureResponse.setMsg(StringResourceUtils.getString(2131821571));
                    PostRequestManager.this.postResult(EventMessage.create(responseName, failureResponse, ICAFError.createWithError(e)));
                    LogHelper.logError("NETWORK", PostRequestManager.TAG, "postInside() Error" + e.getMessage());
                }
            }
        });
    }

    /**
     * Counts as a connect failure only on the login URL, e.g. a login request whose error message
     * begins "failed to connect to /host"; the same message on another URL, or a null message,
     * gives false.
     */
    public final boolean isConnectFailure(String requestUrl, ICAFError error) {
        if (!requestUrl.contains("/api/account/login")) {
            return false;
        }
        if (error.getMessage() == null) {
            return false;
        }
        return error.getMessage().startsWith("failed to connect to /");
    }
}
