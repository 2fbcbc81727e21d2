package cn.galvilio.ui.device.scale_sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScaleDeviceInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J13: once the just-bound voice scale reports its info, the guide sets the scale's voice to the app's language. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceScaleSoundGuideActivityDeviceTest {

    @Test
    public void guideSetsTheVoiceLanguageOfTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, "en");
        String mac = "C8:00:00:00:16:01";
        // A voice scale speaking language 0 that can also speak language 1 (English by default).
        ICSimBodyScale scale = new ICSimBodyScale(mac, 4) {
            @Override
            protected ICDeviceInfo newDeviceInfo() {
                ICScaleDeviceInfo info = new ICScaleDeviceInfo();
                info.soundSetting = new ICScaleSoundSettingData();
                info.soundSetting.h(new ArrayList<>(Arrays.asList(0, 1)));
                info.soundSetting.k(0);
                info.soundSetting.l(50);
                return info;
            }
        };
        scale.switchOn();
        ICAFDevice device = new ICAFDevice();
        device.setDevice_id("d-voice");
        device.setMac(mac);
        device.setDevice_type(1);
        device.setDevice_sub_type(4);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("d-voice");

        Intent intent = new Intent(app, ICAFDeviceScaleSoundGuideActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFDeviceScaleSoundGuideActivity page = Robolectric.buildActivity(ICAFDeviceScaleSoundGuideActivity.class, intent).setup().get();
        page.addDevice(mac);
        long end = System.currentTimeMillis() + 10000;
        while (scale.kept("scaleSound") == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        ICScaleSoundSettingData sent = (ICScaleSoundSettingData) scale.kept("scaleSound");
        assertNotNull(sent);
        assertEquals(1, sent.d());
    }
}
