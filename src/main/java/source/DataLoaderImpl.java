package source;

import app.report3.AppContext;
import app.report3.DataLoader;
import app.report3.DataSource2;
import app.report3.ReportConfig;

/**
 * Keeps together the record, the label/colour config and the band table of one report.
 */
public class DataLoaderImpl implements AppContext {
    public final DataLoader loader;
    public final ReportConfig config;
    public final DataSource2 ranges;

    public DataLoaderImpl(DataLoader loader, ReportConfig config, DataSource2 ranges) {
        this.loader = loader;
        this.config = config;
        this.ranges = ranges;
    }
}
