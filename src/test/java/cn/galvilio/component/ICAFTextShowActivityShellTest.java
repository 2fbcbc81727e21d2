/*
 * Checks that routing to the text page with a title and a file path opens a screen that shows that
 * title and the file's text. The intent captured from navigation is reused to build the activity,
 * so the router's extras are tested along with the page.
 */
package cn.galvilio.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.galvilio.base.config.ICAFRouter;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFTextShowActivityShellTest {

    @Test
    public void textPageShowsTheTitleAndTheFileText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File terms = new File(app.getFilesDir(), "terms.txt");
        // Closing the writer before navigating flushes the text, so the page reads the whole file.
        try (FileWriter out = new FileWriter(terms)) {
            out.write("Terms of use");
        }
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_text_show")
                .withString("PAGE_TRANSPORT_WEB_TITLE", "Terms")
                .withString("PAGE_TRANSPORT_WEB_URL", terms.getAbsolutePath()).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();

        ICAFTextShowActivity page = Robolectric.buildActivity(ICAFTextShowActivity.class, started).setup().get();
        assertEquals("Terms", page.titleBar.leftTextView.getText().toString());
        assertEquals("Terms of use", page.contentText.getText().toString());
    }
}
