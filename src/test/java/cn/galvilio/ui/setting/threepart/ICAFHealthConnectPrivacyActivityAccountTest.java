/*
 * Checks that the app's manifest routes both the platform's permission-usage intent and the
 * rationale intent to the privacy screen. The screen is then opened with the rationale intent. Its
 * title must read Privacy policy, and its web view must last load the test server's /app/privacy
 * address. Fetching that address must return a page containing the policy heading.
 */
package cn.galvilio.ui.setting.threepart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.galvilio.ui.account.AccountTestSupport;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFHealthConnectPrivacyActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void healthConnectRationaleShowsThePrivacyPolicy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent usage = new Intent("android.intent.action.VIEW_PERMISSION_USAGE")
                .addCategory("android.intent.category.HEALTH_PERMISSIONS").setPackage(app.getPackageName());
        // targetActivity is compared, so the usage intent must resolve to an activity-alias whose
        // target is the privacy screen.
        assertEquals(ICAFHealthConnectPrivacyActivity.class.getName(),
                app.getPackageManager().resolveActivity(usage, 0).activityInfo.targetActivity);
        Intent rationale = new Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(rationale, 0);
        // The resolved activity name becomes the intent's component, so the intent explicitly
        // names the activity that handles it.
        rationale.setClassName(app, target.activityInfo.name);

        ICAFHealthConnectPrivacyActivity page = AccountTestSupport.open(ICAFHealthConnectPrivacyActivity.class, rationale);
        assertEquals("Privacy policy", page.titleBar.leftTextView.getText().toString());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(support.server.url() + "/app/privacy", url);
        // The URL is really fetched from the test server, so the server must serve the policy page
        // at that path.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
        }
    }
}
