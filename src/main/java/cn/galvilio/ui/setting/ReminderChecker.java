/*
 * Decides whether a weighing reminder is due now: the stored "HH:mm" must equal the current
 * minute, today must be a stored day, and at least a minute must have passed since the last
 * reminder, which it then records.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.ui.utils.DateUtils2;

import java.util.Calendar;
import java.util.List;

public abstract class ReminderChecker {

    public static boolean shouldRemind(WeighingReminderSetting reminderSetting) {
        if (reminderSetting == null) {
            return false;
        }
        List<Integer> dates = reminderSetting.getDate();
        String time = reminderSetting.getTime();
        long current = System.currentTimeMillis();
        String currentTimeStr = DateUtils2.formatDate(current, "HH:mm");
        if (time == null || !time.equals(currentTimeStr)) {
            return false;
        }
        if (dates == null) {
            return false;
        }
        // 距上次提醒超过一分钟才处理
        if (current - reminderSetting.getLastReminderTimer() > 60 * 1000) {
            // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so stored index d
            // matches day d+1. For example, Wednesday gives 4-1=3, which matches stored 2.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            if (day == 0) {
                day = 7;
            }
            for (int i = 0; i < dates.size(); i++) {
                if (day == dates.get(i) + 1) {
                    reminderSetting.setLastReminderTimer(System.currentTimeMillis());
                    return true;
                }
            }

        }
        return false;
    }
}
