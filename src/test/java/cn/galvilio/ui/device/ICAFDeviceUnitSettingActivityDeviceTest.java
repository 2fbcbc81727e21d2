/*
 * Tests the units settings page against a backend. The weight test signs in a fresh account,
 * clears the settings cache, opens the weight picker from the second row, confirms the pounds
 * word, and polls until the server's AccountWeightUnit setting equals the app's weight unit. The
 * kitchen tests use KitchenTestSupport and open the page as the kitchen home does, clicking its
 * first row. One of them cycles through every kitchen word, checking the saved code, the app's
 * unit and the reopened page. The other confirms that lb:oz reaches a connected simulated kitchen
 * scale and that the home shows weighings in lb:oz.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;


import app.device.ApiConfig;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;
import cn.galvilio.ui.utils.ColorUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/**
 * Choosing another weight unit saves it as the account setting on the server and in the app:
 * each kitchen unit word saves the unit it names, and the scale is told that unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceUnitSettingActivityDeviceTest {

    /**
     * Returns the first stored setting whose cls_name is AccountWeightUnit, or null while none has
     * been saved.
     */
    private static JSONObject weightSetting(Store.Account account) {
        return account.settings.values().stream()
                .filter(s -> "AccountWeightUnit".equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void chosenWeightUnitIsSavedAsTheAccountSetting() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "units@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            // the settings cache outlives a test in this JVM: start from an account without a stored unit
            ICAFCommonlyCenter.getInstance().setHashMapSetting(new ArrayList<>());

            ICAFDeviceUnitSettingActivity page = Robolectric.buildActivity(ICAFDeviceUnitSettingActivity.class).setup().get();
            // Measuring and laying out creates the row views; child 1 is the row that opens the
            // weight dialog.
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.recyclerView.layout(0, 0, 1080, 1920);
            page.recyclerView.getChildAt(1).performClick();
            assertNotNull(page.weightDialog);

            // The pounds choice is made by its displayed word, read from the string resource, not
            // by a unit code.
            String pounds = ColorUtils.getString(R.string.ic_1702311156623yuj);
            page.weightDialog.setSelectedValues(pounds);
            // Confirms the dialog directly with a null view, as its right-hand button would.
            page.weightDialog.onRightClick(null);

            long end = System.currentTimeMillis() + 10000;
            // Waits until the server holds the setting and its content equals the app's current
            // weight unit as a string. It checks that server and app agree, not which unit was
            // saved.
            while ((weightSetting(account) == null || !weightSetting(account).getString("cls_content")
                    .equals(String.valueOf(ICAFCommonlyCenter.getInstance().getUnitWeight()))) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // One more idle pass lets any main-thread tasks still queued run before the asserts.
            ShadowLooper.idleMainLooper();
            JSONObject stored = weightSetting(account);
            assertNotNull(stored);
            assertEquals(stored.getString("cls_content"), String.valueOf(ICAFCommonlyCenter.getInstance().getUnitWeight()));
            // The page's own field must now hold the chosen word.
            assertEquals(pounds, page.weightUnit);
        } finally {
            ServerTestSupport.stop(server);
        }
    }

    /**
     * Returns the cls_content of the first AccountScaleKitchenUnit setting, or null when none
     * exists.
     */
    private static String kitchenCode(Store.Account account) {
        return account.settings.values().stream().filter(s -> "AccountScaleKitchenUnit".equals(s.getString("cls_name")))
                .map(s -> s.getString("cls_content")).findFirst().orElse(null);
    }

    /** The units page as the kitchen home's More tab opens it, with its kitchen row's picker open. */
    private static ICAFDeviceUnitSettingActivity openKitchenPicker() {
        // The extra marks the page as opened from the kitchen home; in that case the first row is
        // the one whose click sets kitchenDialog.
        Intent intent = new Intent().putExtra("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN");
        ICAFDeviceUnitSettingActivity page = Robolectric.buildActivity(ICAFDeviceUnitSettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Clicking the first row opens the kitchen picker that the callers use.
        page.recyclerView.getChildAt(0).performClick();
        return page;
    }

    /** The word on the kitchen row and the word the picker's wheel stands on. */
    private static String[] shownWords(ICAFDeviceUnitSettingActivity page) throws Exception {
        List<String> words = ScreenTestSupport.shoot(page, "kitchen_units_page");
        // The word the wheel currently stands on, taken from the first picker's data at its
        // current position.
        Object wheel = page.kitchenDialog.pickers[0].getData().get(page.kitchenDialog.pickers[0].getCurrentItemPosition());
        // The last word of the screenshot is taken as the kitchen row's word, which holds only
        // while that row's text is the last text shot on the page.
        return new String[]{words.get(words.size() - 1), String.valueOf(wheel)};
    }

    /** Each word of the kitchen picker saves the code of the unit it names, and the reopened page shows that word again. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachKitchenUnitWordSavesTheUnitItNames() throws Exception {
        KitchenTestSupport support = new KitchenTestSupport("kitchen-units@example.org");
        try {
            ICAFCommonlyCenter.getInstance().setHashMapSetting(new ArrayList<>());
            // the units each code converts to (NutritionRecordUtils.toUnitValue), in the picker's order
            Map<String, Integer> units = new LinkedHashMap<>();
            units.put("g", 0);
            units.put("ml", 1);
            units.put("lb", 2);
            units.put("oz", 3);
            units.put("lb:oz", 4);
            units.put("fl oz (milk)", 6);
            units.put("fl oz (water)", 5);
            ICAFDeviceUnitSettingActivity page = openKitchenPicker();
            assertEquals(new ArrayList<>(units.keySet()), page.kitchenDialog.pickers[0].getData());
            // With the settings cache cleared, both the row and the wheel start on g.
            assertEquals(Arrays.asList("g", "g"), Arrays.asList(shownWords(page)));
            ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(page.kitchenDialog, "kitchen_unit_picker"));

            // Each word differs from the one before, starting from the initial g, so every confirm
            // must change the saved code. The list ends on g, which returns the account to its
            // start.
            for (String word : Arrays.asList("ml", "lb", "oz", "lb:oz", "fl oz (milk)", "fl oz (water)", "g")) {
                page.kitchenDialog.setSelectedValues(word);
                page.kitchenDialog.onRightClick(null);
                // For example, lb:oz maps to 4, so the server must hold the string "4".
                String code = String.valueOf(units.get(word));
                // Waits until both the server setting and the app's kitchen unit reflect the word
                // just confirmed.
                KitchenTestSupport.waitFor(() -> code.equals(kitchenCode(support.account))
                        && ICAFCommonlyCenter.getInstance().getUnitKitchen() == units.get(word));
                // The word is the assertion message, so a failure names the unit that broke.
                assertEquals(word, code, kitchenCode(support.account));
                assertEquals(word, units.get(word).intValue(), ICAFCommonlyCenter.getInstance().getUnitKitchen());
                // A freshly opened page must read the saved unit back, on both its row and its
                // wheel.
                page = openKitchenPicker();
                assertEquals(Arrays.asList(word, word), Arrays.asList(shownWords(page)));
            }
        } finally {
            support.close();
        }
    }

    /** The lb:oz unit picked on the units page goes to the connected scale as lb:oz, and the kitchen home shows its weighing in lb:oz (907 g reads 2:0, not 1:16). */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kitchenUnitPickedOnTheUnitsPageGoesToTheScale() throws Exception {
        KitchenTestSupport support = new KitchenTestSupport("kitchen-scale-unit@example.org");
        try {
            ICAFCommonlyCenter.getInstance().setHashMapSetting(new ArrayList<>());
            String mac = "C8:00:00:00:3C:35";
            // The scale is switched on and the kitchen home connects to it before the unit is
            // changed, so the change has a connected scale to reach.
            ICSimKitchenScale scale = support.switchedOnKitchenScale(mac);
            ICAFScaleKitchenHomeActivity home = KitchenTestSupport.homeConnectedTo(scale);

            ICAFDeviceUnitSettingActivity page = openKitchenPicker();
            page.kitchenDialog.setSelectedValues("lb:oz");
            page.kitchenDialog.onRightClick(null);
            // Waits until the simulator has kept a kitchenUnit value, then requires it to be the
            // lb:oz constant.
            KitchenTestSupport.waitFor(() -> scale.kept("kitchenUnit") != null);
            assertEquals(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitLbOz, scale.kept("kitchenUnit"));

            // 680 g is about 23.99 oz, which rounds to 24.0, and 24 oz splits into 1 lb 8 oz,
            // shown as 1:8.
            scale.weigh(680);
            // Waits for a value starting with 1:, because before the weighing the header shows a
            // different value.
            KitchenTestSupport.waitFor(() -> home.kitchenFragment.adapter.headerLayout.valueText.getText().toString().startsWith("1:"));
            assertEquals("1:8", home.kitchenFragment.adapter.headerLayout.valueText.getText().toString());
            assertEquals("lb:oz", home.kitchenFragment.adapter.headerLayout.unitText.getText().toString());

            scale.weigh(907);  // 31.99 oz: rounded to 0.1 before the split, so a whole 2 lb
            // Waits until the header leaves 1:8, that is, until the second weighing has been
            // shown.
            KitchenTestSupport.waitFor(() -> !home.kitchenFragment.adapter.headerLayout.valueText.getText().toString().equals("1:8"));
            assertEquals("2:0", home.kitchenFragment.adapter.headerLayout.valueText.getText().toString());
            // Saves a screenshot of the whole window showing the 2:0 reading.
            KitchenTestSupport.shot(home.getWindow().getDecorView(), "home_scale_907g_lb_oz");
        } finally {
            support.close();
        }
    }
}
