/*
 * Reports the setting names that a database update touched.
 */
package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

import java.util.List;

public class ICAFDBAccountSettingUpdateResponse extends ICAFDBResultResponse {
    private List<String> settingName;

    /**
     * Returns only the first name. A null or empty list yields an empty string rather than null,
     * so callers cannot tell those two cases apart.
     */
    public String getSettingName() {
        if (settingName != null && settingName.size() > 0)
            return settingName.get(0);
        return "";
    }

    public void setSettingName(List<String> settingName) {
        this.settingName = settingName;
    }
}
