/*
 * Both tests change process-wide state: the default Locale, PrefsCache entries and singletons. The
 * first test clears the cached API url, sets a Locale and calls DomainAssignUtil.applyDomain, then
 * repeats the call under another Locale and expects the same server. Its finally block restores
 * the Locale, the cached url and ApiConfig's url so that later tests see the old values. The
 * second test writes device config JSON into prefs and queries RemoteConfigManager.
 */
package cn.galvilio.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.device.ApiConfig;
import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.center.device.entity.ICAFDevice;

/** The first run picks the server of the phone's region and keeps it; a device model is supported by remote config. */
@RunWith(RobolectricTestRunner.class)
public class UikitRegionTest {
    @Test
    public void firstRunPicksTheRegionServerAndKeepsIt() {
        Locale locale = Locale.getDefault();
        String cached = PrefsCache.getInstance().getString(PrefKeys.cacheApiUrl);
        try {
            // Clearing the cached url sets up the first-run case that the test name describes.
            PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl, "");
            Locale.setDefault(new Locale("zh", "HK"));
            DomainAssignUtil.applyDomain();
            String server = ApiConfig.getServerUrl();
            // A Hong Kong locale is expected to select a server whose url contains "plus-cn".
            assertTrue(server.contains("plus-cn"));

            Locale.setDefault(Locale.GERMANY);
            DomainAssignUtil.applyDomain();
            // Once a server is chosen, a later call under a German locale must leave it unchanged.
            assertEquals(server, ApiConfig.getServerUrl());
        } finally {
            Locale.setDefault(locale);
            PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl, cached);
            ApiConfig.getInstance().initServerUrl();
        }
    }

    @Test
    public void remoteConfigAddsSupportedModels() {
        PrefsCache.getInstance().putString(PrefKeys.deviceConfigInfo, "[{\"function\":[10],\"model\":[\"X1\"]},{\"function\":[3],\"model\":[\"X2\"]}]");
        // Nulling the singleton makes getInstance build a new manager, which reads the JSON just
        // written rather than any earlier state.
        RemoteConfigManager.instance = null;
        ICAFDevice device = new ICAFDevice();
        device.setModel("X1");
        // Model X1 lists function 10 and X2 lists function 3. With 1 as the second argument, X1 is
        // expected to be supported and X2 not.
        assertTrue(RemoteConfigManager.getInstance().isSupportedDevice(device, 1));
        device.setModel("X2");
        assertFalse(RemoteConfigManager.getInstance().isSupportedDevice(device, 1));
    }
}
