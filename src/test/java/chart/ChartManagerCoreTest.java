/*
 * Calls initHeightStandardIfEmpty and checks that both sex tables in the shared center are filled
 * as soon as it returns, with no waiting.
 */
package chart;

import static org.junit.Assert.assertEquals;

import app.device.HeightRequests;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartManagerCoreTest {

    @Test
    public void heightStandardRequestFillsBothTablesBeforeTheScreenReadsThem() {
        HeightRequests.getInstance().initHeightStandardIfEmpty();

        List<ICAFHeightStandard> boys = ICAFCommonlyCenter.getInstance().getHeightStandardBySex(1);
        List<ICAFHeightStandard> girls = ICAFCommonlyCenter.getInstance().getHeightStandardBySex(2);
        assertEquals(229, boys.size());
        // Index 12 holds age month 12, so the table has one entry per month starting at month 0,
        // giving 229 entries for months 0 to 228.
        assertEquals(12, boys.get(12).getAge_month());
        assertEquals(75.7, boys.get(12).getList().get(3), 0.001);
        // Each entry holds seven values, and index 3 is the one compared for both sexes.
        assertEquals(7, girls.get(0).getList().size());
        assertEquals(49.1, girls.get(0).getList().get(3), 0.001);
    }
}
