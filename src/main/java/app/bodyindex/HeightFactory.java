/*
 * Creates and fills height records. createHeight returns a record with a fresh random id and fixed
 * version, sync state, mode, type and current account. The other methods then add measurement time
 * and device, girth precision and girth list, and the user's profile fields. Each filling method
 * does nothing when the record is null, and none depends on another having run.
 */
package app.bodyindex;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.Md5Utils;

import java.util.List;
import java.util.UUID;

import app.report2.TimeFormat;

public abstract class HeightFactory {
    public static ICAFHeight createHeight() {
        ICAFHeight iCAFHeight = new ICAFHeight();
        // The data id is the MD5 hex of a random UUID string, so every call produces a new id.
        iCAFHeight.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        iCAFHeight.setApp_ver("1.13.1");
        iCAFHeight.setSyncState(1);
        iCAFHeight.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
        iCAFHeight.setMode(1);
        iCAFHeight.setType(1);
        LogHelper.logVerbose("RULER_GIRTH", "ICAFGirthDataUnit", "createGirthData");
        return iCAFHeight;
    }

    public static void setMeasureInfo(boolean useDefaultDevice, ICAFHeight iCAFHeight, ICAFDevice iCAFDevice) {
        if (iCAFHeight == null) {
            return;
        }
        iCAFHeight.setMeasure_time(TimeFormat.currentUnixTime());
        // The default-device flag wins over any passed device. When the flag is false and the
        // device is null, the device id is left as it was, though the measure time is still set.
        if (useDefaultDevice) {
            iCAFHeight.setDevice_id("00000000000d9038");
        } else if (iCAFDevice == null) {
        } else {
            iCAFHeight.setDevice_id(iCAFDevice.getDevice_id());
        }
    }

    public static void setGirthPrecision(ICAFHeight iCAFHeight, List list, int[] iArr) {
        if (iCAFHeight == null) {
            return;
        }
        int[] iArr2 = {1, 2};
        // The fallback {1, 2} is used when the array is null, not exactly two long, or has a first
        // entry of 0 or less. The second entry is never checked, so {0, 3} becomes {1, 2} while
        // {2, 0} is kept.
        if (iArr == null || iArr.length != 2 || iArr[0] <= 0) {
            iArr = iArr2;
        }
        iCAFHeight.setGirthPrecision_cm(iArr[0]);
        iCAFHeight.setGirthPrecision_in(iArr[1]);
        // The girth list is applied only after both precisions are stored on the record.
        GirthDataHelper.applyGirthList(iCAFHeight, list);
    }

    public static void fillUserInfo(ICAFHeight iCAFHeight, ICAFUser iCAFUser) {
        if (iCAFHeight == null || iCAFUser == null) {
            return;
        }
        // Copies six profile fields from the user onto the record.
        iCAFHeight.setUid(iCAFUser.getUid());
        iCAFHeight.setWeight(iCAFUser.getWeight());
        iCAFHeight.setHeight(iCAFUser.getHeight());
        iCAFHeight.setBirthday(iCAFUser.getBirthday());
        iCAFHeight.setPeople_type(iCAFUser.getPeople_type());
        iCAFHeight.setSex(iCAFUser.getSex());
    }
}
