/*
 * Holds one body-index row for a list: index name and type, icon, display strings, numeric values
 * in paired units, left and right comparison values with measurement times, date parts, and
 * parallel arrays of ranges, labels and colors. It only stores and returns values through getters
 * and setters. Nothing is computed, converted or validated, so callers must fill related fields
 * consistently.
 */
package cn.galvilio.base;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so obj and the height and weight records
 * must hold serializable values or writing fails with NotSerializableException. With no
 * serialVersionUID declared, the JVM derives one from the class structure, so adding or removing
 * members makes earlier serialized rows unreadable.
 */
public class ICAFBodyIndexInfo extends ListItem implements Serializable {
    /**
     * The evaluate, range, original-range and color arrays are set independently and no length
     * relation among them is checked; code that pairs them by index must handle mismatched
     * lengths.
     */
    private String[] bodyIndexEvaluate;
    private double[] bodyIndexOrgRange;
    private double[] bodyIndexRange;
    private int[] bodyIndexSupportColor;
    private String compareResult;
    /**
     * The string and double forms of the compare result are separate fields; setting one leaves
     * the other unchanged.
     */
    private double compareResultDouble;
    private int day;
    private int decimal;
    /**
     * Field initializers run in every constructor, so each new instance starts expandable until
     * setExpandable(false) is called.
     */
    private boolean expandable = true;
    private String explainText;
    /**
     * Both flags start false; their setters drop the is prefix, as in setHideRangeValue, while the
     * getters keep it.
     */
    private boolean isHideRangeValue = false;
    private boolean isShowEvaluateValue = false;
    private ICAFHeight icafHeightLast;
    private ICAFWeight icafWeightLast;
    /**
     * leftValue and leftValueOrigin, like their right-hand counterparts, are not derived from each
     * other; a caller that updates one must update the other.
     */
    private String leftValue;
    private double leftValueOrigin;
    private long left_measured_time;
    private long measured_time;
    private int month;
    private int nIconRes;
    /**
     * The int constructors fill nIndexType and leave strIndexType null, while the string
     * constructor does the reverse and leaves nIndexType at 0.
     */
    private int nIndexType;
    private int nUnit;
    private String nIndexSubType;
    /**
     * Accepts any object; whatever is stored here travels with the row when it is serialized.
     */
    private Object obj;
    private String rightValue;
    private double rightValueOrigin;
    private long right_measured_time;
    private String status;
    private int statusColor;
    private String strIndexName;
    private String strIndexType;
    private String strKeyDay;
    private String strKeyMonth;
    private String strKeyYear;
    private String unit;
    private String value;
    /**
     * No unit conversion happens here: setValueKg(70.0) on a new instance leaves valueLb at 0.0
     * until setValueLb is called too.
     */
    private double valueKg;
    private double valueLb;
    private double valueOrigin;
    private double valueOriginLb;
    private int year;

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getBodyIndexEvaluate() {
        return this.bodyIndexEvaluate;
    }

    public double[] getBodyIndexOrgRange() {
        return this.bodyIndexOrgRange;
    }

    public double[] getBodyIndexRange() {
        return this.bodyIndexRange;
    }

    public int[] getBodyIndexSupportColor() {
        return this.bodyIndexSupportColor;
    }

    public String getCompareResult() {
        return this.compareResult;
    }

    public double getCompareResultDouble() {
        return this.compareResultDouble;
    }

    public int getDay() {
        return this.day;
    }

    public int getDecimal() {
        return this.decimal;
    }

    public String getExplainText() {
        return this.explainText;
    }

    public ICAFHeight getIcafHeightLast() {
        return this.icafHeightLast;
    }

    public ICAFWeight getIcafWeightLast() {
        return this.icafWeightLast;
    }

    public String getLeftValue() {
        return this.leftValue;
    }

    public double getLeftValueOrigin() {
        return this.leftValueOrigin;
    }

    public long getLeft_measured_time() {
        return this.left_measured_time;
    }

    public long getMeasured_time() {
        return this.measured_time;
    }

    public int getMonth() {
        return this.month;
    }

    public Object getObj() {
        return this.obj;
    }

    public String getRightValue() {
        return this.rightValue;
    }

    public double getRightValueOrigin() {
        return this.rightValueOrigin;
    }

    public long getRight_measured_time() {
        return this.right_measured_time;
    }

    public String getStatus() {
        return this.status;
    }

    public int getStatusColor() {
        return this.statusColor;
    }

    public String getStrIndexName() {
        return this.strIndexName;
    }

    public String getStrIndexType() {
        return this.strIndexType;
    }

    public String getStrKeyDay() {
        return this.strKeyDay;
    }

    public String getStrKeyMonth() {
        return this.strKeyMonth;
    }

    public String getStrKeyYear() {
        return this.strKeyYear;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public double getValueKg() {
        return this.valueKg;
    }

    public double getValueLb() {
        return this.valueLb;
    }

    public double getValueOrigin() {
        return this.valueOrigin;
    }

    public double getValueOriginLb() {
        return this.valueOriginLb;
    }

    public int getYear() {
        return this.year;
    }

    public int getnIconRes() {
        return this.nIconRes;
    }

    public String getnIndexSubType() {
        return this.nIndexSubType;
    }

    public int getnIndexType() {
        return this.nIndexType;
    }

    public int getnUnit() {
        return this.nUnit;
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    public boolean isHideRangeValue() {
        return this.isHideRangeValue;
    }

    public boolean isShowEvaluateValue() {
        return this.isShowEvaluateValue;
    }

    /**
     * Stores the caller's array without copying; later edits by the caller alter this row.
     */
    public void setBodyIndexEvaluate(String[] bodyIndexEvaluate) {
        this.bodyIndexEvaluate = bodyIndexEvaluate;
    }

    public void setBodyIndexOrgRange(double[] bodyIndexOrgRange) {
        this.bodyIndexOrgRange = bodyIndexOrgRange;
    }

    public void setBodyIndexRange(double[] bodyIndexRange) {
        this.bodyIndexRange = bodyIndexRange;
    }

    public void setBodyIndexSupportColor(int[] bodyIndexSupportColor) {
        this.bodyIndexSupportColor = bodyIndexSupportColor;
    }

    public void setCompareResult(String compareResult) {
        this.compareResult = compareResult;
    }

    public void setCompareResultDouble(double compareResultDouble) {
        this.compareResultDouble = compareResultDouble;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    /**
     * Writes isHideRangeValue, the field read by isHideRangeValue().
     */
    public void setHideRangeValue(boolean hideRangeValue) {
        this.isHideRangeValue = hideRangeValue;
    }

    public void setIcafHeightLast(ICAFHeight icafHeightLast) {
        this.icafHeightLast = icafHeightLast;
    }

    public void setIcafWeightLast(ICAFWeight icafWeightLast) {
        this.icafWeightLast = icafWeightLast;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public void setLeftValueOrigin(double leftValueOrigin) {
        this.leftValueOrigin = leftValueOrigin;
    }

    public void setLeft_measured_time(long leftMeasuredTime) {
        this.left_measured_time = leftMeasuredTime;
    }

    public void setMeasured_time(long measuredTime) {
        this.measured_time = measuredTime;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public void setRightValueOrigin(double rightValueOrigin) {
        this.rightValueOrigin = rightValueOrigin;
    }

    public void setRight_measured_time(long rightMeasuredTime) {
        this.right_measured_time = rightMeasuredTime;
    }

    public void setShowEvaluateValue(boolean showEvaluateValue) {
        this.isShowEvaluateValue = showEvaluateValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public void setStrIndexName(String strIndexName) {
        this.strIndexName = strIndexName;
    }

    public void setStrIndexType(String strIndexType) {
        this.strIndexType = strIndexType;
    }

    public void setStrKeyDay(String strKeyDay) {
        this.strKeyDay = strKeyDay;
    }

    public void setStrKeyMonth(String strKeyMonth) {
        this.strKeyMonth = strKeyMonth;
    }

    public void setStrKeyYear(String strKeyYear) {
        this.strKeyYear = strKeyYear;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves valueLb, valueOrigin and valueOriginLb untouched.
     */
    public void setValueKg(double valueKg) {
        this.valueKg = valueKg;
    }

    public void setValueLb(double valueLb) {
        this.valueLb = valueLb;
    }

    public void setValueOrigin(double valueOrigin) {
        this.valueOrigin = valueOrigin;
    }

    public void setValueOriginLb(double valueOriginLb) {
        this.valueOriginLb = valueOriginLb;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setnIconRes(int nIconRes) {
        this.nIconRes = nIconRes;
    }

    public void setnIndexSubType(String nIndexSubType) {
        this.nIndexSubType = nIndexSubType;
    }

    public void setnIndexType(int nIndexType) {
        this.nIndexType = nIndexType;
    }

    public void setnUnit(int nUnit) {
        this.nUnit = nUnit;
    }

    /**
     * strIndexType, unit and every value field stay null or 0; only expandable is true.
     */
    public ICAFBodyIndexInfo(int nIndexType, String strIndexName, int nIconRes) {
        this.nIndexType = nIndexType;
        this.strIndexName = strIndexName;
        this.nIconRes = nIconRes;
    }

    /**
     * nIndexType stays 0 here, so 0 cannot tell an unset type from a real type 0.
     */
    public ICAFBodyIndexInfo(String strIndexType, String strIndexName, int nIconRes) {
        this.strIndexType = strIndexType;
        this.strIndexName = strIndexName;
        this.nIconRes = nIconRes;
    }

    /**
     * Every field keeps its default (null, 0 or false) except expandable, which is true.
     */
    public ICAFBodyIndexInfo() {
    }

    /**
     * Sets the unit string but not nUnit, which stays 0.
     */
    public ICAFBodyIndexInfo(int nIndexType, String strIndexName, int nIconRes, String unit) {
        this.nIndexType = nIndexType;
        this.strIndexName = strIndexName;
        this.nIconRes = nIconRes;
        this.unit = unit;
    }
}
