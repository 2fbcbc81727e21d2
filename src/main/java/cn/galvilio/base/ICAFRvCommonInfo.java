/*
 * Holds the data for one list row: text, value and unit strings, drawable and string resource ids
 * or image URLs, a route path, two untyped payload slots and display flags such as arrow, dot,
 * toggle, check and selection. It extends ListItem, whose viewType several constructors set
 * alongside a different subset of fields, leaving the rest at their declared defaults. Some
 * setters return this for chaining while others return void, so a chain must end at the first void
 * setter. As the class is Serializable, any object stored in data or data2 must itself be
 * serializable when the row is serialized.
 */
package cn.galvilio.base;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class ICAFRvCommonInfo extends ListItem implements Serializable {
    private int id;
    private String strID;
    /**
     * Drawable resource id; stays 0 when no constructor or setter supplies one.
     */
    @DrawableRes
    private int iconResId;
    /**
     * Set only by setNameResId or the image-array constructor, separate from the literal name
     * field.
     */
    @StringRes
    private int nameResId;
    private String unit;

    private int internalType;


    public int getSubViewType() {
        return subViewType;
    }

    public void setSubViewType(int subViewType) {
        this.subViewType = subViewType;
    }

    /**
     * Secondary view type distinct from the inherited viewType; no constructor sets it, only
     * setSubViewType.
     */
    private int subViewType;

    private int imageResID;
    private String name;
    private String value;
    private String value2;
    /**
     * Untyped payload; the route constructors store a Bundle here, others any object, so readers
     * must cast to the type the creator used.
     */
    private Object data;
    private Object data2;
    private int imageIndex;
    /**
     * Defaults to true; only setShowLine turns it off.
     */
    private boolean isShowLine = true;
    private String rightInfoText;
    private String strPicUrl;
    private boolean isCheck;
    private boolean isSBCheck = false;
    private String strRoutePath;
    private String iconUrl;
    /**
     * enable starts true and only setEnable changes it; hasArrow also starts true, but the
     * two-flag constructors and setHasArrow may set it false.
     */
    private boolean enable = true;
    private boolean hasArrow = true;

    private boolean hasDot = false;

    private boolean hasToggle;
    private String svgPath;
    /**
     * Both arrays start empty rather than null, so callers can iterate without a null check unless
     * a setter or constructor passes null.
     */
    private int[] arrayImageRes = {};
    private int[] arrayImageThemeColor = {};
    private boolean isSelected = false;
    /**
     * 0 by default; set only through setLeftInfoMaxWidth.
     */
    private int leftInfoMaxWidth;
    private double valuePercent;


    public int[] getArrayImageRes() {
        return arrayImageRes;
    }

    public int[] getArrayImageThemeColor() {
        return arrayImageThemeColor;
    }

    public Object getData() {
        return data;
    }

    public Object getData2() {
        return data2;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getImageResID() {
        return imageResID;
    }

    public int getInternalType() {
        return internalType;
    }

    public int getLeftInfoMaxWidth() {
        return leftInfoMaxWidth;
    }

    public String getName() {
        return name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getRightInfoText() {
        return rightInfoText;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrPicUrl() {
        return strPicUrl;
    }

    public String getStrRoutePath() {
        return strRoutePath;
    }

    public String getSvgPath() {
        return svgPath;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public double getValuePercent() {
        return valuePercent;
    }

    public boolean hasDot() {
        return hasDot;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHasArrow() {
        return hasArrow;
    }

    public boolean isHasToggle() {
        return hasToggle;
    }

    public boolean isSBCheck() {
        return isSBCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through this
     * row.
     */
    public void setArrayImageRes(int[] arrayImageRes) {
        this.arrayImageRes = arrayImageRes;
    }

    public void setArrayImageThemeColor(int[] arrayImageThemeColor) {
        this.arrayImageThemeColor = arrayImageThemeColor;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
    }

    public void setHasToggle(boolean hasToggle) {
        this.hasToggle = hasToggle;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * ICAFRvCommonInfo().setId(1).setIconResId(r).setName(n).
     */
    public ICAFRvCommonInfo setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public ICAFRvCommonInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ICAFRvCommonInfo setId(int id) {
        this.id = id;
        return this;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setImageResID(int imageResID) {
        this.imageResID = imageResID;
    }

    public void setInternalType(int internalType) {
        this.internalType = internalType;
    }

    public void setLeftInfoMaxWidth(int leftInfoMaxWidth) {
        this.leftInfoMaxWidth = leftInfoMaxWidth;
    }

    public ICAFRvCommonInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ICAFRvCommonInfo setNameResId(int nameResId) {
        this.nameResId = nameResId;
        return this;
    }

    public void setRightInfoText(String rightInfoText) {
        this.rightInfoText = rightInfoText;
    }

    public void setSBCheck(boolean SBCheck) {
        isSBCheck = SBCheck;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public void setStrPicUrl(String strPicUrl) {
        this.strPicUrl = strPicUrl;
    }

    public void setStrRoutePath(String strRoutePath) {
        this.strRoutePath = strRoutePath;
    }

    public ICAFRvCommonInfo setSvgPath(String svgPath) {
        this.svgPath = svgPath;
        return this;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValuePercent(double valuePercent) {
        this.valuePercent = valuePercent;
    }


    /**
     * Leaves every field at its declared default, such as enable and hasArrow true and the image
     * arrays empty.
     */
    public ICAFRvCommonInfo() {

    }

    /**
     * Sets both flags explicitly, so hasArrow can start false here.
     */
    public ICAFRvCommonInfo(int iconResId, String name, boolean hasArrow, boolean isSBCheck) {
        this.iconResId = iconResId;
        this.name = name;
        this.hasArrow = hasArrow;
        this.isSBCheck = isSBCheck;
    }

    public ICAFRvCommonInfo(int id, boolean isSBCheck, String name, String value) {
        this.id = id;
        this.isSBCheck = isSBCheck;
        this.name = name;
        this.value = value;
    }

    public ICAFRvCommonInfo(int id, int iconResId, String name, boolean hasArrow, boolean isSBCheck) {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
        this.hasArrow = hasArrow;
        this.isSBCheck = isSBCheck;
    }


    /**
     * Sets the inherited viewType along with the row text and payload.
     */
    public ICAFRvCommonInfo(int id, String name, int viewType, String value, Object data) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.data = data;
        this.viewType = viewType;
    }

    /**
     * Route-style row: data holds the Bundle, which may be null.
     */
    public ICAFRvCommonInfo(int iconResId, String name, String strRoutePath, Bundle data) {
        this.iconResId = iconResId;
        this.name = name;
        this.strRoutePath = strRoutePath;
        this.data = data;
    }

    /**
     * Delegates with a null Bundle, leaving data null; only the (int, String, String, Bundle)
     * overload accepts these argument types.
     */
    public ICAFRvCommonInfo(int iconResId, String name, String strRoutePath) {
        this(iconResId, name, strRoutePath, null);
    }

    /**
     * Leaves name null and sets nameResId with the two image arrays, which replace the empty
     * defaults.
     */
    public ICAFRvCommonInfo(int nameResId, int[] arrayImageRes, int[] arrayImageThemeColor) {
        this.nameResId = nameResId;
        this.arrayImageRes = arrayImageRes;
        this.arrayImageThemeColor = arrayImageThemeColor;
    }


    /**
     * Like the (int viewType, Object data) constructor but also sets id.
     */
    public ICAFRvCommonInfo(int id, int viewType, Object data) {
        this.id = id;
        this.data = data;
        this.viewType = viewType;
    }

    public ICAFRvCommonInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Two-int overload: the first int is iconResId, not id, so new ICAFRvCommonInfo(1, 2) sets
     * iconResId 1 and viewType 2.
     */
    public ICAFRvCommonInfo(int iconResId, int viewType) {
        this.iconResId = iconResId;
        this.viewType = viewType;
    }

    public ICAFRvCommonInfo(int id, int iconResId, String name) {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
    }

    public ICAFRvCommonInfo(int id, int iconResId, String name, String strRoutePath) {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
        this.strRoutePath = strRoutePath;
    }

    /**
     * Same three fields as the (int, int, String) constructor, with iconResId and name in swapped
     * argument positions.
     */
    public ICAFRvCommonInfo(int id, String name, int iconResId) {
        this.iconResId = iconResId;
        this.id = id;
        this.name = name;
    }

    public ICAFRvCommonInfo(String name, String strPicUrl) {
        this.name = name;
        this.strPicUrl = strPicUrl;
    }

    /**
     * A String plus int resolves here and sets viewType; the (String, String) overload takes a
     * picture URL instead.
     */
    public ICAFRvCommonInfo(String name, int viewType) {
        this.name = name;
        this.viewType = viewType;
    }

    public ICAFRvCommonInfo(String name, int id, int iconResId, int viewType) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
        this.viewType = viewType;
    }

    /**
     * With a String second argument Java picks the (int, String) constructor instead, so new
     * ICAFRvCommonInfo(5, "x") sets id 5 and name x, not viewType 5.
     */
    public ICAFRvCommonInfo(int viewType, Object data) {
        this.data = data;
        this.viewType = viewType;
    }


    /**
     * Sets only the inherited viewType; everything else keeps its default.
     */
    public ICAFRvCommonInfo(int viewType) {
        this.viewType = viewType;
    }


}
