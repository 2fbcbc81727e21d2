/*
 * Builds height-record requests and posts them on the shared EventBus. Database work goes under
 * the single ICAFDBCommandRequest key, network work goes under a caller prefix plus the request
 * class name, and the height-standard setup goes under a fixed prefix. The query methods read the
 * account and user from ICAFCommonlyCenter at call time, so they depend on that state being
 * loaded. Single saves are wrapped into one-element lists and sent down the batch save, and
 * toResponseName gives the key a reply comes back under.
 */
package app.device;

import app.event.EventBus;
import app.height.HeightDataCenter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightDataNotClaimRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightDeleteRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryAllRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryLastRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryNoSysRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightUpdateRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.height.request.ICAFNetworkHeightDeleteRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightSaveRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightUpdateRequest;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.List;

public class HeightRequests {

    /**
     * Volatile so getInstance's double-checked locking never hands out a partly built object.
     */
    public static volatile HeightRequests instance;

    public static HeightRequests getInstance() {
        if (instance == null) {
            synchronized (HeightRequests.class) {
                if (instance == null) {
                    instance = new HeightRequests();
                }
            }
        }
        return instance;
    }

    public void deleteDbHeight(String data_id) {
        ICAFDBHeightDeleteRequest request = new ICAFDBHeightDeleteRequest(data_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryLastDbHeight() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        // Reads the main user; if there is none, the method returns without posting.
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        if (user == null) {
            return;
        }
        long user_id = user.getUid();
        ICAFDBHeightQueryLastRequest request = new ICAFDBHeightQueryLastRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryDataNotClaimedDbHeight() {
        // Unlike the other queries, this one has no null check and dereferences getAccount()
        // directly, so an account must be loaded before it is called.
        long account_id = ICAFCommonlyCenter.getInstance().getAccount().getAccount_id();
        ICAFDBHeightDataNotClaimRequest request = new ICAFDBHeightDataNotClaimRequest(account_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryNoSysDbHeight(String account_id) {
        // The string is passed through unchanged as the request's only argument.
        ICAFDBHeightQueryNoSysRequest request = new ICAFDBHeightQueryNoSysRequest(account_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryAllDbHeight() {
        String access_token = ICAFCommonlyCenter.getInstance().getAccountID();
        ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserActive();
        long user_id = 0;
        if (userMain != null)
            user_id = userMain.getUid();
        // A null active user and a uid of 0 both leave user_id at 0 and stop here without posting.
        if (user_id == 0) return;
        ICAFDBHeightQueryAllRequest request = new ICAFDBHeightQueryAllRequest(access_token, user_id);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveDbHeight(ICAFHeight item) {
        // Wrapping the item keeps one save path, so single and batch saves reach the database as
        // the same request type.
        List<ICAFHeight> heights = new ArrayList<>();
        heights.add(item);
        saveDbHeights(heights);
    }

    public void saveDbHeights( List<ICAFHeight> heights) {
        ICAFDBHeightSaveRequest saveRequest = new ICAFDBHeightSaveRequest(heights);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), saveRequest);
    }

    public void updateDbHeights(List<ICAFHeight> heights) {
        ICAFDBHeightUpdateRequest updateRequest = new ICAFDBHeightUpdateRequest(heights);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), updateRequest);
    }

    // Turns a request key into the matching response key, prefixed by the center's name
    public String toResponseName(String query) {
        // Both patterns are plain letters, so replaceAll matches them literally, and the
        // case-sensitive passes cover the package segment and the class name separately.
        query = query.replaceAll("request", "response").replaceAll("Request", "Response");
        // Example: "cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest" gives
        // "HeightDataCenter_cn.galvilio.center.height.db.response.ICAFDBHeightSaveResponse".
        return HeightDataCenter.class.getSimpleName() + "_" + query;
    }

    public void deleteNetworkHeight(List<ICAFHeight> heightDelete, String prefix) {
        // Only data_id and data_flag are copied from each record. An empty list still posts a
        // request with no entries, and a null list throws NullPointerException in the loop.
        List<ICAFHeightDeleteReq> reqList = new ArrayList<>();
        for (ICAFHeight height : heightDelete) {
            ICAFHeightDeleteReq req = new ICAFHeightDeleteReq();
            req.setData_id(height.getData_id());
            req.setData_flag(height.getData_flag());
            reqList.add(req);
        }
        ICAFNetworkHeightDeleteRequest request = new ICAFNetworkHeightDeleteRequest(reqList);
        EventBus.getInstance().post(prefix + ICAFNetworkHeightDeleteRequest.class.getName(), request);
    }

    public void updateNetworkHeight(List<ICAFHeight> unclaimedItem, String prefix) {
        // The list is attached with setDatas after construction rather than passed to the
        // constructor; an empty list is still posted.
        ICAFNetworkHeightUpdateRequest request = new ICAFNetworkHeightUpdateRequest();
        request.setDatas(unclaimedItem);
        EventBus.getInstance().post(prefix + ICAFNetworkHeightUpdateRequest.class.getName(), request);
    }

    public void saveNetworkHeight(ICAFHeight item, String prefix) {
        ICAFNetworkHeightSaveRequest request = new ICAFNetworkHeightSaveRequest(item);
        EventBus.getInstance().post(prefix + ICAFNetworkHeightSaveRequest.class.getName(), request);
    }

    public void initHeightStandardIfEmpty() {
        // This posts only while the height standard is empty. It uses the fixed prefix
        // "ICAFApiConfigRequestPrefix_" instead of a caller's prefix, giving the key
        // "ICAFApiConfigRequestPrefix_cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest".
        if (ICAFCommonlyCenter.getInstance().isHeightStandardEmpty()) {
            // A new, empty init request is created on each call, so repeated calls post again for
            // as long as the standard stays empty.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFHeightStandardInitRequest.class.getName(), new ICAFHeightStandardInitRequest());
        }
    }
}
