/*
 * Tests the shared dialogs by building each one on a Robolectric activity, driving its public
 * views directly (text, clicks, touch events, adapter calls), and checking what reaches its
 * listener, callback or the event bus. Each test makes its own dialog on the one activity field.
 * The export test puts a main user into the ICAFCommonlyCenter singleton and clears it in a
 * finally block, so later tests do not inherit it. The picker test also runs under PHONE
 * qualifiers and passes the shown dialogs to ScreenTestSupport.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.EventBus;
import app.metrics.MetricRegistry;
import app.picker2.DatePicker;
import app.picker2.MultiColumnPicker;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.fitdayspro.R;

/** The shared dialogs: text input, wheel picker, message list, history export, consent and pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UikitDialogsTest {
    /**
     * A single started activity serves as the window context for every dialog the test builds.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void inputDialogConfirmsOnlyAValidNumber() {
        // A one-slot array lets the anonymous listener record the confirmed text where the test
        // can read it.
        String[] confirmed = new String[1];
        InputDialog dialog = new InputDialog(activity).setDisallowTrailingDot(true).setInputListener(new InputDialog.InputListener() {
            @Override
            public void onConfirm(String text) {
                confirmed[0] = text;
            }

            @Override
            public void onCancel() {
            }
        });
        // The field is set directly before show(), so the limit is already in place when the input
        // view is set up.
        dialog.maxLength = 6;
        dialog.show();
        // its fonts come from the app's assets
        assertNotSame(Typeface.DEFAULT, dialog.titleView.getTypeface());
        assertNotSame(Typeface.DEFAULT, dialog.messageView.getTypeface());

        // With trailing dots disallowed, "12." is not accepted as a number, so confirm must stay
        // disabled until a digit follows the dot.
        dialog.setInputText("12.");
        assertFalse(dialog.confirmButton.isEnabled());
        dialog.setInputText("12.5");
        assertTrue(dialog.confirmButton.isEnabled());
        // The confirm click must both pass the text to onConfirm and dismiss the dialog, which the
        // next two assertions check.
        dialog.confirmButton.performClick();
        assertEquals("12.5", confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wheelPickerDialogGivesTheValueDraggedTo() {
        MetricRegistry metrics = MetricRegistry.getInstance();
        // The dialog starts on the first value of the registry's ordering, so one row of movement
        // should land on getOrderValue(1).
        WheelPickerDialog dialog = new WheelPickerDialog(activity, metrics.getOrderValue(0));
        boolean[] right = new boolean[1];
        dialog.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                right[0] = true;
            }
        });
        dialog.show();

        // one row up: the wheel moves on to the next value
        long t = SystemClock.uptimeMillis();
        // The row height in pixels is built from the scaled density, so the drag covers exactly
        // one row on any screen density.
        float row = 18 * 2.2f * activity.getResources().getDisplayMetrics().scaledDensity;
        // Down at y=200 and up 50 ms later at y=200-row gives an upward drag of one row height.
        dialog.picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        dialog.picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 200 - row, 0));
        assertEquals(metrics.getOrderValue(1), dialog.getSelectedValue());
        // The value label must show the unit text the registry gives for the new value, not the
        // old one.
        assertEquals(metrics.getUnit(metrics.getOrderValue(1)), dialog.valueText.getText().toString());

        // The right button reports onRight to the listener and closes the dialog.
        dialog.rightButton.performClick();
        assertTrue(right[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageListShowsTheMessagesAndSwipingOneAsksToDeleteIt() {
        List<Object> deletes = new ArrayList<>();
        // The delete request goes out on the singleton bus under PREFIX plus the request class
        // name, so the listener collects each posted payload.
        EventBus.getInstance().register(EventBus.PREFIX + ICAFDBMessageDeleteRequest.class.getName(), (key, m) -> deletes.add(m.data));
        MessageListDialog dialog = new MessageListDialog(activity);
        dialog.setMessages(Arrays.asList(new ICAFMessage("m-1", 1, 100, 1), new ICAFMessage("m-2", 1, 200, 1)));
        dialog.show();
        // A recycler view only creates rows after measure and layout: width exactly 1080 and
        // height at most 1920 leave room for both messages.
        dialog.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialog.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(2, dialog.recyclerView.getChildCount());

        // Dismissing adapter position 1 targets the second message, so the payload sent on the bus
        // must carry "m-2".
        dialog.adapter.onItemDismiss(1);
        assertEquals(1, deletes.size());
        assertTrue(ICAFJson.beanToJson(deletes.get(0)).contains("m-2"));
    }

    @Test
    public void exportSavesTheSkipHistoryToDocuments() throws Exception {
        // The export is tested with the media-read permission already granted, so it goes on to
        // write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ICAFUser user = new ICAFUser();
        user.setUid(5);
        user.setNickname("Ann");
        // The export reads the main user from the singleton, and the finally block below resets it
        // to null.
        ICAFCommonlyCenter.getInstance().setUserMain(user);
        ICAFSkip skip = new ICAFSkip();
        skip.setSkip_count(321);
        skip.setMeasure_time(1700000000);
        int[] result = new int[1];
        // The dialog is built with mode 2 and one skip record of 321 jumps.
        DataExportDialog dialog = new DataExportDialog(activity, 2);
        dialog.setSkipList(new ArrayList<>(Arrays.asList(skip)));
        dialog.setCallback((code, message) -> result[0] = code);
        dialog.show();

        try {
            // Choosing menu item 0 starts the export; the callback records the result code, and 1
            // is expected.
            dialog.onMenuItemClick(null, 0);
            // The file is expected under the public Documents directory, named after the app's
            // name string.
            File saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/" + activity.getString(R.string.app_name));
            assertEquals(1, result[0]);
            String csv = new String(Files.readAllBytes(saved.toPath()));
            // The CSV must hold both the user's nickname and the skip count.
            assertTrue(csv.contains("Ann") && csv.contains("321"));
        } finally {
            ICAFCommonlyCenter.getInstance().setUserMain(null);
        }
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void consentAndPickerButtonsSayWhatTheyDo() throws Exception {
        AgreementDialog consent = new AgreementDialog(activity);
        consent.show();
        // shoot() returns the words it finds on the shown dialog, which the asserts below check.
        List<String> words = ScreenTestSupport.shoot(consent, "dialog_consent");
        assertEquals("Agree", consent.leftButton.getText().toString());
        assertEquals("Disagree", consent.rightButton.getText().toString());
        ScreenTestSupport.assertRealWords(words);
        // The two consent buttons must not overlap on a phone-sized screen.
        ScreenTestSupport.assertApart(consent.leftButton, consent.rightButton);

        // as the profile page opens its birthday picker: a bottom sheet with a title
        DatePicker birthday = new DatePicker(activity, 1);
        birthday.setTitleText("Birthday");
        birthday.show();
        words = ScreenTestSupport.shoot(birthday, "dialog_date_picker");
        // The first three words read must be the title followed by the default button labels.
        assertEquals(Arrays.asList("Birthday", "Cancel", "Confirm"), words.subList(0, 3));
        // a centred picker whose caller names neither button
        MultiColumnPicker units = new MultiColumnPicker(activity);
        // Two columns of unit labels are enough to show the picker. No button text is set, so the
        // labels checked below are the defaults.
        units.setColumnData(Arrays.asList("cm", "ft"));
        units.setTitleText("Height");
        units.show();
        words = ScreenTestSupport.shoot(units, "dialog_column_picker");
        ScreenTestSupport.assertRealWords(words);
        assertEquals("Cancel", units.leftButton.getText().toString());
        assertEquals("Confirm", units.rightButton.getText().toString());
        // No subtitle is given, so its view must be hidden rather than left as empty space.
        assertEquals(View.GONE, units.subtitleView.getVisibility());
        // Each pair must not overlap: title above content, content above buttons, and the two
        // buttons side by side.
        ScreenTestSupport.assertApart(units.titleView, units.contentContainer);
        ScreenTestSupport.assertApart(units.contentContainer, units.leftButton);
        ScreenTestSupport.assertApart(units.leftButton, units.rightButton);
    }
}
