/*
 * Singleton event listener that turns request objects arriving on the event bus into HTTP calls
 * and posts the parsed results back as events on the main thread. onEvent2 builds signed common
 * headers and common parameters and reads the request's serializable fields by reflection. It then
 * picks the transport from the request's apiMethod and hands the work to NetworkClient or, for
 * POST, to PostRequestManager. Each callback derives the response event name from the request's
 * class name and wraps the outcome in an ICAFResponse, using errorMessage to turn numeric codes
 * into localized text.
 */
package app.network2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.device.ApiConfig;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.network.NetworkClient;
import app.support.FileUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.response.ICAFNetFileProcessDownloadResponse;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.libs.common.ICAFError;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.reflect.TypeToken;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class NetworkingCenter implements EventListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile NetworkingCenter instance = null;
    public final HashMap requestCache = new HashMap();
    public final String tag = "ICAFNetworkingCenter";
    /**
     * Bound to the main looper, so every Runnable posted through postToMain runs on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static NetworkingCenter getInstance() {
        if (instance == null) {
            synchronized (NetworkingCenter.class) {
                if (instance == null) {
                    instance = new NetworkingCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a server result code to a localized string resource, and any code not listed returns an
     * empty string. Codes 11000 and 11022 both break out of their switch and fall through all
     * three nested switches to the shared return after them, so they get the same text; 10002 and
     * 11023 also share one resource. Example: 11012 passes every if, misses the first switch and
     * returns from the second; 99 reaches the innermost default and yields "".
     */
    public static String errorMessage(int code) {
        if (code == 800) {
            return StringResourceUtils.getString(2131821575);
        }
        if (code != 10000) {
            if (code != 10002) {
                if (code != 11026) {
                    if (code != 11041) {
                        if (code == 12001 || code == 12003) {
                            return StringResourceUtils.getString(2131821566);
                        }
                        if (code != 12019) {
                            if (code != 11007) {
                                if (code != 11008) {
                                    switch (code) {
                                        case 11000:
                                            break;
                                        case 11001:
                                            return StringResourceUtils.getString(2131821576);
                                        case 11002:
                                            return StringResourceUtils.getString(2131821579);
                                        case 11003:
                                            return StringResourceUtils.getString(2131821580);
                                        case 11004:
                                            return StringResourceUtils.getString(2131820600);
                                        case 11005:
                                            return StringResourceUtils.getString(2131821582);
                                        default:
                                            switch (code) {
                                                case 11010:
                                                    return StringResourceUtils.getString(2131821564);
                                                case 11011:
                                                    return StringResourceUtils.getString(2131821570);
                                                case 11012:
                                                    return StringResourceUtils.getString(2131821565);
                                                case 11013:
                                                    return StringResourceUtils.getString(2131821572);
                                                case 11014:
                                                    return StringResourceUtils.getString(2131821568);
                                                case 11015:
                                                    return StringResourceUtils.getString(2131821567);
                                                default:
                                                    switch (code) {
                                                        case 11021:
                                                            return StringResourceUtils.getString(2131821562);
                                                        case 11022:
                                                            break;
                                                        case 11023:
                                                            return StringResourceUtils.getString(2131821573);
                                                        default:
                                                            return "";
                                                    }
                                            }
                                    }
                                    return StringResourceUtils.getString(2131821574);
                                }
                                return StringResourceUtils.getString(2131821563);
                            }
                            return StringResourceUtils.getString(2131821581);
                        }
                        return StringResourceUtils.getString(2131822004);
                    }
                    return StringResourceUtils.getString(2131820954);
                }
                return StringResourceUtils.getString(2131821577);
            }
            return StringResourceUtils.getString(2131821573);
        }
        return StringResourceUtils.getString(2131821578);
    }

    /**
     * URL-encodes with UTF-8 through encode, so null or empty input gives "".
     */
    public final String encodeParam(String value) {
        return encode(value, "UTF-8");
    }

    /**
     * Builds the request signature. Keys are copied into a list and sorted in String order,
     * uppercase before lowercase, then joined as key=value pairs separated by '&'. A fixed suffix
     * is appended, and the whole text is URL-encoded, MD5-hashed and lowercased. Keys and values
     * must be Strings or the casts throw, and a null value is written as "null". Example: {b=2,
     * a=1} gives "a=1&b=2" before the suffix. Changing the order, separators or encoding changes
     * every signature.
     */
    public final String sign(Map map) {
        ArrayList keys = new ArrayList(map.keySet());
        Collections.sort(keys);
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < keys.size(); index++) {
            String key = (String) keys.get(index);
            buffer.append(key + "=" + (String) map.get(key) + "&");
        }
        // substring drops the trailing '&'. An empty map would make the end index -1 and throw,
        // but fillCommonHeaders always passes several entries.
        String signature = FileUtils.md5(encodeParam(buffer.substring(0, buffer.length() - 1) + "<SIGN_SECRET>"));
        Objects.requireNonNull(signature);
        return signature.toLowerCase();
    }

    /**
     * Subscribes this instance to each event name; onEvent2 later loads the name it receives as a
     * class.
     */
    public void registerListeners(List list) {
        for (String name : (List<String>) list) {
            EventBus.getInstance().register(name, this);
        }
    }

    public final void fillCommonHeaders(HashMap headers) {
        // Cleared first so a reused map keeps no stale headers, including a previous sign or type.
        headers.clear();
        headers.put("user-agent", "HealthApp-1.13.1");
        // Hashing a fresh random UUID with MD5 gives each call a new request id.
        headers.put("request-id", FileUtils.md5(UUID.randomUUID().toString()));
        headers.put("client-id", ICAFCommonlyCenter.getInstance().getClientID());
        headers.put("account-id", ICAFCommonlyCenter.getInstance().getAccountID());
        headers.put("app-ver", "1.13.1");
        headers.put("device-model", Build.BRAND + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE);
        headers.put("package-name", "com.example.healthapp");
        // Seconds since the epoch: for example 1234567 ms becomes "1234".
        headers.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        headers.put("token", ICAFCommonlyCenter.getInstance().getToken());
        // the signature also covers the country, which is not sent as a header
        HashMap signParams = new HashMap(headers);
        signParams.put("country", ICAFCommonlyCenter.getInstance().getCountry());
        // Timezone, sign and type are added after the copy above, so none of them is covered by
        // the signature.
        headers.put("timezone", FileUtils.getTimeZoneOffset() + "");
        headers.put("sign", sign(signParams));
        // The type header is sent only when the account type is non-empty; otherwise it stays
        // absent because the map was cleared.
        if (!TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getAccountType())) {
            headers.put("type", ICAFCommonlyCenter.getInstance().getAccountType());
        }
    }

    /**
     * Null or empty input returns "" without encoding, and an unsupported charset returns the
     * input unchanged. Example: "a b&c" encodes to "a+b%26c".
     */
    public final String encode(String value, String charset) {
        if (value == null || value.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException ignored) {
            return value;
        }
    }

    /**
     * Adds fixed platform values plus country and language. The map is not cleared, so existing
     * entries with these keys are overwritten and any others are kept.
     */
    public final void fillCommonParams(HashMap params, ICAFBaseNetworkRequest request) {
        params.put("os_type", "2");
        params.put("bapp_ver", "1.0.0");
        params.put("country", ICAFCommonlyCenter.getInstance().getCountry());
        params.put("language", ICAFCommonlyCenter.getInstance().getLanguage());
        params.put("source", "0");
    }

    /**
     * Dispatches through mainHandler, so listeners run on the main thread whatever thread the
     * network callback used.
     */
    public final void postToMain(final EventMessage eventMessage) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().dispatchEvent(eventMessage);
            }
        });
    }

    /**
     * Handles one request event end to end. eventMessage.data must be an ICAFBaseNetworkRequest or
     * the cast throws. Headers and common parameters are built before the host check, which may
     * discard them.
     */
    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        LogUtil.logDebug(this.tag, "onReceiveNotification " + eventName);
        LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification " + eventName);
        // Nothing is sent until the singleton has been created through getInstance.
        if (instance != null) {
            HashMap headers = new HashMap();
            HashMap commonParams = new HashMap();
            final ICAFBaseNetworkRequest request = (ICAFBaseNetworkRequest) eventMessage.data;
            fillCommonHeaders(headers);
            fillCommonParams(commonParams, request);
            Class requestClass = FileUtils.loadClass(eventName);
            HashMap fieldValues = new HashMap();
            // Fields are collected only when eventName loads as a subclass of
            // ICAFBaseNetworkRequest. Otherwise fieldValues stays empty, and upload's path and
            // type are null.
            if (requestClass != null && ICAFBaseNetworkRequest.class.isAssignableFrom(requestClass)) {
                // getDeclaredFields reads only fields declared on the concrete request class,
                // static ones included, not inherited ones.
                for (Field field : request.getClass().getDeclaredFields()) {
                    if (!field.isAccessible()) {
                        // Needed so private fields can be read reflectively.
                        field.setAccessible(true);
                    }
                    JSONField jsonField = field.getAnnotation(JSONField.class);
                    // Unannotated fields and fields with serialize=true are included;
                    // @JSONField(serialize = false) keeps a field out of the request.
                    if (jsonField == null || jsonField.serialize()) {
                        Object fieldValue = FileUtils.readField(field, request);
                        fieldValues.put(field.getName(), fieldValue);
                    }
                }
            }
            // By default the configured server base is prefixed to apiUrl. The upload, GET and
            // FORM paths use this url, while POST and DOWNLOAD use apiUrl directly.
            String url = ApiConfig.getServerUrl() + request.apiUrl;
            String savePathLocal = request.savePathLocal;
            // Fitbit calls use the absolute URL and only the request's own headers
            if (url.contains("https://api.fitbit.com")) {
                url = request.apiUrl;
                headers.clear();
                commonParams.clear();
                // Each extData entry becomes a header; its keys and values must be Strings.
                if (request.extData != null) {
                    for (Map.Entry entry : request.extData.entrySet()) {
                        headers.put((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
            // Matching is case-sensitive and expects "Upload" in mixed case, so "UPLOAD" maps to
            // -1 and the default branch returns without sending anything. A null apiMethod throws
            // NullPointerException in the switch.
            String apiMethod = request.apiMethod;
            int methodType;
            switch (apiMethod) {
                case "DOWNLOAD":
                    methodType = 0;
                    break;
                case "Upload":
                    methodType = 1;
                    break;
                case "GET":
                    methodType = 2;
                    break;
                case "FORM":
                    methodType = 3;
                    break;
                case "POST":
                    methodType = 4;
                    break;
                default:
                    methodType = -1;
                    break;
            }
            switch (methodType) {
                case 1:
                    LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification  :Upload1");
                    // Upload takes its file path and type from the reflected fields, so the
                    // request class must declare fields named path and type.
                    String path = (String) fieldValues.get("path");
                    String type = (String) fieldValues.get("type");
                    NetworkClient.getInstance().uploadFile(url, path, type, headers, commonParams, new NetworkClient.UploadCallback() {
                        @Override
                        public void onProgress(double percent, int current, int total) {
                            LogHelper.logError("onUploadProgressCallback", "onUploadProgressCallback", "percent " + percent + " totalSize:" + total + " currentUploadSize: " + current);
                        }

                        @Override
                        public void onResult(Object result, ICAFError error) {
                            String body = (String) result;
                            // The response event name is the request class name with every
                            // "Request" and "request" replaced, package segments included:
                            // app.request.LoginRequest becomes app.response.LoginResponse. Every
                            // callback below uses the same derivation.
                            String responseName = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                            // A transport error is dispatched at once with an empty ICAFResponse
                            // and the error.
                            if (error != null) {
                                NetworkingCenter.this.postToMain(EventMessage.create(responseName, new ICAFResponse(), error));
                                return;
                            }
                            try {
                                JSONObject json = JSON.parseObject(body);
                                String code = json.getString("code");
                                // A code other than "0" is dispatched as an error response whose
                                // message comes from errorMessage. A missing or non-numeric code
                                // makes parseInt throw, and the catch below only logs that, so no
                                // event is sent.
                                if (!"0".equals(code)) {
                                    ICAFResponse errorResponse = JSON.toJavaObject(json, ICAFResponse.class);
                                    errorResponse.setMsg(NetworkingCenter.errorMessage(Integer.parseInt(code)));
                                    errorResponse.setData(new ICAFCenterNetworkResponse());
                                    NetworkingCenter.this.postToMain(EventMessage.create(responseName, errorResponse, error));
                                    return;
                                }
                                // Success bodies are parsed again as ICAFResponse parameterized
                                // with the type that FileUtils.getGenericType returns for the
                                // response name.
                                ICAFResponse response = (ICAFResponse) JSON.parseObject(body, TypeToken.getParameterized(ICAFResponse.class, FileUtils.getGenericType(responseName)).getType());
                                // A null parse result dispatches nothing. A successful response
                                // carries the request that produced it.
                                if (response != null) {
                                    response.setRequestNetwork(request);
                                    NetworkingCenter.this.postToMain(EventMessage.create(responseName, response, error));
                                }
                            } catch (Exception e) {
                                LogHelper.logError("ICAFNetworkingCenter", "ICAFNetworkingCenter", "", e.getMessage());
                                LogUtil.logInfo("ICAFNetworkingCenter", " -----" + e.getMessage());
                            }
                        }
                    });
                    return;
                case 2:
                    LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification  :GET2");
                    NetworkClient.getInstance().get(url, fieldValues, headers, commonParams, new NetworkClient.ResultCallback() {
                        @Override
                        public void onResult(Object result, ICAFError error) {
                        }
                    });
                    return;
                case 3:
                    LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification  :POST3");
                    NetworkClient.getInstance().postForm(url, fieldValues, headers, commonParams, new NetworkClient.ResultCallback() {
                        @Override
                        public void onResult(Object result, ICAFError error) {
                            String body;
                            ResponseBody responseBody;
                            String responseName = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                            if (error != null) {
                                ICAFResponse errorResponse = new ICAFResponse();
                                errorResponse.setData(new ICAFCenterNetworkResponse());
                                // Only a connection failure sets the specific message here; other
                                // errors set no message.
                                if (error.getCause() instanceof ConnectException) {
                                    errorResponse.setMsg(StringResourceUtils.getString(2131821571));
                                }
                                NetworkingCenter.this.postToMain(EventMessage.create(responseName, errorResponse, error));
                                return;
                            }
                            // Unlike upload, the FORM result is an OkHttp Response, not a String.
                            Response response = result != null ? (Response) result : null;
                            if (response != null) {
                                responseBody = response.body();
                            } else {
                                responseBody = null;
                            }
                            try {
                                // ResponseBody.string() reads the whole body. An IOException
                                // leaves body null, which then skips the data parse.
                                body = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                body = null;
                            }
                            try {
                                ICAFResponse formResponse = new ICAFResponse();
                                // Data starts as a fresh instance of the response class, which
                                // needs a loadable class with an accessible no-arg constructor.
                                // The parsed body replaces it when the body is non-empty.
                                formResponse.setData(Class.forName(responseName).newInstance());
                                // The code comes from the HTTP status, not from the body: 200
                                // becomes "0" and, for example, 500 becomes "500".
                                if (response.code() != 200) {
                                    formResponse.setCode(String.valueOf(response.code()));
                                } else {
                                    formResponse.setCode("0");
                                }
                                if (!TextUtils.isEmpty(body)) {
                                    formResponse.setData(ICAFJson.typeToObject(body, FileUtils.getGenericType(responseName)));
                                }
                                NetworkingCenter.this.postToMain(EventMessage.create(responseName, formResponse, error));
                            } catch (Exception e) {
                                LogHelper.logError("ICAFNetworkingCenter", "ICAFNetworkingCenter", "%s", e.getMessage());
                                LogUtil.logInfo("ICAFNetworkingCenter", " -----" + e.getMessage());
                            }
                        }
                    });
                    return;
                case 4:
                    LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification  :POST3");
                    // Passes apiUrl rather than url because PostRequestManager prefixes the server
                    // base itself on each attempt. The headers and commonParams passed are
                    // whatever remains after the host check.
                    new PostRequestManager(request, request.apiUrl, fieldValues, headers, commonParams).execute();
                    return;
                case 0:
                    LogHelper.logDebug("ICAFNetworkingCenter", this.tag, "onReceiveNotification :DOWNLOAD");
                    // Downloads use apiUrl as given, with headers but no common parameters, and
                    // save to the request's savePathLocal.
                    String apiUrl = request.apiUrl;
                    NetworkClient.getInstance().downloadFile(apiUrl, savePathLocal, headers, new NetworkClient.DownloadCallback() {
                        @Override
                        public void onComplete(String filePath, ICAFError error) {
                            String responseName = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                            ICAFResponse response = new ICAFResponse();
                            // Only connection failures get the specific message.
                            if (error != null && (error.getCause() instanceof ConnectException)) {
                                response.setMsg(StringResourceUtils.getString(2131821571));
                            }
                            response.setData(new ICAFCenterNetworkResponse());
                            // Success is judged by the returned path alone: a non-empty path gives
                            // "0", while null or "" gives "404" even when error is null.
                            response.setCode(!TextUtils.isEmpty(filePath) ? "0" : "404");
                            LogHelper.logVerbose("onDownloadCompletedCallback", "ICAFNetworkingCenter", Thread.currentThread().getName());
                            EventMessage message = EventMessage.create(responseName, response, error);
                            NetworkingCenter.this.postToMain(message);
                        }

                        @Override
                        public void onProgress(double percent, int currentSize, int totalSize) {
                            // Progress is dispatched under ICAFNetFileProcessDownloadResponse's
                            // class name rather than the request-derived name, so progress from
                            // every download shares one event name.
                            ICAFNetFileProcessDownloadResponse progressResponse = new ICAFNetFileProcessDownloadResponse();
                            ICAFResponse response = new ICAFResponse();
                            response.setData(new ICAFCenterNetworkResponse());
                            response.setCode("0");
                            progressResponse.setPercent(percent);
                            progressResponse.setTotalSize(totalSize);
                            progressResponse.setCurrentDownloadSize(currentSize);
                            response.setData(progressResponse);
                            NetworkingCenter.this.postToMain(EventMessage.create(ICAFNetFileProcessDownloadResponse.class.getName(), response, (ICAFError) null));
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }
}
