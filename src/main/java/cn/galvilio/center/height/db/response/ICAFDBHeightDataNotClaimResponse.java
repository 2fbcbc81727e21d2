/*
 * Result of a database call that carries a list of height records alongside whatever the inherited
 * result type holds. The list is stored and returned by reference.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightDataNotClaimResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> heights;

    public List<ICAFHeight> getHeights() {
        return heights;
    }

    public void setHeights(List<ICAFHeight> heights) {
        this.heights = heights;
    }
}
