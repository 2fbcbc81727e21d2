/*
 * Works out a daily calorie figure from the main user's profile and stores per-user nutrition
 * targets inside one account setting. Targets live as JSON under the "KitchenTarget" setting, a
 * map from user-id string to target; getTarget reads the current user's entry through loadTargets,
 * and saveTarget rewrites the whole map and posts it as a network account-setting request on the
 * EventBus.
 */
package app.kitchen2;

import android.text.TextUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.NumberParser;

import app.event.EventBus;
import app.support.UnitConverter;

import java.util.HashMap;

/**
 * 厨房目标管理
 */
public class KitchenTargetManager {

    //单例模式
    public volatile static KitchenTargetManager instance;

    public static KitchenTargetManager getInstance() {
        if (instance == null) {
            synchronized (KitchenTargetManager.class) {
                if (instance == null) {
                    instance = new KitchenTargetManager();
                }
            }
        }
        return instance;
    }

    /**
     * judge mass value
     */
    public static boolean isValidMass(int mass) {
        // Accepts 1000 through 8000 inclusive.
        if (mass > 8000)
            return false;
        if (mass < 1000)
            return false;
        return true;
    }

    /**
     * 获取基础代谢（乘以 1.375 的活动系数）
     */
    public final int calcBmr(double weight, int height, int age, int sex) {
        double bmr;
        // sex 1 selects the first formula and any other value the second; weight 70, height 175,
        // age 30, sex 1 gives 66 + 959 + 875 - 204 = 1696, and 1696 times 1.375 is 2332.
        if (sex == 1) {
            bmr = 66.0 + 13.7 * weight + 5 * height - 6.8 * age;
        } else {
            bmr = 655.0 + 9.6 * weight + 1.8 * height - 4.7 * age;
        }
        // The cast truncates toward zero rather than rounding.
        return (int) (bmr * 1.375);
    }


    public int getTargetCalories() {
        ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserMain();
        double weight = 0;
        int height = 0;
        int sex = 0;
        int age = 0;
        if (userMain != null) {
            weight = NumberParser.toDouble(userMain.getWeight(), 0.0);
            height = userMain.getHeight();
            age = UnitConverter.calculateAge(userMain.getBirthday());
            sex = userMain.getSex();
        }
        // Without a main user, or with a non-positive weight, height or age, the fixed 2000 is
        // returned; weight is parsed with 0.0 as its default.
        if (weight > 0 && height > 0 && age > 0) {
            return calcBmr(weight, height, age, sex);
        }
        return 2000;
    }

    /**
     * 获取营养目标值
     */
    public ICAFKitchenTarget getTarget() {
        long userId = ICAFCommonlyCenter.getInstance().getLongUserMainID();
        // This default, built with initRNI, is returned only when no entry is stored for the user
        // id.
        ICAFKitchenTarget target = new ICAFKitchenTarget();
        target.initRNI();

        HashMap map = loadTargets();
        String mapkey = String.valueOf(userId);
        if (map.containsKey(mapkey)) {
            return (ICAFKitchenTarget) map.get(mapkey);
        }
        return target;
    }

    /**
     * 加载目标值
     */
    public final HashMap loadTargets() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("KitchenTarget");
        HashMap map = new HashMap();
        // A missing setting or empty content yields an empty map, so callers can always look up
        // and put.
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            map = ICAFJson.toJavaMapICAFKitchenTarget(setting.getCls_content());
        }
        return map;
    }


    public void saveTarget(ICAFKitchenTarget target) {
        long userId = ICAFCommonlyCenter.getInstance().getLongUserMainID();
        // Ids of zero or below return without saving anything.
        if (userId <= 0) return;
        String mapkey = String.valueOf(userId);
        // Reloads all stored targets first so other users' entries survive the rewrite.
        HashMap result = loadTargets();
        if (target != null) {
            result.put(mapkey, target);
        } else {
            // A null target deletes this user's entry.
            result.remove(mapkey);
        }
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("KitchenTarget");

        setting.setCls_content(ICAFJson.beanToJson(result));
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);

        // The topic is the prefix joined with the request class name; here the request is only
        // handed to subscribers of that topic.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

}
