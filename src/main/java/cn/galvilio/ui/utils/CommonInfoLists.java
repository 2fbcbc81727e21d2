/*
 * Builds fixed item lists for several screens. Each list is a new ArrayList of ICAFRvCommonInfo
 * entries, and each entry is made from an item code in the 9800s or 9900s, a second number, a
 * label from StringResourceUtils.getString and two boolean flags. Every call builds fresh objects
 * and looks up the labels again, so a caller can change the returned list without affecting other
 * callers. The lists differ in which codes appear and in what order. Some entries get a dot
 * through setHasDot, or a boolean read from ICAFCommonlyCenter at call time.
 */
package cn.galvilio.ui.utils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonInfoLists {

    /**
     * Five entries in the order 9901, 9909, 9903, 9907, 9908, all with the flags true and false.
     */
    public static List getHomeItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(9901, 2131231221, StringResourceUtils.getString(2131821294), true, false));
        arrayList.add(new ICAFRvCommonInfo(9909, 2131231214, StringResourceUtils.getString(2131822067), true, false));
        arrayList.add(new ICAFRvCommonInfo(9903, 2131231220, StringResourceUtils.getString(2131821247), true, false));
        arrayList.add(new ICAFRvCommonInfo(9907, 2131231216, StringResourceUtils.getString(2131821138), true, false));
        arrayList.add(new ICAFRvCommonInfo(9908, 2131231215, StringResourceUtils.getString(2131822068), true, false));
        return arrayList;
    }

    /**
     * Same five entries as getHomeItems, plus a 9906 entry between 9901 and 9909 when z2 is true;
     * z sets that entry's dot. Example: z=true and z2=false builds the 9906 entry with its dot set
     * but leaves it out, so the result has the same five codes as getHomeItems.
     */
    public static List getHomeItemsWithDot(boolean z, boolean z2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(9901, 2131231221, StringResourceUtils.getString(2131821294), true, false));
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo(9906, 2131231213, StringResourceUtils.getString(2131822064), true, false);
        iCAFRvCommonInfo.setHasDot(z);
        if (z2) {
            arrayList.add(iCAFRvCommonInfo);
        }
        arrayList.add(new ICAFRvCommonInfo(9909, 2131231214, StringResourceUtils.getString(2131822067), true, false));
        arrayList.add(new ICAFRvCommonInfo(9903, 2131231220, StringResourceUtils.getString(2131821247), true, false));
        arrayList.add(new ICAFRvCommonInfo(9907, 2131231216, StringResourceUtils.getString(2131821138), true, false));
        arrayList.add(new ICAFRvCommonInfo(9908, 2131231215, StringResourceUtils.getString(2131822068), true, false));
        return arrayList;
    }

    /**
     * Codes 9909, 9903, 9806, 9907, 9908; 9806 appears in no other list.
     */
    public static List getDeviceItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(9909, 2131231214, StringResourceUtils.getString(2131822067), true, false));
        arrayList.add(new ICAFRvCommonInfo(9903, 2131231220, StringResourceUtils.getString(2131821247), true, false));
        arrayList.add(new ICAFRvCommonInfo(9806, 2131231217, StringResourceUtils.getString(2131821998), true, false));
        arrayList.add(new ICAFRvCommonInfo(9907, 2131231216, StringResourceUtils.getString(2131821138), true, false));
        arrayList.add(new ICAFRvCommonInfo(9908, 2131231215, StringResourceUtils.getString(2131822068), true, false));
        return arrayList;
    }

    /**
     * Eleven entries. The two entries whose first flag is false (9902 and 9910) take their second
     * flag from ICAFCommonlyCenter, and 9906's dot follows hasNotClaimData. All three values are
     * read on each call.
     */
    public static List getSettingsItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(9901, 2131231221, StringResourceUtils.getString(2131821294), true, false));
        // Read just before its entry is built, so each call reflects the current setting.
        boolean hasScaleMeasureVoice = ICAFCommonlyCenter.getInstance().hasScaleMeasureVoice();
        arrayList.add(new ICAFRvCommonInfo(9902, 2131231218, StringResourceUtils.getString(2131822069), false, hasScaleMeasureVoice));
        arrayList.add(new ICAFRvCommonInfo(9904, 2131231222, StringResourceUtils.getString(2131822070), true, false));
        arrayList.add(new ICAFRvCommonInfo(9905, 2131231219, StringResourceUtils.getString(2131821911), true, false));
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo(9906, 2131231213, StringResourceUtils.getString(2131822064), true, false);
        // Unlike getHomeItemsWithDot, this list always includes 9906; only its dot varies.
        iCAFRvCommonInfo.setHasDot(ICAFCommonlyCenter.getInstance().hasNotClaimData());
        arrayList.add(iCAFRvCommonInfo);
        arrayList.add(new ICAFRvCommonInfo(9908, 2131231215, StringResourceUtils.getString(2131822068), true, false));
        arrayList.add(new ICAFRvCommonInfo(9805, 2131231288, StringResourceUtils.getString(2131821249), true, false));
        arrayList.add(new ICAFRvCommonInfo(9907, 2131231216, StringResourceUtils.getString(2131821138), true, false));
        arrayList.add(new ICAFRvCommonInfo(9909, 2131231214, StringResourceUtils.getString(2131822067), true, false));
        arrayList.add(new ICAFRvCommonInfo(9903, 2131231220, StringResourceUtils.getString(2131821247), true, false));
        boolean enableSettingBodyTypeAssessment = ICAFCommonlyCenter.getInstance().enableSettingBodyTypeAssessment();
        arrayList.add(new ICAFRvCommonInfo(9910, 2131231212, StringResourceUtils.getString(2131822062), false, enableSettingBodyTypeAssessment));
        return arrayList;
    }

    /**
     * Seven entries led by 9801. Codes 9801 to 9804 appear only in this list, mixed with the
     * shared codes 9909, 9907 and 9908.
     */
    public static List getReportItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(9801, 2131231279, StringResourceUtils.getString(2131822263), true, false));
        arrayList.add(new ICAFRvCommonInfo(9909, 2131231214, StringResourceUtils.getString(2131822067), true, false));
        arrayList.add(new ICAFRvCommonInfo(9802, 2131231282, StringResourceUtils.getString(2131822266), true, false));
        arrayList.add(new ICAFRvCommonInfo(9804, 2131231280, StringResourceUtils.getString(2131822063), true, false));
        arrayList.add(new ICAFRvCommonInfo(9803, 2131231281, StringResourceUtils.getString(2131822265), true, false));
        arrayList.add(new ICAFRvCommonInfo(9907, 2131231216, StringResourceUtils.getString(2131821138), true, false));
        arrayList.add(new ICAFRvCommonInfo(9908, 2131231215, StringResourceUtils.getString(2131822068), true, false));
        return arrayList;
    }
}
