/*
 * Two plain int fields report migration progress: an overall progress figure and a state code.
 * Neither field has bounds or constants in this class, so their ranges are left to the caller.
 */
package cn.galvilio.center.user.entity;

import java.io.Serializable;

/**
* 本地数据转移至新账号时，数据转移状态进度实体模型
*/
public class ICAFMigrateProgress implements Serializable {

    private int total_progress;
    private int migrate_state;

    public int getMigrate_state() {
        return migrate_state;
    }

    public int getTotal_progress() {
        return total_progress;
    }

    public void setMigrate_state(int migrate_state) {
        this.migrate_state = migrate_state;
    }

    public void setTotal_progress(int total_progress) {
        this.total_progress = total_progress;
    }
}
