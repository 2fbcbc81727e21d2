/*
 * Builds a database insert command for auto sign-in records by filling the inherited request name,
 * method and module that identify it. The single-record constructor wraps its argument in a new
 * one-element list, while the no-argument form leaves the list null.
 */
package cn.galvilio.center.autosign.request;

import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;

import java.util.ArrayList;
import java.util.List;

public class ICAFDBAutoSignedInsertRequest extends ICAFDBCommandRequest {

    private List<ICAFAutoSign> listAutoSign;

    public ICAFDBAutoSignedInsertRequest() {
        this.dbRequestName = "AutoSignedInsert";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "AutoSigned";
    }

    public ICAFDBAutoSignedInsertRequest(ICAFAutoSign icafAutoSign) {
        this.dbRequestName = "AutoSignedInsert";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "AutoSigned";
        this.listAutoSign = new ArrayList<>();
        this.listAutoSign.add(icafAutoSign);
    }
}
