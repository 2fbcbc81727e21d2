/*
 * Builds ICAFSkip records in two steps. createSkipRecord makes a new record with a random id, the
 * current account and main user, and the device matched through the value of device.a().
 * fillSkipRecord later copies measurement values from an ICSkipData into that record. It finds the
 * device again by the device_id that createSkipRecord stored, so a record with no matched device
 * always takes the default branch in fillTime. fillCaloriesBurned and fillTime each choose between
 * two values from the data object.
 */
package app.skip;

import android.text.TextUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipFreq;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class SkipRecordFactory {

    public static ICAFSkip createSkipRecord(ICDevice device) {
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        ICAFDevice lDevice = null;
        if (device != null && !TextUtils.isEmpty(device.a())) {
            lDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
        }
        ICAFSkip record = new ICAFSkip();
        // data_id is the MD5 hex of a random UUID string, giving a fresh id on each call.
        record.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        record.setApp_ver("1.13.1");
        record.setSyncState(1);
        // A missing account, user or device leaves the related fields unset instead of failing.
        if (account != null) {
            record.setAccount_id(account.getAccount_id());
        }
        if (user != null) {
            record.setUid(user.getUid());
            record.setWeight(user.getWeight());
        }
        if (lDevice != null) {
            record.setDevice_id(lDevice.getDevice_id());
        }
        return record;
    }

    public static int skipModeToInt(ICConstant.ICSkipMode mode) {
        // Any mode other than timing or count, including freedom, maps to 0. A null mode throws
        // NullPointerException at the switch.
        switch (mode) {
            default:
            case ICSkipModeFreedom:
                return 0;
            case ICSkipModeTiming:
                return 1;
            case ICSkipModeCount:
                return 2;
        }
    }

    public static void fillSkipRecord(ICAFSkip skip, ICSkipData skipData) {
        // Does nothing when either argument is null.
        if (skip == null || skipData == null) {
            return;
        }
        ICAFDevice lDevice = null;
        if (!TextUtils.isEmpty(skip.getDevice_id())) {
            lDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(skip.getDevice_id());
        }
        // The mode must be set before fillTime runs, because fillTime reads getMode().
        skip.setMode(skipModeToInt(skipData.k()));
        skip.setSetting(skipData.m());
        skip.setMeasure_time(skipData.o());
        fillTime(skip, skipData, lDevice);
        skip.setSkip_count(skipData.n());
        fillCaloriesBurned(skip, skipData);
        skip.setFat_burn_efficiency(skipData.h());
        skip.setAvg_freq(skipData.d());
        skip.setFastest_freq(skipData.g());
        skip.setMost_jump(skipData.l());
        skip.setFreq_count(skipData.i());
        // Freqs and setExtBySkipExt are touched only when the data carries a non-empty list.
        // Otherwise any freqs already on the record stay.
        if (skipData.j() != null && skipData.j().size() > 0) {
            List<ICAFSkipFreq> fList = new ArrayList<>();
            for (ICSkipFreqData freq : (List<ICSkipFreqData>) skipData.j()) {
                fList.add(new ICAFSkipFreq(freq.a, freq.b));
            }
            skip.setFreqs(fList);
            skip.setExtBySkipExt();
        }
    }

    public static void fillCaloriesBurned(ICAFSkip skip, ICSkipData skipData) {
        // When skipData.a is true, calories are raised to at least 1, so 0.4 becomes 1. When it is
        // false, the value from e() is copied unchanged.
        if (skipData.a) {
            double calories = skipData.e();
            if (calories < 1) {
                calories = 1;
            }
            skip.setCalories_burned(calories);
        } else {
            skip.setCalories_burned(skipData.e());
        }
    }

    public static void fillTime(ICAFSkip skip, ICSkipData skipData, ICAFDevice lDevice) {
        // c() is used only for a matched device that isCommunicationType2 accepts, recorded in
        // mode 0 (freedom or any unlisted mode, per skipModeToInt). Every other case takes f().
        if (lDevice != null && DeviceTypeUtils.isCommunicationType2(lDevice) && skip.getMode() == 0) {
            skip.setTime(skipData.c());
        } else {
            skip.setTime(skipData.f());
        }
    }
}
