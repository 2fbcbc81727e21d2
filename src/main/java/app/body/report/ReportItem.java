/*
 * Describes one row of a report list: its texts, an icon string, a numeric value, a position and
 * the view type used to lay it out. getViewType and setViewType override ListItem, so the value
 * stored here is what the base type's callers see. Every other accessor only reads or writes its
 * field.
 */
package app.body.report;

public class ReportItem extends cn.galvilio.base.ListItem
{
    public int viewType;
    public String title;
    public String detail;
    /**
     * Defaults to 0.0, so an item whose value is never set still reports a number.
     */
    public double value = 0.0;
    public String subtitle;
    public String tag;
    public String hint;
    public String extra;
    public String icon;
    public int position;

    public String getTitle()
    {
        return title;
    }

    public String getDetail()
    {
        return detail;
    }

    public double getValue()
    {
        return value;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * Reads the same position field that setPosition2 writes. subtitle and extra have setters but
     * no getters here, so they are read through their public fields.
     */
    public int getPosition2()
    {
        return position;
    }

    public String getHint()
    {
        return hint;
    }

    @Override
    public int getViewType()
    {
        return viewType;
    }

    public String getIcon() { return icon; }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setPosition2(int position)
    {
        this.position = position;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    @Override
    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }
}
