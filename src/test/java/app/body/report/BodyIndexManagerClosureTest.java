/*
 * Builds a weight record for a given sex and body fat string, runs BodyIndexManager's steps in
 * order (initInputs, fillComposition, buildIndexResult) and reads the body fat level text from the
 * result. The test compares that text with string resources for values on either side of the
 * bands.
 */
package app.body.report;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import measure.WeightRecord2;

@RunWith(RobolectricTestRunner.class)
public class BodyIndexManagerClosureTest {

    /**
     * Weight, indexes and segment are fixed, so only sex and pbf change between calls.
     */
    private static String bodyFatLevel(int sex, String pbf) {
        ICAFWeight weight = new ICAFWeight();
        weight.setSex(sex);
        weight.setPbf(pbf);
        weight.setWeight_kg(70);
        WeightRecord2 record = new WeightRecord2();
        record.context = RuntimeEnvironment.getApplication();
        record.weight = weight;
        record.composition = weight.getIcafComposition();
        record.extras = new HashMap();
        record.sessionIndex = 7;
        record.index = 3;
        record.segment = 4;
        BodyIndexManager manager = BodyIndexManager.getInstance();
        manager.initInputs(record);
        manager.fillComposition(record);
        // The fourth-index flag of the built result is cast to String and returned as the level
        // text.
        return (String) manager.buildIndexResult(record).getFlags().get(4);
    }

    @Test
    public void bodyFatLevelUsesTheBandsOfTheSex() {
        // 22 % is above the men's standard band (10-20) but inside the women's (18-28).
        assertEquals(StringResourceUtils.getString(2131821863), bodyFatLevel(1, "22"));
        // The same 22 with sex 2 must give a different resource than with sex 1.
        assertEquals(StringResourceUtils.getString(2131821865), bodyFatLevel(2, "22"));
        assertEquals(StringResourceUtils.getString(2131821860), bodyFatLevel(1, "8"));
    }
}
