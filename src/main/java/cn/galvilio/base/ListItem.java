/*
 * Serializable list entry holding a view type and a position as plain ints, set and read without
 * checks; subclasses may redirect the view type.
 */
package cn.galvilio.base;

import java.io.Serializable;

public class ListItem implements Serializable {
    protected int viewType;
    private int position;

    public int getPosition() {
        return position;
    }
    public void setPosition(int pos) {
        position = pos;
    }
    public void setViewType(int pType) {
        viewType = pType;
    }
    public int getViewType() {
        return viewType;
    }
}
