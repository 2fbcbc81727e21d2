package cn.galvilio.ui.ruler_height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.LocationManager;
import android.view.View;

import app.device.HeightRequests;
import app.event.EventBus;
import app.ruler.HeightRecords;

import cn.galvilio.ChartTestSupport;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimRuler;
import cn.galvilio.ui.device.ICAFDeviceUnitSettingActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.rulser_height.ICMHeightAnalysisLayout;
import cn.galvilio.uikit.rulser_height.ICMHeightChartDataLayout;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * H1: a stable reading of the simulated height ruler is saved locally and on the server; H2: a reading the ruler
 * kept offline is stored without a user, announced as unclaimed and uploaded; H3: a height set by hand is saved
 * and the page closes; H11: the trend chart holds the records by day, month and year, and at phone size has room for its axis; H12: a new account height unit is pushed to the connected ruler;
 * H1: the growth card of a child over five years shows the heights of the standard for her age;
 * at phone size the connection card shows the state it is in, and after a member switch the growth
 * marker stands where the height lies on the bars (33.2).
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFRulerHeightHomeActivityRulerTest {
    private static final String MAC = "C8:00:00:00:4E:01";
    private RulerTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = RulerTestSupport.start();
    }

    @After
    public void tearDown() {
        s.close();
    }

    private boolean onServer(long distance) {
        return s.onServer("heights", r -> r.getLongValue("distance") == distance);
    }

    private static boolean stored(long distance) {
        return ICAFCommonlyCenter.getInstance().getListAllHeightData().stream().anyMatch(h -> h.getDistance() == distance);
    }

    @Test
    public void stableReadingIsSaved() throws Exception {
        s.bind(MAC, 2);
        ICAFRulerHeightHomeActivity page = s.open(ICAFRulerHeightHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 2);

        ruler.measure(172.5);
        RulerTestSupport.waitFor(() -> page.ruler != null);
        assertNotNull(page.ruler);
        // The measuring card's save button.
        View save = page.findViewById(R.id.confirm_button);
        assertTrue(save.isEnabled());
        save.performClick();
        RulerTestSupport.waitFor(() -> onServer(17250) && stored(17250));

        assertTrue(stored(17250));
        assertTrue(onServer(17250));
    }

    @Test
    public void offlineReadingIsKeptUnclaimedAndUploaded() throws Exception {
        s.bind(MAC, 2);
        s.open(ICAFRulerHeightHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 2);

        ruler.history(158.0, 1700000000L);
        // Six seconds after the last offline reading the page posts the "unclaimed data" message and uploads.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        RulerTestSupport.waitFor(() -> s.onServer("heights", r -> r.getLongValue("distance") == 15800)
                && !ICAFCommonlyCenter.getInstance().getListHeightMessage().isEmpty());

        assertTrue(s.onServer("heights", r -> r.getLongValue("distance") == 15800 && r.getLongValue("uid") == 0));
        assertFalse(ICAFCommonlyCenter.getInstance().getListHeightMessage().isEmpty());
    }

    @Test
    public void accountUnitIsPushedToTheRuler() throws Exception {
        s.bind(MAC, 2);
        s.open(ICAFRulerHeightHomeActivity.class, null);
        ICSimRuler ruler = RulerTestSupport.connect(MAC, 2);

        // The user picks ft:in on the unit setting page; it stores the account's height unit 2.
        ICAFDeviceUnitSettingActivity units = s.open(ICAFDeviceUnitSettingActivity.class, null);
        units.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        units.recyclerView.layout(0, 0, 1080, 1920);
        units.recyclerView.getChildAt(0).performClick();
        units.heightDialog.setSelectedValues(ColorUtils.getString(R.string.ic_1703071132659yingc));
        units.heightDialog.onRightClick(null);
        RulerTestSupport.waitFor(() -> ruler.kept("rulerUnit") != null);

        assertEquals("2", ICAFCommonlyCenter.getInstance().getSetting("AccountHeightUnit").getCls_content());
        assertEquals(ICConstant.ICRulerUnit.ICRulerUnitFtInch, ruler.kept("rulerUnit"));
    }

    private static boolean charted(List<?> points, long distance) {
        return points.stream().anyMatch(p -> ((ICAFChartHeight) p).getIcafHeight() != null
                && ((ICAFChartHeight) p).getIcafHeight().getDistance() == distance);
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trendChartShowsTheRecords() throws Exception {
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(13100, 1750000000,
                ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
        RulerTestSupport.waitFor(() -> stored(13100));
        ICAFRulerHeightHomeActivity page = s.open(ICAFRulerHeightHomeActivity.class, null);
        RulerTestSupport.waitFor(() -> {
            ICMHeightChartDataLayout chart = page.findViewById(R.id.ruler_height_item_chart_data_layout);
            return chart != null && chart.dataProvider != null && charted(chart.dataProvider.getDayList(), 13100);
        });
        ICMHeightChartDataLayout chart = page.findViewById(R.id.ruler_height_item_chart_data_layout);

        assertTrue(charted(chart.dataProvider.getDayList(), 13100));
        // At phone size the chart fills its container, with room for its axis labels.
        ScreenTestSupport.shoot(page, "height_home_chart");
        ChartTestSupport.assertRoomForTheAxis(chart.chartLayout.chartView.chart, chart.chartLayout.chartContainer);
        // Month and year tabs show the month's and the year's latest height.
        chart.secondTab.performClick();
        assertEquals(1012, chart.selectedType);
        assertTrue(charted(chart.dataProvider.getMonthList(), 13100));
        assertTrue(charted(chart.dataProvider.getYearList(), 13100));
        // each tab's name reads on its tab, and the selected tab looks different from the others
        ScreenTestSupport.shoot(page, "height_home_month");
        for (ICMTextButton tab : Arrays.asList(chart.firstTab, chart.secondTab, chart.thirdTab)) {
            ScreenTestSupport.assertContrast(tab);
        }
        assertNotEquals(chart.firstTab.bgColor, chart.secondTab.bgColor);
    }

    @Test
    public void manualHeightIsSavedAndPageCloses() throws Exception {
        ICAFHeightManualSetActivity page = s.open(ICAFHeightManualSetActivity.class, null);
        // The ruler reports the distance it was scrolled to.
        page.rulerLayout.listener.onDistanceChanged(16800);
        assertTrue(page.confirmButton.isEnabled());
        page.confirmButton.performClick();
        RulerTestSupport.waitFor(() -> page.isFinishing() && onServer(16800) && stored(16800));

        assertTrue(page.isFinishing());
        assertTrue(stored(16800));
        assertTrue(onServer(16800));
    }

    private static List<String> texts(List<?> views) {
        List<String> texts = new ArrayList<>();
        for (Object view : views) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void growthCardOfAnEightYearOldShowsTheStandard() throws Exception {
        // Ann, a girl, is eight years and ten days old (96 months) when she is measured at 127.0 cm; the
        // measurement is her latest, so the card shows it
        int measured = 2000000000;
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(measured * 1000L);
        born.add(Calendar.YEAR, -8);
        born.add(Calendar.DAY_OF_MONTH, -10);
        ICAFCommonlyCenter.getInstance().getUserActive().setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(born.getTime()));
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(12700, measured,
                ICAFCommonlyCenter.getInstance().getUserActive()), "ICAFApiConfigRequestPrefix_");
        RulerTestSupport.waitFor(() -> stored(12700));
        ICAFRulerHeightHomeActivity page = s.open(ICAFRulerHeightHomeActivity.class, null);
        RulerTestSupport.waitFor(() -> page.rulerFragment.adapter != null);
        // the user scrolls down to the growth card
        page.rulerFragment.recyclerView.scrollToPosition(page.rulerFragment.adapter.getItemCount() - 1);
        RulerTestSupport.waitFor(() -> page.rulerFragment.adapter.analysisLayout != null
                && !texts(page.rulerFragment.adapter.analysisLayout.values).get(3).isEmpty());
        ICMHeightAnalysisLayout card = page.rulerFragment.adapter.analysisLayout;

        assertEquals(View.VISIBLE, card.getVisibility());
        // WHO growth reference 2007, girls at 8 years 0 months, -3 SD to +3 SD
        assertEquals(java.util.Arrays.asList("109.2", "115.0", "120.8", "126.6", "132.4", "138.2", "143.9"), texts(card.values));
        assertTrue(card.noteLabel.getText().toString().contains("WHO"));
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void connectedRulerShowsTheConnectedState() throws Exception {
        s.bind(MAC, 2);
        ICAFRulerHeightHomeActivity page = s.open(ICAFRulerHeightHomeActivity.class, null);
        ICMConnectStatusLayout card = page.rulerFragment.adapter.measuringLayout.connectStatusLayout;
        // the ruler connects while the app has no Bluetooth access: the page, in front again, asks for it
        RulerTestSupport.connect(MAC, 2);
        RulerTestSupport.waitFor(() -> page.getConnectedDevices().contains(MAC));
        page.onWindowFocusChanged(true);
        assertTrue(ScreenTestSupport.shoot(page, "height_home_no_access").contains("Allow Bluetooth access"));
        // the user allows it and comes back to the page
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        page.onWindowFocusChanged(true);
        RulerTestSupport.waitFor(() -> card.connectStatus == 1006);
        List<String> texts = ScreenTestSupport.shoot(page, "height_home_connected");

        // the connected state shows on the card ("Connected(2)" while rulers of earlier tests stay connected), and
        // the disconnected state's words are hidden with it
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("Connected")));
        assertFalse(texts.contains("Allow Bluetooth access"));
        Rect words = ScreenTestSupport.onScreen(card.statusText);
        assertTrue(ScreenTestSupport.onScreen(card.connectedLayout).contains(words));
        assertTrue(ScreenTestSupport.onScreen(card.backgroundLayout).contains(ScreenTestSupport.onScreen(card.connectedLayout)));
        assertTrue(ScreenTestSupport.onScreen(card.shadowLayout).contains(ScreenTestSupport.onScreen(card.backgroundLayout)));
        // "Connected" reads on what is drawn behind it (at the end of its line, past the word)
        Bitmap screen = BitmapFactory.decodeFile("target/screens/height_home_connected.png");
        assertTrue(ScreenTestSupport.contrast(card.statusText.getCurrentTextColor(), screen.getPixel(words.right - 2, words.centerY())) >= 2);
    }

    /** A member of the account, on the server and in the app's member list. */
    private ICAFUser member(String name, int sex, String birthday, String created) {
        ICAFUser user = new ICAFUser();
        user.setUid(s.server.store.nextId());
        user.setNickname(name);
        user.setSex(sex);
        user.setBirthday(birthday);
        user.setAccount_id(String.valueOf(s.account.id));
        user.setCreated_at(created);
        ICAFCommonlyCenter.getInstance().getListUser().add(user);
        s.account.users.put(user.getUid(), new JSONObject().fluentPut("uid", user.getUid()).fluentPut("nickname", name)
                .fluentPut("account_id", user.getAccount_id()).fluentPut("sex", sex).fluentPut("birthday", birthday)
                .fluentPut("created_at", created));
        return user;
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void growthMarkerAfterAMemberSwitchStandsWhereTheHeightLies() throws Exception {
        // Bob has no height yet; Cy, a girl of seven years and ten days, is measured at 126.4 cm
        int measured = 2000000000;
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(measured * 1000L);
        born.add(Calendar.YEAR, -7);
        born.add(Calendar.DAY_OF_MONTH, -10);
        ICAFCommonlyCenter.getInstance().getListUser().clear();
        ICAFUser bob = member("Bob", 1, "1990-01-01", "2024-01-01 08:00:00");
        ICAFUser cy = member("Cy", 2, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(born.getTime()), "2024-02-01 08:00:00");
        ICAFCommonlyCenter.getInstance().setUserActive(cy);
        HeightRequests.getInstance().saveNetworkHeight(HeightRecords.createRecord(12640, measured, cy), "ICAFApiConfigRequestPrefix_");
        RulerTestSupport.waitFor(() -> stored(12640));
        // the home opens on Bob, whose growth card is hidden; the user switches to Cy
        ICAFCommonlyCenter.getInstance().setUserActive(bob);
        ICAFRulerHeightHomeActivity page = s.open(ICAFRulerHeightHomeActivity.class, null);
        ICAFRulerHeightHomeActivity.openUserPopWindow(page);
        RulerTestSupport.waitFor(() -> page.userPopWindow.userList.getChildCount() == 3);
        page.userPopWindow.userList.getChildAt(1).performClick();
        RulerTestSupport.waitFor(() -> page.rulerFragment.adapter.analysisLayout != null
                && page.rulerFragment.adapter.analysisLayout.isShown()
                && !texts(page.rulerFragment.adapter.analysisLayout.values).get(0).isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ScreenTestSupport.shoot(page, "height_home_growth_after_switch");
        ICMHeightAnalysisLayout card = page.rulerFragment.adapter.analysisLayout;

        // the marker's middle stands where 126.4 lies between the two standard values around it, on the bars as laid out
        List<String> values = texts(card.values);
        int segment = 0;
        while (Double.parseDouble(values.get(segment + 1)) <= 126.4) {
            segment++;
        }
        double low = Double.parseDouble(values.get(segment));
        double high = Double.parseDouble(values.get(segment + 1));
        View bar = Arrays.asList(card.colorBar0, card.colorBar1, card.colorBar2, card.colorBar4, card.colorBar5, card.colorBar6).get(segment);
        Rect bars = ScreenTestSupport.onScreen(bar);
        assertEquals(bars.left + (126.4 - low) / (high - low) * bars.width(), ScreenTestSupport.onScreen(card.indicator).exactCenterX(), 2);
    }
}
