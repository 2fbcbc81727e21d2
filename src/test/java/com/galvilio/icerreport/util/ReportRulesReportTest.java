package com.galvilio.icerreport.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The unit formatting and level lookups that the body-composition report prints and colours. */
public class ReportRulesReportTest {

    @Test
    public void weightsAreFormattedInEachUnit() {
        assertEquals("70.0", ICERUnitConfig.formatValue(70, 0));
        assertEquals("140.0", ICERUnitConfig.formatValue(70, 1));
        assertEquals("154.3", ICERUnitConfig.formatValue(70, 2));
        assertEquals("11:0.3", ICERUnitConfig.formatValue(70, 3));
        // A negative change loses its sign here; the report puts the sign in front.
        assertEquals("-2.5", new TextUtil(null, null).getSignPrefix(-2.5) + ICERUnitConfig.formatWeight(-2.5, 0));
        // The stored pound value wins over a conversion of the kilograms.
        assertEquals("160.1", ICERUnitConfig.formatWeightKgLb(72.5, 160.1, 2));
        assertEquals("66.9in", ICERUnitConfig.formatGirth(17000, 1, "in", new int[]{1, 1}));
    }

    @Test
    public void heightsInFeetCarryTwelveInchesToAFoot() {
        assertEquals("6'0\"", ICERUnitConfig.formatHeight(182, 1, "cm"));
    }

    @Test
    public void levelIndexesFollowTheBoundaries() {
        double[] bmi = {18.5, 25.0};
        assertEquals(0, CalculateUtil.getLevelIndex(bmi, 17.0));
        assertEquals(1, CalculateUtil.getLevelIndex(bmi, 18.5));
        assertEquals(2, CalculateUtil.getLevelIndex(bmi, 25.0));
        // The value is rounded to the record's decimals before it is compared.
        assertEquals(2, CalculateUtil.getWeightLevelIndex(bmi, 24.96, 1));
        assertEquals(1, CalculateUtil.getWeightLevelIndex(bmi, 24.96, 2));
        assertEquals(1, CalculateUtil.getScaleIndex(Arrays.asList(55.0, 85.0, 115.0, 145.0), 100.0));
        assertEquals(105f, CalculateUtil.getChartValueOffset(55.5, new double[]{45, 66}, 210), 0.01f);
    }
}
