/*
 * Drives the body-part management page at phone size. It checks the rows of the preset tab, adds
 * two custom parts through the input dialog and deletes one through the confirm dialog. It then
 * closes the page and waits until both the local girth custom object and the account settings held
 * by RulerTestSupport show the result. The support object is started before each test and closed
 * after it.
 */
package cn.galvilio.ui.ruler_girth.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;

import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.ruler_height.RulerTestSupport;
import cn.galvilio.uikit.ruler_girth.ICMGirthCustomObjectSetLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthPresetObjectSetLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** G8: custom body parts added and one deleted on the body-part page are kept in the account setting, locally and on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFRulerGirthManageBodyPartsActivityRulerTest {
    /**
     * Recreated before each test, so its account settings belong to that test alone.
     */
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Each call expects the add button to open a new InputDialog as the latest dialog; the typed
     * name is confirmed at once.
     */
    private static void add(ICMGirthCustomObjectSetLayout parts, String name) {
        parts.addButton.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.setInputText(name);
        dialog.confirmButton.performClick();
    }

    /**
     * Reads the part names from the local central store, not from the server, in list order.
     */
    private static List<String> names() {
        return ICAFCommonlyCenter.getInstance().getGirthCustomObject().getList_parts_set().stream()
                .map(ICAFGirthPart::getType_name).collect(Collectors.toList());
    }

    @Test
    public void customPartsAreKept() throws Exception {
        ActivityController<ICAFRulerGirthManageBodyPartsActivity> controller = Robolectric.buildActivity(ICAFRulerGirthManageBodyPartsActivity.class).setup();
        ICAFRulerGirthManageBodyPartsActivity page = controller.get();
        // the first tab shows the preset parts: all of them laid out with a height under the title
        ICMGirthPresetObjectSetLayout preset = page.mICMGirthPresetObjectSetLayout;
        preset.defaultRecycler.getChildAt(0).performClick();
        List<String> words = ScreenTestSupport.shoot(page, "girth_body_parts_preset");
        ScreenTestSupport.assertAtTop(page.mTitleBar);
        ScreenTestSupport.assertRealWords(words);
        // The number of preset rows that PhoneScreen.rowsWithHeight returns must equal the
        // adapter's item count, so no preset row may be collapsed.
        assertEquals(preset.defaultAdapter.getItemCount(), PhoneScreen.rowsWithHeight(preset.defaultRecycler).size());
        // After the tap on the first preset row, the hidden list must show exactly one such row.
        assertEquals(1, PhoneScreen.rowsWithHeight(preset.hiddenRecycler).size());
        preset.hiddenRecycler.getChildAt(0).performClick();
        // the second tab shows the custom parts instead
        ICMGirthCustomObjectSetLayout parts = page.mICMGirthCustomObjectSetLayout;
        page.mTableBar.rightTab.performClick();
        add(parts, "Wrist");
        add(parts, "Ankle");
        words = ScreenTestSupport.shoot(page, "girth_body_parts_custom");
        assertTrue(words.containsAll(List.of("Wrist", "Ankle")));
        // Two rows, one for each name added.
        assertEquals(2, PhoneScreen.rowsWithHeight(parts.recyclerView).size());
        assertTrue(!preset.isShown());
        // The row's icon asks to delete the part; the confirm dialog's negative button deletes it.
        parts.recyclerView.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        // The parts are sent when the page closes.
        controller.pause().stop().destroy();
        // Both conditions are awaited because the local list and the server setting are updated
        // separately; waiting on only one could let the other assertion run too early.
        RulerTestSupport.waitFor(() -> names().equals(List.of("Ankle"))
                && s.account.settings.values().stream().anyMatch(v -> "GirthCustomObject".equals(v.getString("cls_name"))));

        // Wrist was added first and sits in row 0, so deleting that row leaves only Ankle.
        assertEquals(List.of("Ankle"), names());
        assertTrue(s.account.settings.values().stream().anyMatch(v -> "GirthCustomObject".equals(v.getString("cls_name"))
                && v.getString("cls_content").contains("Ankle")));
    }
}
