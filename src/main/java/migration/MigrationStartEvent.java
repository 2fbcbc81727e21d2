package migration;

/** Asks the main screen (greenrobot EventBus subscriber) to query the data-migration progress. */
public class MigrationStartEvent {
}
