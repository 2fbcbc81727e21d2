/*
 * Converts weight-scale readings between the device SDK's measurement objects and the app's stored
 * ICAFWeight records, and helps match a reading to a user. Incoming readings flow through
 * fillWeightRecord, which copies account, user, device, balance, ECG and body-composition values
 * into a record; computeCompositionKg then derives kilogram masses and ends in fillMuscleMass. In
 * the other direction, buildWeightData and buildWeightDataFromHistory rebuild an ICWeightData from
 * a stored record or history entry and pass it, with a profile built from the user, to the device
 * manager. Impedance lists are stored as comma-separated text, written by joinImps and read back
 * by parseImps.
 */
package cn.galvilio.base;

import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFBalance;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFEcg;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.common.ICAlgorithmManager;
import cn.galvilio.icdevicemanager.model.data.ICECGData;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightExtData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.Md5Utils;
import cn.galvilio.ui.utils.NumberParser;

import app.logging.LogHelper;
import people.PeopleTypeHelper;
import app.report2.HealthCalculator;
import app.report2.ReportRangeUtil;
import app.report2.UnitFormatter;
import app.support.UnitConverter;
import weight.WeightLastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers and is never instantiated through the shown code; the methods share no
 * state of their own but read the WeightLastManager and ICAFCommonlyCenter singletons.
 */
public abstract class WeightDataConverter {
    // Returns the first value only when the values at indices 1..9 are all below 100.
    public static int roundedFirstValue(List<Double> imps) {
        // The list must hold at least ten entries, or get(i) throws for the missing index.
        double first = imps.get(0);
        for (int i = 1; i <= 9; i++) {
            // Written as a negated less-than so that a NaN entry also fails the check and yields
            // 0.
            if (!(imps.get(i) < 100.0d)) {
                return 0;
            }
        }
        // Adding 0.1 before the int cast truncates, so a value just under a whole number still
        // reaches it: 512.95 becomes 513.05 and then 513, while 512.85 becomes 512.95 and then
        // 512.
        return (int) (first + 0.1d);
    }

    public static List<Double> parseImps(String impsString) {
        List<Double> values = new ArrayList<>();
        // Null and "" both give a fresh empty list, which allPositive treats as invalid.
        if (TextUtils.isEmpty(impsString)) {
            return new ArrayList<>();
        }
        // Brackets are removed anywhere in the text, so both "[12.5,30.1]" and the bracket-free
        // form joinImps writes split into the tokens "12.5" and "30.1"; an empty token between two
        // commas is still passed to the parser.
        for (String value : impsString
                .replace("[", "")
                .replace("]", "")
                .split(",")) {
            values.add(UnitFormatter.parseDoubleOrZero(value));
        }
        return values;
    }

    public static double firstImpValue(String impsString) {
        List<Double> values = parseImps(impsString);
        // The first value is returned only when every parsed value is above zero; an empty or
        // null-derived list also gives 0.0.
        if (allPositive(values)) {
            return values.get(0);
        }
        return 0.0d;
    }

    public static boolean isSameDataIds(List<ICAFWeight> local, List<ICAFWeight> remote) {
        // A null list on either side counts as not matching rather than as empty.
        if (local == null || remote == null) {
            LogUtil.logDebug("ICAFWeightDataUnit", "checkListSame return 1");
            return false;
        }
        List<String> uidsLocal = new ArrayList<>();
        List<String> uidsHttp = new ArrayList<>();
        Iterator<ICAFWeight> iterator = local.iterator();
        while (iterator.hasNext()) {
            uidsLocal.add(iterator.next().getData_id());
        }
        Iterator<ICAFWeight> iterator2 = remote.iterator();
        while (iterator2.hasNext()) {
            uidsHttp.add(iterator2.next().getData_id());
        }
        // True when every remote data_id appears among the local ones; order and duplicates are
        // ignored and extra local ids are allowed, so an empty remote list always matches.
        return uidsLocal.containsAll(uidsHttp);
    }

    public static boolean hasValidImps(ICAFWeight weight) {
        if (weight == null) {
            return false;
        }
        // The impedance text is parsed the same way buildWeightData reads it, so this check
        // matches what the device manager will receive.
        List<Double> imps = parseImps(weight.getImps());
        if (!allPositive(imps)) {
            return false;
        }
        int size = imps.size();
        // Only lists of exactly 10 or 15 values pass; any other count, even with all values
        // positive, is rejected.
        return size == 10 || size == 15;
    }

    public static boolean allPositive(List<Double> imps) {
        // Empty counts as not positive, so callers never treat a missing impedance list as valid.
        if (imps == null || imps.size() <= 0) {
            return false;
        }
        for (Double value : imps) {
            // Zero fails too, so one unmeasured electrode reading rejects the whole list.
            if (value <= 0.0d) {
                return false;
            }
        }
        return true;
    }

    public static String joinImps(List<Double> imps) {
        if (imps == null || imps.size() <= 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (Double value : imps) {
            // Each value is rounded to one decimal through UnitFormatter before being written, so
            // the stored text can differ slightly from the device's raw values.
            buffer.append(UnitFormatter.roundOneDecimal(value));
            buffer.append(",");
        }
        String joined = buffer.toString();
        // Drops the trailing comma appended after the last value; the empty case returned earlier,
        // so the string is never empty here.
        return joined.substring(0, joined.length() - 1);
    }

    public static void createWeightData(ICAFWeight target, ICAFWeight source) {
        if (target == null) {
            return;
        }
        // A new id is made on every call by hashing a random UUID, so calling this twice on one
        // record replaces its id.
        target.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        target.setApp_ver("1.13.1");
        // Sync state and app version are set even when source is null, so the record is stamped
        // before any weight is copied.
        target.setSyncState(1);
        if (source != null) {
            // Only weight, division and ECG values come from source; user, device and composition
            // fields stay as the target already has them.
            target.setWeight_g(source.getWeight_g());
            target.setWeight_kg(source.getWeight_kg());
            target.setWeight_lb(source.getWeight_lb());
            target.setWeight_st(source.getWeight_st());
            target.setWeight_st_lb(source.getWeight_st_lb());
            target.setKg_div(source.getKg_div());
            target.setLb_div(source.getLb_div());
            target.setIcafEcg(source.getIcafEcg());
        }
        LogHelper.logVerbose("SCALE",
                "ICAFWeightDataUnit",
                "createWeightData icafWeightHome is Null:" + (source == null));
    }

    public static boolean isWeightNear(ICAFUser user, double measuredWeight) {
        // Inclusive two-kilogram window around the user's reference weight: with a reference of 60
        // kg, 62.0 matches and 62.1 does not. A null user compares against 0.0.
        return Math.abs(measuredWeight - getUserWeight(user)) <= 2.0d;
    }

    public static ICAFUser findClosestUser(double measuredWeight, List<ICAFUser> users) {
        // Starting at Double.MAX_VALUE lets the first eligible user always win the first
        // comparison.
        double minDistance = Double.MAX_VALUE;
        ICAFUser closest = null;
        for (ICAFUser user : users) {
            // Users whose people type PeopleTypeHelper reports as special are skipped entirely, so
            // they are never auto-selected.
            if (PeopleTypeHelper.isSpecialLevel(user.getPeople_type())) {
                continue;
            }
            // Uses the profile weight text, not the last measured weight that getUserWeight
            // prefers; unparsable text counts as 0.
            double distance = NumberParser.parseDouble(user.getWeight(), 0.0d) - measuredWeight;
            // Strict less-than keeps the earlier user on a tie; for 70.0 kg measured and users at
            // 68 and 72, the 68 kg user is returned. Returns null when the list is empty or every
            // user is skipped.
            if (Math.abs(distance) < minDistance) {
                minDistance = Math.abs(distance);
                closest = user;
            }
        }
        return closest;
    }

    public static double getUserWeight(ICAFUser user) {
        if (user == null) {
            return 0.0d;
        }
        // The last stored measurement is looked up by the user's uid as a string and takes
        // precedence over the profile value.
        ICAFWeight lastWeight = WeightLastManager.getInstance().getUserLastWeight(String.valueOf(user.getUid()));
        if (lastWeight == null) {
            LogUtil.logDebug("getUserWeight ", "icafWeight == null");
            // Fallback to the profile weight text, with 0.0 when it cannot be parsed.
            return NumberParser.parseDouble(user.getWeight(), 0.0d);
        }
        LogUtil.logDebug("getUserWeight ", "icafWeight: " + lastWeight.getWeight_kg());
        return lastWeight.getWeight_kg();
    }

    public static void applyScaleMeasurement(ICAFWeight weight, double weightKg, double impedance, ICAFCommonlyCenter common) {
        if (weight != null) {
            // The impedance argument is written into the pbf field as text.
            weight.setPbf(String.valueOf(impedance));
            // Grams are rounded, not truncated: 62.3456 kg gives 62346 g.
            weight.setWeight_g((int) Math.round(weightKg * 1000));
            weight.setWeight_kg(UnitFormatter.roundThreeDecimals(weightKg));
            // Pounds use the factor 2.2046226, so 70 kg becomes about 154.324 lb after rounding to
            // three decimals.
            weight.setWeight_lb(UnitFormatter.roundThreeDecimals(weightKg * 2.2046226d));
            // Both divisions are set to 3 to match the three-decimal rounding of the kg and lb
            // values above.
            weight.setKg_div(3);
            weight.setLb_div(3);
            weight.setDevice_id("00000000000d9038");
            // Without a common center or an active user the record keeps only weight and device
            // fields and no BMI or profile data.
            ICAFUser activeUser = common != null ? common.getUserActive() : null;
            if (activeUser != null) {
                // The float returned by ICAlgorithmManager.c for the weight and the active user's
                // height is stored as the BMI text.
                weight.setBmi(String.valueOf(ICAlgorithmManager.c((float) weightKg, activeUser.getHeight())));
                weight.setUid(activeUser.getUid());
                weight.setSex(activeUser.getSex());
                weight.setHeight(activeUser.getHeight());
                weight.setPeople_type(activeUser.getPeople_type());
                weight.setAge(UnitConverter.calculateAge(activeUser.getBirthday()));
            }
        }
    }

    // Recomputes muscle and lean mass from the rounded water, protein and bone masses
    // for 8-electrode records measured after the fixed cutoff time.
    public static void fillMuscleMass(ICAFWeight weight, String language) {
        // A record without a composition object is left unchanged instead of failing.
        if (weight == null || weight.getIcafComposition() == null) {
            return;
        }
        // Records for Korean language settings and any electrode count other than 8 keep the
        // values computed earlier.
        if ("ko".equalsIgnoreCase(language) || weight.getElectrode() != 8) {
            return;
        }
        // Measure time is compared as seconds against a fixed cutoff; records at or before it are
        // left as they are.
        if (weight.getMeasure_time() <= 1669305600L) {
            return;
        }
        ICAFComposition composition = weight.getIcafComposition();
        // Each mass is formatted with argument 0 and parsed back, falling back to the raw value
        // when parsing fails, so muscle is built from the formatted numbers rather than the
        // unformatted ones.
        double moistureKg = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getMoisturePercentKg(), "", 0),
                composition.getMoisturePercentKg());
        double proteinKg = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getProteinPercentKg(), "", 0),
                composition.getProteinPercentKg());
        double boneKg = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getBoneMass(), "", 0),
                composition.getBoneMass());
        // Muscle mass is water mass plus protein mass, and fat-free mass adds bone: water 35.2,
        // protein 11.0 and bone 2.9 give muscle 46.2 and fat-free 49.1.
        double muscleKg = moistureKg + proteinKg;
        composition.setMusclePercentKg(muscleKg);
        composition.setNoBfrKg(boneKg + muscleKg);
        // The Lb fields are filled from the same kilogram getters, formatted with argument 2
        // instead of 0.
        double moistureLb = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getMoisturePercentKg(), "", 2),
                composition.getMoisturePercentKg());
        double proteinLb = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getProteinPercentKg(), "", 2),
                composition.getProteinPercentKg());
        double boneLb = UnitFormatter.parseDoubleOrDefault(
                UnitFormatter.formatWithSuffixDefault(composition.getBoneMass(), "", 2),
                composition.getBoneMass());
        double muscleLb = moistureLb + proteinLb;
        composition.setMusclePercentLb(muscleLb);
        composition.setNoBfrLb(boneLb + muscleLb);
        double pbf = UnitFormatter.parseDoubleOrZero(weight.getPbf());
        // With no positive body-fat value, both fat-free masses are cleared while the muscle
        // values just written stay in place.
        if (pbf <= 0.0d) {
            composition.setNoBfrKg(0.0d);
            composition.setNoBfrLb(0.0d);
        }
    }

    public static void computeCompositionKg(ICAFWeight weight) {
        // The record must already hold a composition object; a null one throws here.
        ICAFComposition composition = weight.getIcafComposition();
        composition.setHealthWeight(HealthCalculator.idealWeight(weight.getSex(), weight.getHeight()));
        // Each percentage is turned into kilograms of the record's weight: 18 percent protein at
        // 70 kg gives 12.6 kg.
        composition.setProteinPercentKg(composition.getProteinPercent() * weight.getWeight_kg() / 100.0d);
        composition.setMoisturePercentKg(composition.getMoisturePercent() * weight.getWeight_kg() / 100.0d);
        composition.setMusclePercentKg(composition.getMusclePercent() * weight.getWeight_kg() / 100.0d);
        composition.setSmPercentKg(composition.getSmPercent() * weight.getWeight_kg() / 100.0d);
        // Fat masses are derived only when body fat is positive and an impedance string exists, so
        // readings without impedance keep earlier values.
        if (weight.getDoublePbf() > 0.0d && weight.getImps() != null) {
            // Fat-free mass is weight minus fat mass: 80 kg at 25 percent gives fat 20 kg and
            // fat-free 60 kg.
            composition.setNoBfrKg(weight.getWeight_kg() - (weight.getDoublePbf() * weight.getWeight_kg() / 100.0d));
            composition.setBfrKg((weight.getDoublePbf() * weight.getWeight_kg()) / 100.0d);
            if (weight.getWeight_lb() > 0.0d) {
                // The pound fat-free value subtracts the fat mass figure, formatted and parsed
                // back with the fallback to its raw value, from the record's pound weight.
                double bfrLb = UnitFormatter.parseDoubleOrDefault(
                        UnitFormatter.formatWithSuffixDefault(composition.getBfrKg(), "", 2),
                        composition.getBfrKg());
                composition.setNoBfrLb(weight.getWeight_lb() - bfrLb);
            }
        }
        // The index is only computed with a positive hr, so records without a heart rate keep
        // their previous value.
        if (composition.getHr() > 0) {
            composition.setHrIndex(HealthCalculator.estimatedBoneMass(weight.getWeight_kg(), weight.getHeight(), composition.getHr()));
        }
        // Runs last because it may overwrite musclePercentKg and the fat-free values set above.
        fillMuscleMass(weight, ICAFCommonlyCenter.getInstance().getLanguage());
    }

    public static void applyEcgData(ICAFWeight weight, ICECGData ecgData) {
        // Both the composition and the ECG objects must be present on the record; either being
        // null throws.
        weight.getIcafComposition().setHr(ecgData.b);
        weight.getIcafEcg().setState(ecgData.a);
        ICAFEcg icafEcg = weight.getIcafEcg();
        List<?> items = ecgData.c;
        String ecgPayload = null;
        // An empty or null list stores null, clearing any payload already on the record rather
        // than keeping it.
        if (items != null && !items.isEmpty()) {
            ecgPayload = ICAFEcgDataUtil.serializeEcgData(ecgData.c);
        }
        icafEcg.setEcg_data(ecgPayload);
    }

    public static void copyFromWeightData(ICAFWeight target, ICWeightData weightData) {
        if (target == null || weightData == null) {
            return;
        }
        // The SDK's measure time is narrowed to int before storing.
        target.setMeasure_time((int) weightData.p);
        target.setWeight_g(weightData.c);
        target.setWeight_kg(weightData.d);
        target.setWeight_lb(weightData.e);
        target.setWeight_st(weightData.f);
        target.setWeight_st_lb(weightData.g);
        target.setKg_div(weightData.k);
        target.setLb_div(weightData.l);
        target.setElectrode(weightData.B);
        target.setImps(joinImps(weightData.C()));
        // A missing body-fat algorithm type is replaced on the passed-in object itself, so the
        // caller's weight data is changed as a side effect.
        if (weightData.D0 == null) {
            weightData.D0 = ICConstant.ICBFAType.ICBFATypeUnknown;
        }
        target.setBfa_type(weightData.D0.getValue());
        ICAFEcg icafEcg = target.getIcafEcg();
        List<?> items = weightData.L0;
        String ecgPayload = null;
        // As in applyEcgData, an empty list writes null, so this call replaces whatever ECG
        // payload the record held before.
        if (items != null && !items.isEmpty()) {
            ecgPayload = ICAFEcgDataUtil.serializeEcgData(weightData.L0);
        }
        icafEcg.setEcg_data(ecgPayload);
    }

    public static void copyFromHistory(ICAFWeight target, ICWeightHistoryData history) {
        if (target == null || history == null) {
            return;
        }
        // The target must already have a composition object; unlike the copied weights, hr goes
        // into it.
        target.getIcafComposition().setHr(history.m);
        target.setWeight_g(history.b);
        target.setWeight_kg(history.c);
        target.setWeight_lb(history.d);
        target.setWeight_st(history.e);
        target.setWeight_st_lb(history.f);
        target.setKg_div(history.j);
        target.setLb_div(history.k);
        target.setElectrode(history.n);
        // Same in-place default as copyFromWeightData: the history object passed in is changed
        // when its type is null.
        if (history.v == null) {
            history.v = ICConstant.ICBFAType.ICBFATypeUnknown;
        }
        target.setBfa_type(history.v.getValue());
        target.setImps(joinImps(history.y));
        target.setMeasure_time(history.l);
    }

    public static ICAFWeight toWeightRecord(Object source) {
        // Anything other than an ICWeightData, including null, gives null instead of a partial
        // record.
        if (source == null || !(source instanceof ICWeightData)) {
            return null;
        }
        ICWeightData weightData = (ICWeightData) source;
        ICAFWeight weight = new ICAFWeight();
        copyFromWeightData(weight, weightData);
        return weight;
    }

    /**
     * Every input except weight may be null; each missing part simply leaves the matching fields
     * untouched.
     */
    public static void fillWeightRecord(ICAFWeight weight, ICAFAccount account, ICAFUser user, MeasurementData input) {
        ICAFDevice device;
        ICWeightData weightData;
        ICECGData ecgData;
        ICWeightCenterData centerData;
        if (weight == null) {
            return;
        }
        if (input != null) {
            device = input.getDevice();
            weightData = input.getWeightData();
            ecgData = input.getEcgData();
            centerData = input.getCenterData();
            input.getExtraData();
        } else {
            device = null;
            weightData = null;
            ecgData = null;
            centerData = null;
        }
        // Account, user and device values are applied first, so the later weight-data copy only
        // touches measurement fields.
        if (account != null) {
            weight.setAccount_id(account.getAccount_id());
        }
        if (user != null) {
            weight.setUid(user.getUid());
            weight.setSex(user.getSex());
            weight.setHeight(user.getHeight());
            weight.setPeople_type(user.getPeople_type());
            weight.setAge(UnitConverter.calculateAge(user.getBirthday()));
        }
        if (device != null) {
            weight.setDevice_id(device.getDevice_id());
            weight.setDeviceSubType(device.getDevice_sub_type());
        }
        ICAFBalance balance = weight.getIcafBalance();
        // Balance values are copied only when the record already has a balance object and the
        // reading includes center data.
        if (balance != null && centerData != null) {
            balance.setLb_scale_division(centerData.d());
            balance.setKg_scale_division(centerData.c());
            balance.setLeftPercent(centerData.h);
            balance.setRightPercent(centerData.i);
            balance.setLeft_weight_g(centerData.f());
            balance.setRight_weight_g(centerData.l());
            balance.setLeft_weight_kg(centerData.g());
            balance.setRight_weight_kg(centerData.m());
            balance.setLeft_weight_lb(centerData.h());
            balance.setRight_weight_lb(centerData.n());
            balance.setLeft_weight_st(centerData.i());
            balance.setLeft_weight_st_lb(centerData.j());
            balance.setRight_weight_st(centerData.o());
            balance.setRight_weight_st_lb(centerData.p());
        }
        // Runs before the weight-data copy; copyFromWeightData later rewrites ecg_data from the
        // weight data's own list, and the composition hr is replaced by weightData.B(), so with
        // both present the weight data's values are the ones that remain.
        if (ecgData != null) {
            applyEcgData(weight, ecgData);
        }
        if (weightData != null) {
            // Records built by buildWeightData have b set to true, so they pass through
            // ReportRangeUtil.rebuildIfNeeded with the user before being copied.
            if (weightData.b) {
                weightData = ReportRangeUtil.rebuildIfNeeded(weightData, user);
            }
            copyFromWeightData(weight, weightData);
            // BMI and body fat are stored as formatted text with argument -1.
            weight.setBmi(UnitFormatter.formatWithSuffixDefault(weightData.q, "", -1));
            weight.setPbf(UnitFormatter.formatWithSuffixDefault(weightData.r, "", -1));
            ICAFComposition composition = weight.getIcafComposition();
            // The composition block needs a composition object; without one the record gets only
            // the basic weight and impedance values.
            if (composition != null) {
                composition.setSubcutaneousFatPercent(weightData.Q());
                composition.setVisceralFat(weightData.S());
                composition.setMusclePercent(weightData.G());
                composition.setBmr(weightData.o());
                composition.setBoneMass(weightData.v());
                composition.setMoisturePercent(weightData.D());
                composition.setProteinPercent(weightData.K());
                composition.setPhysicalAge(weightData.y);
                composition.setHr(weightData.B());
                composition.setSmPercent(weightData.L());
                composition.setBodyType(weightData.u());
                composition.setBodyScore(UnitFormatter.roundOneDecimal(weightData.t()));
                composition.setTargetWeight(UnitFormatter.roundOneDecimal(weightData.R()));
                composition.setWeightStandard(UnitFormatter.roundOneDecimal(weightData.Y()));
                composition.setWeightControl(UnitFormatter.roundOneDecimal(weightData.V()));
                composition.setBfmControl(UnitFormatter.roundOneDecimal(weightData.d()));
                composition.setFfmControl(UnitFormatter.roundOneDecimal(weightData.z()));
                composition.setBfmStandard(UnitFormatter.roundOneDecimal(weightData.g()));
                composition.setBmiStandard(UnitFormatter.roundOneDecimal(weightData.n()));
                composition.setSmmStandard(UnitFormatter.roundOneDecimal(weightData.P()));
                composition.setFfmStandard(UnitFormatter.roundOneDecimal(weightData.A()));
                composition.setSmi(UnitFormatter.roundOneDecimal(weightData.M()));
                composition.setObesityDegree(weightData.H());
                composition.setBfpStandard(UnitFormatter.roundOneDecimal(weightData.j()));
                composition.setBmrStandard(weightData.r());
                composition.setBmiMax(UnitFormatter.roundOneDecimal(weightData.l()));
                composition.setBmiMin(UnitFormatter.roundOneDecimal(weightData.m()));
                composition.setBfmMax(UnitFormatter.roundOneDecimal(weightData.e()));
                composition.setBfmMin(UnitFormatter.roundOneDecimal(weightData.f()));
                composition.setBfpMax(UnitFormatter.roundOneDecimal(weightData.h()));
                composition.setBfpMin(UnitFormatter.roundOneDecimal(weightData.i()));
                composition.setWeightMax(UnitFormatter.roundOneDecimal(weightData.W()));
                composition.setWeightMin(UnitFormatter.roundOneDecimal(weightData.X()));
                composition.setSmmMax(UnitFormatter.roundOneDecimal(weightData.N()));
                composition.setSmmMin(UnitFormatter.roundOneDecimal(weightData.O()));
                composition.setBoneMax(UnitFormatter.roundOneDecimal(weightData.w()));
                composition.setBoneMin(UnitFormatter.roundOneDecimal(weightData.x()));
                composition.setBmrMax(weightData.p());
                composition.setBmrMin(weightData.q());
                composition.setWaterMassMax(UnitFormatter.roundOneDecimal(weightData.T()));
                composition.setWaterMassMin(UnitFormatter.roundOneDecimal(weightData.U()));
                composition.setProteinMassMax(UnitFormatter.roundOneDecimal(weightData.I()));
                composition.setProteinMassMin(UnitFormatter.roundOneDecimal(weightData.J()));
                composition.setMuscleMassMax(UnitFormatter.roundOneDecimal(weightData.E()));
                composition.setMuscleMassMin(UnitFormatter.roundOneDecimal(weightData.F()));
                composition.setWhr(UnitFormatter.roundOneDecimal(weightData.a0()));
                composition.setBodyType(weightData.u());
            }
            ICAFElectrode electrode = weight.getIcafElectrode();
            ICWeightExtData extData = weightData.B0;
            // Limb fields follow the SDK's letter layout, not alphabetical limb order: a is left
            // arm, b right arm, c left leg, d right leg, and the kg and muscle groups follow the
            // same pattern.
            if (electrode != null && extData != null) {
                electrode.setLeft_arm(extData.a);
                electrode.setLeft_leg(extData.c);
                electrode.setRight_arm(extData.b);
                electrode.setRight_leg(extData.d);
                electrode.setAll_body(extData.e);
                electrode.setLeft_arm_kg(extData.f);
                electrode.setLeft_leg_kg(extData.h);
                electrode.setRight_arm_kg(extData.g);
                electrode.setRight_leg_kg(extData.i);
                electrode.setAll_body_kg(extData.j);
                electrode.setLeft_arm_muscle(extData.k);
                electrode.setLeft_leg_muscle(extData.m);
                electrode.setRight_arm_muscle(extData.l);
                electrode.setRight_leg_muscle(extData.n);
                electrode.setAll_body_muscle(extData.o);
                electrode.setAll_body_muscle_kg(extData.t);
                electrode.setLeft_arm_muscle_kg(extData.p);
                electrode.setLeft_leg_muscle_kg(extData.r);
                electrode.setRight_arm_muscle_kg(extData.q);
                electrode.setRight_leg_muscle_kg(extData.s);
            }
        }
    }

    public static ICWeightData buildWeightDataFromHistory(ICAFUser user, ICWeightHistoryData history) {
        ICWeightData weightData = new ICWeightData();
        // Only weight, electrode count, algorithm type and impedance list from the history are
        // placed in the input before it is sent.
        weightData.d = history.g();
        weightData.B = history.d();
        weightData.D0 = history.v;
        weightData.G0 = history.y;
        ICUserInfo userInfo = new ICUserInfo();
        userInfo.r = history.v;
        // The user must be non-null; the profile weight comes from the last stored measurement
        // when one exists.
        userInfo.m = getUserWeight(user);
        userInfo.l = user.getHeight();
        userInfo.p = DateUtils2.getAge(user.getBirthday());
        userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        userInfo.u = ICConstant.ICSexType.ICSexTypeFemal;
        // Any positive people type maps to sportsman, and only sex 1 maps to male; every other
        // value stays female.
        if (user.getPeople_type() > 0) {
            userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        if (user.getSex() == 1) {
            userInfo.u = ICConstant.ICSexType.ICSexTypeMale;
        }
        // The result of ICDeviceManager.P().x().a on the input and profile is used as the returned
        // object, and the history's stored weights and divisions are then written back onto it.
        ICWeightData calculated = ICDeviceManager.P().x().a(weightData, userInfo);
        calculated.o = history.m;
        calculated.f0(history.b);
        calculated.g0(history.c);
        calculated.h0(history.d);
        calculated.i0(history.e);
        calculated.j0(history.f);
        calculated.c0(history.j);
        calculated.d0(history.k);
        // The value of history.e() is passed to e0 on the result.
        calculated.e0(history.e());
        return calculated;
    }

    public static ICWeightData buildWeightData(ICAFWeight template, ICAFUser user) {
        ICWeightData weightData = new ICWeightData();
        weightData.d = template.getWeight_kg();
        weightData.B = template.getElectrode();
        // Also read again below for the user profile, so both objects start from the stored
        // algorithm type.
        weightData.D0 = ICConstant.ICBFAType.valueOf(template.getBfa_type());
        weightData.c = template.getWeight_g();
        weightData.e = template.getWeight_lb();
        weightData.f = template.getWeight_st();
        weightData.g = template.getWeight_st_lb();
        weightData.k = template.getKg_div();
        weightData.l = template.getLb_div();
        weightData.G0 = parseImps(template.getImps());
        // For any positive stored type, D0 is set again from the stored value below, so this
        // substitution only stands when the stored value is zero or below.
        if (weightData.D0.equals(ICConstant.ICBFAType.ICBFATypeRev)) {
            weightData.D0 = ICConstant.ICBFAType.ICBFATypeWLA02;
        }
        ICUserInfo userInfo = new ICUserInfo();
        userInfo.r = ICConstant.ICBFAType.valueOf(template.getBfa_type());
        if (template.getBfa_type() > 0) {
            weightData.D0 = ICConstant.ICBFAType.valueOf(template.getBfa_type());
            userInfo.r = ICConstant.ICBFAType.valueOf(template.getBfa_type());
            // Types above 0x65 (101) are sent as WLA25 in both the weight data and the profile: a
            // stored 102 becomes WLA25.
            if (template.getBfa_type() > 0x65) {
                userInfo.r = ICConstant.ICBFAType.ICBFATypeWLA25;
                weightData.D0 = userInfo.r;
            }
        }
        userInfo.m = getUserWeight(user);
        userInfo.l = user.getHeight();
        userInfo.p = DateUtils2.getAge(user.getBirthday());
        userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        userInfo.u = ICConstant.ICSexType.ICSexTypeFemal;
        if (user.getPeople_type() > 0) {
            userInfo.t = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        if (user.getSex() == 1) {
            userInfo.u = ICConstant.ICSexType.ICSexTypeMale;
        }
        // The BMI standard is chosen only when weightData.y() returns 8: Chinese settings use
        // standard 4, other Asian countries standard 2, and all others standard 1.
        if (weightData.y() == 8) {
            if (ICAFCommonlyCenter.getInstance().isChinese()) {
                userInfo.B = ICConstant.ICBMIStandard.ICBMIStandard4;
            } else if (ICAFCommonlyCenter.getInstance().isAsiaCountry()) {
                userInfo.B = ICConstant.ICBMIStandard.ICBMIStandard2;
            } else {
                userInfo.B = ICConstant.ICBMIStandard.ICBMIStandard1;
            }
        }
        double targetWeight = UnitFormatter.parseDoubleOrZero(user.getTarget_weight());
        // A missing or non-positive target weight leaves the profile's target at its default.
        if (targetWeight > 0.0d) {
            userInfo.n = targetWeight;
        }
        ICWeightData calculated = ICDeviceManager.P().x().a(weightData, userInfo);
        // The stored measure time is passed to e0 on the result.
        calculated.e0(template.getMeasure_time());
        ICAFComposition composition = template.getIcafComposition();
        // A positive stored heart rate replaces whatever the recalculated data carries; zero keeps
        // the result's own value.
        if (composition != null && composition.getHr() > 0) {
            calculated.o = composition.getHr();
        }
        // Marks the result so that fillWeightRecord routes it through
        // ReportRangeUtil.rebuildIfNeeded before copying it into a record.
        calculated.b = true;
        return calculated;
    }
}
