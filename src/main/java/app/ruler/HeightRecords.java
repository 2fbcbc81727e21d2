/*
 * Creates and fills height measurement records. createRecord starts from the defaults set by
 * createRulerRecord, sets the distance fields from a raw value, and copies user profile fields
 * through fillUserInfo. fillFromRuler overwrites the measurement fields of an existing record with
 * a device reading.
 */
package app.ruler;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.ui.utils.Md5Utils;

import java.util.UUID;

import app.logging.LogHelper;
import app.report2.UnitFormatter;

public abstract class HeightRecords
{

    /**
     * Each call produces a new data id, the MD5 hex of a fresh random UUID, and takes the current
     * account id from the shared center instance; sync state, mode and type are fixed values.
     */
    public static ICAFHeight createRulerRecord() {
        ICAFHeight iCAFHeight = new ICAFHeight();
        iCAFHeight.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        iCAFHeight.setApp_ver("1.13.1");
        iCAFHeight.setSyncState(1);
        iCAFHeight.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
        iCAFHeight.setMode(0);
        iCAFHeight.setType(2);
        LogHelper.logVerbose("RULER_HEIGHT", "ICAFHeightDataUnit", "createRulerData");
        return iCAFHeight;
    }

    public static ICAFHeight createRecord(int h1, int measure_time, ICAFUser user) {
        ICAFHeight record = createRulerRecord();
        // The precision fields are read from this array after both computeDistance calls, so they
        // store whatever the array holds at that point.
        int[] precisions = {1, 2};
        // h1 is widened to long and stored unchanged as the raw distance.
        long distance = h1;
        record.setDistance(distance);
        record.setDistance_cm(UnitFormatter.computeDistance(distance, 1, precisions));
        record.setDistance_in(UnitFormatter.computeDistance(distance, 2, precisions));
        record.setPrecision_cm(precisions[0]);
        record.setPrecision_in(precisions[1]);
        record.setMeasure_time(measure_time);
        record.setDevice_id("00000000000d9038");
        // A null user leaves the user fields unset, because fillUserInfo returns early.
        fillUserInfo(record, user);
        return record;
    }

    /**
     * A null record or null reading makes this a no-op. A null device keeps the record's current
     * device id, while the measurement fields are still replaced.
     */
    public static void fillFromRuler(ICAFHeight rec, ICAFDevice device, ICRulerData ruler) {
        if (rec == null || ruler == null) {
            return;
        }
        rec.setDistance(ruler.getDistance());
        rec.setDistance_cm(ruler.getDistanceCm());
        rec.setDistance_in(ruler.getDistanceIn());
        rec.setPrecision_cm(ruler.getPrecisionCm());
        rec.setPrecision_in(ruler.getPrecisionIn());
        rec.setMeasure_time(ruler.getMeasureTime());
        if (device != null) {
            rec.setDevice_id(device.getDevice_id());
        }
    }

    public static void fillUserInfo(ICAFHeight rec, ICAFUser user){
        if (rec == null || user == null) {
            return;
        }
        rec.setUid(user.getUid());
        rec.setWeight(user.getWeight());
        rec.setHeight(user.getHeight());
        rec.setBirthday(user.getBirthday());
        rec.setPeople_type(user.getPeople_type());
        rec.setSex(user.getSex());
    }

}
