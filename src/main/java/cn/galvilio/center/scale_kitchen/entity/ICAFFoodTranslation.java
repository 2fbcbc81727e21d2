/*
 * Holds a food's name in one language, alongside the food's food_id and cid and the language
 * string. Values are stored exactly as set through the plain getters and setters, with no checks.
 * A new object has all four fields null.
 */
package cn.galvilio.center.scale_kitchen.entity;

import app.annotations.Alias;

import java.io.Serializable;

/**
 * <食物多语言实体类
 *
 */
@Alias("food_translation")
public class ICAFFoodTranslation implements Serializable {

    private String cid;
    private String food_id;
    private String language;
    /**
     * The localized name for the food given by food_id or cid, in the language held in the
     * language field.
     */
    private String name;

    public String getCid() {
        return cid;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }
}
