/*
 * Serializable description of one popup menu entry. It holds the display name and icon fields, the
 * router path that ICAFHomePopWindow navigates to, and optional extras sent along with the route.
 * The first six setters return this so calls can be chained, while the last four return nothing.
 */
package cn.galvilio.ui.home;

import java.io.Serializable;

public class ICMPopWindowModel implements Serializable {

    private String id;
    private String iconPath;
    private String name;
    private int iconRecourseId;
    private Object data;
    /**
     * Path handed to ICAFRouter; the group support path also triggers the popup's prerequisite and
     * permission check.
     */
    private String routerPath;
    /**
     * Key under which serializable is attached to the route. The extra is sent only when this key
     * is non-empty and the value is non-null.
     */
    private String strKeySerializable;
    /**
     * Key for strValue. The string extra is sent only when this key and strValue are both
     * non-empty.
     */
    private String strKeyStrValue;
    private String strValue;
    private Serializable serializable;

    public String getId() {
        return id;
    }

    public ICMPopWindowModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getIconPath() {
        return iconPath;
    }

    public ICMPopWindowModel setIconPath(String icon) {
        this.iconPath = icon;
        return this;
    }

    public String getName() {
        return name;
    }

    public ICMPopWindowModel setName(String name) {
        this.name = name;
        return this;
    }

    public Object getData() {
        return data;
    }

    public ICMPopWindowModel setData(Object data) {
        this.data = data;
        return this;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public ICMPopWindowModel setRouterPath(String routerPath) {
        this.routerPath = routerPath;
        return this;
    }

    public int getIconRecourseId() {
        return iconRecourseId;
    }

    public ICMPopWindowModel setIconRecourseId(int iconRecourseId) {
        this.iconRecourseId = iconRecourseId;
        return this;
    }

    public Serializable getSerializable() {
        return serializable;
    }

    /**
     * Returns void, unlike the setters above, so it cannot sit inside a chain.
     */
    public void  setSerializable(Serializable serializable) {
        this.serializable = serializable;
    }

    public String getStrKeySerializable() {
        return strKeySerializable;
    }

    public void setStrKeySerializable(String strKeySerializable) {
        this.strKeySerializable = strKeySerializable;
    }

    public String getStrKeyStrValue() {
        return strKeyStrValue;
    }

    public void setStrKeyStrValue(String strKeyStrValue) {
        this.strKeyStrValue = strKeyStrValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
