/*
 * Result of a height query: the inherited result fields plus one list of records. The setter keeps
 * the caller's list reference and does not copy it.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

public class ICAFDBHeightQueryAllResponse extends ICAFDBResultResponse {
    private List<ICAFHeight> listHeight;

    public List<ICAFHeight> getListHeight() {
        return listHeight;
    }

    public void setListHeight(List<ICAFHeight> listHeight) {
        this.listHeight = listHeight;
    }
}
