/*
 * Holds earned badges in two forms: listBadgeGot with compact id-and-time items, and
 * listBadgeGotShow with full ICAFBadge objects for display. Only listBadgeGot is written by
 * fastjson, because the full list is marked serialize = false.
 */
package cn.galvilio.center.common.entity.badge;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFBadgeSettingResult implements Serializable {
    public List<ICAFBadgeSettingItem> getListBadgeGot() {
        return listBadgeGot;
    }

    @JSONField(serialize = false)
    public List<ICAFBadge> getListBadgeGotShow() {
        return listBadgeGotShow;
    }

    public void setListBadgeGot(List<ICAFBadgeSettingItem> listBadgeGot) {
        this.listBadgeGot = listBadgeGot;
    }
    @JSONField(serialize = false)
    public void setListBadgeGotShow(List<ICAFBadge> listBadgeGotShow) {
        this.listBadgeGotShow = listBadgeGotShow;
    }
    @JSONField(serialize = false)
    private List<ICAFBadge> listBadgeGotShow = new ArrayList<>(); // 实体，显示的

    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list rather than null
     * until a setter replaces it.
     */
    private List<ICAFBadgeSettingItem> listBadgeGot = new ArrayList<>(); // setting 存储数据是的miass, id对象类型
}
