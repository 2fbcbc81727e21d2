/*
 * Serializable translation entry holding a language, a key and a value. Two identifiers carry
 * storage annotations: a primary key routed as "_id", and a data id marked @Stable and routed as
 * "data_id".
 */
package cn.galvilio.center.translation.entity;

import app.annotations.Alias;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import java.io.Serializable;

@Alias("ICAFTranslate")
public class ICAFTranslate implements Serializable {

    /**
     * Boxed Long, so the id can be null until one is assigned.
     */
    @PrimaryKey
    @Route2("_id")
    private Long dbId;

    @Stable
    @Route2("data_id")
    private String data_id;

    private String language;

    private String key;

    private String value;

    public String getData_id() {
        return data_id;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public String getValue() {
        return value;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
