/*
 * Holds a scale device's sound settings: a language code, a volume, two on/off switches and a list
 * of supported language codes, each reached through plain getters and setters. Field initialisers
 * supply defaults, and the no-argument constructor keeps them. The five-argument constructor
 * overwrites every field and stores the given list by reference. clone makes a shallow copy, so a
 * copy and its original share one list object.
 */
package cn.galvilio.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ICAFScaleDeviceSoundSetting implements Serializable, Cloneable {
    /**
     * Defaults are language code 0, volume 30 and both switches on; the field values are not
     * range-checked, so any int may be set.
     */
    public int soundLanguageCode = 0;
    public int soundVolume = 30;
    public boolean soundBroadcastOn = true;
    public boolean soundEffectsOn = true;

    /**
     * Stays null until a setter or the full constructor supplies it; the getter hands out this
     * same object, so edits through it change the stored settings.
     */
    public ArrayList<Integer> listSoundSupportLanguage;

    public ArrayList<Integer> getListSoundSupportLanguage() {
        return listSoundSupportLanguage;
    }

    public int getSoundLanguageCode() {
        return soundLanguageCode;
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    public boolean isSoundBroadcastOn() {
        return soundBroadcastOn;
    }

    public boolean isSoundEffectsOn() {
        return soundEffectsOn;
    }

    public void setListSoundSupportLanguage(ArrayList<Integer> listSoundSupportLanguage) {
        this.listSoundSupportLanguage = listSoundSupportLanguage;
    }

    public void setSoundBroadcastOn(boolean soundBroadcastOn) {
        this.soundBroadcastOn = soundBroadcastOn;
    }

    public void setSoundEffectsOn(boolean soundEffectsOn) {
        this.soundEffectsOn = soundEffectsOn;
    }

    public void setSoundLanguageCode(int soundLanguageCode) {
        this.soundLanguageCode = soundLanguageCode;
    }

    public void setSoundVolume(int soundVolume) {
        this.soundVolume = soundVolume;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, or as null when unset.
        return "ICMScaleDeviceSoundSetting{" +
                "soundLanguageCode=" + soundLanguageCode +
                ", soundVolume=" + soundVolume +
                ", soundBroadcastOn=" + soundBroadcastOn +
                ", soundEffectsOn=" + soundEffectsOn +
                ", listSoundSupportLanguage=" + listSoundSupportLanguage +
                '}';
    }

    /**
     * serialize = false keeps fastjson from writing this method out. super.clone copies each
     * field: the ints and booleans are independent afterwards, but listSoundSupportLanguage still
     * points at the original list. Callers get null if the copy throws.
     */
    @JSONField(serialize = false)
    @Override
    public ICAFScaleDeviceSoundSetting clone(){
        ICAFScaleDeviceSoundSetting ms;
        try {
            ms = (ICAFScaleDeviceSoundSetting)super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return ms;
    }
    public ICAFScaleDeviceSoundSetting(int soundLanguageCode, int soundVolume, boolean soundBroadcastOn, boolean soundEffectsOn, ArrayList<Integer> listSoundSupportLanguage) {
        this.soundLanguageCode = soundLanguageCode;
        this.soundVolume = soundVolume;
        this.soundBroadcastOn = soundBroadcastOn;
        this.soundEffectsOn = soundEffectsOn;
        this.listSoundSupportLanguage = listSoundSupportLanguage;
    }

    /**
     * Leaves the defaults above in place and listSoundSupportLanguage null.
     */
    public ICAFScaleDeviceSoundSetting() {
    }
}
