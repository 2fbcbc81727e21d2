/*
 * Drives the Custom tab of the food category page against the test server that KitchenTestSupport
 * runs for one account. The first test creates a custom food by posting a create request on the
 * EventBus. It waits until the server-side account holds that food, then deletes it through the
 * row button and its confirm dialog. The second test binds a simulated kitchen scale and creates a
 * food through the add-custom-food page. It then picks that food from the tab and weighs it, so
 * the weigh sheet scales nutrition by the food's own quantity.
 */
package cn.galvilio.ui.scale_kitchen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dialog.ConfirmDialog2;
import app.event.EventBus;
import app.kitchen2.KitchenScaleUiHolder;

import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomCreateRequest;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenFoodCustomFragmentKitchenTest {
    /**
     * Built anew in setUp so each test starts with its own signed-in account. tearDown closes it
     * before the next test builds another.
     */
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("customtab@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The Custom tab lists the account's own foods, and deleting one removes it on the server and from the list. */
    @Test
    public void aCustomFoodIsListedAndDeleted() throws Exception {
        ICAFNetworkFoodCustomCreateRequest create = new ICAFNetworkFoodCustomCreateRequest();
        create.setName("Oat porridge");
        create.setQuantity_by_unit("100");
        create.setEnergy_unit(1);
        create.setEnergy_by_unit(71);
        // The request goes out on the EventBus under a key made from a fixed prefix plus the
        // request class name. The wait below polls because the server's answer arrives
        // asynchronously.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodCustomCreateRequest.class.getName(), create);
        KitchenTestSupport.waitFor(() -> !support.account.customFoods.isEmpty());

        // The category page reads its UI data and meal type from the KitchenScaleUiHolder
        // singleton, so this must be set before the activity is built.
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMealType(1);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class).setup().get();
        ICAFScaleKitchenFoodCustomFragment custom = page.customFragment;
        // Waits for both the adapter to exist and its single row, since the list fills
        // asynchronously after setup.
        KitchenTestSupport.waitFor(() -> custom.adapter != null && custom.adapter.getItemCount() == 1);
        assertEquals("Oat porridge", custom.adapter.getItem(0).getName());

        custom.recyclerView.findViewById(2131297068).performClick();
        ConfirmDialog2 confirm = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        // On this dialog the negative button confirms the delete. Both the server-side list and
        // the adapter must be empty before the assertions run.
        confirm.negativeButton.performClick();
        KitchenTestSupport.waitFor(() -> support.account.customFoods.isEmpty() && custom.adapter.getItemCount() == 0);

        assertTrue(support.account.customFoods.isEmpty());
        assertEquals(0, custom.adapter.getItemCount());
    }

    /** A custom food made for 250 g (290 kcal), weighed at 100 g, shows 116 kcal on the weigh sheet. */
    @Test
    public void aCustomFoodIsWeighedForItsOwnQuantity() throws Exception {
        // The same address binds the scale to the account and names the simulator, so the page
        // connects to this simulated device.
        String mac = "C8:00:00:00:3C:26";
        support.bindKitchenScale(mac);
        cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale scale = new cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale(mac);
        scale.switchOn();
        cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenAddCustomFoodActivity create = Robolectric.buildActivity(cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        create.nameEdit.setText("Lentil soup");
        create.quantityEdit.setText("250");
        create.energyEdit.setText("290");
        create.submitButton.performClick();
        // The add page finishes itself once the food is created, so isFinishing marks the food as
        // stored.
        KitchenTestSupport.waitFor(create::isFinishing);

        // setMac points the page at the scale bound above, which must be connected before a row is
        // picked.
        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMac(mac).setMealType(1).setPageStyle(2);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class).setup().get();
        ICAFScaleKitchenFoodCustomFragment custom = page.customFragment;
        KitchenTestSupport.waitFor(() -> custom.adapter != null && custom.adapter.getItemCount() == 1 && scale.isConnected());
        custom.recyclerView.getChildAt(0).performClick();
        // The sheet's detail layout only exists after the row click; weighing before it exists
        // would leave nothing to show the reading.
        KitchenTestSupport.waitFor(() -> page.loadingDialog != null && page.loadingDialog.adapter.detailListLayout != null);
        scale.weigh(100);
        // 290 kcal per 250 g gives 290 × 100 / 250 = 116 kcal at 100 g, the value the sheet must
        // reach.
        KitchenTestSupport.waitFor(() -> page.loadingDialog.adapter.detailListLayout.nutritionMainLayout.kcalText.getText().toString().equals("116"));
        KitchenTestSupport.shot(page.loadingDialog.getWindow().getDecorView(), "sheet_lentil_100g");

        assertEquals("116", page.loadingDialog.adapter.detailListLayout.nutritionMainLayout.kcalText.getText().toString());
        // The header must show the 100 g weighed on the simulator.
        assertEquals("100", page.loadingDialog.adapter.headerLayout.valueText.getText().toString());
    }
}
