package cn.galvilio.ui.ruler_girth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import app.bodyindex.HeightFactory;
import app.device.GirthRequests;

import cn.galvilio.ChartTestSupport;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimRuler;
import cn.galvilio.ui.ruler_height.RulerTestSupport;
import cn.galvilio.uikit.ruler_girth.ICMGirthItemLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthMeasuringContentLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthTrendChartLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * G1: the simulated girth ruler measures the selected body part (head); confirm saves the girth locally and on
 * the server. G2: a value entered by hand for a body part is saved the same way. G3: the trend shows the latest
 * value of each part, its chart with room for its axis at phone size. S1: a record kept only on the phone is uploaded when the page starts and marked synced. G9: ft:in chosen on the ruler itself becomes the account's height unit (2) and the tiles show inches. The preset tiles are named by part; at phone size a tile shows its name on one line and its reading with the unit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFRulerGirthHomeActivityRulerTest {
    private static final String MAC = "C8:00:00:00:4E:02";
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    private static boolean stored(int head) {
        return ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt() != null && h.getGirthExt().getHead() == head);
    }

    @Test
    public void deviceReadingIsSaved() throws Exception {
        s.bind(MAC, 1);
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 1);

        ruler.measure(60.5);
        // The stable reading stays on the measuring dialog for a moment, then confirm is enabled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View confirm = page.findViewById(R.id.confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        RulerTestSupport.waitFor(() -> stored(6050) && s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("6050")));

        assertTrue(stored(6050));
        assertTrue(s.onServer("rulers", r -> r.getIntValue("mode") == 1 && String.valueOf(r.get("ext")).contains("6050")));
    }

    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void manualValueIsSaved() throws Exception {
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);
        ICMGirthMeasuringContentLayout content = page.findViewById(R.id.ruler_girth_item_measuring_layout);
        content.tabBar.rightTab.performClick();
        List<String> words = ScreenTestSupport.shoot(page, "girth_home");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Device", "Manual")));
        ScreenTestSupport.assertApart(content.tabBar.leftLabel, content.tabBar.rightLabel);
        ScreenTestSupport.assertApart(content.tabBar.leftTab, content.tabBar.rightTab);

        // A tap on the first body part (head) opens the value picker: 54.5 cm.
        content.manualLayout.onNormalItemClick(null, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        picker(dialog.getWindow().getDecorView()).setValue(545);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content.confirmButton.isEnabled());
        content.confirmButton.performClick();
        RulerTestSupport.waitFor(() -> stored(5450) && s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("5450")));

        assertTrue(stored(5450));
        assertTrue(s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("5450")));
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void trendShowsTheLatestValues() throws Exception {
        ICAFRulerGirthHomeActivity page = trendOfANeckGirthOf3300();
        RulerTestSupport.waitFor(() -> page.icmGirthTrendFragment.bannerItems.stream()
                .anyMatch(i -> ((ICAFBodyIndexInfo) i).getValueOrigin() == 3300));

        assertTrue(page.icmGirthTrendFragment.bannerItems.stream().anyMatch(i -> ((ICAFBodyIndexInfo) i).getValueOrigin() == 3300));
        // At phone size the part's chart fills its container, with room for its axis labels.
        ICMGirthTrendChartLayout chart = page.icmGirthTrendFragment.chartLayout;
        RulerTestSupport.waitFor(() -> chart.chartView.getVisibility() == View.VISIBLE);
        ScreenTestSupport.shoot(page, "girth_trend");
        ChartTestSupport.assertRoomForTheAxis(chart.chartView.chart, chart.chartContainer);
        // the selected card's words lie on its coloured card, the others' on white
        ScreenTestSupport.assertContrast(page.icmGirthTrendFragment.bannerPager);
    }

    @Test
    public void aPeriodWithoutValuesChosenRightAfterTheChartFillsShowsNoDataInsteadOfCrashing() throws Exception {
        ICAFRulerGirthHomeActivity page = trendOfANeckGirthOf3300();
        ICMGirthTrendChartLayout chart = page.icmGirthTrendFragment.chartLayout;
        RulerTestSupport.waitFor(() -> chart.chartView.controller.entries.size() > 0);
        assertEquals(1, chart.chartView.controller.entries.size());

        // The fourth tab (1014) is no girth period, so it has no values; it is chosen before the chart's scroll to the latest point has run.
        page.icmGirthTrendFragment.timeHeaderLayout.yearTab.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(0, chart.chartView.controller.entries.size());
        assertTrue(chart.chartView.chart.getData() == null || chart.chartView.chart.getData().getEntryCount() == 0);
    }

    /** Saves a neck girth of 33 cm, opens the girth home and turns to its trend tab. */
    private ICAFRulerGirthHomeActivity trendOfANeckGirthOf3300() throws Exception {
        ICAFHeight girth = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girth, null);
        HeightFactory.fillUserInfo(girth, ICAFCommonlyCenter.getInstance().getUserActive());
        girth.getGirthExt().setNeck(3300);
        girth.setExtByGirthExt();
        GirthRequests.getInstance().saveNetworkGirth(girth, "ICAFApiConfigRequestPrefix_");
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);
        page.bottomNavigation.setSelectedItemId(page.bottomNavigation.getMenu().getItem(1).getItemId());
        return page;
    }

    @Test
    public void unsyncedRecordIsUploadedOnStart() throws Exception {
        // A girth kept only on the phone (saved while offline).
        ICAFHeight girth = HeightFactory.createHeight();
        HeightFactory.setMeasureInfo(true, girth, null);
        HeightFactory.fillUserInfo(girth, ICAFCommonlyCenter.getInstance().getUserActive());
        girth.getGirthExt().setChest(8800);
        girth.setExtByGirthExt();
        GirthRequests.getInstance().saveDbGirths(java.util.Collections.singletonList(girth));
        RulerTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt().getChest() == 8800));

        s.open(ICAFRulerGirthHomeActivity.class, null);
        RulerTestSupport.waitFor(() -> s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("8800")));
        // The synced mark is written to the database; the next query shows it.
        Thread.sleep(300);
        GirthRequests.getInstance().queryAllDbGirth();
        RulerTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt().getChest() == 8800 && h.getSyncState() == 0));

        assertTrue(s.onServer("rulers", r -> String.valueOf(r.get("ext")).contains("8800")));
        assertTrue(ICAFCommonlyCenter.getInstance().getListAllGirthData().stream()
                .anyMatch(h -> h.getGirthExt().getChest() == 8800 && h.getSyncState() == 0));
    }

    @Test
    public void unitSetOnTheRulerBecomesTheAccountUnit() throws Exception {
        s.bind(MAC, 1);
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 1);
        // Unit reports of the first 2.2 s after connecting are ignored.
        Thread.sleep(2300);

        ruler.changeUnit(ICConstant.ICRulerUnit.ICRulerUnitFtInch);
        RulerTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getUnitHeight() == 2
                && s.account.settings.values().stream().anyMatch(v -> "AccountHeightUnit".equals(v.getString("cls_name"))));

        assertEquals(2, ICAFCommonlyCenter.getInstance().getUnitHeight());
        assertTrue(s.account.settings.values().stream().anyMatch(v -> "AccountHeightUnit".equals(v.getString("cls_name"))
                && "2".equals(v.getString("cls_content"))));
        // The tiles show girths in inches.
        ShadowLooper.idleMainLooper();
        assertEquals("in", tiles(page).get(0).unitText.getText().toString());
    }

    /** The preset part tiles of the measuring tab, laid out as on a phone. */
    private static List<ICMGirthItemLayout> tiles(ICAFRulerGirthHomeActivity page) {
        RecyclerView presets = ((ICMGirthMeasuringContentLayout) page.findViewById(R.id.ruler_girth_item_measuring_layout))
                .deviceLayout.presetRecycler;
        presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        presets.layout(0, 0, 1080, presets.getMeasuredHeight());
        List<ICMGirthItemLayout> tiles = new ArrayList<>();
        for (int i = 0; i < presets.getChildCount(); i++) {
            tiles.add(presets.getChildAt(i).findViewById(R.id.girth_item_view));
        }
        return tiles;
    }

    /** A reading of the part tapped on the device tab shows on its tile at phone size: the name on one line, the value with its unit. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void aReadingShowsOnItsTileWithNameAndUnit() throws Exception {
        s.bind(MAC, 1);
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 1);
        ICMGirthMeasuringContentLayout content = page.findViewById(R.id.ruler_girth_item_measuring_layout);
        RulerTestSupport.waitFor(() -> content.deviceLayout.connectState == 1006);
        // The tiles lie under the body picture: the page is scrolled up to the shoulder tile, which is tapped.
        ((RecyclerView) page.findViewById(R.id.ruler_girth_measure_rv)).scrollBy(0, 900);
        RecyclerView presets = content.deviceLayout.presetRecycler;
        presets.getChildAt(2).performClick();
        ruler.measure(58.3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ScreenTestSupport.shoot(page, "girth_home_tiles");

        ICMGirthItemLayout shoulder = presets.getChildAt(2).findViewById(R.id.girth_item_view);
        assertEquals("Shoulder", shoulder.titleText.getText().toString());
        assertEquals(1, shoulder.titleText.getLineCount());
        assertEquals("58.3", shoulder.valueText.getText().toString());
        assertEquals("cm", shoulder.unitText.getText().toString());
        Rect tile = ScreenTestSupport.onScreen(shoulder.rootLayout);
        Rect unit = ScreenTestSupport.onScreen(shoulder.unitText);
        assertTrue("unit " + unit + " in tile " + tile, unit.width() >= shoulder.unitText.getPaint().measureText("cm") && tile.contains(unit));
        ScreenTestSupport.assertApart(shoulder.valueText, shoulder.unitText);
    }

    @Test
    public void presetTilesShowTheirPartNames() throws Exception {
        ICAFRulerGirthHomeActivity page = s.open(ICAFRulerGirthHomeActivity.class, null);

        List<String> names = tiles(page).stream().map(t -> t.titleText.getText().toString()).collect(Collectors.toList());
        assertEquals(Arrays.asList("Head", "Neck", "Shoulder", "Chest", "Waist", "Hip", "Left arm", "Right arm",
                "Left thigh", "Right thigh", "Left calf", "Right calf"), names);
    }
}
