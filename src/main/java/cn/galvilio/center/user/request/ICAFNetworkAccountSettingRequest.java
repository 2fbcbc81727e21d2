/*
 * Builds the account-setting request. It can be filled field by field through chained setters that
 * return this, or copied in one step from an ICAFAccountSetting. Every field also has a getter, so
 * the built request can be read back. setting_id and uid are longs that default to 0 when not set.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

/**
 * POST /api/account/setting: stores one account setting (cls_name, cls_content) for a user;
 * setting_id names a setting already stored.
 */
public class ICAFNetworkAccountSettingRequest extends ICAFBaseNetworkRequest {
    private long setting_id;
    private long uid;
    private String cls_name;
    private String cls_content;

    public ICAFNetworkAccountSettingRequest() {
        this.apiName = "AccountSetting";
        this.apiUrl = "/api/account/setting";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    /**
     * Copies setting_id, uid, cls_name and cls_content out of the given setting after the default
     * constructor has set the endpoint fields. setting must be non-null, or the first getter call
     * throws a NullPointerException. Later changes to the setting's own fields are not copied
     * over.
     */
    public ICAFNetworkAccountSettingRequest(ICAFAccountSetting setting) {
        this();
        this.setting_id = setting.getSetting_id();
        this.uid = setting.getUid();
        this.cls_name = setting.getCls_name();
        this.cls_content = setting.getCls_content();
    }

    public long getSetting_id() {
        return setting_id;
    }

    public ICAFNetworkAccountSettingRequest setSetting_id(long setting_id) {
        this.setting_id = setting_id;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public ICAFNetworkAccountSettingRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public String getCls_name() {
        return cls_name;
    }

    public ICAFNetworkAccountSettingRequest setCls_name(String cls_name) {
        this.cls_name = cls_name;
        return this;
    }

    public String getCls_content() {
        return cls_content;
    }

    public ICAFNetworkAccountSettingRequest setCls_content(String cls_content) {
        this.cls_content = cls_content;
        return this;
    }
}
