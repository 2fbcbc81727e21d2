/*
 * Pairs an integer code with a language name for a scale's sound setting. It extends ListItem, so
 * it can sit in the same lists as other ListItem types.
 */
package cn.galvilio.center.common.entity;

import cn.galvilio.base.ListItem;

import java.io.Serializable;

public class ICAFScaleSoundLanguageInfo extends ListItem implements Serializable {
    private int code;
    private String language;

    public int getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Leaves code at 0 and language null.
     */
    public ICAFScaleSoundLanguageInfo() {
    }

    public ICAFScaleSoundLanguageInfo(int code, String language) {
        this.code = code;
        this.language = language;
    }
}
