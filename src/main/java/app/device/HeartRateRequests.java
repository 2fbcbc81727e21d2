/*
 * Builds heart-rate requests and posts them on the shared EventBus for whichever components handle
 * storage and sync. Database save, update, delete and query requests all use the
 * ICAFDBCommandRequest class name as their key. Network save and delete use a caller prefix
 * followed by the request's class name. The query methods pull the account ID and current user
 * from ICAFCommonlyCenter when called, single-record saves are wrapped into a one-element list and
 * sent through the batch path, and toResponseName derives the key a reply arrives under.
 */
package app.device;

import app.event.EventBus;
import heartrate.HeartRateResponse;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateDeleteRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryAllRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryLastRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryNoSysRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateUpdateRequest;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateDeleteReq;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateDeleteRequest;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateSaveRequest;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;

public class HeartRateRequests {

    /**
     * Volatile, which the double-checked locking in getInstance needs in order to publish a fully
     * built object.
     */
    public static volatile HeartRateRequests instance;

    public static HeartRateRequests getInstance() {
        if (instance == null) {
            synchronized (HeartRateRequests.class) {
                if (instance == null) {
                    instance = new HeartRateRequests();
                }
            }
        }
        return instance;
    }

    public void deleteDbHeartRate(String data_id) {
        ICAFDBHeartRateDeleteRequest request = new ICAFDBHeartRateDeleteRequest(data_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryLastDbHeartRate() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        // Reads the main user; if there is none, the method returns without posting anything.
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        if (user == null) {
            return;
        }
        long user_id = user.getUid();
        ICAFDBHeartRateQueryLastRequest request = new ICAFDBHeartRateQueryLastRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryNoSysDbHeartRate(String data_flag) {
        ICAFDBHeartRateQueryNoSysRequest request = new ICAFDBHeartRateQueryNoSysRequest(data_flag);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryAllDbHeartRate() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserActive();
        long user_id = 0;
        if (userMain != null)
            user_id = userMain.getUid();
        // Reads the active user instead; a null user and a uid of 0 both leave user_id at 0 and
        // stop here.
        if (user_id == 0) return;
        ICAFDBHeartRateQueryAllRequest request = new ICAFDBHeartRateQueryAllRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveDbHeartRate(ICAFHeartRate item) {
        // Wrapping the item keeps one save path, so a single record and a batch reach the database
        // as the same request type.
        List<ICAFHeartRate> heartRates = new ArrayList<>();
        heartRates.add(item);
        saveDbHeartRates(heartRates);

    }

    public void saveDbHeartRates(List<ICAFHeartRate> heartRates) {
        ICAFDBHeartRateSaveRequest saveRequest = new ICAFDBHeartRateSaveRequest(heartRates);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), saveRequest);
    }

    public void updateDbHeartRates(List<ICAFHeartRate> heartRates) {
        ICAFDBHeartRateUpdateRequest updateRequest = new ICAFDBHeartRateUpdateRequest(heartRates);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), updateRequest);
    }


    // Turns a request key into the matching response key, prefixed by the center's name
    public String toResponseName(String query) {
        // Both patterns are plain letters, so replaceAll's regular expressions match literally;
        // the lowercase pass fixes the package segment and the capitalised pass fixes the class
        // name.
        query = query.replaceAll("request", "response").replaceAll("Request", "Response");
        // The key starts with HeartRateResponse's name. Example:
        // "cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateSaveRequest" gives
        // "HeartRateResponse_cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateSaveResponse".
        return HeartRateResponse.class.getSimpleName() + "_" + query;
    }


    public void deleteNetworkHeartRate(List<ICAFHeartRate> heartRatesDelete, String prefix) {
        // Only data_id and data_flag are copied from each record. An empty list still posts a
        // request with no entries, and a null list throws NullPointerException in the loop.
        List<ICAFHeartRateDeleteReq> reqList = new ArrayList<>();
        for (ICAFHeartRate heartRate : heartRatesDelete) {
            ICAFHeartRateDeleteReq req = new ICAFHeartRateDeleteReq();
            req.setData_id(heartRate.getData_id());
            req.setData_flag(heartRate.getData_flag());
            reqList.add(req);
        }
        ICAFNetworkHeartRateDeleteRequest request = new ICAFNetworkHeartRateDeleteRequest(reqList);
        EventBus.getInstance().post(prefix + ICAFNetworkHeartRateDeleteRequest.class.getName(), request);
    }

    public void saveNetworkHeartRate(ICAFHeartRate item, String prefix) {
        // The whole record goes into the save request, whereas delete sends only ids and flags.
        ICAFNetworkHeartRateSaveRequest request = new ICAFNetworkHeartRateSaveRequest(item);
        EventBus.getInstance().post(prefix + ICAFNetworkHeartRateSaveRequest.class.getName(), request);
    }
}
