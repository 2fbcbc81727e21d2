/*
 * Serializable bag of customization parameters: two integer style indexes, two integer colors and
 * four image URL strings, each exposed through an unchecked getter and setter pair. Nothing here
 * validates or derives a value; whatever a setter receives, including null for a URL field, is
 * what the matching getter later returns.
 */
package cn.galvilio.model.did;

import java.io.Serializable;

/**
 * DID 定制参数
 */
public class ICAFDIDParam implements Serializable {
    // 体脂秤动画
    private int scaleAnimationIndex;
    // 体脂秤测量详情界面风格
    private int scaleDetailStyleIndex;
    /**
     * Unlike the two index fields, which default to 0, both colors start at -1, so a getter
     * returns -1 until its setter has run.
     */
    private int scaleThemeColor = -1;// 主题色
    private int scaleBgColor = -1;// 背景色
    /**
     * The four URL fields start as empty strings rather than null, so an object that was never
     * populated returns empty strings from its getters.
     */
    private String strImageSplashUrl = ""; // url，闪屏
    private String strImageLoginOrRegisterUrl = "";//url，登录和注册界面
    private String strImageAboutUrl = "";// url，关于界面图片
    private String strImageScaleHomeUrl = "";// url，体脂秤主页

    public int getScaleAnimationIndex() {
        return scaleAnimationIndex;
    }

    public int getScaleBgColor() {
        return scaleBgColor;
    }

    public int getScaleDetailStyleIndex() {
        return scaleDetailStyleIndex;
    }

    public int getScaleThemeColor() {
        return scaleThemeColor;
    }

    public String getStrImageAboutUrl() {
        return strImageAboutUrl;
    }

    public String getStrImageLoginOrRegisterUrl() {
        return strImageLoginOrRegisterUrl;
    }

    public String getStrImageScaleHomeUrl() {
        return strImageScaleHomeUrl;
    }

    public String getStrImageSplashUrl() {
        return strImageSplashUrl;
    }

    public void setScaleAnimationIndex(int scaleAnimationIndex) {
        this.scaleAnimationIndex = scaleAnimationIndex;
    }

    public void setScaleBgColor(int scaleBgColor) {
        this.scaleBgColor = scaleBgColor;
    }

    public void setScaleDetailStyleIndex(int scaleDetailStyleIndex) {
        this.scaleDetailStyleIndex = scaleDetailStyleIndex;
    }

    public void setScaleThemeColor(int scaleThemeColor) {
        this.scaleThemeColor = scaleThemeColor;
    }

    public void setStrImageAboutUrl(String strImageAboutUrl) {
        this.strImageAboutUrl = strImageAboutUrl;
    }

    public void setStrImageLoginOrRegisterUrl(String strImageLoginOrRegisterUrl) {
        this.strImageLoginOrRegisterUrl = strImageLoginOrRegisterUrl;
    }

    public void setStrImageScaleHomeUrl(String strImageScaleHomeUrl) {
        this.strImageScaleHomeUrl = strImageScaleHomeUrl;
    }

    public void setStrImageSplashUrl(String strImageSplashUrl) {
        this.strImageSplashUrl = strImageSplashUrl;
    }
}
