/*
 * Result of the query-all girth command: the inherited database result plus the matching
 * ICAFHeight records, null until set.
 */
package cn.galvilio.center.girth.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBGirthQueryAllResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> listHeight;

    public List<ICAFHeight> getListHeight() {
        return this.listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }
}
