/*
 * Holds two lists of girth parts, one for parts set and one for parts deleted. Each getter creates
 * and stores an empty list when the field is null, so reads never return null. The setters can
 * store null, which the next get then replaces.
 */
package cn.galvilio.center.girth.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFGirthSetting implements Serializable {
    /**
     * Package-private, so code in this package can read these fields directly and see null where
     * the getters would not.
     */
    List<ICAFGirthPart> list_parts_delete;
    List<ICAFGirthPart> list_parts_set;

    public List<ICAFGirthPart> getList_parts_delete() {
        if (this.list_parts_delete == null) {
            this.list_parts_delete = new ArrayList();
        }
        return this.list_parts_delete;
    }

    public List<ICAFGirthPart> getList_parts_set() {
        if (this.list_parts_set == null) {
            this.list_parts_set = new ArrayList();
        }
        return this.list_parts_set;
    }

    public void setList_parts_delete(List<ICAFGirthPart> list_parts_delete) {
        this.list_parts_delete = list_parts_delete;
    }

    public void setList_parts_set(List<ICAFGirthPart> list_parts_set) {
        this.list_parts_set = list_parts_set;
    }
}
