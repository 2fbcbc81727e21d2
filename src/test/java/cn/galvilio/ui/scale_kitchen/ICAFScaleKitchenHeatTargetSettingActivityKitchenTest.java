/*
 * Robolectric test of the calorie-target settings page against the simulated account in
 * KitchenTestSupport, with a fresh fixture made in setUp and closed in tearDown. The test types a
 * value, clicks save, then polls until the page is finishing and a KitchenTarget setting has
 * reached the account. After that it checks the value in both KitchenTargetManager and the stored
 * setting.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.kitchen2.KitchenTargetManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenHeatTargetSettingActivityKitchenTest {
    /**
     * The fixture for the test account, made before each test and closed after it; its settings
     * map stands for what the server has stored.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("target@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The daily calorie target typed in is kept as the account's KitchenTarget setting, read back, and sent to the server. */
    @Test
    public void theTypedTargetIsSavedAndReadBack() throws Exception {
        ICAFScaleKitchenHeatTargetSettingActivity page = Robolectric.buildActivity(ICAFScaleKitchenHeatTargetSettingActivity.class).setup().get();
        page.heatEditText.setText("1800");
        page.saveButton.performClick();
        // Waits on both conditions together, because the assertions below read the finishing page
        // and the account's stored settings.
        KitchenTestSupport.waitFor(() -> page.isFinishing() && support.account.settings.values().stream()
                .anyMatch(s -> "KitchenTarget".equals(s.getString("cls_name"))));

        assertTrue(page.isFinishing());
        // The in-memory target manager must agree with the typed value, not only the copy held by
        // the account.
        assertEquals(1800, KitchenTargetManager.getInstance().getTarget().getTarget_heat());
        JSONObject stored = support.account.settings.values().stream().filter(s -> "KitchenTarget".equals(s.getString("cls_name"))).findFirst().get();
        // This is a substring check on cls_content, so it holds whatever else the serialized
        // target carries besides 1800.
        assertTrue(stored.getString("cls_content").contains("1800"));
    }
}
