/*
 * Runs rope sessions end to end against a test backend started for each test. setUp creates and
 * signs in a fresh account and gives its id and token to ICAFCommonlyCenter; tearDown stops the
 * server. Each test binds a rope under MAC with bindActiveRope, opens the rope home, connects a
 * simulated rope with connectRope, and waits until the page supports the device. Reported jumps
 * must show on the page and be saved both locally and on the server. waitFor pumps the main looper
 * while polling, so callbacks posted there can run.
 */
package cn.galvilio.ui.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.device.ApiConfig;
import app.event.EventBus;
import app.skip.SkipSettingUtils;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.page.response.ICAFPagePlayVoiceResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.simulator.ICSimRope;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.utils.skip.sound.ICSoundManager;
import cn.galvilio.ui.utils.skip.sound.MusicManager;
import cn.galvilio.ui.utils.skip.sound.SoundSDKManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** S1/S2: the rope home hosts its tabs; a session on the simulated rope shows live and is saved locally and on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFSkipHomeActivitySkipTest {
    /**
     * The single MAC shared by the bind request, the simulated rope and the text expected on
     * screen, so all three must agree.
     */
    private static final String MAC = "C8:00:00:00:5C:01";
    /**
     * Replaced in each setUp and stopped in tearDown.
     */
    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
        account = server.store.create(Store.TYPE_EMAIL, "rope@example.org");
        ScaleTestSupport.forgetAccount(account.id);
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        // Giving the app both the account and its token makes the app's requests go out as this
        // server account.
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        ServerTestSupport.stop(server);
    }

    /**
     * Polls for up to 10000 ms, idling the main looper and sleeping 10 ms between checks, which is
     * about 1000 rounds. It returns quietly on timeout, so the caller's own assertions are what
     * fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Binds a rope as the bind flow posts it and makes it the active rope. */
    static void bindActiveRope() throws InterruptedException {
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest().setName("Rope").setMac(MAC)
                .setDevice_type(3).setDevice_sub_type(1).setCommunication(1).setCommunication_sub(0);
        // Posted under the same prefixed request key that these tests use for other server
        // requests.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), request);
        waitFor(() -> !ICAFCommonlyCenter.getInstance().getListBind().isEmpty());
        // Once the bind list holds the rope, it is made the active device if none is set yet, and
        // the test waits until the active device is known.
        SkipSettingUtils.uploadActiveDeviceIfAbsent();
        waitFor(() -> SkipSettingUtils.getActiveDevice() != null);
    }

    /** Switches the simulated rope on and lets the SDK connect it. */
    static ICSimRope connectRope() {
        ICSimRope rope = new ICSimRope(MAC, 1);
        // The simulated rope is switched on before the SDK is asked to add it.
        rope.switchOn();
        // The SDK is initialised only if it is not already; an earlier test in the same run may
        // have done it.
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(MAC));
        return rope;
    }

    @Test
    public void sessionOnTheRopeIsShownAndSaved() throws Exception {
        bindActiveRope();
        // The page is built before the rope connects, so it has to pick up the connection after it
        // was created.
        ICAFSkipHomeActivity page = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup().get();
        ICSimRope rope = connectRope();
        ShadowLooper.idleMainLooper();
        // The home hosts three tab fragments.
        assertEquals(3, page.fragments.size());
        assertNotNull(page.getDeviceData());
        waitFor(page::isDeviceSupported);
        // waitFor does not fail on timeout, so this assertion is what reports a rope that never
        // became supported.
        assertTrue(page.isDeviceSupported());
        // shoot saves a picture named rope_jump and returns the words on it; the list is printed
        // if the check fails.
        List<String> words = ScreenTestSupport.shoot(page, "rope_jump");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Voice on", "Start", "Rope", MAC)));
        // the rope's row stays clear of the voice and start buttons
        ScreenTestSupport.assertApart(page.jumpFragment.activeLayout, page.jumpFragment.jumpLayout.btnVoice);
        ScreenTestSupport.assertApart(page.jumpFragment.activeLayout, page.jumpFragment.jumpLayout.btnJump);

        // The jump tab's start button posts the mode; the ready-go countdown ends with 716.
        page.jumpFragment.jumpLayout.btnJump.performClick();
        EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(716));
        // Idling delivers the posted event, so the page is in its jumping state before the
        // assertion runs.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isJumping);

        // The rope reports 120 jumps over 60 s; the wait needs both the server record and the
        // local list to hold 120.
        rope.skip(120, 60);
        waitFor(() -> savedOnServer(120)
                && ICAFCommonlyCenter.getInstance().getListAllSkipData().stream().anyMatch(s -> s.getSkip_count() == 120));

        assertEquals("120", page.jumpFragment.jumpLayout.countView.getText().toString());
        List<ICAFSkip> local = ICAFCommonlyCenter.getInstance().getListAllSkipData();
        // The local record must keep both the count, 120, and the duration in seconds, 60.
        assertTrue(local.stream().anyMatch(s -> s.getSkip_count() == 120 && s.getTime() == 60));
        assertTrue(savedOnServer(120));
    }

    @Test
    public void aSessionWithTripsOpensItsTripsFromHistory() throws Exception {
        bindActiveRope();
        ICAFSkipHomeActivity page = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup().get();
        ICSimRope rope = connectRope();
        waitFor(page::isDeviceSupported);
        page.jumpFragment.jumpLayout.btnJump.performClick();
        EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(716));
        ShadowLooper.idleMainLooper();
        // the rope reports the session as one trip: 137 jumps in 75 s
        rope.skip(137, 75);
        waitFor(() -> savedOnServer(137)
                && ICAFCommonlyCenter.getInstance().getListAllSkipData().stream().anyMatch(s -> s.getSkip_count() == 137));
        // The server record for the 137-jump session must have an ext field containing "freqs".
        assertTrue(account.records.get("skips").values().stream()
                .anyMatch(r -> r.getIntValue("skip_count") == 137 && r.getString("ext") != null && r.getString("ext").contains("freqs")));

        // History is opened only after the save, so its list includes the 137-jump session.
        cn.galvilio.ui.skip.history.ICAFSkipHistoryActivity history = Robolectric.buildActivity(cn.galvilio.ui.skip.history.ICAFSkipHistoryActivity.class).setup().get();
        ScreenTestSupport.shoot(history, "rope_history");
        ScreenTestSupport.assertContrast(history.titleBar);
        int row = 0;
        // Skips rows whose data is not an ICAFSkip, and skips other sessions, until it reaches the
        // 137-jump one.
        while (!(history.adapter.getItem(row).getData() instanceof ICAFSkip) || ((ICAFSkip) history.adapter.getItem(row).getData()).getSkip_count() != 137) {
            row++;
        }
        cn.galvilio.ui.account.AccountTestSupport.clickRow(history.recyclerView, row);
        // The next started activity is read from the application shadow, since that is where the
        // history row's start is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        cn.galvilio.ui.skip.history.ICAFSkipDetailActivity detail = Robolectric.buildActivity(cn.galvilio.ui.skip.history.ICAFSkipDetailActivity.class, next).setup().get();
        int tripRow = 0;
        // Finds the first detail item whose view type is 803; the loop has no bound, so such an
        // item must exist.
        while (detail.detailItems.get(tripRow).getViewType() != 803) {
            tripRow++;
        }
        cn.galvilio.ui.account.AccountTestSupport.clickRow(detail.recyclerView, tripRow);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the trip row opened nothing", next);
        cn.galvilio.ui.skip.history.ICAFSkipTripDetailActivity trips = Robolectric.buildActivity(cn.galvilio.ui.skip.history.ICAFSkipTripDetailActivity.class, next).setup().get();
        cn.galvilio.ScreenShot.save(trips.getWindow().getDecorView(), "rope-trips");
        // One trip of 137 jumps in 75 s must give exactly one list row with this exact text.
        assertEquals(1, trips.listView.getAdapter().getCount());
        assertEquals("Trip 1: 137 jumps in 75 s", trips.listView.getAdapter().getItem(0));
    }

    @Test
    public void aSessionPlaysTheChosenMusicAndThePromptsTheVoiceSettingsAskFor() throws Exception {
        bindActiveRope();
        // voice and music on, the metronome chosen, progress every 50 jumps, full marks from 120 jumps/min; saved as the voice settings page saves them
        ICAFVoiceBCSettingParams voice = new ICAFVoiceBCSettingParams(1, 0, 1, 120, 20, 50, 1, 0, 1, 1, "120 BPM Metronome.mp3", 3);
        // The settings go out as an account-setting request, and the wait below confirms that the
        // server copy names the chosen track.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveVoiceSetting(voice)));
        waitFor(() -> account.settings.values().stream().anyMatch(s -> s.getString("cls_content").contains("120 BPM Metronome")));
        // a voice pack's prompt rules, so the prompts are heard (without them they stay silent)
        File rules = new File(SoundSDKManager.getSoundDefaultRegularFilePath(SoundSDKManager.getVoiceLanguage(ICAFCommonlyCenter.getInstance().getLanguage())));
        // The rules file's path comes from the voice language for the app's current language. Its
        // folder is created first, then the file is written as an empty JSON object.
        rules.getParentFile().mkdirs();
        Files.write(rules.toPath(), "{}".getBytes("UTF-8"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected, so the state of the newest one can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source reports a 1000 ms duration with no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<ICAFSkipHomeActivity> home = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup();
        try {
            ICAFSkipHomeActivity page = home.get();
            ICSimRope rope = connectRope();
            waitFor(page::isDeviceSupported);
            // Earlier started intents are cleared, so the next one read is the ready-go page that
            // the start button opens.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            page.jumpFragment.jumpLayout.btnJump.performClick();
            // Running the ready-go activity and idling ten seconds of looper time lets its
            // countdown finish on its own, with no posted event.
            Robolectric.buildActivity(ICAFSkipReadyGoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(page.isJumping);
            assertTrue("no music played", !players.isEmpty());
            // The newest player must be playing, and the music manager's URL must end with the
            // chosen track's path.
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
            assertTrue(MusicManager.getInstance().player.url.endsWith("/music/metronome/120 BPM Metronome.mp3"));

            // a free session of 73 jumps in 40 s: 110 jumps/min
            rope.skip(73, 40);
            // 73 jumps in 40 s works out to 73 × 60 / 40 = 109.5 per minute; the session must end,
            // clearing isJumping.
            waitFor(() -> !page.isJumping);
            // Music stops with the session: the manager drops its player, and the last MediaPlayer
            // has reached END.
            assertNull(MusicManager.getInstance().player);
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
            // rope pages earlier tests left open hear the same events, so each prompt is taken once
            assertEquals(Arrays.asList("3", "2", "1", "start", "ziyoutiao", "end", "jixunuli"),
                    new ArrayList<>(new LinkedHashSet<>(ICSoundManager.shared().getPlayed())));
        } finally {
            // Tears the page down and deletes the rules file even when an assertion fails, so
            // later tests start without either.
            home.pause().stop().destroy();
            rules.delete();
        }
    }

    /**
     * True once the server account has a skips collection holding a record with the given
     * skip_count.
     */
    private boolean savedOnServer(int count) {
        return account.records.containsKey("skips")
                && account.records.get("skips").values().stream().anyMatch(r -> r.getIntValue("skip_count") == count);
    }
}
