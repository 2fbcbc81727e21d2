/*
 * Holds one device record whose scalar fields are stored directly, while the ext string carries a
 * JSON-encoded ICAFDeviceExt with lists and setting objects. The ext string is parsed lazily by
 * initDeviceExt the first time an ext-backed getter or setter needs it. The parsed object's lists
 * and setting objects are then cached in hidden fields that hold the very same references, so
 * edits made through them change the parsed object. Those changes reach the ext string only when
 * setExtByDeviceExt serializes the parsed object back. After replacing ext with setExt,
 * resetDeviceExt must be called, or the parsed object keeps the old values.
 */
package cn.galvilio.center.device.entity;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ListItem;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Alias("ICAFDevice")
public class ICAFDevice extends ListItem implements Serializable, Cloneable {

    /**
     * Boxed so it stays null until a key is assigned.
     */
    @PrimaryKey
    @Route2("_id")
    private Long dbId;//数据库ID
    private long account_id;//用户关联设备的 account_id
    private String mac;//设备 mac 地址 或者 ID
    private String name;//设备名称
    private String mac_wifi;//wifi mac地址
    private int bfa_type;
    private int rssi;//最后一次通讯的信号强度
    private int source;
    private int device_type;//大类型
    private String created_at;
    private String updated_at;
    private int device_sub_type;//子类型
    private int communication;//连接方式
    private int communication_sub;//子连接方式

    private long uid;//用户ID
    private String mode;//用户倾向的设置是多用户模式还是单用户模式
    //扩展字符串，json格式，
    private String ext;

    //平台版本
    private String firmware_ver;
    //硬件版本号
    private String hardware_ver;
    // 设备型号
    private String model;
    // 全局设备唯一ID
    @Route2("data_id")
    @Stable
    private String device_id;
    //设备标志
    private int device_tag;
    //sn号码
    private String sn;


    /**
     * After initDeviceExt this is the same list object as icafDeviceExt.getProperty(), and it is
     * null before then.
     */
    @Hidden
    private List<Integer> listProperty;//属性
    @Hidden
    private List<Integer> listFunction;//功能列表
    @Hidden
    private List<ICAFDeviceExtUser> listDeviceUser;//多用户列表
    @Hidden
    ICAFDeviceWyzeSettingInfo deviceWyzeSettingInfo;
    @Hidden
    ICAFScaleLightSettingInfo scaleLightSettingInfo;
    @Hidden
    ICAFDeviceScaleUIItem scaleUIItem;

    /**
     * A null value means ext has not been parsed yet, which is the test most ext-backed accessors
     * make before calling initDeviceExt.
     */
    @Hidden
    private ICAFDeviceExt icafDeviceExt;


    /**
     * Appends each value not already present, skipping duplicates both in the list and within the
     * arguments. For example, with [1, 2] and arguments (2, 3, 3) the list becomes [1, 2, 3].
     */
    public void addPropertyOnlyOne(int... propertys) {
        if (this.listProperty == null) {
            initDeviceExt();
        }
        for (int property :
                propertys) {
            if (listProperty.contains(property))
                continue;
            listProperty.add(property);
        }

    }

    public long getAccount_id() {
        return account_id;
    }

    public int getBfa_type() {
        return bfa_type;
    }

    public int getCommunication() {
        return communication;
    }

    public int getCommunication_sub() {
        return communication_sub;
    }

    public String getCreated_at() {
        return created_at;
    }


    public Long getDbId() {
        return dbId;
    }

    /**
     * Tests the cached field rather than icafDeviceExt, so after setDeviceWyzeSettingInfo(null)
     * this call re-runs initDeviceExt and hands back the parsed object's instance.
     */
    public ICAFDeviceWyzeSettingInfo getDeviceWyzeSettingInfo() {
        if (deviceWyzeSettingInfo == null) {
            initDeviceExt();
        }
        return deviceWyzeSettingInfo;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_sub_type() {
        return device_sub_type;
    }

    public int getDevice_tag() {
        return device_tag;
    }

    public int getDevice_type() {
        return device_type;
    }

    /**
     * Not cached in a field: it is read from the parsed object on every call.
     */
    public ICAFDeviceExtEcgSettingInfo getEcgSettingInfo() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getScale_ecg_setting_info();
    }

    public int getEnableMeasureHr() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getEnableMeasureHr();

    }

    public int getEnableSmallThing() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getEnableSmallThing();
    }

    public String getExt() {
        return ext;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    /**
     * Returns the live list, so adding to it changes the parsed object as well.
     */
    public List<ICAFDeviceExtUser> getListDeviceUser() {
        if (listDeviceUser == null) {
            initDeviceExt();
        }
        return listDeviceUser;
    }

    public List<Integer> getListFunction() {
        if (listFunction == null) {
            initDeviceExt();
        }
        return listFunction;
    }

    public List<Integer> getListProperty() {
        if (listProperty == null) {
            initDeviceExt();
        }
        return listProperty;
    }

    public String getMac() {
        return mac;
    }

    public String getMac_wifi() {
        return mac_wifi;
    }

    public String getMode() {
        return mode;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOnlyMeasureWeight() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getOnlyMeasureWeight();

    }

    public int getRssi() {
        return rssi;
    }

    public ICAFScaleLightSettingInfo getScaleLightSettingInfo() {
        if (scaleLightSettingInfo == null) {
            initDeviceExt();
        }
        return scaleLightSettingInfo;
    }

    /**
     * Testing icafDeviceExt is enough here because scaleUIItem is filled in by the same
     * initDeviceExt call that creates the parsed object.
     */
    public List<Integer> getScaleUIItemListCurrent() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return scaleUIItem.getList_current_item();
    }

    public List<Integer> getScaleUIItemListSupport() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return scaleUIItem.getList_support_item();
    }

    public int getSettingUpdateUsers() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getIs_setting_update_users();
    }

    public int getShow6136CodeTips() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        return icafDeviceExt.getShow6136CodeTips();
    }

    public String getSn() {
        return sn;
    }

    public int getSource() {
        return source;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Parses ext at most once per parsed object, then copies references out of it into the cached
     * fields on every call.
     */
    public void initDeviceExt() {
        if (icafDeviceExt == null) {
            // If ext is null or does not parse into an object, the fallback below supplies an
            // ICAFDeviceExt with its default values.
            icafDeviceExt = ICAFJson.toJavaObject(ext, ICAFDeviceExt.class);
            if (icafDeviceExt == null) {
                icafDeviceExt = new ICAFDeviceExt();
            }
        }
        // These assignments run even when the parsed object already existed, so calling
        // initDeviceExt again re-syncs the cached fields after objects inside icafDeviceExt have
        // been replaced.
        scaleUIItem = icafDeviceExt.getScale_ui_item();
        listProperty = icafDeviceExt.getProperty();
        listFunction = icafDeviceExt.getFunctions();
        listDeviceUser = icafDeviceExt.getDevice_users();
        deviceWyzeSettingInfo = icafDeviceExt.getDevice_wyze_setting_info();
        scaleLightSettingInfo = icafDeviceExt.getScale_light_setting();
    }

    /**
     * Drops the parsed object so that the next parse reads the current ext string. Edits not yet
     * written back with setExtByDeviceExt are lost.
     */
    public void resetDeviceExt() {
        icafDeviceExt = null;
        initDeviceExt();
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setBfa_type(int bfa_type) {
        this.bfa_type = bfa_type;
    }

    public void setCommunication(int communication) {
        this.communication = communication;
    }

    public void setCommunication_sub(int communication_sub) {
        this.communication_sub = communication_sub;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * Replaces only the cached field and leaves the parsed object unchanged. As a result,
     * setExtByDeviceExt does not write this value, and the next initDeviceExt call overwrites it.
     */
    public void setDeviceWyzeSettingInfo(ICAFDeviceWyzeSettingInfo deviceWyzeSettingInfo) {
        this.deviceWyzeSettingInfo = deviceWyzeSettingInfo;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_sub_type(int device_sub_type) {
        this.device_sub_type = device_sub_type;
    }

    public void setDevice_tag(int device_tag) {
        this.device_tag = device_tag;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    /**
     * Stored in the parsed object, so it reaches ext only after setExtByDeviceExt.
     */
    public void setEcgSettingInfo(ICAFDeviceExtEcgSettingInfo ecgSettingInfo) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setScale_ecg_setting_info(ecgSettingInfo);
    }

    public void setEnableMeasureHr(int enabled) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setEnableMeasureHr(enabled);

    }

    public void setEnableSmallThing(int enabled) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setEnableSmallThing(enabled);

    }

    /**
     * Stores the raw string without reparsing it, so an already parsed icafDeviceExt keeps its old
     * content until resetDeviceExt is called.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Serializes the parsed object into ext. When nothing was parsed yet, ext is parsed first, so
     * the result is the same content re-encoded, or the defaults when ext was missing or
     * unreadable.
     */
    public void setExtByDeviceExt() {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        this.ext = ICAFJson.beanToJson(icafDeviceExt);
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public void setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
    }

    /**
     * Copies the elements into the existing list instead of replacing it, which keeps the cached
     * list and the parsed object's list the same object. A null argument just empties the list.
     */
    public void setListDeviceUser(List<ICAFDeviceExtUser> listDeviceUser) {
        if (this.listDeviceUser == null) {
            initDeviceExt();
        }
        this.listDeviceUser.clear();
        if (listDeviceUser != null) {
            this.listDeviceUser.addAll(listDeviceUser);
        }
    }

    /**
     * Replaces the contents in place, like setListDeviceUser, so the parsed object sees the new
     * functions.
     */
    public void setListFunction(List<Integer> functions) {
        if (this.listFunction == null) {
            initDeviceExt();
        }
        listFunction.clear();
        if (functions != null) {
            listFunction.addAll(functions);
        }
    }

    /**
     * Unlike addPropertyOnlyOne, this keeps duplicates: (3, 3) gives [3, 3], and no arguments give
     * an empty list.
     */
    public void setListProperty(int... propertys) {
        if (this.listProperty == null) {
            initDeviceExt();
        }
        this.listProperty.clear();
        for (int property :
                propertys) {
            this.listProperty.add(property);
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMac_wifi(String mac_wifi) {
        this.mac_wifi = mac_wifi;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyMeasureWeight(int bOnlyMeasureWeight) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setOnlyMeasureWeight(bOnlyMeasureWeight);

    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Replaces the list held by the scale UI item object, which is shared with the parsed object,
     * so the change persists through setExtByDeviceExt.
     */
    public void setScaleUIItemListCurrent(List<Integer> listCurrent) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        scaleUIItem.setList_current_item(listCurrent);
    }

    public void setScaleUIItemListSupport(List<Integer> listSupport) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        scaleUIItem.setList_support_item(listSupport);
    }

    public void setSettingUpdateUsers(int status) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setIs_setting_update_users(status);
    }

    public void setShow6136CodeTips(int status) {
        if (icafDeviceExt == null) {
            initDeviceExt();
        }
        icafDeviceExt.setShow6136CodeTips(status);
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Does not trigger parsing, so icafDeviceExt and the cached lists print as null until
     * something has called initDeviceExt.
     */
    @Override
    public String toString() {
        return "ICAFDevice{" +
                "dbId=" + dbId +
                ", account_id=" + account_id +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", mac_wifi='" + mac_wifi + '\'' +
                ", bfa_type=" + bfa_type +
                ", rssi=" + rssi +
                ", source=" + source +
                ", device_type=" + device_type +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", device_sub_type=" + device_sub_type +
                ", communication=" + communication +
                ", communication_sub=" + communication_sub +
                ", uid=" + uid +
                ", mode='" + mode + '\'' +
                ", ext='" + ext + '\'' +
                ", firmware_ver='" + firmware_ver + '\'' +
                ", hardware_ver='" + hardware_ver + '\'' +
                ", model='" + model + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_tag=" + device_tag +
                ", sn='" + sn + '\'' +
                ", listProperty=" + listProperty +
                ", listFunction=" + listFunction +
                ", listDeviceUser=" + listDeviceUser +
                ", icafDeviceExt=" + icafDeviceExt +
                '}';
    }

    /**
     * Leaves ext null, so the first ext-backed access falls back to a default ICAFDeviceExt unless
     * setExt is called beforehand.
     */
    public ICAFDevice() {
    }

    /**
     * Sets only the two type codes, and every other field keeps its Java default.
     */
    public ICAFDevice(int device_type, int device_sub_type) {
        this.device_type = device_type;
        this.device_sub_type = device_sub_type;
    }

    /**
     * The copy gets its own ICAFDeviceExt object, so settings changed on one do not affect the
     * other, and the cached lists and setting objects point into the copy's own ext. Other fields
     * are copied as references. Returns null if super.clone throws.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFDevice clone() {
        try {
            ICAFDevice clone = (ICAFDevice) super.clone();
            // When the original has not parsed ext yet, the copy does not parse it either and
            // parses the same ext string lazily on first use.
            if (icafDeviceExt != null) {
                clone.icafDeviceExt = ICAFJson.toJavaObject(ICAFJson.beanToJson(icafDeviceExt), ICAFDeviceExt.class);
                clone.initDeviceExt();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
