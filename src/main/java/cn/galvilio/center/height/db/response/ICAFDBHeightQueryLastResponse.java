/*
 * Result of a height query that adds one list of records to the inherited result fields. The list
 * is stored and returned without copying.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightQueryLastResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> heights;

    public List<ICAFHeight> getHeights() {
        return heights;
    }

    public void setHeights(List<ICAFHeight> heights) {
        this.heights = heights;
    }
}
