/*
 * Checks that the web page loads its given URL with the app's language and a source value added as
 * query parameters, and shows the given title in its title bar. A local backend server supplies a
 * real base URL, and the finally block stops it even when an assertion fails.
 */
package cn.galvilio.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.galvilio.base.common.ICAFCommonlyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFWebActivityShellTest {

    @Test
    public void webPageLoadsItsUrlWithTheAppLanguage() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            String url = server.url() + "/app/tutorials";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFWebActivity.class)
                    .putExtra("PAGE_TRANSPORT_WEB_TITLE", "Tutorials")
                    .putExtra("PAGE_TRANSPORT_WEB_URL", url);
            ICAFWebActivity page = Robolectric.buildActivity(ICAFWebActivity.class, intent).setup().get();
            WebView web = ICAFWebActivity.getWebViewInstance(page);
            String language = ICAFCommonlyCenter.getInstance().getLanguage();
            // For a URL without a query the expected load is url?language=<current
            // language>&source=0, built from the same language the app reports.
            assertEquals(url + "?language=" + language + "&source=0", shadowOf(web).getLastLoadedUrl());
            assertEquals("Tutorials", ICAFWebActivity.getTitleBarView(page).leftTextView.getText().toString());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
