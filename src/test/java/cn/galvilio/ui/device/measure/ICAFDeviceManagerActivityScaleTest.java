/*
 * Opens the device list from the first row of the scale home's menu and checks what it builds for
 * one bound scale. It waits for the adapter and both rows, then screenshots the page. It checks
 * the first row's device MAC and the view type of the second row.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.ui.device.model.ICAFDeviceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** My devices, opened from the scale home's menu, lists the bound scale, then the footer row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFDeviceManagerActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own support fixture, which tearDown closes.
        support = new ScaleTestSupport("devices@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void listsTheBoundScale() throws Exception {
        ICAFScaleHomeActivity home = ScaleTestSupport.openHome(support.bindScale("C8:00:00:00:5C:0A", 2));
        ICAFDeviceManagerActivity page = Robolectric.buildActivity(ICAFDeviceManagerActivity.class, ScaleTestSupport.menuRow(home, 0)).setup().get();
        // Two rows are expected: the bound scale and the row after it.
        ScaleTestSupport.waitFor(() -> page.adapter != null && page.deviceDataList.size() == 2);
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page, "device_manager"));
        ScreenTestSupport.assertAtTop(page.titleBar);

        assertEquals(2, page.deviceDataList.size());
        assertEquals("C8:00:00:00:5C:0A", ((ICAFDeviceData) page.deviceDataList.get(0)).getDevice().getMac());
        // Row 1 must report the adapter's view type 602, so it is not a device row of the same
        // kind as row 0.
        assertEquals(602, page.adapter.getItemViewType(1));
    }
}
