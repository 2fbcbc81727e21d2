/*
 * Database UPDATE command carrying a list of ICAFAccountSetting objects. The constructor sets only
 * the method, so the list stays null until setSetting is called.
 */
package cn.galvilio.center.user.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

import java.util.List;

public class ICAFDBAccountSettingUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFAccountSetting> setting;

    public List<ICAFAccountSetting> getSetting() {
        return setting;
    }

    public void setSetting(List<ICAFAccountSetting> setting) {
        this.setting = setting;
    }

    public ICAFDBAccountSettingUpdateRequest() {
        dbMethod = ICAFDBMethod.UPDATE;
    }
}
