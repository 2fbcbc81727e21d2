/*
 * Pairs a time in milliseconds with a color and an arbitrary data object, with value equality over
 * color, textColor, time and data. textColor has no constructor parameter or setter, so it stays 0
 * unless the public field is assigned.
 */
package calendar;

import java.util.Objects;

public class CalendarEvent {
    public int color;
    public Object data;
    public int textColor;
    public long timeInMillis;

    public CalendarEvent(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return this.color;
    }

    public Object getData() {
        return this.data;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public long getTimeInMillis() {
        return this.timeInMillis;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CalendarEvent calendarEvent = (CalendarEvent) obj;
        // data is compared with Objects.equals, so two null data values count as equal; the
        // getClass check keeps subclasses from matching.
        return getColor() == calendarEvent.getColor() && getTextColor() == calendarEvent.getTextColor() && getTimeInMillis() == calendarEvent.getTimeInMillis() && Objects.equals(getData(), calendarEvent.getData());
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal events share a hash code.
        return Objects.hash(Integer.valueOf(getColor()), Integer.valueOf(getTextColor()), Long.valueOf(getTimeInMillis()), getData());
    }

    public String toString() {
        return "Event{color=" + this.color + ", textColor=" + this.textColor + ", timeInMillis=" + this.timeInMillis + ", data=" + this.data + '}';
    }
}
