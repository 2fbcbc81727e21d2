/*
 * Wraps a list of rope records in an INSERT command. The list constructor runs the default one
 * first to set the name, method and module, then keeps the given list by reference; getListSkip
 * returns that same list.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.List;

/**
 * Inserts the rope records (or updates those whose data_id is stored).
 */
public class ICAFDBSkipSaveRequest extends ICAFDBCommandRequest {
    private List<ICAFSkip> listSkip;

    public ICAFDBSkipSaveRequest() {
        this.dbRequestName = "SkipSave";
        this.dbMethod = ICAFDBMethod.INSERT;
        this.module = "Skip";
    }

    public ICAFDBSkipSaveRequest(List<ICAFSkip> listSkip) {
        this();
        this.listSkip = listSkip;
    }

    public List<ICAFSkip> getListSkip() {
        return listSkip;
    }
}
