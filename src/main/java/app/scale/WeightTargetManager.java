/*
 * Stores per-user weight targets as one JSON map inside the "WeightTarget" account setting, keyed
 * by the user id as a decimal string. Every read reparses the setting through loadTargetMap. Every
 * write rewrites the whole map and posts a network account-setting request on EventBus.
 * initTargetStartValues fills in a target's starting weight and body fat from the first qualifying
 * records after the target was set. computeTargetProgress compares the latest and previous records
 * with that start to produce capped percentages and direction flags.
 */
package app.scale;

import android.text.TextUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.entity.ICAFWeightTarget;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 体重目标管理器
 * 单例管理目标体重的增删改查、进度计算
 * Singleton pattern with thread-safe initialization via double-checked locking.
 */
public class WeightTargetManager {

    public static volatile WeightTargetManager instance = null;

    public static WeightTargetManager getInstance() {
        if (instance == null) {
            synchronized (WeightTargetManager.class) {
                if (instance == null) {
                    instance = new WeightTargetManager();
                }
            }
        }
        return instance;
    }

    /**
     * A missing setting or empty content yields a new empty map; otherwise the map is whatever
     * ICAFJson parses from the content.
     */
    public final HashMap loadTargetMap() {
        ICAFAccountSetting accountSetting = ICAFCommonlyCenter.getInstance().getSettingWithInit("WeightTarget");
        HashMap listWeightTarget = new HashMap();
        if (accountSetting == null || TextUtils.isEmpty(accountSetting.getCls_content())) {
            return listWeightTarget;
        }
        return ICAFJson.toJavaMapICAFWeightTarget(accountSetting.getCls_content());
    }

    /**
     * Non-positive ids are ignored; a null setting removes the user's entry instead of storing it.
     */
    public void saveWeightTarget(long userId, ICAFWeightTarget setting) {
        if (userId <= 0L) {
            return;
        }
        String user_id = String.valueOf(userId);
        HashMap hashMap = this.loadTargetMap();
        if (setting != null) {
            hashMap.put(user_id, setting);
        } else {
            hashMap.remove(user_id);
        }
        // The setting's content is replaced with the whole serialized map, so entries of other
        // users are written back unchanged.
        ICAFAccountSetting accountSetting = ICAFCommonlyCenter.getInstance().getSettingWithInit("WeightTarget");
        accountSetting.setCls_content(ICAFJson.beanToJson(hashMap));
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

    /**
     * An absent user gets a fresh default ICAFWeightTarget, which callers cannot tell apart from a
     * stored target with default values.
     */
    public ICAFWeightTarget getWeightTarget(long userId) {
        ICAFWeightTarget weightTarget = new ICAFWeightTarget();
        HashMap hashMap = this.loadTargetMap();
        String user_id = String.valueOf(userId);
        if (!hashMap.containsKey(user_id)) {
            return weightTarget;
        }
        return (ICAFWeightTarget) hashMap.get(user_id);
    }

    /**
     * Returns five items: int weight percent, int fat percent, a weight direction flag, a fat
     * direction flag and hasRecord. Without an active, measured target it returns 0, 0, true,
     * true, false.
     */
    public Object[] computeTargetProgress(double weightkg, double percent, ICAFWeightTarget weightTarget) {
        int percentForWeight = 0;
        int percentForFat = 0;
        boolean hasRecord = false;
        if (weightTarget == null || weightTarget.getIs_set_target() != 1 || weightTarget.getIs_measure_target_start() != 1 || weightTarget.getTime_measure_target_start() <= 0) {
            return new Object[]{percentForWeight, percentForFat, true, true, hasRecord};
        }
        double headWeightkg = weightTarget.getTarget_start_weight();
        double headPercent = weightTarget.getTarget_start_body_fat();
        ICAFWeight latestWeight = ICAFCommonlyCenter.getInstance().getWeightLast();
        double lastWeightkg = latestWeight.getWeight_kg();
        double lastPercent = latestWeight.getDoublePbf();
        double previousPercent = 0.0;
        // hasRecord is true only when the latest weight has a positive body-fat value.
        hasRecord = lastPercent > 0.0;
        List weightRecords = new ArrayList(ICAFCommonlyCenter.getInstance().getListAllWeightData());
        // After reversing, index 0 is the last element of the stored list and is skipped. Index 1
        // always supplies previousWeightkg, whatever its time.
        Collections.reverse(weightRecords);
        double previousWeightkg = 0.0;
        // Look up the records before the latest one, back to the target start
        for (int i = 0; i < weightRecords.size(); ++i) {
            if (i == 0) continue;
            ICAFWeight item = (ICAFWeight) weightRecords.get(i);
            if (i == 1) {
                previousWeightkg = item.getWeight_kg();
            }
            // The scan stops at the first record older than the target start and takes the first
            // earlier record with positive body fat; if none is found, previousPercent stays 0 and
            // its ratio becomes 0.
            if (weightTarget.getTime_measure_target_start() > item.getMeasure_time()) break;
            if (!(item.getDoublePbf() > 0.0)) continue;
            previousPercent = item.getDoublePbf();
            break;
        }
        // weightkg is the goal passed as the current argument. Example: start 80, goal 70, latest
        // 75 gives (80-75)/(80-70) = 0.5, which is 50 percent.
        double progressWeightKg = computeProgressRatio(weightkg, headWeightkg, lastWeightkg);
        double progressPercent = computeProgressRatio(percent, headPercent, lastPercent);
        double progressWeightKg2 = computeProgressRatio(weightkg, headWeightkg, previousWeightkg);
        double progressPercent2 = computeProgressRatio(percent, headPercent, previousPercent);
        // The flag is true unless the ratio computed with the previous record is larger than the
        // one with the latest record.
        boolean isIntalling = !(progressWeightKg2 > progressWeightKg);
        boolean isFatIntalling = !(progressPercent2 > progressPercent);
        // The cast truncates toward zero, and values over 100 are capped; computeProgressRatio
        // already keeps the ratio at or above 0.
        percentForWeight = (int) (progressWeightKg * 100.0);
        percentForFat = (int) (progressPercent * 100.0);
        if (percentForWeight > 100) {
            percentForWeight = 100;
        }
        if (percentForFat > 100) {
            percentForFat = 100;
        }
        return new Object[]{percentForWeight, percentForFat, isIntalling, isFatIntalling, hasRecord};
    }

    /**
     * Any zero argument gives 0. When the goal lies above the start, the sign of both differences
     * flips; for example, start 50, goal 60, latest 55 gives (55-50)/(60-50) = 0.5. A goal equal
     * to the start gives 1.0, and negative ratios are clamped to 0.
     */
    public final double computeProgressRatio(double currentProgressKg, double headProgressKg, double lastProgressKg) {
        double progress;
        if (currentProgressKg == 0.0 || headProgressKg == 0.0 || lastProgressKg == 0.0) {
            return 0.0;
        }
        if (headProgressKg > currentProgressKg) {
            double diffCurrentKg = headProgressKg - lastProgressKg;
            double diffHeadKg = headProgressKg - currentProgressKg;
            progress = diffCurrentKg / diffHeadKg;
        } else if (currentProgressKg > headProgressKg) {
            double diffCurrentKg = lastProgressKg - headProgressKg;
            double diffHeadKg = currentProgressKg - headProgressKg;
            progress = diffCurrentKg / diffHeadKg;
        } else {
            progress = 1.0;
        }
        return progress < 0.0 ? 0.0 : progress;
    }

    /**
     * Returns early for no records, a zero id, an unset target or set time, or when both start
     * values are already positive.
     */
    public void initTargetStartValues(long userIDInit, List allRecords) {
        if (allRecords == null || allRecords.size() == 0) {
            return;
        }
        if (userIDInit == 0L) {
            return;
        }
        ICAFWeightTarget weightTarget = this.getWeightTarget(userIDInit);
        if (weightTarget.getIs_set_target() == 0 || weightTarget.getTime_set_target() <= 0L) {
            return;
        }
        if (weightTarget.getTarget_start_weight() > 0.0 && weightTarget.getTarget_start_body_fat() > 0.0) {
            return;
        }
        List records = new ArrayList(allRecords);
        ICAFWeight headWeight = null;
        ICAFWeight headPercent = null;
        // Records are taken in the given order. The first one at or after the set time with
        // positive weight becomes headWeight. headPercent must also be at or after the measure
        // start, or that start must be 0, and have positive body fat. The loop ends once
        // headPercent is found.
        for (Object obj : records) {
            ICAFWeight weight = (ICAFWeight) obj;
            if (weight.getMeasure_time() < weightTarget.getTime_set_target()) continue;
            if (weight.getWeight_kg() <= 0.0) continue;
            if (headWeight == null) {
                headWeight = weight;
            }
            if ((weightTarget.getTime_measure_target_start() == 0L || weightTarget.getTime_measure_target_start() <= weight.getMeasure_time()) && headPercent == null && weight.getDoublePbf() > 0.0) {
                headPercent = weight;
            }
            if (headPercent == null) continue;
            break;
        }
        boolean needsSave = false;
        // The start weight is recorded only once, when the measured flag flips from 0 to 1;
        // because that happens first, the body-fat check below can also pass in the same call.
        if (headWeight != null && weightTarget.getIs_measure_target_start() == 0) {
            weightTarget.setIs_measure_target_start(1);
            weightTarget.setTime_measure_target_start(headWeight.getMeasure_time());
            weightTarget.setTarget_start_weight(headWeight.getWeight_kg());
            needsSave = true;
        }
        if (headPercent != null && weightTarget.getIs_measure_target_start() == 1 && weightTarget.getTarget_start_body_fat() <= 0.0 && headPercent.getDoublePbf() > 0.0) {
            weightTarget.setTarget_start_body_fat(headPercent.getDoublePbf());
            needsSave = true;
        }
        // Both updates are saved together in a single write.
        if (needsSave) {
            this.saveWeightTarget(userIDInit, weightTarget);
        }
    }

    /**
     * Removal reuses saveWeightTarget with null, which deletes the key and saves the whole map.
     */
    public void removeWeightTarget(long userId) {
        this.saveWeightTarget(userId, null);
    }
}
