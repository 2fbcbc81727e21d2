/*
 * Records that the badge with a given id was earned at a given time. It is a compact form of
 * ICAFBadge that keeps only id and got_badge_time.
 */
package cn.galvilio.center.common.entity.badge;

import java.io.Serializable;

public class ICAFBadgeSettingItem implements Serializable {
    private String id;
    private long got_badge_time;

    /**
     * Leaves id null and got_badge_time at 0.
     */
    public ICAFBadgeSettingItem() {
    }

    public ICAFBadgeSettingItem(String id, long got_badge_time) {
        this.id = id;
        this.got_badge_time = got_badge_time;
    }

    public long getGot_badge_time() {
        return got_badge_time;
    }

    public String getId() {
        return id;
    }

    public void setGot_badge_time(long got_badge_time) {
        this.got_badge_time = got_badge_time;
    }

    public void setId(String id) {
        this.id = id;
    }
}
