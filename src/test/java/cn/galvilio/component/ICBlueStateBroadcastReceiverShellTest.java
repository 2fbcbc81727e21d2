/*
 * Checks that a Bluetooth off broadcast reaches listeners registered on the event bus under the
 * state response's class name, carrying a powered-off state. Calling onReceive directly skips
 * broadcast delivery, so only the receiver's translation into a bus message is tested.
 */
package cn.galvilio.component;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.event.EventBus;
import app.event.EventListener;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ICBlueStateBroadcastReceiverShellTest {

    @Test
    public void bluetoothSwitchedOffReachesTheHubListeners() {
        // A one-slot array lets the lambda store the delivered data, since captured locals must be
        // effectively final.
        Object[] got = new Object[1];
        EventListener listener = (key, message) -> got[0] = message.data;
        EventBus.getInstance().register(ICAFBluetoothStateResponse.class.getName(), listener);
        Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        new ICBlueStateBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), off);
        EventBus.getInstance().unregister(ICAFBluetoothStateResponse.class.getName(), listener);
        assertEquals(ICConstant.ICBleState.ICBleStatePoweredOff, ((ICAFBluetoothStateResponse) got[0]).getIcBleState());
    }
}
