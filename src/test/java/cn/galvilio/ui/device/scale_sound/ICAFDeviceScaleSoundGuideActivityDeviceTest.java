/*
 * Checks the voice-setup guide that opens right after a voice scale is bound. The guide helper
 * grants Bluetooth and location permissions, enables the adapter and location, caches "en" as the
 * app language, and switches on a simulated scale whose reported sound setting lists the languages
 * passed in. It then opens the guide and hands it the scale's MAC. One test expects the scale to
 * be sent a sound setting for language 1. The other gives no matching language and expects the
 * guide to start the language selection page, which is rendered on a phone-sized screen and
 * checked row by row.
 */
package cn.galvilio.ui.device.scale_sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.PrefKeys;
import app.support.PrefsCache;
import app.ui.PhoneScreen;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScaleDeviceInfo;
import cn.galvilio.icdevicemanager.simulator.ICSimBodyScale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Once the just-bound voice scale reports its info, the guide sets the scale's voice to the app's language, or lets the user pick one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFDeviceScaleSoundGuideActivityDeviceTest {

    /** The guide, opened for a just-bound voice scale speaking language 0 that can speak these languages. */
    private static ICAFDeviceScaleSoundGuideActivity guide(String mac, ICSimBodyScale[] made, Integer... speaks) {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions, the adapter and location services are all set up before the guide page is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The app language the guide works from; the first test expects it to select language 1
        // from the scale's list.
        PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, "en");
        // The anonymous subclass overrides newDeviceInfo so that the info the scale reports
        // carries a sound setting built from the arguments.
        ICSimBodyScale scale = new ICSimBodyScale(mac, 4) {
            @Override
            protected ICDeviceInfo newDeviceInfo() {
                ICScaleDeviceInfo info = new ICScaleDeviceInfo();
                info.soundSetting = new ICScaleSoundSettingData();
                // Arrays.asList gives a fixed-size list, so the speaks values are copied into a
                // new ArrayList before being passed to h; 0 and 50 follow through k and l.
                info.soundSetting.h(new ArrayList<>(Arrays.asList(speaks)));
                info.soundSetting.k(0);
                info.soundSetting.l(50);
                return info;
            }
        };
        scale.switchOn();
        // made is a one-slot array used as an out-parameter, because the method already returns
        // the page and the tests still need the scale.
        made[0] = scale;
        ICAFDevice device = new ICAFDevice();
        // The device and bind share the id "d-voice"; the device also carries the MAC and type 1,
        // sub type 4.
        device.setDevice_id("d-voice");
        device.setMac(mac);
        device.setDevice_type(1);
        device.setDevice_sub_type(4);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("d-voice");

        Intent intent = new Intent(app, ICAFDeviceScaleSoundGuideActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFDeviceScaleSoundGuideActivity page = Robolectric.buildActivity(ICAFDeviceScaleSoundGuideActivity.class, intent).setup().get();
        // addDevice is called directly with the MAC so the guide starts its work with this scale.
        page.addDevice(mac);
        return page;
    }

    /**
     * Polls for up to 10 seconds, running queued main-looper tasks and sleeping 10 ms between
     * checks; on timeout it returns quietly, so the assertions after it report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void guideSetsTheVoiceLanguageOfTheApp() throws Exception {
        // English (1) is among the languages the scale speaks.
        ICSimBodyScale[] scale = new ICSimBodyScale[1];
        guide("C8:00:00:00:16:01", scale, 0, 1);
        // kept("scaleSound") stays null until the guide sends the scale a sound setting.
        waitFor(() -> scale[0].kept("scaleSound") != null);

        ICScaleSoundSettingData sent = (ICScaleSoundSettingData) scale[0].kept("scaleSound");
        assertNotNull(sent);
        assertEquals(1, sent.d());
    }

    @Test
    public void aScaleThatSpeaksNoAppLanguageOpensTheLanguageList() throws Exception {
        ICSimBodyScale[] scale = new ICSimBodyScale[1];
        // The scale speaks 0 and 2, so language 1, the one the first test expects, is not offered.
        ICAFDeviceScaleSoundGuideActivity page = guide("C8:00:00:00:16:02", scale, 0, 2);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // lambda keeps the one that ended the wait.
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(ICAFDeviceScaleSoundLanguageSelectActivity.class.getName(), next[0].getComponent().getClassName());

        ICAFDeviceScaleSoundLanguageSelectActivity select = Robolectric.buildActivity(ICAFDeviceScaleSoundLanguageSelectActivity.class, next[0]).setup().get();
        View shown = PhoneScreen.of(select);
        // The rendered view is saved under the name scale_sound_language and its texts are read
        // below.
        PhoneScreen.save(shown, "scale_sound_language");
        RecyclerView list = select.findViewById(R.id.rv_language);
        // The number of rows that got a height must equal the adapter's item count, so no language
        // row is left collapsed.
        assertEquals(list.getAdapter().getItemCount(), PhoneScreen.rowsWithHeight(list).size());
        assertTrue(PhoneScreen.texts(shown).containsAll(Arrays.asList("Voice language", "简体中文")));
    }
}
