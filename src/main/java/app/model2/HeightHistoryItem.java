/*
 * A list entry holding a display name, an integer type that stays -1 until set, an arbitrary data
 * payload, child entries, and selected and expanded flags. The class only stores and returns these
 * values and applies no logic between them.
 */
package app.model2;

import cn.galvilio.base.ListItem;

import java.util.List;

public class HeightHistoryItem extends ListItem {
    public String name;
    public int type = -1;
    public Object data;

    /**
     * Stays null until setChildren is called; getChildren returns the same list that was set.
     */
    public List children;

    public boolean selected;
    public boolean expanded;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getData() {
        return data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
