/*
 * Result of an auto sign-in query: it extends the database result with the list of matching
 * ICAFAutoSign records, kept as the same list reference that was set.
 */
package cn.galvilio.center.autosign.response;

import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.db.response.ICAFDBResultResponse;

import java.util.List;

public class ICAFDBAutoSignedQueryResponse extends ICAFDBResultResponse {

    private List<ICAFAutoSign> listAutoSign;

    public List<ICAFAutoSign> getListAutoSign() {
        return listAutoSign;
    }

    public void setListAutoSign(List<ICAFAutoSign> listAutoSign) {
        this.listAutoSign = listAutoSign;
    }
}
