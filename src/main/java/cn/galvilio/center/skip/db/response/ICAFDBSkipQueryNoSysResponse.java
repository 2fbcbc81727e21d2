/*
 * Extends ICAFDBResultResponse with a list of ICAFSkip records held in the field skips. The list
 * is null until setSkips assigns one.
 */
package cn.galvilio.center.skip.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.List;

public class ICAFDBSkipQueryNoSysResponse extends ICAFDBResultResponse {

    private List<ICAFSkip> skips;

    public List<ICAFSkip> getSkips() {
        return skips;
    }

    public void setSkips(List<ICAFSkip> skips) {
        this.skips = skips;
    }
}
