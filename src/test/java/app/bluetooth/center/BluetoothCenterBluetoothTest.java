/*
 * Tests the bluetooth center end to end with simulated scales. setUp registers the center for the
 * request names, subscribes to five response keys and appends each event's data to received, then
 * posts the SDK init request. Each test then posts request objects under their class names and
 * inspects the responses, filtered by type with received(type). A simulated device must be
 * switched on, and for measurements also added, before anything from it shows up.
 */
package app.bluetooth.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.device.BluetoothActions;
import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenTareRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSettingCallbackResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.icdevicemanager.common.ICConfigManager;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;
import cn.galvilio.icdevicemanager.simulator.ICSimKitchenScale;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uses a plain Application, so the wiring happens only through this class's setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothCenterBluetoothTest {

    /**
     * Every response payload from all five keys, kept in arrival order.
     */
    private final List<Object> received = new ArrayList<>();

    /** Registers the center as the application does and starts the SDK through the hub. */
    @Before
    public void setUp() {
        ICConfigManager.i().g(RuntimeEnvironment.getApplication());
        // The center listens on the request names that BluetoothActions lists.
        BluetoothCenter.getInstance().registerNotifications(BluetoothActions.listRequestClassNames());
        for (Class<?> c : new Class<?>[]{ICAFBluetoothWeightDataMeasureResponse.class, ICAFBluetoothScanDeviceResponse.class,
                ICAFBluetoothSettingCallbackResponse.class, ICAFBluetoothConnectStatusResponse.class,
                ICAFBluetoothKitchenDataResponse.class}) {
            EventBus.getInstance().register(c.getName(), (key, event) -> received.add(event.data));
        }
        // Posted after the response subscriptions, so responses produced during init are captured
        // as well.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
    }

    /**
     * Keeps only items of the given type, in arrival order; when nothing matches it returns an
     * empty list, not null.
     */
    private <T> List<T> received(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object o : received) {
            if (type.isInstance(o)) list.add(type.cast(o));
        }
        return list;
    }

    /**
     * Switches the simulated scale on before posting the add request, so the scale can be reached
     * when the add arrives.
     */
    private ICSimBodyScale connectedScale(String mac) {
        ICSimBodyScale scale = new ICSimBodyScale(mac, 1);
        scale.switchOn();
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(mac));
        return scale;
    }

    @Test
    public void scaleReadingReachesTheMeasuringScreenKey() {
        // The init posted in setUp must have set the commonly center's SDK flag.
        assertTrue(ICAFCommonlyCenter.getInstance().isInitSdk());
        connectedScale("C8:00:00:00:00:01").measure(72.4, 0, 500.0);

        List<ICAFBluetoothWeightDataMeasureResponse> weights = received(ICAFBluetoothWeightDataMeasureResponse.class);
        // Both the last and the first reading are checked against different expectations, so the
        // measurement must produce more than one weight response.
        ICAFBluetoothWeightDataMeasureResponse last = weights.get(weights.size() - 1);
        ICWeightData data = last.getIcWeightData();
        assertEquals("C8:00:00:00:00:01", last.getIcDevice().a());
        assertTrue(data.b);
        assertEquals(72.4, data.d, 0.001);
        assertEquals(List.of(500.0), data.C());
        assertTrue(data.r > 5 && data.r < 50);
        assertFalse(weights.get(0).getIcWeightData().b);
    }

    @Test
    public void onlyAnAddedScaleReportsAndRemovingItDisconnects() {
        // This scale is switched on and measures but is never added, so no weight response may
        // appear.
        ICSimBodyScale notAdded = new ICSimBodyScale("C8:00:00:00:00:06", 1);
        notAdded.switchOn();
        notAdded.measure(80, 0, 480.0);
        assertTrue(received(ICAFBluetoothWeightDataMeasureResponse.class).isEmpty());

        ICSimBodyScale scale = connectedScale("C8:00:00:00:00:07");
        // The scale is removed before it measures, so this measurement must not produce a weight
        // response either.
        EventBus.getInstance().post(ICAFBluetoothRemoveDevicesRequest.class.getName(), new ICAFBluetoothRemoveDevicesRequest(scale.getMac()));
        scale.measure(80, 0, 480.0);

        assertTrue(received(ICAFBluetoothWeightDataMeasureResponse.class).isEmpty());
        List<ICAFBluetoothConnectStatusResponse> states = received(ICAFBluetoothConnectStatusResponse.class);
        // The first connect state comes from the add and must be connected; the last comes from
        // the remove and must be disconnected.
        assertEquals(ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected, states.get(0).getIcDeviceConnectState());
        assertEquals(ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected, states.get(states.size() - 1).getIcDeviceConnectState());
    }

    @Test
    public void kitchenScaleWeighsInTheUnitSentAndNetOfTare() {
        ICSimKitchenScale scale = new ICSimKitchenScale("C8:00:00:00:00:08");
        scale.switchOn();
        EventBus.getInstance().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(scale.getMac()));
        // Unit code 1 is sent before weighing; the last reading is expected in millilitres.
        EventBus.getInstance().post(ICAFBluetoothKitchenUnitRequest.class.getName(), new ICAFBluetoothKitchenUnitRequest(scale.getMac(), 1));
        scale.weigh(40);
        EventBus.getInstance().post(ICAFBluetoothKitchenTareRequest.class.getName(), new ICAFBluetoothKitchenTareRequest(scale.getMac()));
        // Tare is taken at a load of 40, so the load of 190 must read net: 190 − 40 = 150.
        scale.weigh(190);

        List<ICAFBluetoothKitchenDataResponse> readings = received(ICAFBluetoothKitchenDataResponse.class);
        ICKitchenScaleData last = readings.get(readings.size() - 1).getIcKitchenData();
        assertTrue(last.a);
        assertEquals(150, last.g(), 0.001);
        assertEquals(ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitMl, last.C);
    }

    @Test
    public void scanFindsOnlySwitchedOnDevices() {
        // Only the first device is switched on; the second is built but stays off, so the scan
        // must list only the first MAC.
        new ICSimBodyScale("C8:00:00:00:00:02", 2).switchOn();
        new ICSimBodyScale("C8:00:00:00:00:03", 1);
        EventBus.getInstance().post(ICAFBluetoothScanDeviceRequest.class.getName(), new ICAFBluetoothScanDeviceRequest());

        List<String> macs = new ArrayList<>();
        for (ICAFBluetoothScanDeviceResponse r : received(ICAFBluetoothScanDeviceResponse.class)) {
            macs.add(r.getDevice().getMac());
        }
        assertTrue(macs.contains("C8:00:00:00:00:02"));
        assertFalse(macs.contains("C8:00:00:00:00:03"));
    }

    @Test
    public void unitSentToAConnectedScaleIsKeptAndAnswered() {
        ICSimBodyScale scale = connectedScale("C8:00:00:00:00:04");
        ICSimBodyScale off = new ICSimBodyScale("C8:00:00:00:00:05", 1);
        // Unit code 1 is sent to a connected scale and to one that is neither switched on nor
        // added; each gets a setting callback in posting order.
        EventBus.getInstance().post(ICAFBluetoothScaleUnitRequest.class.getName(), new ICAFBluetoothScaleUnitRequest(scale.getMac(), 1));
        EventBus.getInstance().post(ICAFBluetoothScaleUnitRequest.class.getName(), new ICAFBluetoothScaleUnitRequest(off.getMac(), 1));

        // The connected scale keeps pound as its weight unit for code 1; the off scale keeps
        // nothing.
        assertEquals(ICConstant.ICWeightUnit.ICWeightUnitLb, scale.kept("weightUnit"));
        assertNull(off.kept("weightUnit"));
        List<ICAFBluetoothSettingCallbackResponse> answers = received(ICAFBluetoothSettingCallbackResponse.class);
        assertEquals(2, answers.size());
        assertEquals(BluetoothActions.scaleUnitAction, answers.get(0).getSettingName());
        assertEquals(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess, answers.get(0).getSettingCallBackCode());
        assertEquals(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeFailed, answers.get(1).getSettingCallBackCode());
        // Even the failed answer carries a MAC.
        assertNotNull(answers.get(1).getMac());
    }
}
