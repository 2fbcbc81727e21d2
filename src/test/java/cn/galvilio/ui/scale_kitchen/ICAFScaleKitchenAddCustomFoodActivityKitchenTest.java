/*
 * Drives the add-custom-food form on a phone-sized screen: filling name, quantity, energy and
 * protein and submitting creates one food on the account KitchenTestSupport holds and finishes the
 * page, while a zero quantity sends nothing. Other tests check that Submit turns on only once a
 * name is typed, that the button and two fields sit where the layout puts them, and that a lone
 * decimal point stays in numeric fields. Each test gets a fresh KitchenTestSupport in setUp and
 * closes it in tearDown.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;

/**
 * Native graphics and the phone qualifiers give measured on-screen positions, which the layout
 * assertions compare exactly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFScaleKitchenAddCustomFoodActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        // A new support object per test, so the first entry read back from customFoods belongs to
        // this test.
        support = new KitchenTestSupport("custom@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A custom food typed into the form is created on the server and the page closes. */
    @Test
    public void aTypedFoodIsCreatedOnTheServer() throws Exception {
        ICAFScaleKitchenAddCustomFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        page.nameEdit.setText("Oat porridge");
        page.quantityEdit.setText("100");
        page.energyEdit.setText("71");
        page.proteinEdit.setText("2.5");
        page.submitButton.performClick();
        // Finishing is the sign the submit completed; the assert below fails the test if the page
        // never finished.
        KitchenTestSupport.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        // Takes the one created food; the form sent a single food, so this is it.
        JSONObject created = support.account.customFoods.values().iterator().next();
        assertEquals("Oat porridge", created.getString("name"));
        // Energy typed as "71" is stored under "kcal" and compared as a double within 0.001.
        assertEquals(71, created.getDoubleValue("kcal"), 0.001);
        assertEquals(2.5, created.getDoubleValue("protein"), 0.001);
    }

    /** Rule: a quantity of zero is refused before anything is sent. */
    @Test
    public void aZeroQuantityIsRefused() throws Exception {
        ICAFScaleKitchenAddCustomFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        page.nameEdit.setText("Water");
        page.quantityEdit.setText("0");
        page.submitButton.performClick();
        // Waits up to the given limit for a food to appear, so a request sent in spite of the rule
        // would have time to land before emptiness is asserted.
        KitchenTestSupport.waitFor(() -> false == support.account.customFoods.isEmpty(), 1000);

        assertTrue(support.account.customFoods.isEmpty());
        assertTrue(!page.isFinishing());
    }

    /** On the empty page Submit is off, as the page's rule wants while the name is empty; a typed name turns it on, and Submit stays on a phone's screen. */
    @Test
    public void submitWaitsForAName() throws Exception {
        ICAFScaleKitchenAddCustomFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        // Checked straight after setup, before any text is typed.
        org.junit.Assert.assertFalse(page.submitButton.isEnabled());

        page.nameEdit.setText("Oat porridge");
        assertTrue(page.submitButton.isEnabled());
        ScreenTestSupport.shoot(page, "add_custom_food");
        // The bottom edge must not pass 2340 and the height must be positive, so the button is
        // laid out and inside that bound.
        assertTrue(ScreenTestSupport.onScreen(page.submitButton).bottom <= 2340);
        assertTrue(page.submitButton.getHeight() > 0);
    }

    /** The Weight and Dietary fibre fields lie right under their labels. */
    @Test
    public void eachFieldLiesUnderItsLabel() throws Exception {
        ICAFScaleKitchenAddCustomFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        ScreenTestSupport.shoot(page, "add_custom_food_fields");

        assertEquals("Weight", page.unitLabel.getText().toString());
        // Equal label bottom and field top means no gap between them; equal lefts means they line
        // up.
        assertEquals(ScreenTestSupport.onScreen(page.unitLabel).bottom, ScreenTestSupport.onScreen(page.unitTextView).top);
        assertEquals(ScreenTestSupport.onScreen(page.unitLabel).left, ScreenTestSupport.onScreen(page.unitTextView).left);
        assertEquals("Dietary fibre", page.dietaryFiberLabel.getText().toString());
        assertEquals(ScreenTestSupport.onScreen(page.dietaryFiberLabel).bottom, ScreenTestSupport.onScreen(page.dietaryFiberEdit).top);
        assertEquals(ScreenTestSupport.onScreen(page.dietaryFiberLabel).left, ScreenTestSupport.onScreen(page.dietaryFiberEdit).left);
    }

    /** A lone decimal point typed first into the weight or a nutrient stays in the field. */
    @Test
    public void aLoneDecimalPointCanBeTyped() throws Exception {
        ICAFScaleKitchenAddCustomFoodActivity page = Robolectric.buildActivity(ICAFScaleKitchenAddCustomFoodActivity.class).setup().get();
        page.quantityEdit.setText(".");
        page.energyEdit.setText(".");
        // Read back right after setText, so any filter on the fields has already run on the ".".
        assertEquals(".", page.quantityEdit.getText().toString());
        assertEquals(".", page.energyEdit.getText().toString());
    }
}
