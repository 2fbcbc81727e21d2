/*
 * Sends girth-record work to other components by building request objects and posting them on the
 * shared EventBus. Every database request goes out under one fixed key, the ICAFDBCommandRequest
 * class name, so a single listener receives them all and must tell them apart by type. Network
 * requests go under a caller prefix plus their own class name. The query methods read the account
 * ID and a user from ICAFCommonlyCenter at call time, girth records travel as ICAFHeight objects,
 * and toResponseName maps a request key to its reply key.
 */
package app.device;

import app.data.GirthDataCenter;
import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthDeleteRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryAllRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryLastRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryNoSysRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest;
import cn.galvilio.center.girth.request.ICAFNetworkGirthDeleteRequest;
import cn.galvilio.center.girth.request.ICAFNetworkGirthSaveRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightUpdateRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;

public class GirthRequests {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile GirthRequests instance;

    public static GirthRequests getInstance() {
        if (instance == null) {
            synchronized (GirthRequests.class) {
                if (instance == null) {
                    instance = new GirthRequests();
                }
            }
        }
        return instance;
    }

    public void deleteDbGirth(String data_id) {
        ICAFDBGirthDeleteRequest request = new ICAFDBGirthDeleteRequest(data_id);
        // No prefix is used for database requests, unlike the network methods below.
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryLastDbGirth() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        // Uses the main user; if there is none, nothing is posted and no reply will follow.
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        if (user == null) {
            return;
        }
        long user_id = user.getUid();
        ICAFDBGirthQueryLastRequest request = new ICAFDBGirthQueryLastRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryNoSysDbGirth(String data_flag) {
        ICAFDBGirthQueryNoSysRequest request = new ICAFDBGirthQueryNoSysRequest(data_flag);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryAllDbGirth() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        // Uses the active user, not the main one that queryLastDbGirth reads.
        ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserActive();
        long user_id = 0;
        if (userMain != null)
            user_id = userMain.getUid();
        // A missing user leaves user_id at 0, and a real uid of 0 is treated the same way, so
        // neither case posts a request.
        if (user_id == 0) return;
        ICAFDBGirthQueryAllRequest request = new ICAFDBGirthQueryAllRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveDbGirths(List<ICAFHeight> heights) {
        ICAFDBGirthSaveRequest saveRequest = new ICAFDBGirthSaveRequest(heights);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), saveRequest);
    }

    /**
     * Posts a height update request on the same database key, taking the same ICAFHeight list type
     * that the girth save takes.
     */
    public void updateDbHeights(List<ICAFHeight> heights) {
        ICAFDBHeightUpdateRequest updateRequest = new ICAFDBHeightUpdateRequest(heights);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), updateRequest);
    }

    // Turns a request key into the matching response key, prefixed by the center's name
    public String toResponseName(String query) {
        // replaceAll takes a regular expression, but both patterns are plain letters and match
        // literally; the passes are case sensitive, so each one is needed.
        query = query.replaceAll("request", "response").replaceAll("Request", "Response");
        // Example: "cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest" gives
        // "GirthDataCenter_cn.galvilio.center.girth.db.response.ICAFDBGirthSaveResponse".
        return GirthDataCenter.class.getSimpleName() + "_" + query;
    }

    public void deleteNetworkGirth(List<ICAFHeight> heightDelete, String prefix) {
        // Only data_id and data_flag of each record are copied into the delete entries. An empty
        // list still posts a request with no entries, and a null list throws NullPointerException
        // in the loop.
        List<ICAFHeightDeleteReq> reqList = new ArrayList<>();
        for (ICAFHeight height : heightDelete) {
            ICAFHeightDeleteReq req = new ICAFHeightDeleteReq();
            req.setData_id(height.getData_id());
            req.setData_flag(height.getData_flag());
            reqList.add(req);
        }
        ICAFNetworkGirthDeleteRequest request = new ICAFNetworkGirthDeleteRequest(reqList);
        EventBus.getInstance().post(prefix + ICAFNetworkGirthDeleteRequest.class.getName(), request);
    }

    public void saveNetworkGirth(ICAFHeight height, String prefix) {
        ICAFNetworkGirthSaveRequest request = new ICAFNetworkGirthSaveRequest(height);
        EventBus.getInstance().post(prefix + ICAFNetworkGirthSaveRequest.class.getName(), request);
    }
}
