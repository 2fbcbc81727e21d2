/*
 * Extends the list entry with parent, child and next links so entries can form a tree, plus a
 * showLine flag that starts true. It overrides the view-type accessors to use its own
 * viewTypeValue, so those accessors never read or write the inherited viewType field.
 */
package cn.galvilio.base;

public class TreeItem extends ListItem{
    public boolean showLine=true;
    public int viewTypeValue;
    public ListItem parent;
    public ListItem child;
    public ListItem next;

    public void setParent(ListItem parent) {
        this.parent = parent;
    }

    public void setChild(ListItem child) {
        this.child = child;
    }

    public void setNext(ListItem next) {
        this.next = next;
    }

    public ListItem getParent() {
        return parent;
    }

    public ListItem getChild() {
        return child;
    }

    public ListItem getNext() {
        return next;
    }
    @Override
    public int getViewType(){
        return viewTypeValue;
    }
    public void setShowLine(boolean showLine){
        this.showLine=showLine;
    }

    @Override
    public void setViewType(int pType) {
        viewTypeValue = pType;
    }
}
