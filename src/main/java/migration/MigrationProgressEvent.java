package migration;

import cn.galvilio.center.user.entity.ICAFMigrateProgress;

/** The data-migration progress the server answered, posted on greenrobot EventBus. */
public class MigrationProgressEvent {
    public ICAFMigrateProgress progress;
}
