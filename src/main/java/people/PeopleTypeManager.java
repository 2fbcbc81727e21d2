package people;

import app.metrics.MetricRegistry;

/**
 * Name, colour and icon of a user's people type, as MetricRegistry keeps them.
 */
public class PeopleTypeManager {
    private static final PeopleTypeManager INSTANCE = new PeopleTypeManager();

    public static PeopleTypeManager getInstance() {
        return INSTANCE;
    }

    public String getTypeName(int peopleType) {
        return MetricRegistry.getInstance().getTitle(peopleType);
    }

    public int getTypeColor(int peopleType) {
        return MetricRegistry.getInstance().getColor(peopleType);
    }

    public int getTypeIcon(int peopleType) {
        return MetricRegistry.getInstance().getIcon(peopleType);
    }
}
