// Stand-in for the device SDK's kitchen-scale information (ICKitchenDeviceInfo).
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICKitchenDeviceInfo extends ICDeviceInfo {
    public List<ICConstant.ICKitchenSupportDataType> supportDataTypes = new ArrayList<>();
    public List<Integer> functions = new ArrayList<>();

    public List<ICConstant.ICKitchenSupportDataType> f() { return supportDataTypes; }

    public List<Integer> g() { return functions; }
}
