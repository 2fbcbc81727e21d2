/*
 * Result of the latest-girth query: the inherited database result plus a list of ICAFHeight
 * records, null until set.
 */
package cn.galvilio.center.girth.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBGirthQueryLastResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> heights;

    public List<ICAFHeight> getHeights() {
        return this.heights;
    }

    public void setHeights(List<ICAFHeight> heights) {
        this.heights = heights;
    }
}
