/*
 * Builds a heart-rate record that carries serialized ECG samples and a 30-second duration, then
 * opens the ECG report page with it. The test waits until the page has produced its screenshot
 * bitmap. It then checks the bitmap's height, the photo view's visibility and the heart-rate
 * label.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExt;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExtEcg;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;

import heartrate.HeartRateFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ECG report of a heart-rate record draws its waveform and shows the page as one image. */
@RunWith(RobolectricTestRunner.class)
public class ICAFECGReportActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("ecg@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void showsTheWaveformReport() throws Exception {
        List<Integer> samples = new ArrayList<>();
        // Makes 4000 samples of a sine wave with amplitude 100; with i/20, one period spans about
        // 126 samples, so the data covers about 32 periods. The int cast truncates toward zero, so
        // 100 * sin(1.5) = 99.7 becomes 99.
        for (int i = 0; i < 4000; i++) {
            samples.add((int) (100 * Math.sin(i / 20.0)));
        }
        // The creation time is given in seconds since the epoch.
        ICAFHeartRate heartRate = HeartRateFactory.create(support.user, 72, 64.8, System.currentTimeMillis() / 1000);
        heartRate.setEcg_data(ICAFEcgDataUtil.serializeEcgData(samples));
        ICAFHeartRateExt ext = new ICAFHeartRateExt();
        ICAFHeartRateExtEcg ecg = new ICAFHeartRateExtEcg();
        ecg.setDuration(30);
        ext.setEcg(ecg);
        heartRate.setExtObject(ext);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFECGReportActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_HEART_RATE", heartRate);
        ICAFECGReportActivity page = Robolectric.buildActivity(ICAFECGReportActivity.class, intent).setup().get();
        // The test waits for the screenshot field to be set before asserting on it.
        ScaleTestSupport.waitFor(() -> page.screenshot != null);

        assertNotNull(page.screenshot);
        assertTrue(page.screenshot.getHeight() > 0);
        assertTrue(page.photoView.getVisibility() == View.VISIBLE);
        assertTrue(page.labelHeartRate.getText().toString().endsWith("72 bpm"));
    }
}
