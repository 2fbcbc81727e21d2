/*
 * Holds one condition attached to a badge: its own id, a medal_id reference and two long limits.
 */
package cn.galvilio.center.common.entity.badge;

import java.io.Serializable;

public class ICAFBadgeCondition implements Serializable {
    private String id;
    /**
     * Both limits are primitive longs, so an empty condition, such as the one
     * ICAFBadge.getItemCondition creates, reports 0 for each rather than null.
     */
    private long limit_count;
    private long limit_time;
    private String medal_id;

    public String getId() {
        return id;
    }

    public long getLimit_count() {
        return limit_count;
    }

    public long getLimit_time() {
        return limit_time;
    }

    public String getMedal_id() {
        return medal_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit_count(long limit_count) {
        this.limit_count = limit_count;
    }

    public void setLimit_time(long limit_time) {
        this.limit_time = limit_time;
    }

    public void setMedal_id(String medal_id) {
        this.medal_id = medal_id;
    }
}
