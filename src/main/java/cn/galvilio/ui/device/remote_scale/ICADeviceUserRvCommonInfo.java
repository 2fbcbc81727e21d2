/*
 * Holds one list row that wraps a remote-scale user with its position and a selection flag,
 * extends ListItem, and is Serializable so the row can be passed whole. Fields are filled through
 * setters or the one-argument constructor, with no checks.
 */
package cn.galvilio.ui.device.remote_scale;

import cn.galvilio.base.ListItem;

import java.io.Serializable;

public class ICADeviceUserRvCommonInfo extends ListItem implements Serializable {
    private ICARemoteScaleUser icaRemoteScaleUser;
    private int index;
    /**
     * A new row starts unselected, and only setSelected changes that.
     */
    private boolean isSelected = false;
    private String strPNumber;

    public ICADeviceUserRvCommonInfo() {
    }

    public ICARemoteScaleUser getIcaRemoteScaleUser() {
        return icaRemoteScaleUser;
    }

    public int getIndex() {
        return index;
    }

    public String getStrPNumber() {
        return strPNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIcaRemoteScaleUser(ICARemoteScaleUser icaRemoteScaleUser) {
        this.icaRemoteScaleUser = icaRemoteScaleUser;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStrPNumber(String strPNumber) {
        this.strPNumber = strPNumber;
    }

    /**
     * Stores the given user as is, even null, while index stays 0 and strPNumber stays null until
     * their setters run.
     */
    public ICADeviceUserRvCommonInfo(ICARemoteScaleUser icaRemoteScaleUser) {
        this.icaRemoteScaleUser = icaRemoteScaleUser;
    }
}
