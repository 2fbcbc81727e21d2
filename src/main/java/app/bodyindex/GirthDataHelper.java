package app.bodyindex;

import cn.galvilio.center.girth.entity.ICAFGirthExt;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.height.entity.ICAFHeight;

import java.util.List;

/**
 * Writes the values measured on girth options into a record's girth fields (the reverse of
 * BodyIndexHelper.buildGirthMap).
 */
public class GirthDataHelper {

    /** Type ids 1 head ... 12 calf_r go to their fields; custom parts (type 100) to list_custom. */
    public static void applyGirthList(ICAFHeight height, List<ICAFGirthOption> options) {
        if (height == null || options == null) {
            return;
        }
        ICAFGirthExt ext = height.getGirthExt();
        for (ICAFGirthOption option : options) {
            ICAFGirthPart part = option.getGirthPart();
            int value = option.getnTempValue();
            if (part == null || value <= 0) {
                continue;
            }
            switch (part.getType_id()) {
                case 1: ext.setHead(value); break;
                case 2: ext.setNeck(value); break;
                case 3: ext.setShoulder(value); break;
                case 4: ext.setChest(value); break;
                case 5: ext.setArm_l(value); break;
                case 6: ext.setArm_r(value); break;
                case 7: ext.setWaist(value); break;
                case 8: ext.setHip(value); break;
                case 9: ext.setThigh_l(value); break;
                case 10: ext.setThigh_r(value); break;
                case 11: ext.setCalf_l(value); break;
                case 12: ext.setCalf_r(value); break;
                case 100:
                    ext.getList_custom().add(new ICAFGirthPart(100, part.getType_custom_id(), part.getUpdate_time(),
                            part.getType_name(), value));
                    break;
                default:
                    break;
            }
        }
    }
}
