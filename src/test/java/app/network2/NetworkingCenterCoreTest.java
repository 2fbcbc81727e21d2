/*
 * Checks the networking center end to end against a BackendServer on loopback. ServerTestSupport
 * starts it and ApiConfig is pointed at its URL before each test. Requests go out as event-bus
 * posts, and answers are collected by listeners on the response keys. The main looper is idled
 * while waiting, so answers delivered on the main thread arrive. The tests cover the config call,
 * a rejected token, a file upload and firmware downloads, both complete and missing.
 */
package app.network2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import app.device.ApiConfig;
import app.device.CommonNameResolver;
import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventMessage;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.request.ICAFNetOTADownloadRequest;
import cn.galvilio.center.common.request.ICAFNetworkFileUploadRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.common.request.ICAFTokenInvalidRequest;
import cn.galvilio.center.common.response.ICAFNetOTADownloadResponse;
import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.common.response.ICAFNetworkGetConfigResponse;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceOTAUrlResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.request.ICAFNetworkAccountLogoutRequest;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;

/** The network service as ICAFApplication wires it, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingCenterCoreTest {

    private BackendServer server;
    /**
     * Collects every message the registered response listeners receive.
     */
    private final List<EventMessage> got = new ArrayList<>();

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        ServerTestSupport.stop(server);
    }

    private void listen(String key) {
        // Registers on the singleton bus that the networking center posts its answers to.
        EventBus.getInstance().register(key, (k, message) -> got.add(message));
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper each round so answers delivered on
        // the main thread reach the listener.
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("no answer on the hub", got.isEmpty());
    }

    @Test
    public void configRequestOfTheSplashScreenIsAnsweredByTheServer() throws Exception {
        // The response key comes from the resolver, so it matches the key the center answers on.
        listen(CommonNameResolver.getInstance().toResponseName(ICAFNetworkGetConfigRequest.class.getName()));

        EventBus.getInstance().post(EventBus.PREFIX + ICAFNetworkGetConfigRequest.class.getName(), new ICAFNetworkGetConfigRequest());
        await();

        ICAFResponse response = (ICAFResponse) got.get(0).data;
        assertEquals("0", response.getCode());
        // Code "0" and a data object of the config response type mean the server's answer was
        // parsed.
        assertTrue(response.getData() instanceof ICAFNetworkGetConfigResponse);
    }

    @Test
    public void rejectedTokenTakesTheMainScreenToTheLoginEntrance() throws Exception {
        ICAFAccount account = new ICAFAccount();
        account.setAccount_id(5);
        account.setToken("stale");
        ICAFCommonlyCenter.getInstance().setAccount(account);
        // The stale token is set both on the account and as the current token, so the server
        // rejects it.
        ICAFCommonlyCenter.getInstance().setToken("stale");
        // The main screen must be running, since it reacts to the token-invalid event by opening
        // the login entrance.
        Robolectric.buildActivity(MainActivity.class).setup();
        listen(CommonNameResolver.getInstance().toResponseName(ICAFTokenInvalidRequest.class.getName()));

        // The logout request is posted under its plain class name, without PREFIX.
        EventBus.getInstance().post(ICAFNetworkAccountLogoutRequest.class.getName(), new ICAFNetworkAccountLogoutRequest());
        await();

        List<String> started = new ArrayList<>();
        // Drains every started activity, so the check does not depend on the order in which they
        // were started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ICAFRegisterLoginEntranceActivity.class.getName()));
        // After the rejection, the stored token must be cleared.
        assertTrue(TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getToken()));
    }

    @Test
    public void uploadedFileIsAnsweredWithWhereTheServerKeptIt() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
        Files.write(log.toPath(), "log line".getBytes());
        listen(CommonNameResolver.getInstance().toResponseName(ICAFNetworkFileUploadRequest.class.getName()));

        EventBus.getInstance().post(EventBus.PREFIX + ICAFNetworkFileUploadRequest.class.getName(),
                new ICAFNetworkFileUploadRequest("app_log").setPath(log.getPath()).setType("app_log"));
        await();

        // The answer's data is cast to the upload response, which carries the path where the
        // server stored the file.
        ICAFNetworkFileUploadResponse uploaded = (ICAFNetworkFileUploadResponse) ((ICAFResponse) got.get(0).data).getData();
        assertTrue(uploaded.getPath().startsWith("/uploads/app_log/"));
    }

    @Test
    public void firmwareTheChosenServerOffersIsDownloadedWhole() throws Exception {
        // 300 KiB filled with i cast to byte repeats 0 to 255 throughout, so a lost, repeated or
        // reordered chunk changes the bytes.
        byte[] firmware = new byte[300 * 1024];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        // The server offers version 2 for the model; the request reports firmware 1, so an update
        // path is expected.
        server.offerFirmware("RULER", "2", firmware);
        listen(DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceOTAUrlRequest.class.getName()));
        EventBus.getInstance().post(EventBus.PREFIX + ICAFNetworkDeviceOTAUrlRequest.class.getName(),
                new ICAFNetworkDeviceOTAUrlRequest().setModel("RULER").setFirmware_ver("1").setHardware_ver("1"));
        await();
        String otaPath = ((ICAFNetworkDeviceOTAUrlResponse) ((ICAFResponse) got.get(0).data).getData()).getOta_path();
        // The first answer is cleared so await() waits for the download answer, not the earlier
        // one.
        got.clear();
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ruler.bin");
        listen(ICAFNetOTADownloadResponse.class.getName());

        EventBus.getInstance().post(ICAFNetOTADownloadRequest.class.getName(), new ICAFNetOTADownloadRequest(otaPath, target.getPath()));
        await();

        // One answer, code "0", and a file identical to the offered bytes mean the firmware was
        // downloaded once and whole.
        assertEquals(1, got.size());
        assertEquals("0", ((ICAFResponse) got.get(0).data).getCode());
        assertArrayEquals(firmware, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileIsReportedAsNotFound() throws Exception {
        listen(ICAFNetOTADownloadResponse.class.getName());
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.bin");

        EventBus.getInstance().post(ICAFNetOTADownloadRequest.class.getName(),
                new ICAFNetOTADownloadRequest(server.url() + "/uploads/ota/none.bin", target.getPath()));
        await();

        assertEquals("404", ((ICAFResponse) got.get(0).data).getCode());
        // A 404 answer must leave no target file behind.
        assertFalse(target.exists());
    }
}
