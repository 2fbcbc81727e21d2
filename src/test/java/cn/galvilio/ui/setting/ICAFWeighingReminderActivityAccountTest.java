package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ui.PhoneScreen;

import cn.galvilio.ui.account.AccountTestSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFWeighingReminderActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = support.signIn("lee@example.org", true);
    }

    @Test
    public void switchingTheReminderOnIsSavedToTheAccountSettingsOnLeaving() throws Exception {
        ActivityController<ICAFWeighingReminderActivity> controller = Robolectric.buildActivity(ICAFWeighingReminderActivity.class).setup();
        controller.get().reminderToggleItem.getViewToggle().performClick();
        controller.pause().stop().destroy();

        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        JSONObject saved = account.settings.values().iterator().next();
        assertEquals("WeighingReminder", saved.getString("cls_name"));
        JSONObject reminder = JSON.parseObject(saved.getString("cls_content"));
        assertNotNull(reminder);
        assertEquals("1", reminder.getString("isOpen"));
        assertEquals("12:00", reminder.getString("time"));
    }

    @Test
    public void theWeekdayPickerListsItsDays() throws Exception {
        ICAFWeighingReminderActivity page = AccountTestSupport.open(ICAFWeighingReminderActivity.class, null);
        page.reminderToggleItem.getViewToggle().performClick();
        page.weekdayItem.performClick();

        View shown = PhoneScreen.of(page.weekdayPicker);
        PhoneScreen.save(shown, "reminder_weekdays");
        assertEquals(page.weekdayNames.size(), PhoneScreen.rowsWithHeight(page.weekdayPicker.listView).size());
        assertTrue(PhoneScreen.texts(shown).containsAll(page.weekdayNames));
    }
}
