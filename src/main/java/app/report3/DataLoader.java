package app.report3;

import measure.WeightRecord2;

/**
 * Gives the record a body index report is built for.
 */
public interface DataLoader {
    WeightRecord2 getRecord();
}
