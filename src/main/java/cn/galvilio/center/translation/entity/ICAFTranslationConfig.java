package cn.galvilio.center.translation.entity;

import java.io.Serializable;

/**
 * One language the server offers: its code and its display name.
 */
public class ICAFTranslationConfig implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
