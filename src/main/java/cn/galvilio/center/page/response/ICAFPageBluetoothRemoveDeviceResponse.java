package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

import java.util.List;

/**
 * Tells the scale home which devices (by MAC) lost their binding, so it removes them from the SDK.
 */
public class ICAFPageBluetoothRemoveDeviceResponse extends BaseResponse {
    private List<String> listMac;

    public ICAFPageBluetoothRemoveDeviceResponse(List<String> listMac) {
        this.listMac = listMac;
    }

    public List<String> getListMac() {
        return listMac;
    }
}
