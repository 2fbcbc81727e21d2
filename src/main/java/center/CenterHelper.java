/*
 * Lazily created singleton that asks for account data by posting query requests on the EventBus.
 * requestAll posts the user, account-setting and device-binding queries in that order; the first
 * two use a topic made of "ICAFApiConfigRequestPrefix_" and the request class name, while the
 * binding query uses its own getPageNotificationName. No results are handled here.
 */
package center;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.entity.ICAFAccount;

import app.event.EventBus;

public class CenterHelper {
    public final String tag = "ICAFCenterHelper";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static CenterHelper instance;
    public static CenterHelper getInstance() {
        if (instance == null) {
            synchronized (CenterHelper.class) {
                if (instance == null) {
                    instance = new CenterHelper();
                }
            }
        }
        return instance;
    }


    public void requestAll(){
        requestUser();
        requestAccountSetting();
        requestDeviceBind();
    }

    /**
     * request account setting
     */
    public void requestAccountSetting(){
        // Needs a non-null account, since getAccount_id is called on it directly; the other two
        // requests use getAccountID instead.
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        ICAFDBAccountSettingQueryRequest requset = new ICAFDBAccountSettingQueryRequest(account.getAccount_id());
          EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBAccountSettingQueryRequest.class.getName(),requset);
    }

    /**request user info*/
    public void requestUser(){
        ICAFDBUserQueryRequest request = new ICAFDBUserQueryRequest( ICAFCommonlyCenter.getInstance().getAccountID());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBUserQueryRequest.class.getName(),request);
    }
    /**
     * request device bind lists
     */
    public void requestDeviceBind(){
        // Typed as ICAFDBCommandRequest so getPageNotificationName can supply the topic.
        ICAFDBCommandRequest request = new ICAFDeviceBindBothQueryRequest(ICAFCommonlyCenter.getInstance().getAccountID());
        EventBus.getInstance().post(request.getPageNotificationName(),request);
    }

}
