/*
 * Describes one badge: its ids, normal and highlighted image URLs, sort order, type, the time it
 * was earned and the conditions attached to it. Besides plain accessors it offers
 * getItemCondition, a null-safe shortcut to the first condition that fastjson leaves out of the
 * serialized output.
 */
package cn.galvilio.center.common.entity.badge;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ICAFBadge implements Serializable {
    private String code_key;
    private List<ICAFBadgeCondition> conditions;
    /**
     * A primitive long, so a badge that was never given a time reports 0 rather than null.
     */
    private long got_badge_time;
    private String highlighturl;
    private String id;
    private String normalurl;
    private int sort;
    private int type;

    public String getCode_key() {
        return code_key;
    }

    public List<ICAFBadgeCondition> getConditions() {
        return conditions;
    }

    public long getGot_badge_time() {
        return got_badge_time;
    }

    public String getHighlighturl() {
        return highlighturl;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns conditions.get(0) when the list has at least one entry. For a null or empty list it
     * returns a fresh ICAFBadgeCondition with default fields (null ids, 0 limits), so callers
     * never get null. That fresh object is not added to the list, so any edits to it are lost.
     * serialize = false stops fastjson from writing it out as an extra itemCondition property.
     */
    @JSONField(serialize = false)
    public ICAFBadgeCondition getItemCondition() {
        if(conditions != null && conditions.size() > 0) {
            return conditions.get(0);
        }
        else {
            return new ICAFBadgeCondition();
        }
    }

    public String getNormalurl() {
        return normalurl;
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

    public void setConditions(List<ICAFBadgeCondition> conditions) {
        this.conditions = conditions;
    }

    public void setGot_badge_time(long got_badge_time) {
        this.got_badge_time = got_badge_time;
    }

    public void setHighlighturl(String highlighturl) {
        this.highlighturl = highlighturl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNormalurl(String normalurl) {
        this.normalurl = normalurl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }
}
