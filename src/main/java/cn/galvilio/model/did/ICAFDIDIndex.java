/*
 * Serializable holder for three integer display settings of the home page template; each field is
 * read and written only through its plain getter and setter, with no validation or range check.
 */
package cn.galvilio.model.did;

import java.io.Serializable;

/**
 * 主页模版显示设置
 */
public class ICAFDIDIndex implements Serializable {
    /**
     * No initializers, so all three settings read as 0 until a setter runs.
     */
    private int body_mass_index;// bmi 显示设置
    private int measure_index;// 测量成员显示设置
    private int no_render;// 渲染动画显示设置

    public int getBody_mass_index() {
        return body_mass_index;
    }

    public int getMeasure_index() {
        return measure_index;
    }

    public int getNo_render() {
        return no_render;
    }

    public void setBody_mass_index(int body_mass_index) {
        this.body_mass_index = body_mass_index;
    }

    public void setMeasure_index(int measure_index) {
        this.measure_index = measure_index;
    }

    public void setNo_render(int no_render) {
        this.no_render = no_render;
    }
}
