/*
 * Follows a skipping rope from binding to receiving its settings. The test binds a rope through
 * the event bus, has SkipSettingUtils upload it as the active device and saves a default light
 * effect as an account setting. It then opens the skip home screen and connects a simulated rope
 * with the same MAC. Each step waits until the server account's settings and the local copy both
 * show the change, because the requests finish asynchronously. ScaleTestSupport provides the
 * signed-in account and server, and each test closes it.
 */
package app.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICSkipLightSettingParams;
import cn.galvilio.icdevicemanager.model.data.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimRope;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S17: the active rope and its light effect are kept for the account; on connecting, the rope gets its lights and voice settings. */
@RunWith(RobolectricTestRunner.class)
public class SkipSettingUtilsSkipTest {
    /**
     * The same MAC is used for the bind, the light effect and the simulated rope, so the connected
     * rope matches the active device.
     */
    private static final String MAC = "C8:00:00:00:5C:04";
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("ropelights@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private boolean onServer(String name) {
        // Matches the server-side settings by their cls_name field, which confirms that an upload
        // reached the server and not just the local cache.
        return support.account.settings.values().stream().anyMatch(s -> name.equals(s.getString("cls_name")));
    }

    @Test
    public void activeRopeGetsItsLightsAndVoice() throws Exception {
        ICAFNetworkDeviceBindRequest bind = new ICAFNetworkDeviceBindRequest().setName("Rope").setMac(MAC)
                .setDevice_type(3).setDevice_sub_type(4).setCommunication(1).setCommunication_sub(0);
        // Posting under the prefixed class name sends the bind as a network request. The bound
        // device appears in the center's MAC map once the answer is handled.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceBindRequest.class.getName(), bind);
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(MAC) != null);
        // Runs only after the bind has reached the MAC map. The wait below requires both the
        // server record and the local active device.
        SkipSettingUtils.uploadActiveDeviceIfAbsent();
        ScaleTestSupport.waitFor(() -> onServer("SkipActiveDevice") && SkipSettingUtils.getActiveDevice() != null);
        assertEquals(MAC, SkipSettingUtils.getActiveDevice().getMac());

        // The device page saves the light effect when it closes.
        ICAFDeviceLightSettingResult lights = SkipSettingUtils.createDefaultLightEffect(MAC);
        // The setting built by saveLightEffect is wrapped in an account-setting request and posted
        // the same way as the bind.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveLightEffect(MAC, lights)));
        ScaleTestSupport.waitFor(() -> onServer("LightEffect") && SkipSettingUtils.loadLightEffect(MAC) != null);

        Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup();
        ICSimRope rope = new ICSimRope(MAC, 4);
        rope.switchOn();
        // The SDK is initialised only if the shared center says it has not been already, so a
        // second initialisation is not requested.
        if (!ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        }
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(MAC));
        // kept returns what the app wrote to the simulated rope. The test waits until both the
        // light and the sound settings have arrived.
        ScaleTestSupport.waitFor(() -> rope.kept("skipLight") != null && rope.kept("skipSound") != null);

        List<?> sent = (List<?>) rope.kept("skipLight");
        assertNotNull(sent);
        // The default effect created above is expected to reach the rope as three entries, the
        // first with rpm 100 and b 255.
        assertEquals(3, sent.size());
        ICSkipLightSettingParams first = (ICSkipLightSettingParams) sent.get(0);
        assertEquals(100, first.rpm);
        assertEquals(255, first.b);
        ICSkipSoundSettingData sound = (ICSkipSoundSettingData) rope.kept("skipSound");
        // voice type 0 is the male voice, anything else the female one
        assertEquals(SkipSettingUtils.loadVoiceSetting().getVoiceType() == 0 ? ICConstant.ICSkipSoundType.ICSkipSoundTypeMale
                : ICConstant.ICSkipSoundType.ICSkipSoundTypeFemale, sound.b);
    }
}
