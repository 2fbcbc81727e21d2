package cn.galvilio.ui.ruler_girth.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.ruler_height.RulerTestSupport;
import cn.galvilio.uikit.ruler_girth.ICMGirthCustomObjectSetLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** G8: custom body parts added and one deleted on the body-part page are kept in the account setting, locally and on the server. */
@RunWith(RobolectricTestRunner.class)
public class ICAFRulerGirthManageBodyPartsActivityRulerTest {
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    private static void add(ICMGirthCustomObjectSetLayout parts, String name) {
        parts.addButton.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.setInputText(name);
        dialog.confirmButton.performClick();
    }

    private static List<String> names() {
        return ICAFCommonlyCenter.getInstance().getGirthCustomObject().getList_parts_set().stream()
                .map(ICAFGirthPart::getType_name).collect(Collectors.toList());
    }

    @Test
    public void customPartsAreKept() throws Exception {
        ActivityController<ICAFRulerGirthManageBodyPartsActivity> controller = Robolectric.buildActivity(ICAFRulerGirthManageBodyPartsActivity.class).setup();
        ICMGirthCustomObjectSetLayout parts = controller.get().mICMGirthCustomObjectSetLayout;
        add(parts, "Wrist");
        add(parts, "Ankle");
        ShadowLooper.idleMainLooper();
        // The row's icon asks to delete the part; the confirm dialog's negative button deletes it.
        parts.recyclerView.getChildAt(0).findViewById(R.id.iv_arrow).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        // The parts are sent when the page closes.
        controller.pause().stop().destroy();
        RulerTestSupport.waitFor(() -> names().equals(List.of("Ankle"))
                && s.account.settings.values().stream().anyMatch(v -> "GirthCustomObject".equals(v.getString("cls_name"))));

        assertEquals(List.of("Ankle"), names());
        assertTrue(s.account.settings.values().stream().anyMatch(v -> "GirthCustomObject".equals(v.getString("cls_name"))
                && v.getString("cls_content").contains("Ankle")));
    }
}
