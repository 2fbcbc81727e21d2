/*
 * Drives the feedback flow end to end under Robolectric against a local backend: the product and
 * category pages lead to the create form, the form sends text, a log and album pictures to the
 * server, and the result page leads to the list. Each test opens activities with
 * AccountTestSupport.open and reads the intent each one starts with nextStarted, so started
 * intents must be read in the order the pages start them. setUp signs an account in on the server
 * and puts its id and token into ICAFCommonlyCenter before any page opens, and tearDown closes the
 * server. What the server received is read back from account.feedback, keyed by feedback number.
 */
package cn.galvilio.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;

import app.device.ApiNameResolver;
import app.device.FeedbackRequests;
import app.event.EventBus;
import cn.galvilio.center.user.request.ICAFNetworkAvatarUploadRequest;
import app.feedback.FeedbackCenter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.uikit.ICMTextCountView;

import com.alibaba.fastjson.JSONObject;
import com.galvilio.picture_selector.activity.WLPhotoSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFFeedbackCreateShellTest {

    /**
     * Backend started fresh for each test and closed in tearDown.
     */
    private BackendServer server;
    /**
     * Server-side account whose feedback map holds what the form sent, keyed by the number the
     * result page shows.
     */
    private Store.Account account;

    /**
     * The token comes from the server store's own sign-in, so requests the pages send carry a
     * token the server accepts for this account.
     */
    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "ann@example.org", "secret123", true);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(server.store.signIn(account));
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(signedIn.getToken());
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void productThenCategoryOpenTheFormWithBoth() throws Exception {
        ICAFFeedbackProductActivity product = AccountTestSupport.open(ICAFFeedbackProductActivity.class, null);
        // The product page is expected to list five products.
        assertEquals(5, product.adapter.getItemCount());
        // Tapping the second row, which the test expects to carry product id 2 into the form.
        product.recyclerView.getChildAt(1).performClick();
        // The category page is opened with the very intent the product page started, so it
        // receives the chosen product.
        ICAFFeedbackCategoryActivity category = AccountTestSupport.open(ICAFFeedbackCategoryActivity.class, AccountTestSupport.nextStarted(product));
        assertEquals(4, category.adapter.getItemCount());
        category.recyclerView.getChildAt(1).performClick();

        Intent create = AccountTestSupport.nextStarted(category);
        assertEquals(ICAFFeedbackCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(2, create.getIntExtra("FeedbackProductId", 0));
        // The second category row maps to feedback type 3, and both ids travel together to the
        // create form.
        assertEquals(3, create.getIntExtra("FeedbackType", 0));
    }

    @Test
    public void submittedFeedbackCarriesTheLogAndIsKeptOnTheDeviceThenTheResultOpensTheList() throws Exception {
        // A log is written at the app's log path before the form opens, so the form has a log to
        // send.
        File log = new File(FileUtils.getLogPath(RuntimeEnvironment.getApplication()));
        log.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(log)) {
            out.write("connect failed\n");
        }
        Intent intent = new Intent().putExtra("FeedbackProductId", 1).putExtra("FeedbackType", 2);
        ICAFFeedbackCreateActivity create = AccountTestSupport.open(ICAFFeedbackCreateActivity.class, intent);
        // settle polls until the form has removed the log file, which this test waits for before
        // typing.
        AccountTestSupport.settle(() -> !log.exists());
        ICMTextCountView text = create.findViewById(R.id.create_ensure_problem);
        // Submit stays disabled while the problem text is empty.
        assertFalse(create.findViewById(R.id.ok_bt).isEnabled());
        ((EditText) text.getChildAt(0)).setText("The scale does not connect");
        create.findViewById(R.id.ok_bt).performClick();

        // The submit starts the result page, whose "feedbackId" extra is the number the server
        // filed the feedback under.
        Intent result = AccountTestSupport.nextStarted(create);
        assertEquals(ICAFFeedbackCreateResultActivity.class.getName(), result.getComponent().getClassName());
        String number = result.getStringExtra("feedbackId");
        JSONObject sent = account.feedback.get(number);
        assertEquals("The scale does not connect", sent.getString("content"));
        // type comes from the "FeedbackType" extra (2) and belong_type from "FeedbackProductId"
        // (1).
        assertEquals(2, sent.getIntValue("type"));
        assertEquals(1, sent.getIntValue("belong_type"));
        // log_url is a JSON array of strings, so a sent log shows as text starting with [".
        assertTrue(sent.getString("log_url").startsWith("[\""));
        // Loading the device-stored list into FeedbackCenter shows the submitted feedback was also
        // kept on the device; settle waits because the load completes asynchronously.
        FeedbackRequests.getInstance().queryDbFeedbackList(account.id, "ICAFApiConfigRequestPrefix_");
        AccountTestSupport.settle(() -> !FeedbackCenter.getInstance().getFeedbackList().isEmpty());
        assertEquals(number, ((ICAFFeedback) FeedbackCenter.getInstance().getFeedbackList().get(0)).getFeedback_no());

        ICAFFeedbackCreateResultActivity page = AccountTestSupport.open(ICAFFeedbackCreateResultActivity.class, result);
        assertEquals(number, ((android.widget.TextView) page.findViewById(R.id.feedback_ID_TV)).getText().toString());
        page.findViewById(R.id.bt_feedback_list).performClick();
        assertEquals(ICAFFeedbackListActivity.class.getName(), AccountTestSupport.nextStarted(page).getComponent().getClassName());
        // Opening the list finishes both the result page and the create form.
        assertTrue(page.isFinishing() && create.isFinishing());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndSentWithTheFeedback() throws Exception {
        // Only a type is passed; the product extra is left to the form's default.
        ICAFFeedbackCreateActivity create = AccountTestSupport.open(ICAFFeedbackCreateActivity.class, new Intent().putExtra("FeedbackType", 3));
        boolean[] uploaded = {false};
        // The picture upload goes out as the avatar upload request, so its response name on the
        // EventBus marks when the upload has answered.
        EventBus.getInstance().register(ApiNameResolver.getInstance().toResponseName(ICAFNetworkAvatarUploadRequest.class.getName()), (key, message) -> uploaded[0] = true);
        GridView grid = create.findViewById(R.id.f_sc_image_gv);
        // With no pictures yet, the first grid tile is the add tile.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The add tile opens a dialog whose select-picture entry starts the photo selector.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_picture).performClick();
        WLPhotoSelectActivity select = AccountTestSupport.open(WLPhotoSelectActivity.class, AccountTestSupport.nextStarted(create));
        // The selector in turn asks the system picker for images, checked by the action below.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        File photo = new File(create.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap written as JPEG gives the picker result a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Feeding the file back as the picker's result makes the selector finish and hand the
        // picture to the form.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(select.isFinishing());
        // The count reads pictures over the maximum of three.
        assertEquals("1/3", ((TextView) create.findViewById(R.id.cc_Image_Count_TV)).getText().toString());

        ((EditText) ((ICMTextCountView) create.findViewById(R.id.create_ensure_problem)).getChildAt(0)).setText("See the picture");
        // Submitting before the upload answers could send without the picture URL, so the test
        // waits for the response.
        AccountTestSupport.settle(() -> uploaded[0]);
        // Draining the queue leaves the submit's own start as the next one read.
        while (shadowOf(create).getNextStartedActivity() != null) {
            // the picker's own starts
        }
        create.findViewById(R.id.ok_bt).performClick();
        String number = AccountTestSupport.nextStarted(create).getStringExtra("feedbackId");
        // picture_url must be a JSON array holding one non-empty path.
        assertTrue(account.feedback.get(number).getString("picture_url").matches("\\[\".+\"\\]"));
    }

    @Test
    public void deletingAPictureWhoseUploadFailedKeepsTheOtherPicturesUploadInTheFeedback() throws Exception {
        ICAFFeedbackCreateActivity create = AccountTestSupport.open(ICAFFeedbackCreateActivity.class, new Intent().putExtra("FeedbackType", 3));
        int[] replies = {0};
        EventBus.getInstance().register(ApiNameResolver.getInstance().toResponseName(ICAFNetworkAvatarUploadRequest.class.getName()), (key, message) -> replies[0]++);
        // A plain file named img sits where the server's image folder goes, so the first upload
        // cannot be stored.
        File blocked = new File(server.uploadDir, "img");
        assertTrue(blocked.createNewFile());
        pickPicture(create, 0);
        // Each upload answers once, failed or not, so the reply count tells which pick has
        // finished.
        AccountTestSupport.settle(() -> replies[0] == 1);
        // Removing the blocking file lets the second upload be stored.
        assertTrue(blocked.delete());
        pickPicture(create, 1);
        AccountTestSupport.settle(() -> replies[0] == 2);
        // Only the second picture reached the server's img folder.
        File[] stored = new File(server.uploadDir, "img").listFiles();
        assertEquals(1, stored.length);
        // The count still includes the picture whose upload failed.
        assertEquals("2/3", ((TextView) create.findViewById(R.id.cc_Image_Count_TV)).getText().toString());

        GridView grid = create.findViewById(R.id.f_sc_image_gv);
        // Two pictures plus the add tile make three grid children.
        AccountTestSupport.settle(() -> grid.getChildCount() == 3);
        // Child 0 is the first picture, the one whose upload failed.
        grid.getChildAt(0).findViewById(R.id.iv_feedback_picture_delete).performClick();
        AccountTestSupport.settle(() -> grid.getChildCount() == 2);
        ((EditText) ((ICMTextCountView) create.findViewById(R.id.create_ensure_problem)).getChildAt(0)).setText("See the picture");
        while (shadowOf(create).getNextStartedActivity() != null) {
            // the picker's own starts
        }
        create.findViewById(R.id.ok_bt).performClick();
        String number = AccountTestSupport.nextStarted(create).getStringExtra("feedbackId");
        // Only the stored picture's path is sent, built as /uploads/img/ plus the stored file
        // name.
        assertEquals("[\"/uploads/img/" + stored[0].getName() + "\"]", account.feedback.get(number).getString("picture_url"));
    }

    @Test
    public void deletingTheOnlyPictureShowsNoPicturesInTheCount() throws Exception {
        ICAFFeedbackCreateActivity create = AccountTestSupport.open(ICAFFeedbackCreateActivity.class, new Intent().putExtra("FeedbackType", 3));
        pickPicture(create, 0);
        assertEquals("1/3", ((TextView) create.findViewById(R.id.cc_Image_Count_TV)).getText().toString());

        GridView grid = create.findViewById(R.id.f_sc_image_gv);
        // One picture plus the add tile gives two children.
        AccountTestSupport.settle(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.iv_feedback_picture_delete).performClick();
        // Deleting the last picture brings the count back to zero of three.
        assertEquals("0/3", ((TextView) create.findViewById(R.id.cc_Image_Count_TV)).getText().toString());
    }

    /** Taps the add tile at this grid position and picks a new picture from the album. */
    private static void pickPicture(ICAFFeedbackCreateActivity create, int addTile) throws Exception {
        // The add tile sits after the pictures, so addTile is also the number of pictures already
        // shown; settle waits for that many plus one children before tapping, e.g. addTile 1 waits
        // for two children and taps position 1.
        GridView grid = create.findViewById(R.id.f_sc_image_gv);
        AccountTestSupport.settle(() -> grid.getChildCount() == addTile + 1);
        grid.performItemClick(grid.getChildAt(addTile), addTile, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_picture).performClick();
        WLPhotoSelectActivity select = AccountTestSupport.open(WLPhotoSelectActivity.class, AccountTestSupport.nextStarted(create));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // The file name includes the tile position so each pick writes its own file.
        File photo = new File(create.getCacheDir(), "photo" + addTile + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload this starts is not awaited here; callers that need it wait on it themselves.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
