/*
 * Wraps one WeightRecord2 so that report code reading through DataLoader gets that same record
 * back.
 */
package source;

import app.report3.DataLoader;
import measure.WeightRecord2;

/**
 * The record of one body index report.
 */
public class ComposeSource implements DataLoader {
    private final WeightRecord2 record;

    public ComposeSource(WeightRecord2 record) {
        this.record = record;
    }

    @Override
    public WeightRecord2 getRecord() {
        return record;
    }
}
