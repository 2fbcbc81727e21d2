package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.FrameLayout;

import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** J1: the devices tab lists the bound devices, then the "add device" row, which opens the Bluetooth search. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceFragmentDeviceTest {

    @Test
    public void devicesTabListsTheBindAndItsAddRowOpensTheSearch() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

            ICAFDevice scale = new ICAFDevice();
            scale.setDevice_id("d-j1");
            scale.setMac("C8:00:00:00:0A:01");
            scale.setDevice_type(1);
            scale.setDevice_sub_type(2);
            ICAFBindInfo bind = new ICAFBindInfo();
            bind.setDevice_id("d-j1");
            bind.setRemark("Bathroom scale");
            bind.setCreated_at("2026-01-02 10:00:00");
            ICAFCommonlyCenter.getInstance().setHashMapDevice(Collections.singletonList(scale));
            ICAFCommonlyCenter.getInstance().addListBind(bind);

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ICAFDeviceFragment fragment = (ICAFDeviceFragment) main.fragments.get(1);
            if (fragment.adapter == null) {
                main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            }
            ShadowLooper.idleMainLooper();

            assertEquals(2, fragment.deviceDataList.size());
            assertEquals("Bathroom scale", fragment.deviceDataList.get(0).getBindInfo().getRemark());
            assertEquals(602, fragment.deviceDataList.get(1).getViewType());

            RecyclerHolder addRow = fragment.adapter.onCreateViewHolder(new FrameLayout(main), 602);
            fragment.adapter.onBindViewHolder(addRow, 1);
            addRow.getView(R.id.add_button).performClick();
            ShadowLooper.idleMainLooper();

            String opened = null;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened = next.getComponent().getClassName();
            }
            assertEquals(ICAFDeviceGroupSupportActivity.class.getName(), opened);
        } finally {
            ICAFCommonlyCenter.getInstance().removeListBindAndHashMapDeviceByDataID("d-j1");
            server.stop();
        }
    }
}
