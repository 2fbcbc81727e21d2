/*
 * Describes one girth part: a numeric type_id, an optional custom id and name, an int value and an
 * int update_time. getCombineId joins type_id and the custom id into one string key. Several
 * constructors fill different subsets of fields, and any field left out keeps its default of 0 or
 * null.
 */
package cn.galvilio.center.girth.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ICAFGirthPart implements Serializable {
    private int type_id;
    /**
     * Null means the part has no custom id, which getCombineId turns into an empty suffix.
     */
    private String type_custom_id = null;
    private String type_name = null;
    private int value = 0;
    private int update_time = 0;

    public ICAFGirthPart() {
    }

    /**
     * serialize = false keeps this derived key out of fastjson output, so it is rebuilt from the
     * fields on every call.
     */
    @JSONField(serialize = false)
    public String getCombineId() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append(this.type_id);
        sb.append("_");
        // A null custom id gives an empty suffix, e.g. type 7 gives "7_", while type 100 with
        // custom id "a1" gives "100_a1".
        if (this.type_custom_id == null) {
            str = "";
        } else {
            str = this.type_custom_id;
        }
        sb.append(str);
        return sb.toString();
    }

    public String getType_custom_id() {
        return this.type_custom_id;
    }

    public int getType_id() {
        return this.type_id;
    }

    public String getType_name() {
        return this.type_name;
    }

    public int getUpdate_time() {
        return this.update_time;
    }

    public int getValue() {
        return this.value;
    }

    public void setType_custom_id(String type_custom_id) {
        this.type_custom_id = type_custom_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Sets only type_id; the remaining fields keep their initial null or 0.
     */
    public ICAFGirthPart(int type_id) {
        this.type_id = type_id;
    }

    public ICAFGirthPart(int type_id, int value) {
        this.type_id = type_id;
        this.value = value;
    }

    public ICAFGirthPart(int type_id, String type_custom_id, String type_name, int value) {
        this.type_id = type_id;
        this.type_custom_id = type_custom_id;
        this.type_name = type_name;
        this.value = value;
    }

    /**
     * update_time comes before type_name here, unlike the field order, so arguments must follow
     * this signature.
     */
    public ICAFGirthPart(int type_id, String type_custom_id, int update_time, String type_name, int value) {
        this.type_id = type_id;
        this.type_custom_id = type_custom_id;
        this.type_name = type_name;
        this.value = value;
        this.update_time = update_time;
    }
}
