/*
 * Serializable bean describing a route entry: target class name, path, group, description and
 * three int attributes, with plain accessors and a toString listing every field.
 */
package cn.galvilio.base;

import java.io.Serializable;

public class ICRouterInfo implements Serializable {

    private String className;

    /**
     * The int fields default to 0 when unset, so an unset type, priority or mark prints as 0.
     */
    private int type;

    private String path;

    private String group;

    private String describe;

    private int priority;

    private int mark;

    public String getClassName() {
        return className;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGroup() {
        return group;
    }

    public int getMark() {
        return mark;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // type is wrapped in quotes though it is an int, e.g. type='2', while priority and mark
        // are printed bare; null strings print as null inside their quotes.
        return "ICRouterInfo{" +
                "type='" + type + '\'' +
                ", className='" + className + '\'' +
                ", path='" + path + '\'' +
                ", group='" + group + '\'' +
                ", describe='" + describe + '\'' +
                ", priority=" + priority +
                ", mark=" + mark +
                '}';
    }
}
