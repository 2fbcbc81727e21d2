/*
 * Caches what is known about one device: local firmware and hardware versions, model, name,
 * battery level with its sync time, remote versions, an update file's path, MD5, size and CRC, a
 * sound-setting object, two int flags and two lists of integer codes. Getters and setters move the
 * data in and out, and the isValidKitchen methods answer capability questions by testing which
 * codes the lists contain. The lists start empty, but the setters accept null, so each check
 * guards against null and then returns false. Getters return the stored lists and sound setting by
 * reference.
 */
package cn.galvilio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICMDeviceCache implements Serializable {

    private String  firmware_ver;
    private String hardware_ver;
    private String model;
    /**
     * Set separately from batterySyncTime; nothing here ties the two together, so a caller that
     * updates one must update the other itself.
     */
    private int battery;
    private long    batterySyncTime;
    private String remote_firmware_ver;
    private String remote_hardware_ver;
    private String name;
    private String ota_path;
    /**
     * The MD5, size and CRC are only stored and returned; no method here computes or compares
     * them.
     */
    private String file_md5;
    private long file_size;
    private int file_crc;
    /**
     * Null until set; toString then prints it through its own toString.
     */
    private ICAFScaleDeviceSoundSetting scale_device_sound_setting;

    /**
     * Ints used as flags, 0 until set; no method here reads them.
     */
    private int is_direct_upgrade;
    private int is_open_prompt;
    /**
     * Both lists start empty, so a fresh cache reports no capabilities; a setter may later replace
     * either one with null, and the checks treat that like an empty list.
     */
    private List<Integer> listKitchenSupportDataType = new ArrayList<>();
    private List<Integer> listKitchenSupportFunction = new ArrayList<>();

    public int getBattery() {
        return battery;
    }

    public long getBatterySyncTime() {
        return batterySyncTime;
    }

    public int getFile_crc() {
        return file_crc;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    public int getIs_direct_upgrade() {
        return is_direct_upgrade;
    }

    public int getIs_open_prompt() {
        return is_open_prompt;
    }

    /**
     * Returns the live list, so adding codes through it changes what the checks report.
     */
    public List<Integer> getListKitchenSupportDataType() {
        return listKitchenSupportDataType;
    }

    public List<Integer> getListKitchenSupportFunction() {
        return listKitchenSupportFunction;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOta_path() {
        return ota_path;
    }

    public String getRemote_firmware_ver() {
        return remote_firmware_ver;
    }

    public String getRemote_hardware_ver() {
        return remote_hardware_ver;
    }

    public ICAFScaleDeviceSoundSetting getScale_device_sound_setting() {
        return scale_device_sound_setting;
    }

    /**
     * Any element counts, whatever its value: null gives false, [] gives false, [0] gives true.
     */
    public boolean isValidKitchenDataType() {

        if (listKitchenSupportDataType != null && listKitchenSupportDataType.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * contains compares by Integer.equals, so the autoboxed 7 matches a stored 7; for example [1,
     * 7] gives true and [1] gives false.
     */
    public boolean isValidKitchenFunctionEvery100g() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(7);
        }

        return false;
    }

    /**
     * Tests the same code 7 as isValidKitchenFunctionEvery100g, so the two methods always return
     * the same answer.
     */
    public boolean isValidKitchenFunctionSupportEachNutritionSet() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(7);
        }

        return false;
    }

    /**
     * Code 3 alone is enough here; [3] gives true.
     */
    public boolean isValidKitchenFunctionSupportFoodIcon() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(3);
        }
        return false;
    }

    /**
     * Both codes must be present: [3] gives false, [3, 9] gives true. The test is the same as in
     * isValidKitchenFunctionSupportNameImage.
     */
    public boolean isValidKitchenFunctionSupportFoodNameAnIcon() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(3) && listKitchenSupportFunction.contains(9);
        }
        return false;
    }

    /**
     * True only when code 5 is in the list.
     */
    public boolean isValidKitchenFunctionSupportHistory() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(5);
        }
        return false;
    }

    public boolean isValidKitchenFunctionSupportNameImage() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(3) && listKitchenSupportFunction.contains(9);
        }
        return false;
    }

    /**
     * True only when code 1 is in the list; a null list gives false.
     */
    public boolean isValidKitchenFunctionSupportNutritionSet() {
        if (listKitchenSupportFunction != null) {
            return listKitchenSupportFunction.contains(1);
        }
        return false;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatterySyncTime(long batterySyncTime) {
        this.batterySyncTime = batterySyncTime;
    }

    public void setFile_crc(int file_crc) {
        this.file_crc = file_crc;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public void setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
    }

    public void setIs_direct_upgrade(int is_direct_upgrade) {
        this.is_direct_upgrade = is_direct_upgrade;
    }

    public void setIs_open_prompt(int is_open_prompt) {
        this.is_open_prompt = is_open_prompt;
    }

    /**
     * The list is kept by reference; passing null makes isValidKitchenDataType return false.
     */
    public void setListKitchenSupportDataType(List<Integer> listKitchenSupportDataType) {
        this.listKitchenSupportDataType = listKitchenSupportDataType;
    }

    /**
     * Passing null makes every function check return false.
     */
    public void setListKitchenSupportFunction(List<Integer> listKitchenSupportFunction) {
        this.listKitchenSupportFunction = listKitchenSupportFunction;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOta_path(String ota_path) {
        this.ota_path = ota_path;
    }

    public void setRemote_firmware_ver(String remote_firmware_ver) {
        this.remote_firmware_ver = remote_firmware_ver;
    }

    public void setRemote_hardware_ver(String remote_hardware_ver) {
        this.remote_hardware_ver = remote_hardware_ver;
    }

    public void setScale_device_sound_setting(ICAFScaleDeviceSoundSetting scale_device_sound_setting) {
        this.scale_device_sound_setting = scale_device_sound_setting;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset string prints as 'null'.
        return "ICMDeviceCache{" +
                "firmware_ver='" + firmware_ver + '\'' +
                ", hardware_ver='" + hardware_ver + '\'' +
                ", model='" + model + '\'' +
                ", battery=" + battery +
                ", batterySyncTime=" + batterySyncTime +
                ", remote_firmware_ver='" + remote_firmware_ver + '\'' +
                ", remote_hardware_ver='" + remote_hardware_ver + '\'' +
                ", name='" + name + '\'' +
                ", ota_path='" + ota_path + '\'' +
                ", file_md5='" + file_md5 + '\'' +
                ", file_size=" + file_size +
                ", file_crc=" + file_crc +
                ", scale_device_sound_setting=" + scale_device_sound_setting +
                ", is_direct_upgrade=" + is_direct_upgrade +
                ", is_open_prompt=" + is_open_prompt +
                ", listKitchenSupportDataType=" + listKitchenSupportDataType +
                ", listKitchenSupportFunction=" + listKitchenSupportFunction +
                '}';
    }
}
