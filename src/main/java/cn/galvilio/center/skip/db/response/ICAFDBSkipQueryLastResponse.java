/*
 * Extends ICAFDBResultResponse with a list of ICAFSkip records. The list is kept by reference, not
 * copied, and is null until setSkipData runs.
 */
package cn.galvilio.center.skip.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.List;

public class ICAFDBSkipQueryLastResponse extends ICAFDBResultResponse {
    private List<ICAFSkip> skipData;

    public List<ICAFSkip> getSkipData() {
        return skipData;
    }

    public void setSkipData(List<ICAFSkip> skipData) {
        this.skipData = skipData;
    }
}
