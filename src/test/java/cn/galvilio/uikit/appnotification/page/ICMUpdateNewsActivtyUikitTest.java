/*
 * Opens the update-news page with an intent that carries a NotificationDialogData.Data under
 * "update_new". Its content gives a title, ok and cancel labels and two URLs on the support rule's
 * local server. The test checks the first page's title, its skip label, one indicator dot per URL,
 * the hidden ok button and the URL loaded by the second web view. It then moves to the last page
 * and checks that the dots hide and the ok button shows its label.
 */
package cn.galvilio.uikit.appnotification.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.galvilio.model.NotificationDialogData;
import cn.galvilio.ui.account.AccountTestSupport;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICMUpdateNewsActivtyUikitTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void newsPagesShowTheirTitleDotsAndOkOnTheLastPage() {
        String tutorials = support.server.url() + "/app/tutorials";
        String faq = support.server.url() + "/app/faq";
        NotificationDialogData.Data data = new NotificationDialogData.Data();
        // Content is an inner class, so it is created through the Data instance that will hold it.
        NotificationDialogData.Data.Content content = data.new Content();
        content.setTitle("What's new in version 2");
        content.setOk("Start measuring");
        content.setCancel("Later");
        // Two URLs give two pages, which is why the test expects two dots and a second web view
        // loaded with the faq URL.
        content.setUrl(Arrays.asList(tutorials, faq));
        data.setContent(content);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICMUpdateNewsActivty.class).putExtra("update_new", data);

        ICMUpdateNewsActivty page = AccountTestSupport.open(ICMUpdateNewsActivty.class, intent);
        assertEquals("What's new in version 2", page.titleView.getText().toString());
        assertEquals("Later", page.skipButton.getText().toString());
        assertEquals(2, page.indicatorLayout.getChildCount());
        assertEquals(View.GONE, page.okButton.getVisibility());
        assertEquals(faq, shadowOf(page.webViews.get(1)).getLastLoadedUrl());

        page.viewPager.setCurrentItem(1);
        // Paging is not instant, so the main looper is run 600 ms ahead to let the page change
        // settle before the last-page state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, page.indicatorLayout.getVisibility());
        assertEquals(View.VISIBLE, page.okButton.getVisibility());
        assertEquals("Start measuring", page.okButton.getText().toString());
    }
}
