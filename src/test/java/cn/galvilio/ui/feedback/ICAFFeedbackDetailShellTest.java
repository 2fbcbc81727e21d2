/*
 * Opens the feedback detail page with a feedback object built in the test and follows a picture
 * tap into the image preview. The detail page shows number and contact in its list rows with the
 * picture count, and passes the tapped position to the preview through its "position" extra; the
 * preview turns stored relative paths into full URLs and titles itself with the page number over
 * the total.
 */
package cn.galvilio.ui.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import app.device.ApiConfig;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.ui.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICMSimpleListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFFeedbackDetailShellTest {

    /**
     * Started per test; the preview builds its picture URLs from ApiConfig's server URL.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void detailShowsTheFeedbackAndItsPictureOpensThePreview() throws Exception {
        ICAFFeedback feedback = new ICAFFeedback();
        feedback.setFeedback_no("FB12");
        feedback.setType(2);
        feedback.setContent("The scale does not connect");
        feedback.setContact("a*n@example.org");
        // Two relative picture paths stored as a JSON array.
        feedback.setPicture_url("[\"/upload/a.jpg\",\"/upload/b.jpg\"]");
        ICAFFeedbackDetailActivity detail = AccountTestSupport.open(ICAFFeedbackDetailActivity.class, new Intent().putExtra("PAGE_TRANSPORT_FEEDBACK", feedback));
        assertEquals("FB12", ((ICMSimpleListView) detail.findViewById(R.id.icon_right_feedback_no)).getRightText());
        assertEquals("a*n@example.org", ((ICMSimpleListView) detail.findViewById(R.id.icon_right_contact)).getRightText());
        // Two pictures out of a maximum of three.
        assertEquals("2/3", detail.imageCountText.getText().toString());

        GridView grid = detail.findViewById(R.id.gridviewEx);
        // Tapping grid position 1, the second picture.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = AccountTestSupport.nextStarted(detail);
        assertEquals(ICAFFeedbackImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", 0));

        ICAFFeedbackImagePreviewActivity page = AccountTestSupport.open(ICAFFeedbackImagePreviewActivity.class, preview);
        assertEquals(1, page.photoPager.getCurrentItem());
        // The title counts from one: position 1 of 2 pictures shows "2/2".
        assertEquals("2/2", page.titleBar.getTitleView().getText().toString());
        // Each relative path is prefixed with the server URL.
        assertEquals(ApiConfig.getServerUrl() + "/upload/a.jpg", ((cn.galvilio.component.selectpicture.bean.MediaData) page.photos.get(0)).getOriginalPath());
        page.photoPager.setCurrentItem(0);
        // Moving the pager back to position 0 updates the title to "1/2".
        assertEquals("1/2", page.titleBar.getTitleView().getText().toString());
    }
}
