/*
 * Keeps height records in step between a local database and a network service by passing requests
 * and responses over the EventBus. Requests arrive on keys that carry EventBus.PREFIX. onEvent2
 * stores each payload in requestCache, then forwards it under the database command key or under
 * its bare class name. Responses arrive on bare keys and go to handleNetworkResponse or
 * handleDbResponse. These update the database through HeightRequests or shared state in
 * ICAFCommonlyCenter, then re-post the outcome under the center's simple class name plus "_" plus
 * the key. The apply methods read the stored requests back from requestCache, so a request must be
 * cached before its response arrives.
 */
package app.height;

import android.text.TextUtils;

import app.device.HeightRequests;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.height.db.request.ICAFDBHeightDeleteRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryAllRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryLastRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryNoSysRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightDeleteResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryAllResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryLastResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryNoSysResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightSaveResponse;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.height.request.ICAFNetworkHeightDeleteRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightSaveRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightUpdateRequest;
import cn.galvilio.center.height.response.ICAFNetworkHeightDeleteResponse;
import cn.galvilio.center.height.response.ICAFNetworkHeightSaveResponse;
import cn.galvilio.center.height.response.ICAFNetworkHeightUpdateResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeightDataCenter implements EventListener {

    /**
     * volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile HeightDataCenter instance;

    public final String centerName = "ICAFHeightDataCenter";

    /**
     * Holds one entry per prefixed request class name. Each new request of a class replaces the
     * previous one, and the apply methods read whichever was stored last.
     */
    public final HashMap requestCache = new HashMap<>();

    public static HeightDataCenter getInstance() {
        // Unsynchronized fast path; the second null check inside the lock stops two threads from
        // each creating an instance.
        if (instance == null) {
            synchronized (HeightDataCenter.class) {
                if (instance == null) {
                    instance = new HeightDataCenter();
                }
            }
        }

        return instance;
    }

    private void handleDbResponse(String key, Class responseClass, EventMessage event) {
        String requestKey = key;
        String centerKey = getClass().getSimpleName();
        // Assumes event.data is an ICAFDBCommandResponse, which onEvent2 checks before calling
        // here.
        ICAFDBCommandResponse resp = (ICAFDBCommandResponse) event.data;
        Object obj = resp.getData();
        if (obj instanceof ICAFDBHeightQueryAllResponse) { //查询主用户所有身高数据
            ICAFDBHeightQueryAllResponse response = (ICAFDBHeightQueryAllResponse) obj;
            ICAFCommonlyCenter.getInstance().setAllHeightList(response.getListHeight());

        } else if (obj instanceof ICAFDBHeightSaveResponse) { //保存身高数据
            // A save changes the stored rows, so the full list is queried again to refresh it.
            HeightRequests.getInstance().queryAllDbHeight();
        } else if (obj instanceof ICAFDBHeightDeleteResponse) {//删除身高数据
            HeightRequests.getInstance().queryAllDbHeight();
        } else if (obj instanceof ICAFDBHeightQueryNoSysResponse) { //查询没有同步的身高数据
            ICAFDBHeightQueryNoSysResponse response = (ICAFDBHeightQueryNoSysResponse) obj;
            if (response.getListHeight() != null && response.getListHeight().size() > 0) {  //存在数据
                // The unsynced rows become the payload of a network save request.
                ICAFNetworkHeightSaveRequest saveRequest = new ICAFNetworkHeightSaveRequest(response.getListHeight());
                // 请求的类名称
                String name = ICAFNetworkHeightSaveRequest.class.getName();
                // 存入map
                requestCache.put(EventBus.PREFIX + name, saveRequest);
                //发通知，调用同步接口
                EventBus.getInstance().post(name, saveRequest);
            }
        } else if (obj instanceof ICAFDBHeightQueryLastResponse){ //查询最新的身高数据
            ICAFDBHeightQueryLastResponse dbHeightQueryLastResponse = (ICAFDBHeightQueryLastResponse) obj;
            ICAFHeight lastHeightData = null;
            // An empty or null list stores null as the last height.
            if (dbHeightQueryLastResponse.getHeights() != null && dbHeightQueryLastResponse.getHeights().size() > 0) {
                lastHeightData = dbHeightQueryLastResponse.getHeights().get(0);
            }
            ICAFCommonlyCenter.getInstance().setMainUserLastHeightData(lastHeightData);
        }
        // Every database response, including one of none of the listed types, is re-posted
        // unchanged with a null error.
        EventBus.getInstance().postWithError(centerKey + "_" + requestKey, event.data, null);
    }

    private void handleNetworkResponse(String key, Class responseClass, EventMessage event) {
        String centerKey = getClass().getSimpleName();

        // A transport error is forwarded as is, with the original data, before event.data is cast.
        if (event.error != null) {
            EventBus.getInstance().postWithError(centerKey + "_" + key, event.data, event.error);
            return;
        }

        ICAFResponse response = (ICAFResponse) event.data;
        // 先判断资源里面 code返回的状态码是否为0 成功
        if (!"0".equals(response.getCode())) {
            EventBus.getInstance().postWithError(centerKey + "_" + key, response, null);
            return;
        }
        // 存储请求的对应响应的类
        Class<ICAFNetworkHeightDeleteResponse> deleteResponseClass = ICAFNetworkHeightDeleteResponse.class;
        Class<ICAFNetworkHeightSaveResponse> saveResponseClass = ICAFNetworkHeightSaveResponse.class;
        Class<ICAFNetworkHeightUpdateResponse> updateResponseClass = ICAFNetworkHeightUpdateResponse.class;
        ICAFResponse notificationResponse = null;
        // 判断响应的类是哪个类型的请求
        if (responseClass == deleteResponseClass) {
            ICAFResponse<ICAFNetworkHeightDeleteResponse> baseResponse = (ICAFResponse<ICAFNetworkHeightDeleteResponse>) event.data;
            notificationResponse = baseResponse;
            ICAFNetworkHeightDeleteResponse networkHeightDeleteResponse = baseResponse.getData();
            if (networkHeightDeleteResponse != null) {
                applyDelete(networkHeightDeleteResponse);
            }
        } else if (responseClass == saveResponseClass) {
            ICAFResponse<ICAFNetworkHeightSaveResponse> baseResponse = (ICAFResponse<ICAFNetworkHeightSaveResponse>) event.data;
            notificationResponse = baseResponse;
            ICAFNetworkHeightSaveResponse networkSaveResponse = baseResponse.getData();
            if (networkSaveResponse != null) {
                applySave(networkSaveResponse);
            }

        } else if (responseClass == updateResponseClass) {
            ICAFResponse<ICAFNetworkHeightUpdateResponse> resp = (ICAFResponse<ICAFNetworkHeightUpdateResponse>) event.data;
            notificationResponse = resp;
            // applyUpdate takes no argument: the response only has to be non-null, and the rows to
            // write come from the cached request.
            ICAFNetworkHeightUpdateResponse networkHeightUpdateResponse = (ICAFNetworkHeightUpdateResponse)resp.getData();
            if (networkHeightUpdateResponse != null) {
                applyUpdate();
            }
        }
        if (notificationResponse != null) {
            //发送事件 key是本类名称+_+key
            LogUtil.logInfo(centerName," 通知name: " + centerKey + "_" + key);
            EventBus.getInstance().post(centerKey + "_" + key, notificationResponse);
        }
    }

    /**
     * Database request names are registered with the prefix and network names without it; onEvent2
     * branches on that prefix.
     */
    public void subscribe(List<String> dbRequests, List<String> networkRequests) {
        for (String name : dbRequests) {
            EventBus.getInstance().register(EventBus.PREFIX + name, this);
        }

        for (String name : networkRequests) {
            EventBus.getInstance().register(name, this);
        }
    }


    //删除数据
    public final void applyDelete(ICAFNetworkHeightDeleteResponse networkHeightDeleteResponse) {
        //从缓存中去取出 请求
        Object request = requestCache.get(EventBus.PREFIX + ICAFNetworkHeightDeleteRequest.class.getName());
        // instanceof also covers a missing entry, because null fails the check.
        if (request instanceof ICAFNetworkHeightDeleteRequest) {
            List<ICAFHeightDeleteReq> datas = ((ICAFNetworkHeightDeleteRequest) request).getDatas();
            if ((datas != null) && (datas.size() > 0)) {
                for (ICAFHeightDeleteReq delete : datas) {
                    //删除数据库中的数据
                    HeightRequests.getInstance().deleteDbHeight(delete.getData_id());
                }
            }
        }
    }

    //保存数据
    public final void applySave(ICAFNetworkHeightSaveResponse networkHeightSaveResponse) {
        Object request = requestCache.get(EventBus.PREFIX + ICAFNetworkHeightSaveRequest.class.getName());
        if (request instanceof ICAFNetworkHeightSaveRequest) {
            List<ICAFHeight> datas = ((ICAFNetworkHeightSaveRequest) request).getDatas();

            // Only cached rows whose data_id is non-empty and appears in the returned ids are
            // marked synced (state 0) and given the returned data_flag. For example, cached ids a,
            // b, c and returned ids a, c update a and c and leave b as it was.
            List<String> data_ids = networkHeightSaveResponse.getData_id();
            List<ICAFHeight> updateHeightList = new ArrayList<>();
            // No returned ids means no database write at all.
            if ((data_ids != null) && (data_ids.size() > 0)) {
                for (ICAFHeight data : datas) {
                    if (!TextUtils.isEmpty(data.getData_id()) && data_ids.contains(data.getData_id())) {
                        data.setSyncState(0);
                        data.setData_flag(networkHeightSaveResponse.getData_flag());
                        updateHeightList.add(data);
                    }
                }

                HeightRequests.getInstance().updateDbHeights(updateHeightList);
            }
        }
    }

    //更新数据
    public final void applyUpdate() {
        Object request = requestCache.get(EventBus.PREFIX + ICAFNetworkHeightUpdateRequest.class.getName());
        if ((request != null) && (request instanceof ICAFNetworkHeightUpdateRequest)) {
            List<ICAFHeight> datas = ((ICAFNetworkHeightUpdateRequest) request).getDatas();
            if ((datas != null) && (datas.size() > 0)) {
                // The rows are copied into a new list and written, and then the full list is
                // queried again.
                ArrayList dbDatas = new ArrayList();
                for (ICAFHeight data : datas) {
                    dbDatas.add(data);
                }
                HeightRequests.getInstance().updateDbHeights(dbDatas);
                HeightRequests.getInstance().queryAllDbHeight();
            }
        }
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        // Prefixed keys are requests; anything else is treated as a response from the network or
        // database layer.
        if (key.startsWith(EventBus.PREFIX)) {
            //： 缓存 key = "ICAFApiConfigRequestPrefix_" + ICAFNetworkHeightSaveRequest.class.getName();
            requestCache.put(key, event.data);
            // key = ICAFNetworkHeightSaveRequest.class.getName();
            key = key.replace(EventBus.PREFIX, "");
            // All five database requests go out on the single database command key, with the
            // original request as data.
            if (ICAFDBHeightDeleteRequest.class.getName().equals(key) ||
                    ICAFDBHeightQueryNoSysRequest.class.getName().equals(key) ||
                    ICAFDBHeightSaveRequest.class.getName().equals(key) ||
                    ICAFDBHeightQueryLastRequest.class.getName().equals(key) ||
                    ICAFDBHeightQueryAllRequest.class.getName().equals(key)) {

                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), event.data);
            } else if (ICAFNetworkHeightSaveRequest.class.getName().equals(key)) {
                ICAFNetworkHeightSaveRequest saveRequest = (ICAFNetworkHeightSaveRequest) event.data;
                HeightRequests.getInstance().saveDbHeights(saveRequest.getDatas());
                //保存数据到数据库, 并发送给web
                EventBus.getInstance().post(key, event.data);
            } else {
                // Any other request is passed on under its bare name, with its payload already
                // stored in requestCache.
                EventBus.getInstance().post(key, event.data);
            }

        } else {
            //发过了请求消息，类似：ICAFNetworkHeightDeleteRequest,ICAFNetworkHeightSaveRequest等
            //判断这个请求属于哪个响应，比如ICAFNetworkHeightDeleteRequest对应ICAFNetworkHeightDeleteResponse
            Class responseClass = FileUtils.loadClass(key);
            // Keys for which FileUtils.loadClass returns null are dropped. The class it returns is
            // what handleNetworkResponse compares against the three response types.
            if (responseClass != null) {
                if ((event.data instanceof ICAFResponse)) {
                    // 如果传递过来的事件类是网络请求类，调用handleNetworkResponse()方法处理
                    handleNetworkResponse(key, responseClass, event);
                } else if ((event.data instanceof ICAFDBCommandResponse)) {
                    // 如果传递过来的事件类是数据库响应类，调用handleDbResponse()方法处理
                    handleDbResponse(key, responseClass, event);
                }
            }
        }
    }
}
