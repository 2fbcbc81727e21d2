package heartrate;

import java.util.UUID;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.Md5Utils;

/**
 * Builds a new heart-rate record (new data id, not yet synced) for a user.
 */
public class HeartRateFactory {

    /**
     * A record of the user's heart rate measured at measureTime (seconds), with the weight (kg)
     * the user had then.
     */
    public static ICAFHeartRate create(ICAFUser user, int hr, double weightKg, long measureTime) {
        ICAFHeartRate heartRate = newRecord(hr, weightKg, measureTime);
        heartRate.setUid(user.getUid());
        heartRate.setAccount_id(parseLong(user.getAccount_id()));
        heartRate.setSex(user.getSex());
        heartRate.setBirthday(user.getBirthday());
        heartRate.setHeight(user.getHeight());
        heartRate.setPeople_type(user.getPeople_type());
        return heartRate;
    }

    /** The heart rate a scale measured with this weight, for the weight's user. */
    public static ICAFHeartRate fromWeight(ICAFWeight weight) {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getHashMapUser().get(weight.getUid());
        int hr = weight.getIcafComposition().getHr();
        if (user != null) {
            return create(user, hr, weight.getWeight_kg(), weight.getMeasure_time());
        }
        ICAFHeartRate heartRate = newRecord(hr, weight.getWeight_kg(), weight.getMeasure_time());
        heartRate.setUid(weight.getUid());
        heartRate.setAccount_id(weight.getAccount_id());
        heartRate.setSex(weight.getSex());
        heartRate.setHeight(weight.getHeight());
        heartRate.setPeople_type(weight.getPeople_type());
        return heartRate;
    }

    private static ICAFHeartRate newRecord(int hr, double weightKg, long measureTime) {
        ICAFHeartRate heartRate = new ICAFHeartRate();
        heartRate.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        heartRate.setApp_ver("1.13.1");
        heartRate.setSyncState(1);
        heartRate.setHr(hr);
        heartRate.setWeight(String.valueOf(weightKg));
        heartRate.setMeasure_time(measureTime);
        return heartRate;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
