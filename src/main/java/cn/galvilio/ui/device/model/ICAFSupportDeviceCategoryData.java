/*
 * Plain Serializable list row holding one entry's fields with matching getters and setters; it
 * extends ListItem and adds no logic, so every value is stored and returned exactly as set.
 */
package cn.galvilio.ui.device.model;

import cn.galvilio.base.ListItem;

import java.io.Serializable;

public class ICAFSupportDeviceCategoryData extends ListItem implements Serializable {

    /**
     * Both timestamps are kept as raw strings; nothing here parses or validates them, so their
     * format is whatever the setter received.
     */
    private String create_time;
    private String device_model;
    private int iconResources;
    /**
     * id and parent_id are strings, so compare them with equals rather than ==.
     */
    private String id;
    private String level;
    private String name;
    /**
     * order, type and typeSub are ints that default to 0 when never set, so an unset entry cannot
     * be told apart from one set to 0.
     */
    private int order;
    private String parent_id;
    private String send_log_status;
    private int type;
    private int typeSub;
    private String update_time;

    public String getCreate_time() {
        return this.create_time;
    }

    public String getDevice_model() {
        return this.device_model;
    }

    public int getIconResources() {
        return this.iconResources;
    }

    public String getId() {
        return this.id;
    }

    public String getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public String getSend_log_status() {
        return this.send_log_status;
    }

    public int getType() {
        return this.type;
    }

    public int getTypeSub() {
        return this.typeSub;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setCreate_time(String str) {
        this.create_time = str;
    }

    public void setDevice_model(String str) {
        this.device_model = str;
    }

    public void setIconResources(int num) {
        this.iconResources = num;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOrder(int num) {
        this.order = num;
    }

    public void setParent_id(String str) {
        this.parent_id = str;
    }

    public void setSend_log_status(String str) {
        this.send_log_status = str;
    }

    public void setType(int num) {
        this.type = num;
    }

    public void setTypeSub(int num) {
        this.typeSub = num;
    }

    public void setUpdate_time(String str) {
        this.update_time = str;
    }
}
