/*
 * Checks that the config request fetches the translations the local server offers for the cached
 * language, stores them and loads them into the app's translation map. It also checks that the
 * offered version number is kept. The server offers version 3 with one entry, hello to Hello.
 * After the request is posted on the bus, the test polls until the key appears and then reads the
 * map and the version.
 */
package devicesync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.ApiConfig;
import app.event.EventBus;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceSyncManagerCoreTest {

    @Test
    public void translationsTheConfigNamesAreDownloadedStoredAndLoaded() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            // The cached language is set to en, the language the offered entries carry.
            PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, "en");
            server.offerTranslations(3, "en", Collections.singletonList(new JSONObject().fluentPut("data_id", "en_hello")
                    .fluentPut("language", "en").fluentPut("key", "hello").fluentPut("value", "Hello")));

            // As the splash screen asks for the config.
            EventBus.getInstance().post(EventBus.PREFIX + ICAFNetworkGetConfigRequest.class.getName(), new ICAFNetworkGetConfigRequest());
            // Up to 500 rounds of 10 ms looper time plus 10 ms sleep, stopping as soon as the key
            // is loaded. If it never arrives, the assertion below fails.
            for (int i = 0; i < 500 && !ICAFCommonlyCenter.getInstance().getHashMapTranslation().containsKey("hello"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }

            assertEquals("Hello", ICAFCommonlyCenter.getInstance().getHashMapTranslation().get("hello"));
            // The stored version is the 3 the server offered, not a count of entries.
            assertEquals(3, ICAFCommonlyCenter.getInstance().getLanguageVersion());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
