/*
 * Serializable holder of four image address strings for customized screens, each with a plain
 * getter and setter. No field has an initializer, so every getter returns null until its setter
 * runs.
 */
package cn.galvilio.model.did;

import java.io.Serializable;

/**
 * DID 定制图片地址
 */
public class ICAFDIDPics implements Serializable {
    private String about;
    private String device;// 设备界面图片
    private String index;
    private String login; // DID 登录和注册界面图片

    public String getAbout() {
        return about;
    }

    public String getDevice() {
        return device;
    }

    public String getIndex() {
        return index;
    }

    public String getLogin() {
        return login;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
