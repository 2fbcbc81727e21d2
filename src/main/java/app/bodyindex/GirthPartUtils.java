/*
 * Wraps girth part entities as list rows, unwraps them again, and manages lists of parts. takePart
 * looks up a part by name and removes it from the caller's list. When no part matches, it builds a
 * new part with type id 100, stamped with the current time. containsPart checks wrapped rows for
 * such a type-100 part by name. copyParts returns at most 100 fresh copies, sorting newest first
 * when the list is longer.
 */
package app.bodyindex;

import android.text.TextUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.girth.entity.ICAFGirthPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import app.report2.TimeFormat;

public abstract class GirthPartUtils {
    /**
     * The row's name is the part's type name, and the part itself rides along as the row's data
     * object, which unwrapParts casts back.
     */
    public static ICAFRvCommonInfo toCommonInfo(ICAFGirthPart iCAFGirthPart) {
        ICAFRvCommonInfo iCAFRvCommonInfo = new ICAFRvCommonInfo();
        iCAFRvCommonInfo.setName(iCAFGirthPart.getType_name());
        iCAFRvCommonInfo.setData(iCAFGirthPart);
        return iCAFRvCommonInfo;
    }

    /**
     * The given list is mutated: a matched part is removed from it. Calling twice with the same
     * name therefore returns the match first and a new part second. An empty or null name returns
     * null.
     */
    public static ICAFGirthPart takePart(String str, List<ICAFGirthPart> list) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Optional<ICAFGirthPart> findFirst = list.stream().filter(part -> str.equals(part.getType_name())).findFirst();
        ICAFGirthPart iCAFGirthPart = findFirst.isPresent() ? findFirst.get() : null;
        if (iCAFGirthPart == null) {
            int currentUnixTime = TimeFormat.currentUnixTime();
            // A new part gets type id 100, and one unix timestamp serves as both its custom id (as
            // text) and its update time. The last argument is 0.
            return new ICAFGirthPart(100, String.valueOf(currentUnixTime), currentUnixTime, str, 0);
        }
        list.remove(iCAFGirthPart);
        return iCAFGirthPart;
    }

    public static List<ICAFGirthPart> copyParts(List<ICAFGirthPart> list) {
        if (list != null && list.size() > 0) {
            // Only lists longer than 100 are sorted, in place, so the caller's list is reordered.
            // For example, 150 parts are sorted newest first and the first 100 are copied, while
            // 80 parts keep their order.
            if (list.size() > 100) {
                sortPartsByUpdateTime(list);
            }
            int size = list.size() > 100 ? 100 : list.size();
            ArrayList arrayList = new ArrayList();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ICAFGirthPart iCAFGirthPart = list.get(i);
                    // Each copy is a new object built from the original's id, custom id, update
                    // time and name, with the last constructor argument reset to 0.
                    arrayList.add(new ICAFGirthPart(iCAFGirthPart.getType_id(), iCAFGirthPart.getType_custom_id(), iCAFGirthPart.getUpdate_time(), iCAFGirthPart.getType_name(), 0));
                }
            }
            return arrayList;
        }
        return new ArrayList();
    }

    public static List<ICAFGirthPart> unwrapParts(List<ICAFRvCommonInfo> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (ICAFRvCommonInfo iCAFRvCommonInfo : list) {
                arrayList.add((ICAFGirthPart) iCAFRvCommonInfo.getData());
            }
        }
        return arrayList;
    }

    public static boolean containsPart(final String str, List<ICAFRvCommonInfo> list) {
        if (TextUtils.isEmpty(str) || list == null) {
            return false;
        }
        // Only type-100 parts count here, the kind takePart creates when nothing matches the name.
        return unwrapParts(list).stream().anyMatch(part -> part.getType_id() == 100 && str.equals(part.getType_name()));
    }

    public static void sortPartsByUpdateTime(List<ICAFGirthPart> list) {
        if (list != null && list.size() > 0) {
            // Subtracting in the order other minus part sorts descending. For example, times 5 and
            // 9 compare as 9-5=4, a positive value, so 9 comes first.
            Collections.sort(list, (part, otherPart) -> otherPart.getUpdate_time() - part.getUpdate_time());
        }
    }
}
