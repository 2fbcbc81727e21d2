package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

/**
 * One food category of the food library: its id, display name and icon URL.
 */
public class ICAFFoodCategory implements Serializable {
    private String cid;
    private String name;
    private String icon;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The bundled icon shown when the category has no icon URL. */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public int getIconResource() {
        return cn.galvilio.fitdayspro.R.drawable.global_default_food_image;
    }
}
