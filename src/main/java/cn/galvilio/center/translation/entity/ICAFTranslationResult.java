/*
 * Serializable result that holds a URL, an integer version and a list of ICAFTranslationConfig
 * entries, all read and written through plain getters and setters.
 */
package cn.galvilio.center.translation.entity;

import java.io.Serializable;
import java.util.List;

public class ICAFTranslationResult implements Serializable {
    private List<ICAFTranslationConfig> lang_list;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int lang_ver;
    private String url;

    public List<ICAFTranslationConfig> getLang_list() {
        return lang_list;
    }

    public int getLang_ver() {
        return lang_ver;
    }

    public String getUrl() {
        return url;
    }

    public void setLang_list(List<ICAFTranslationConfig> lang_list) {
        this.lang_list = lang_list;
    }

    public void setLang_ver(int lang_ver) {
        this.lang_ver = lang_ver;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
