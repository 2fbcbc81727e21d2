/*
 * Exercises the weighing reminder screen against a signed-in account on the test server, with the
 * saved reminder cleared before each test. Changes are saved when the page is left, so tests drive
 * it through an ActivityController and end with pause, stop and destroy. They then wait for the
 * account's settings map to fill. savedDays parses the stored reminder JSON into its weekday list.
 * drawn renders a view to a bitmap so two pictures can be compared.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import app.ui.PhoneScreen;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/**
 * Native graphics and the phone screen qualifiers let views be measured, drawn and saved as
 * pictures at a phone's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFWeighingReminderActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /**
     * The server-side account whose settings map receives each saved setting; the tests read its
     * first value.
     */
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = support.signIn("lee@example.org", true);
        // the app keeps the reminder it saved across tests; each test starts with none
        ICAFCommonlyCenter.getInstance().getSettingWithInit("WeighingReminder").setCls_content("");
    }

    @Test
    public void switchingTheReminderOnIsSavedToTheAccountSettingsOnLeaving() throws Exception {
        // setup runs create, start and resume, so the reminder views exist before the toggle is
        // clicked.
        ActivityController<ICAFWeighingReminderActivity> controller = Robolectric.buildActivity(ICAFWeighingReminderActivity.class).setup();
        controller.get().reminderToggleItem.getViewToggle().performClick();
        // Leaving the page is what saves the reminder, so the whole lifecycle down to destroy runs
        // before waiting.
        controller.pause().stop().destroy();

        // The save reaches the server asynchronously; settle polls until the account holds a
        // setting.
        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        // Only one setting is expected, so the first value of the map is taken as the reminder.
        JSONObject saved = account.settings.values().iterator().next();
        assertEquals("WeighingReminder", saved.getString("cls_name"));
        // cls_content holds the reminder as a JSON string; with the toggle on and no time picked,
        // it must read isOpen 1 and time 12:00.
        JSONObject reminder = JSON.parseObject(saved.getString("cls_content"));
        assertNotNull(reminder);
        assertEquals("1", reminder.getString("isOpen"));
        assertEquals("12:00", reminder.getString("time"));
    }

    @Test
    public void theWeekdayPickerListsItsDays() throws Exception {
        ICAFWeighingReminderActivity page = AccountTestSupport.open(ICAFWeighingReminderActivity.class, null);
        page.reminderToggleItem.getViewToggle().performClick();
        // Clicking the weekday row opens the picker dialog, which the test then reads from
        // page.weekdayPicker.
        page.weekdayItem.performClick();

        // PhoneScreen.of lays the dialog out at phone size and returns its view, which is saved as
        // a picture and searched for text.
        View shown = PhoneScreen.of(page.weekdayPicker);
        PhoneScreen.save(shown, "reminder_weekdays");
        // Each weekday name must have a laid-out row with a height, and every name must appear
        // among the texts shown.
        assertEquals(page.weekdayNames.size(), PhoneScreen.rowsWithHeight(page.weekdayPicker.listView).size());
        assertTrue(PhoneScreen.texts(shown).containsAll(page.weekdayNames));
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size; the view must already be laid
     * out, since a zero width or height makes createBitmap throw.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Waits for a setting to reach the account, then reads the date array from the reminder JSON
     * in its cls_content as a list of integers.
     */
    private List<Integer> savedDays() throws InterruptedException {
        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        JSONObject saved = account.settings.values().iterator().next();
        return JSON.parseObject(saved.getString("cls_content")).getJSONArray("date").toJavaList(Integer.class);
    }

    @Test
    public void savedWeekdaysArePreselectedOnReopeningAndSavedAgain() throws Exception {
        ActivityController<ICAFWeighingReminderActivity> first = Robolectric.buildActivity(ICAFWeighingReminderActivity.class).setup();
        first.get().reminderToggleItem.getViewToggle().performClick();
        first.get().weekdayItem.performClick();
        ListView days = first.get().weekdayPicker.listView;
        // Laying the picker out first gives the list its child views, which getChildAt and
        // performItemClick below need.
        PhoneScreen.of(first.get().weekdayPicker);
        // all seven start ticked: untick Monday, Wednesday, Friday and Sunday, keeping Tue, Thu, Sat
        for (int day : new int[]{0, 2, 4, 6}) {
            // The index serves as both position and id. After the four clicks the saved days must
            // be 1, 3 and 5: the zero-based indices of the three days kept.
            days.performItemClick(days.getChildAt(day), day, day);
        }
        first.get().weekdayPicker.confirmText.performClick();
        first.pause().stop().destroy();
        assertEquals(Arrays.asList(1, 3, 5), savedDays());
        // Clearing the server copy means the second savedDays can only pass if reopening and
        // leaving saves the days again.
        account.settings.clear();

        // A fresh activity must read the saved days back; only rows 1, 3 and 5 may show a selected
        // checkbox.
        ActivityController<ICAFWeighingReminderActivity> again = Robolectric.buildActivity(ICAFWeighingReminderActivity.class).setup();
        again.get().weekdayItem.performClick();
        View dialog = PhoneScreen.of(again.get().weekdayPicker);
        PhoneScreen.save(dialog, "reminder_weekdays_reopened");
        days = again.get().weekdayPicker.listView;
        for (int day = 0; day < 7; day++) {
            // The day index goes into the message, so a failure names the row that is wrong.
            assertEquals("day " + day, day == 1 || day == 3 || day == 5, days.getChildAt(day).findViewById(R.id.checkbox).isSelected());
        }
        // a ticked day's box and an unticked day's box draw differently, and the dialog draws on a background of its own
        assertFalse(drawn(days.getChildAt(1).findViewById(R.id.checkbox))
                .sameAs(drawn(days.getChildAt(2).findViewById(R.id.checkbox))));
        // The picture of the dialog's content view is checked two pixels in from its right edge,
        // at half its height.
        View content = again.get().weekdayPicker.findViewById(android.R.id.content);
        Bitmap dialogPicture = drawn(content);
        // An alpha of 255 means that pixel is fully opaque, so the dialog is not see-through
        // there.
        assertEquals(255, Color.alpha(dialogPicture.getPixel(content.getWidth() - 2, content.getHeight() / 2)));

        // Confirming without changes and leaving again must save the same three days.
        again.get().weekdayPicker.confirmText.performClick();
        again.pause().stop().destroy();
        assertEquals(Arrays.asList(1, 3, 5), savedDays());
    }
}
