/*
 * Database QUERY for account settings. The long constructor sets a name and module and builds a
 * where map keyed by the ICAFAccountSetting class name, holding one account_id condition. The
 * empty constructor sets only the method.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

import java.util.HashMap;

public class ICAFDBAccountSettingQueryRequest extends ICAFDBCommandRequest {
    private ICAFAccountSetting setting;

    public ICAFAccountSetting getSetting() {
        return setting;
    }

    public void setSetting(ICAFAccountSetting setting) {
        this.setting = setting;
    }

    /**
     * Sets only the method; the name, module and where keep whatever the base class gives them.
     */
    public ICAFDBAccountSettingQueryRequest() {
        this.dbMethod = ICAFDBMethod.QUERY;
    }

    public ICAFDBAccountSettingQueryRequest(long accountID) {
        dbRequestName = "SettingQuery";
        dbMethod = ICAFDBMethod.QUERY;
        module = "account";
        HashMap<String, String> account = new HashMap<>();
        // The condition value is text, so an id of 42 is stored as "42".
        account.put("account_id", String.valueOf(accountID));
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFAccountSetting.class.getName(), account);
        this.where = where;
    }
}
