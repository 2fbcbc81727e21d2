/*
 * Extends the base response with one ICAFMigrateProgress in migrate_progress, read and written
 * through a matching getter and setter. It stays null until set.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFMigrateProgress;

public class ICAFNetworkGetMigrationProgressResponse extends ICAFCenterNetworkResponse {
    private ICAFMigrateProgress migrate_progress;

    public ICAFMigrateProgress getMigrate_progress() {
        return migrate_progress;
    }

    public void setMigrate_progress(ICAFMigrateProgress migrate_progress) {
        this.migrate_progress = migrate_progress;
    }
}
