/*
 * Builds a weight record from an eight-electrode reading using WeightDataConverter, opens the
 * report preview by its router path, and builds the activity from the captured intent. It checks
 * that the page's report bitmap is the one its photo view shows. It reads the ICERDrawReport
 * singleton's report info for unit, fat mass, impedances, ranges and segments. Last, it shares
 * through the title bar menu and checks that the chooser carries a stream. The account weight unit
 * setting is global, so it is saved and restored around the test.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;

import com.galvilio.icerreport.ICERDrawReport;
import com.galvilio.icerreport.model.ICERReportInfo;
import com.galvilio.icerreport.util.ICERUnitConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A weight record opened on the report preview is drawn as one report bitmap, in the account's weight unit, and shared. */
@RunWith(RobolectricTestRunner.class)
public class ICAFReportDataShowActivityReportTest {
    /**
     * Read when JUnit creates the test instance, before the test replaces the setting, so
     * restoreUnit puts back the value that was there before.
     */
    private final ICAFAccountSetting previousUnit = ICAFCommonlyCenter.getInstance().getSetting("AccountWeightUnit");

    @After
    public void restoreUnit() {
        ICAFCommonlyCenter.getInstance().addHashMapSetting("AccountWeightUnit", previousUnit);
    }

    @Test
    public void aRecordIsDrawnAsAReportInTheUsersUnit() {
        ICAFCommonlyCenter common = ICAFCommonlyCenter.getInstance();
        ICAFAccount account = new ICAFAccount();
        account.setAccount_id(5);
        common.setAccount(account);
        ICAFUser user = new ICAFUser();
        user.setUid(7);
        user.setNickname("Ben");
        user.setSex(1);
        user.setHeight(175);
        user.setBirthday("1990-05-01");
        common.setUserActive(user);
        ICAFAccountSetting unit = new ICAFAccountSetting();
        // Unit code 2 reaches the report as unit_weight 2, and with it the formatter picks the
        // pound value: 159.835 is shown as 159.8.
        unit.setCls_content("2");
        common.addHashMapSetting("AccountWeightUnit", unit);
        // An eight-electrode reading, computed by the scale SDK and filled in as the measuring page does.
        ICAFWeight reading = new ICAFWeight();
        reading.setWeight_kg(72.5);
        reading.setWeight_lb(159.835);
        reading.setElectrode(8);
        // Ten impedance values, which the report keeps as a ten-element array.
        reading.setImps("520.0,480.0,300.0,310.0,250.0,500.0,470.0,290.0,300.0,240.0");
        ICAFWeight weight = new ICAFWeight();
        // The record passes through both converter steps and gets the account, the user and the
        // weight data built from the reading and the user.
        WeightDataConverter.createWeightData(weight, reading);
        WeightDataConverter.fillWeightRecord(weight, account, user,
                new MeasurementData().withWeightData(WeightDataConverter.buildWeightData(reading, user)));

        // Opened by path, as the home electrode card and the record detail do.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_report_data_preview")
                .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", weight).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ICAFReportDataShowActivity page = Robolectric.buildActivity(ICAFReportDataShowActivity.class, intent).setup().get();

        Bitmap report = page.reportBitmap;
        assertNotNull(report);
        assertTrue(report.getWidth() > 0 && report.getHeight() > 0);
        assertEquals(report, ((BitmapDrawable) page.photoView.getDrawable()).getBitmap());
        ICERReportInfo info = ICERDrawReport.getInstance().reportInfo;
        assertEquals(2, info.getUnit_weight());
        // Fat mass is the body-fat percentage applied to the kilogram weight: a pbf of 20 would
        // give 20 * 72.5 / 100 = 14.5 kg.
        assertEquals(Double.parseDouble(weight.getPbf()) * 72.5 / 100, info.getFat_mass(), 0.001);
        assertTrue(info.getFat_mass() > 0);
        assertEquals(10, info.getImpedance().length);
        // the SDK's standard ranges and eight-electrode segments (trunk first, then arms and legs) reach the report
        assertTrue(info.getRange_fat_mass()[0] > 0 && info.getSkeletal_muscle_standard() > 0);
        assertTrue(info.getTrunk_fat_weight() > info.getLeft_arm_fat_weight() && info.getLeft_arm_fat_weight() > 0);
        assertTrue(info.getLeft_arm_muscle_weight() < info.getRight_arm_muscle_weight()); // 480 ohm against 300
        assertEquals("159.8", ICERUnitConfig.formatWeightKgLb(info.getWeight_kg(), info.getWeight_lb(), info.getUnit_weight()));

        // The title bar's share icon, with storage granted, opens the menu; its third item shares the image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.titleBar.rightIcon.performClick();
        // The share menu's list lives in the dialog's own window, so it is found by searching that
        // window's decor view.
        shadowOf(listIn(page.shareDialog.getWindow().getDecorView())).performItemClick(2);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image travels as EXTRA_STREAM inside the intent that the chooser wraps.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Depth-first search that returns the first ListView at or below view, or null. For a view
     * that is not a ViewGroup, the loop condition fails at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
