/*
 * Builds the lists of ICAFRvCommonInfo items behind a scale's home screen: fixed navigation
 * entries, the card list for one weight record, three picker columns, and per-body-part rows of
 * value, unit, level text and level color taken from electrode data. Static helpers create one
 * info per view type and search such lists by view type or id. Instances turn lists of integer
 * type ids into titled infos. The no-argument constructor fills only titleResIds and the Context
 * constructor only helper, so the methods reading helper need the latter and those reading
 * titleResIds need the former.
 */
package app.scale;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.metrics.MetricRegistry;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.report2.ReportRangeUtil;
import app.report2.UnitFormatter;

import source.BodyIndexConfig;

public class HomeCardBuilder {
    /**
     * Set only by the Context constructor and null otherwise, which toInfosIfReady checks before
     * use.
     */
    public BodyIndexConfig helper;
    /**
     * Maps card type ids 1 to 5 to string resource ids; filled only through initTitleMap, which
     * the no-argument constructor calls.
     */
    public HashMap titleResIds = new HashMap();

    /**
     * Returns five entries in fixed order, and the third one reads the latest weight's kilograms,
     * so getWeightLast is expected to return a record rather than null.
     */
    public static List buildWeightCards() {
        ArrayList arrayList = new ArrayList();
        ICAFWeight weightLast = ICAFCommonlyCenter.getInstance().getWeightLast();
        arrayList.add(new ICAFRvCommonInfo(2131231245, StringResourceUtils.getString(2131822067), "", null));
        Bundle bundle = new Bundle();
        // The history page receives flag value 2 through this bundle.
        bundle.putInt("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 2);
        arrayList.add(new ICAFRvCommonInfo(2131231244, StringResourceUtils.getString(2131820728), "/ic_common/page/device_scale_weight_data_history", bundle));
        Bundle bundle2 = new Bundle();
        // The whole last-weight object travels to the detail page, so that page needs no lookup of
        // its own.
        bundle2.putSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", weightLast);
        // The detail page is only linked when a weight has been recorded
        arrayList.add(new ICAFRvCommonInfo(2131231247, StringResourceUtils.getString(2131821920), weightLast.getWeight_kg() > 0.0d ? "/ic_common/page/device_scale_weight_data_detail" : "", bundle2));
        arrayList.add(new ICAFRvCommonInfo(2131231246, StringResourceUtils.getString(2131821911), "/ic_common/page/device_scale_home_card_custom_set"));
        // Unlike the other entries, this one passes a leading int 4 and no bundle.
        arrayList.add(new ICAFRvCommonInfo(4, 2131231274, StringResourceUtils.getString(2131822068), "/ic_common/page/web_view"));
        return arrayList;
    }

    /**
     * Returns three picker columns: whole numbers "3" to "70" (68 entries), fractions ".0" to ".9"
     * (10 entries), and a single "%"; picking 25, ".4" and "%" reads as 25.4%.
     */
    public static List buildPickerOptions() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (int i = 3; i <= 70; i++) {
            arrayList.add(String.valueOf(i));
        }
        for (int i2 = 0; i2 <= 9; i2++) {
            arrayList2.add("." + i2);
        }
        arrayList3.add("%");
        ArrayList arrayList4 = new ArrayList();
        arrayList4.add(arrayList);
        arrayList4.add(arrayList2);
        arrayList4.add(arrayList3);
        return arrayList4;
    }

    /**
     * Order of the result is header cards first, then balance and ECG cards, then the caller's
     * type ids in their given order; the active user's people type picks the reduced path, while
     * the weight's own people type filters type 2.
     */
    public static List buildCardList(ICAFWeight iCAFWeight, List list) {
        ArrayList arrayList = new ArrayList();
        ICAFUser userActive = ICAFCommonlyCenter.getInstance().getUserActive();
        int people_type = userActive != null ? userActive.getPeople_type() : 0;
        int people_type2 = iCAFWeight != null ? iCAFWeight.getPeople_type() : 0;
        // Users of this people type only get a fixed, reduced set of cards
        if (MetricRegistry.isSpecialLevel(people_type)) {
            arrayList.add(newViewType101Info());
            arrayList.add(createInfoByType(3));
            arrayList.add(createInfoByType(9));
            return arrayList;
        }
        // With electrode value 8 and electrode values present, cards 107 and 109 take the place of
        // the single 101 header.
        if (iCAFWeight != null && iCAFWeight.getElectrode() == 8 && iCAFWeight.getIcafElectrode().isHadValues()) {
            arrayList.add(newViewType107Info());
            arrayList.add(newViewType109Info());
        } else {
            arrayList.add(newViewType101Info());
        }
        if (iCAFWeight != null && iCAFWeight.getIcafBalance() != null && iCAFWeight.getIcafBalance().isHadValues()) {
            arrayList.add(newViewType108Info());
        }
        // The ECG card needs a non-empty ECG data string, and getIcafEcg is read without a null
        // check.
        if (iCAFWeight != null && !TextUtils.isEmpty(iCAFWeight.getIcafEcg().getEcg_data())) {
            arrayList.add(newViewType112Info());
        }
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int intValue = ((Integer) it.next()).intValue();
                // Type 2 is skipped when the weight's people type is 3; e.g. ids [1, 2, 5] with
                // people type 3 add cards 1 and 5. Ids that createInfoByType does not know return
                // null and are dropped, and duplicate ids give duplicate cards.
                if (intValue != 2 || people_type2 != 3) {
                    ICAFRvCommonInfo createInfoByType = createInfoByType(intValue);
                    if (createInfoByType != null) {
                        arrayList.add(createInfoByType);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Only ids 1 to 5 and 9 produce an info; any other id, such as 6, returns null, which callers
     * must handle.
     */
    public static ICAFRvCommonInfo createInfoByType(int i) {
        switch (i) {
            case 1:
                return newViewType1Info();
            case 2:
                return newViewType2Info();
            case 3:
                return newViewType3Info();
            case 4:
                return newViewType4Info();
            case 5:
                return newViewType5Info();
            case 9:
                return newViewType9Info();
            default:
                return null;
        }
    }

    /**
     * Returns the index of the first match, or -1 for a null or empty list or no match.
     */
    public static int indexOfViewType(List list, int i) {
        if (list != null && list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (((ICAFRvCommonInfo) list.get(i2)).getViewType() == i) {
                    return i2;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfViewType but compares ids, also returning -1 when nothing matches.
     */
    public static int indexOfId(List list, int i) {
        if (list != null && list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (((ICAFRvCommonInfo) list.get(i2)).getId() == i) {
                    return i2;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first matching element itself rather than its index, or null when none matches.
     */
    public static ICAFRvCommonInfo findByViewType(List list, int i) {
        if (list != null && list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (((ICAFRvCommonInfo) list.get(i2)).getViewType() == i) {
                    return (ICAFRvCommonInfo) list.get(i2);
                }
            }
        }
        return null;
    }

    /**
     * Keeps the list order; unlike the search helpers it has no null guard, so the list must not
     * be null.
     */
    public static List toIds(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(((ICAFRvCommonInfo) it.next()).getId()));
        }
        return arrayList;
    }

    /**
     * Each of these factories sets only the view type and leaves every other field at its default.
     */
    public static ICAFRvCommonInfo newViewType101Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(101);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType107Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(107);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType108Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(108);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType109Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(109);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType112Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(112);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType9Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(9);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType1Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(1);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType2Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(2);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType3Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(3);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType4Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(4);
        return iCAFRvCommonInfo;
    }

    public static ICAFRvCommonInfo newViewType5Info() {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setViewType(5);
        return iCAFRvCommonInfo;
    }

    // Returns {shown value, unit, level text, level color} for one body part
    public static Object[] buildRowValues(int i, ICAFElectrode iCAFElectrode, boolean z, boolean z2, int i2, int i3) {
        // i picks the body part (0 to 4), z picks muscle figures over weight figures, z2 shows the
        // percentage instead of the weight, i2 feeds the sex-based range, and i3 is the weight
        // unit. Level text and color always come from the percentage, even when the weight is
        // shown.
        double partPercent = getPartPercent(iCAFElectrode, i, z);
        String formatKg = formatKg(getPartKg(iCAFElectrode, i, z), i3);
        String formatPercent = formatPercent(partPercent);
        return new Object[]{z2 ? formatPercent : formatKg, unitSuffix(z2, i3), formatValue(i, z, i2, partPercent), Integer.valueOf(valueScale(i, z, i2, partPercent))};
    }

    /**
     * Index 0 to 4 selects the left arm, right arm, whole body, left leg or right leg getter, and
     * any other index yields 0.0.
     */
    public static double getPartKg(ICAFElectrode iCAFElectrode, int i, boolean z) {
        switch (i) {
            case 0:
                return z ? iCAFElectrode.getLeft_arm_muscle_kg() : iCAFElectrode.getLeft_arm_kg();
            case 1:
                return z ? iCAFElectrode.getRight_arm_muscle_kg() : iCAFElectrode.getRight_arm_kg();
            case 2:
                return z ? iCAFElectrode.getAll_body_muscle_kg() : iCAFElectrode.getAll_body_kg();
            case 3:
                return z ? iCAFElectrode.getLeft_leg_muscle_kg() : iCAFElectrode.getLeft_leg_kg();
            case 4:
                return z ? iCAFElectrode.getRight_leg_muscle_kg() : iCAFElectrode.getRight_leg_kg();
            default:
                return 0.0d;
        }
    }

    /**
     * Same index mapping as getPartKg, but reads the percentage getters.
     */
    public static double getPartPercent(ICAFElectrode iCAFElectrode, int i, boolean z) {
        switch (i) {
            case 0:
                return z ? iCAFElectrode.getLeft_arm_muscle() : iCAFElectrode.getLeft_arm();
            case 1:
                return z ? iCAFElectrode.getRight_arm_muscle() : iCAFElectrode.getRight_arm();
            case 2:
                return z ? iCAFElectrode.getAll_body_muscle() : iCAFElectrode.getAll_body();
            case 3:
                return z ? iCAFElectrode.getLeft_leg_muscle() : iCAFElectrode.getLeft_leg();
            case 4:
                return z ? iCAFElectrode.getRight_leg_muscle() : iCAFElectrode.getRight_leg();
            default:
                return 0.0d;
        }
    }

    /**
     * The percentage view always uses "%"; otherwise the label comes from the unit code.
     */
    public static String unitSuffix(boolean z, int i) {
        return z ? "%" : UnitFormatter.getWeightUnitLabel(i);
    }

    public static String formatKg(double d, int i) {
        return UnitFormatter.formatWithSuffixDefault(d, "", i);
    }

    /**
     * Always passes 4 as the unit argument, where formatKg passes the caller's unit.
     */
    public static String formatPercent(double d) {
        return UnitFormatter.formatWithSuffixDefault(d, "", 4);
    }

    /**
     * Muscle values for the arms (0 and 1) use the sex-based range for i2, other muscle parts the
     * default muscle range, and non-muscle values the default weight range; e.g. i=3 with z=true
     * uses the default muscle range.
     */
    public static String formatValue(int i, boolean z, int i2, double d) {
        if (z) {
            if (i == 0 || i == 1) {
                return ReportRangeUtil.getLevelText(d, ReportRangeUtil.getWeightRangeBySex(i2));
            }
            return ReportRangeUtil.getLevelText(d, ReportRangeUtil.getDefaultMuscleRange());
        }
        return ReportRangeUtil.getLevelText(d, ReportRangeUtil.getDefaultWeightRange());
    }

    /**
     * Picks ranges exactly as formatValue does, so a row's color and text come from the same
     * range; a change to one must be mirrored in the other.
     */
    public static int valueScale(int i, boolean z, int i2, double d) {
        if (z) {
            if (i == 0 || i == 1) {
                return ReportRangeUtil.getLevelColor(d, ReportRangeUtil.getWeightRangeBySex(i2));
            }
            return ReportRangeUtil.getLevelColor(d, ReportRangeUtil.getDefaultMuscleRange());
        }
        return ReportRangeUtil.getLevelColor(d, ReportRangeUtil.getDefaultWeightRange());
    }

    /**
     * Clearing first means repeat calls leave exactly the five entries; the keys match the ids of
     * defaultTypeIds.
     */
    public final void initTitleMap() {
        this.titleResIds.clear();
        this.titleResIds.put(1, Integer.valueOf(2131822109));
        this.titleResIds.put(2, Integer.valueOf(2131822108));
        this.titleResIds.put(4, Integer.valueOf(2131822107));
        this.titleResIds.put(3, Integer.valueOf(2131822112));
        this.titleResIds.put(5, Integer.valueOf(2131822111));
    }

    /**
     * Returns a new mutable list each call, so callers may change it freely.
     */
    public static List defaultTypeIds() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(1);
        arrayList.add(2);
        arrayList.add(3);
        arrayList.add(4);
        arrayList.add(5);
        return arrayList;
    }

    /**
     * Leaves helper null, so only the titleResIds-based methods and toInfosIfReady work on this
     * instance.
     */
    public HomeCardBuilder() {
        initTitleMap();
    }

    /**
     * Does not call initTitleMap, so titleResIds stays empty on this instance.
     */
    public HomeCardBuilder(Context context) {
        this.helper = new BodyIndexConfig(context);
    }

    /**
     * Keeps the order of the center's default sort; every id in it needs an entry in helper's name
     * map, since a missing entry unboxes a null.
     */
    public List getUnselectedBodyInfos(List list) {
        List<Integer> colorScaleBodyIndexSortDefault = ICAFCommonlyCenter.getInstance().getColorScaleBodyIndexSortDefault();
        ArrayList arrayList = new ArrayList();
        for (Integer num : colorScaleBodyIndexSortDefault) {
            if (!list.contains(num)) {
                arrayList.add(new ICAFRvCommonInfo(num.intValue(), StringResourceUtils.getString(((Integer) this.helper.getNameResIds().get(num)).intValue())));
            }
        }
        return arrayList;
    }

    /**
     * Keeps input order and duplicates, and needs helper to be set.
     */
    public List toInfos(List list) {
        ArrayList arrayList = new ArrayList();
        for (Integer num : (List<Integer>) list) {
            arrayList.add(new ICAFRvCommonInfo(num.intValue(), StringResourceUtils.getString(((Integer) this.helper.getNameResIds().get(num)).intValue())));
        }
        return arrayList;
    }

    /**
     * First collects ids from getAllTypeIds absent from list, then turns them into titled infos in
     * that same order.
     */
    public List getUnselectedInfos(List list) {
        List allTypeIds = BodyIndexConfig.getAllTypeIds();
        ArrayList arrayList = new ArrayList();
        for (Integer num : (List<Integer>) allTypeIds) {
            if (!list.contains(num)) {
                arrayList.add(num);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Integer num2 : (List<Integer>) arrayList) {
            arrayList2.add(new ICAFRvCommonInfo(num2.intValue(), StringResourceUtils.getString(((Integer) this.helper.getNameResIds().get(num2)).intValue())));
        }
        return arrayList2;
    }

    /**
     * Returns an empty list instead of failing when the instance was built without a Context.
     */
    public List toInfosIfReady(List list) {
        ArrayList arrayList = new ArrayList();
        if (this.helper != null) {
            for (Integer num : (List<Integer>) list) {
                arrayList.add(new ICAFRvCommonInfo(num.intValue(), StringResourceUtils.getString(((Integer) this.helper.getNameResIds().get(num)).intValue())));
            }
        }
        return arrayList;
    }

    /**
     * Titles come from titleResIds, so this needs the no-argument constructor, and each id of
     * defaultTypeIds must be mapped there.
     */
    public List getUnselectedDefaultInfos(List list) {
        List defaultTypeIds = defaultTypeIds();
        ArrayList arrayList = new ArrayList();
        for (Integer num : (List<Integer>) defaultTypeIds) {
            if (!list.contains(num)) {
                arrayList.add(num);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Integer num2 : (List<Integer>) arrayList) {
            arrayList2.add(new ICAFRvCommonInfo(num2.intValue(), StringResourceUtils.getString(((Integer) this.titleResIds.get(num2)).intValue())));
        }
        return arrayList2;
    }

    /**
     * Ids without a title are skipped rather than failing; e.g. [1, 9, 3] yields infos for 1 and 3
     * only.
     */
    public List toInfosMapped(List list) {
        ArrayList arrayList = new ArrayList();
        for (Integer num : (List<Integer>) list) {
            Integer num2 = (Integer) this.titleResIds.get(num);
            if (num2 != null) {
                arrayList.add(new ICAFRvCommonInfo(num.intValue(), StringResourceUtils.getString(num2.intValue())));
            }
        }
        return arrayList;
    }
}
