/*
 * Holds the cm and in precision values that ICAFHeight parses from, and writes back into, its ext
 * JSON string. The fields are public and also have plain accessors.
 */
package cn.galvilio.center.height.entity;

import java.io.Serializable;

public class ICAFHeightExt implements Serializable {
    public int precision_cm;
    public int precision_in;

    public int getPrecision_cm() {
        return this.precision_cm;
    }

    public int getPrecision_in() {
        return this.precision_in;
    }

    public void setPrecision_cm(int precision_cm) {
        this.precision_cm = precision_cm;
    }

    public void setPrecision_in(int precision_in) {
        this.precision_in = precision_in;
    }
}
