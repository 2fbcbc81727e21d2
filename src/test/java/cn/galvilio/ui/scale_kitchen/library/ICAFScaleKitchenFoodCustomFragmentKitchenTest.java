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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenFoodCustomFragmentKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("customtab@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** J8: the Custom tab lists the account's own foods, and deleting one removes it on the server and from the list. */
    @Test
    public void aCustomFoodIsListedAndDeleted() throws Exception {
        ICAFNetworkFoodCustomCreateRequest create = new ICAFNetworkFoodCustomCreateRequest();
        create.setName("Oat porridge");
        create.setQuantity_by_unit("100");
        create.setEnergy_unit(1);
        create.setEnergy_by_unit(71);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodCustomCreateRequest.class.getName(), create);
        KitchenTestSupport.waitFor(() -> !support.account.customFoods.isEmpty());

        KitchenScaleUiHolder.getInstance().setUiData(new ICKitchenScaleUiExtData(0)).setMealType(1);
        ICAFScaleKitchenFoodCategoryActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodCategoryActivity.class).setup().get();
        ICAFScaleKitchenFoodCustomFragment custom = page.customFragment;
        KitchenTestSupport.waitFor(() -> custom.adapter != null && custom.adapter.getItemCount() == 1);
        assertEquals("Oat porridge", custom.adapter.getItem(0).getName());

        custom.recyclerView.findViewById(2131297068).performClick();
        ConfirmDialog2 confirm = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        confirm.negativeButton.performClick();
        KitchenTestSupport.waitFor(() -> support.account.customFoods.isEmpty() && custom.adapter.getItemCount() == 0);

        assertTrue(support.account.customFoods.isEmpty());
        assertEquals(0, custom.adapter.getItemCount());
    }
}
