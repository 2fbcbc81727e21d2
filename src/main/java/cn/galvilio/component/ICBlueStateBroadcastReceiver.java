package cn.galvilio.component;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.EventBus;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Registered by the main screen for BluetoothAdapter.ACTION_STATE_CHANGED: when Bluetooth is
 * switched on or off it posts ICAFBluetoothStateResponse on the hub, the event the main screen
 * and the device flows listen to.
 */
public class ICBlueStateBroadcastReceiver extends BroadcastReceiver {

    public ICBlueStateBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        ICConstant.ICBleState bleState;
        if (state == BluetoothAdapter.STATE_ON) {
            bleState = ICConstant.ICBleState.ICBleStatePoweredOn;
        } else if (state == BluetoothAdapter.STATE_OFF) {
            bleState = ICConstant.ICBleState.ICBleStatePoweredOff;
        } else {
            return;
        }
        EventBus.getInstance().post(ICAFBluetoothStateResponse.class.getName(), new ICAFBluetoothStateResponse(bleState));
    }
}
