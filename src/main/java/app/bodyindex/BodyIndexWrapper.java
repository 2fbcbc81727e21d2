package app.bodyindex;

import cn.galvilio.base.ICAFBodyIndexInfo;

/**
 * One slot of a body index trend chart: the slot's start time (seconds), the time unit and
 * index type it was built for, and the reading in that slot, or null for an empty slot.
 */
public class BodyIndexWrapper {
    private final long timestamp;
    private final int unitType;
    private final int indexType;
    private final ICAFBodyIndexInfo bodyIndexInfo;

    public BodyIndexWrapper(long timestamp, int unitType, int indexType, ICAFBodyIndexInfo bodyIndexInfo) {
        this.timestamp = timestamp;
        this.unitType = unitType;
        this.indexType = indexType;
        this.bodyIndexInfo = bodyIndexInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getIndexType() {
        return indexType;
    }

    public ICAFBodyIndexInfo getBodyIndexInfo() {
        return bodyIndexInfo;
    }
}
