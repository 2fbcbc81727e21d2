/*
 * Keeps per-device display settings: an extend-display flag, a save-mode flag and two lists of
 * item ids, one to show and one to hide. The constructor fills both lists from LevelUtils through
 * resetCustomDisplay, and callers can run that method again later to go back to those defaults.
 * Setters can replace either list wholesale at any time.
 */
package cn.galvilio.center.device.entity;

import app.model.LevelUtils;

import java.io.Serializable;
import java.util.List;

public class ICAFDeviceWyzeSettingInfo implements Serializable {

    /**
     * Field initializers run before this body, so device_extend_display is already 1 and
     * device_save_mode already 0 when the lists are filled.
     */
    public ICAFDeviceWyzeSettingInfo(){
        resetCustomDisplay();
    }
    private int device_extend_display = 1; // 设备扩展显示
    /**
     * Holds whatever LevelUtils.getLevelsFrom3 returned, unless a setter has since stored another
     * list or null.
     */
    private List<Integer> list_custom_display_item_hide;  // 隐藏的展示item
    private List<Integer> list_custom_display_item_show;  // 添加到展示item

    private int device_save_mode = 0; // 设备保存模式

    public int getDevice_extend_display() {
        return device_extend_display;
    }

    public int getDevice_save_mode() {
        return device_save_mode;
    }

    public List<Integer> getList_custom_display_item_hide() {
        return list_custom_display_item_hide;
    }

    public List<Integer> getList_custom_display_item_show() {
        return list_custom_display_item_show;
    }


    // 恢复默认的展示/隐藏item
    public void resetCustomDisplay() {
        // Replaces both list references and drops any lists set before: show comes from
        // getLevelsFrom0 and hide from getLevelsFrom3.
        list_custom_display_item_show =
                LevelUtils.getLevelsFrom0();
        list_custom_display_item_hide =
                LevelUtils.getLevelsFrom3();
    }

    public void setDevice_extend_display(int device_extend_display) {
        this.device_extend_display = device_extend_display;
    }

    public void setDevice_save_mode(int device_save_mode) {
        this.device_save_mode = device_save_mode;
    }

    public void setList_custom_display_item_hide(List<Integer> list_custom_display_item_hide) {
        this.list_custom_display_item_hide = list_custom_display_item_hide;
    }

    public void setList_custom_display_item_show(List<Integer> list_custom_display_item_show) {
        this.list_custom_display_item_show = list_custom_display_item_show;
    }
}
