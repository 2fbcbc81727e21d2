/*
 * Serializable pair of an int type code and a key string. Both can be set through the two-argument
 * constructor, or through setters after the no-argument constructor. Neither path validates its
 * input.
 */
package cn.galvilio.center.user.entity;

import java.io.Serializable;

public class ICAFThirdPart implements Serializable{
    public ICAFThirdPart() {
    }

    private int type;

    private String key_content;

    public String getKey_content() {
        return key_content;
    }

    public int getType() {
        return type;
    }

    public void setKey_content(String key_content) {
        this.key_content = key_content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ICAFThirdPart(int type, String key_content) {
        this.type = type;
        this.key_content = key_content;
    }
}
