// Stand-in for the device SDK's body-composition calculator (reached as ICDeviceManager.P().x()).
package cn.galvilio.icdevicemanager.manager;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithms;

public class ICBodyFatAlgorithmsManager {

    /** A copy of the reading with its body composition computed for the user. */
    public ICWeightData a(ICWeightData data, ICUserInfo user) {
        ICWeightData result = data.clone();
        ICBodyFatAlgorithms.compute(result, user);
        return result;
    }
}
