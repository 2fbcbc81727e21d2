/*
 * Checks that a chosen server URL is stored without its trailing slash, wins over ApiConfig.api at
 * the next initServerUrl, and is used to resolve bare food image names, while an invalid URL does
 * not replace it.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import app.support.PrefKeys;
import app.support.PrefsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigCoreTest {

    @Test
    public void chosenServerIsStoredAndWinsAtTheNextStart() {
        ApiConfig.getInstance().setServerUrl("http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1", PrefsCache.getInstance().getString(PrefKeys.cacheApiUrl));

        // A different api value is set, so the assertion below shows that the stored URL outranks
        // it.
        ApiConfig.api = "https://plus.service.example";
        ApiConfig.getInstance().initServerUrl();
        assertEquals("http://127.0.0.1:1", ApiConfig.getServerUrl());
        assertEquals("http://127.0.0.1:1/uploads/foods/apple.png", ApiConfig.resolveFoodImageUrl("apple.png"));
        // An image value that is already a full URL comes back unchanged.
        assertEquals("http://127.0.0.1:1/uploads/pear.png", ApiConfig.resolveFoodImageUrl("http://127.0.0.1:1/uploads/pear.png"));

        // "not-a-url" is rejected, and the previous server URL stays in place.
        ApiConfig.getInstance().setServerUrl("not-a-url");
        assertEquals("http://127.0.0.1:1", ApiConfig.getServerUrl());
    }
}
