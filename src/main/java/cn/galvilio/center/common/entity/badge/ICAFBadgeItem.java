/*
 * Groups badges: an entry with its own id, code key, sort and type holds a list of ICAFBadge
 * objects in medals.
 */
package cn.galvilio.center.common.entity.badge;

import java.io.Serializable;
import java.util.List;

public class ICAFBadgeItem implements Serializable {
    private String code_key;
    private String id;
    /**
     * The list is stored and returned by reference and is null until setMedals is called, so code
     * that iterates it must check for null first.
     */
    private List<ICAFBadge> medals;
    private int sort;
    private int type;

    public String getCode_key() {
        return code_key;
    }

    public String getId() {
        return id;
    }

    public List<ICAFBadge> getMedals() {
        return medals;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public void setCode_key(String code_key) {
        this.code_key = code_key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedals(List<ICAFBadge> medals) {
        this.medals = medals;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }
}
