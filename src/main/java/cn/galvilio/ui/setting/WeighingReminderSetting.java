/*
 * Reminder data that the reminder page turns into and out of JSON and that ReminderChecker reads.
 */
package cn.galvilio.ui.setting;

import java.util.List;

public class WeighingReminderSetting {

    @Override
    public String toString() {
        return "ICAFWeightingReminder{" +
                "time='" + time + '\'' +
                ", date=" + date +
                ", reminderMessage='" + reminderMessage + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", lastReminderTimer=" + lastReminderTimer +
                '}';
    }

    /**
     * Time of day as "HH:mm", compared as text with the current minute.
     */
    public String time;
    /**
     * Day indexes 0 to 6; ReminderChecker treats 0 as Monday.
     */
    public List date;
    public String reminderMessage;


    /**
     * "1" when enabled, "0" when off, and null on a fresh default.
     */
    public String isOpen;


    /**
     * Epoch milliseconds of the last reminder, used to fire at most once within a minute.
     */
    public long lastReminderTimer;

    public List getDate() {
        return date;
    }

    public void setDate(List date) {
        this.date = date;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public long getLastReminderTimer() {
        return lastReminderTimer;
    }

    public void setLastReminderTimer(long lastReminderTimer) {
        this.lastReminderTimer = lastReminderTimer;
    }

    public String getReminderMessage() {
        return reminderMessage;
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
