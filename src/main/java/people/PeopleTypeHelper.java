package people;

import app.metrics.MetricRegistry;

/**
 * People-type level checks, as MetricRegistry defines them.
 */
public abstract class PeopleTypeHelper {
    public static boolean isSpecialLevel(int peopleType) {
        return MetricRegistry.isSpecialLevel(peopleType);
    }
}
