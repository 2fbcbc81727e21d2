package app.report3;

/**
 * The band bounds for women: body fat % and subcutaneous fat % differ from the men's table.
 */
public class RangeTable extends ReportRangeConfig {

    public RangeTable() {
        fatRanges = new double[]{18, 28, 33};
        visceralRanges = new double[]{18.5, 26.7};
        initRangeTables();
    }
}
