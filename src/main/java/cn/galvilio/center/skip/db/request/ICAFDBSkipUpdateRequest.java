/*
 * Wraps a list of rope records in an UPDATE command. The list constructor runs the default one
 * first to set the name, method and module, then keeps the given list by reference; getListSkip
 * returns that same list.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.List;

/**
 * Writes the rope records back by data_id.
 */
public class ICAFDBSkipUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFSkip> listSkip;

    public ICAFDBSkipUpdateRequest() {
        this.dbRequestName = "SkipUpdate";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Skip";
    }

    public ICAFDBSkipUpdateRequest(List<ICAFSkip> listSkip) {
        this();
        this.listSkip = listSkip;
    }

    public List<ICAFSkip> getListSkip() {
        return listSkip;
    }
}
