/*
 * AccountTestSupport is a JUnit rule that supplies an account and a server for each test. The
 * first test writes a PNG into the server's upload directory so that the page can load the icon by
 * url. Each test builds NotificationDialogData content, passes it as the "update_new" extra, and
 * opens ICMFullNotificaltionPage. The text marks a link as <a>label|url</a>, and the page shows
 * only the label, with a clickable span over it.
 */
package cn.galvilio.uikit.appnotification.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.galvilio.model.NotificationDialogData;
import cn.galvilio.ui.account.AccountTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICMFullNotificaltionPageUikitTest {

    /**
     * A new rule instance is created for each test; its server provides the upload directory and
     * the urls.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void notificationShowsItsTitleTextIconAndButtons() throws Exception {
        // A 64x64 bitmap of one solid color is used; PNG compression ignores the quality value of
        // 100.
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(0, 150, 136));
        // try-with-resources closes the stream, so the file is complete before the page requests
        // it.
        try (FileOutputStream out = new FileOutputStream(new File(support.server.uploadDir, "news.png"))) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String faq = support.server.url() + "/app/faq";
        NotificationDialogData.Data data = new NotificationDialogData.Data();
        // Content is an inner class of Data, so it is created through a Data instance.
        NotificationDialogData.Data.Content content = data.new Content();
        content.setTitle("Firmware 3.1 is ready");
        // The <a> markup carries the label and the url, separated by "|". The page keeps "Read
        // more" and drops the tags and the url.
        content.setData("Weighing starts faster now. <a>Read more|" + faq + "</a>");
        content.setIcon(support.server.url() + "/uploads/news.png");
        content.setOk("Update");
        content.setCancel("Not now");
        data.setContent(content);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICMFullNotificaltionPage.class).putExtra("update_new", data);

        ICMFullNotificaltionPage page = AccountTestSupport.open(ICMFullNotificaltionPage.class, intent);
        assertEquals("Firmware 3.1 is ready", page.titleView.getText().toString());
        assertEquals("Weighing starts faster now. Read more", page.contentView.getText().toString());
        assertEquals("Update", page.okButton.getText().toString());
        assertEquals("Not now", page.cancelButton.getText().toString());
        assertEquals(View.VISIBLE, page.cancelButton.getVisibility());
        // The icon loads asynchronously, so the test polls until the image view has a drawable.
        AccountTestSupport.settle(() -> page.iconView.getDrawable() != null);
        assertNotNull(page.iconView.getDrawable());

        // The cancel button is found by the uikit R id, and clicking it must finish the page.
        page.findViewById(cn.galvilio.uikit.R.id.cancel).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void theLinkIsOnItsOwnWordsWhenTheTextRepeatsThem() throws Exception {
        NotificationDialogData.Data data = new NotificationDialogData.Data();
        NotificationDialogData.Data.Content content = data.new Content();
        content.setTitle("Firmware 3.1 is ready");
        // "Read more" occurs twice here, once as plain text and once as the link label.
        content.setData("Read more in the app, or <a>Read more|" + support.server.url() + "/app/faq</a>");
        data.setContent(content);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICMFullNotificaltionPage.class).putExtra("update_new", data);

        ICMFullNotificaltionPage page = AccountTestSupport.open(ICMFullNotificaltionPage.class, intent);
        Spanned text = (Spanned) page.contentView.getText();
        // The test takes the first ClickableSpan found over the whole text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The shown text is "Read more in the app, or Read more", 34 characters long. Its last
        // "Read more" starts at 25, so the span must run from 25 to 34, not from 0.
        assertEquals(text.toString().lastIndexOf("Read more"), text.getSpanStart(link));
        assertEquals(text.length(), text.getSpanEnd(link));
    }
}
