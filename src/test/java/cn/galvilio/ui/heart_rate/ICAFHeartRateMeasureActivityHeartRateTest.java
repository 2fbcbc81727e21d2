/*
 * Runs the heart-rate measure page under Robolectric with a faked back camera, feeding it
 * synthetic preview frames and checking where the reading lands. setUp registers the camera,
 * grants its permission and sets a preference before any page is built. tearDown resets the
 * library rate, which outlives each run. The main case pushes one NV21 frame through the shadow
 * camera until the page finishes, then waits on the server and local stores. A second case checks
 * the YUV-to-RGB conversion of one tiny frame.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;

import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;

import com.galvilio.iccamerahr.ICCameraHr;
import com.galvilio.iccamerahr.ICCameraHrLib;

import java.time.Duration;
import java.util.Arrays;

import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** H3: a finger on the camera (frames of a red lens) at the rate the run sets is measured and saved locally and on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeartRateMeasureActivityHeartRateTest {
    private ScaleTestSupport support;

    /**
     * A missing "hrs" key means nothing was saved yet, so it counts as zero.
     */
    private int serverCount() {
        return support.account.records.containsKey("hrs") ? support.account.records.get("hrs").size() : 0;
    }

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("hr@example.org");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering camera id 0 as back-facing gives the page a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrefsCache.getInstance().putBoolean("SP_HC_MEASURE_NOTICE_NOT_SHOW", true);
    }

    @After
    public void tearDown() {
        support.close();
        // The library rate is process-wide, so it is reset to keep 72 from leaking into later
        // runs.
        ICCameraHrLib.setHeartRate(0);
    }

    /** An NV21 frame of a lit finger over the lens: bright and red. */
    private static byte[] fingerFrame(int width, int height) {
        // NV21 size is a width*height Y plane plus half as many interleaved V,U bytes; for
        // example, 4x2 gives 8 + 4 = 12 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 81);
        Arrays.fill(frame, width * height, frame.length, (byte) 240);
        return frame;
    }

    @Test
    public void fingerOnTheCameraGivesTheRateAndSavesIt() throws Exception {
        ICCameraHrLib.setHeartRate(72);
        ICAFHeartRateMeasureActivity page = Robolectric.buildActivity(ICAFHeartRateMeasureActivity.class).setup().get();
        // Two seconds of main-looper time let the page's start-up open the camera before the
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(page.cameraHr);
        assertNotNull(page.cameraHr.camera);

        byte[] frame = fingerFrame(page.cameraHr.previewWidth, page.cameraHr.previewHeight);
        // At most 240 frames are fed, and the loop stops once the page starts finishing; a frame
        // is skipped whenever the camera field is null.
        for (int i = 0; i < 240 && !page.isFinishing(); i++) {
            if (page.cameraHr.camera != null) {
                shadowOf(page.cameraHr.camera).invokePreviewCallback(frame);
            }
            ShadowLooper.idleMainLooper();
        }
        // Saving can complete after the page finishes, so all three conditions are awaited
        // together.
        ScaleTestSupport.waitFor(() -> page.isFinishing() && serverCount() == 1
                && !ICAFCommonlyCenter.getInstance().getListAllHeartRateData().isEmpty());

        assertTrue(page.isFinishing());
        assertEquals(1, serverCount());
        assertEquals(72, support.account.records.get("hrs").values().iterator().next().getIntValue("hr"));
        assertEquals(72, ICAFCommonlyCenter.getInstance().getListAllHeartRateData().get(0).getHr());
    }

    /** A finger of a milder red (NV21 V 153, U 118) reads red at even and odd columns alike. */
    @Test
    public void aMilderRedFingerReadsRedInEveryColumn() {
        byte[] frame = {81, 81, 81, 81, (byte) 153, 118};
        int[] rgb = new int[3];
        for (int x = 0; x < 2; x++) {
            // Both columns fall under the single V,U pair at bytes 4 and 5, so the odd and even
            // columns must read alike.
            ICCameraHr.convertYuvPixel(frame, 2, 2, x, 0, rgb);
            assertTrue("column " + x, rgb[0] >= 100 && rgb[1] <= 0.6 * rgb[0]);
        }
    }
}
