/*
 * Result of a height query: the inherited result fields plus a list of records. The setter and
 * getter pass the same list reference through unchanged.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightQueryNoSysResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> listHeight;

    public List<ICAFHeight> getListHeight() {
        return listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }
}
