/*
 * Groups mutable drawing settings. Fields without initializers (columnCount, animated, lineWidth,
 * radius, showLegend, strokeWidth) start at zero or false, and textSize starts at 30.
 */
package calendar;

public class CalendarStyle {
    public int alertColor = -65536;
    public int axisColor = -16777216;
    public int columnCount;
    public boolean animated;
    public int gridColor = -7829368;
    public int highlightColor = -16711681;
    public int lightColor = -1;
    public int lineWidth;
    public int primaryColor = -16777216;
    public int radius;
    public int secondaryColor = -7829368;
    public int selectedColor = -256;
    public boolean showLegend;
    public int strokeWidth;
    public int padding = 0;
    public int textSize = 30;

}
