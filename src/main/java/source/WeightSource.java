package source;

import android.content.Context;

import java.util.ArrayList;

import app.report3.ReportConfig;
import measure.WeightRecord2;

/**
 * ReportConfig with the evaluation labels and colours (low / standard / high ...), for the
 * weight report pages.
 */
public class WeightSource extends ReportConfig {

    public WeightSource(Context context) {
        initEvaluationLabels(context);
        initColorsExtra(context);
        initAll();
    }

    @Override
    public int[] getColorIndexes(WeightRecord2 record) {
        return getColorMap().get(record.getSegment());
    }

    @Override
    public ArrayList getTagList(WeightRecord2 record) {
        return buildTags(record);
    }
}
