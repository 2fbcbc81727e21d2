package app.fitbit;

import android.text.TextUtils;

import app.event.EventBus;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.user.request.ICAFNetworkFitbitTokenCheckRequest;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitNutrientSyncRequest;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitPbfSyncRequest;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitWeightSyncRequest;
import cn.galvilio.ui.utils.permission.UserAccess;

/** The account's Fitbit link, kept in the "SettingFitbit" account setting. */
public class FitbitManager {
    private static volatile FitbitManager instance;

    public static FitbitManager getInstance() {
        if (instance == null) {
            synchronized (FitbitManager.class) {
                if (instance == null) {
                    instance = new FitbitManager();
                }
            }
        }
        return instance;
    }

    /** When Fitbit is linked (a stored access token), asks the server to check the token. */
    public void checkToken() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
        if (setting == null || TextUtils.isEmpty(setting.getCls_content())) {
            return;
        }
        UserAccess access = ICAFJson.toJavaObject(setting.getCls_content(), UserAccess.class);
        if (access == null || TextUtils.isEmpty(access.getAccessToken())) {
            return;
        }
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFitbitTokenCheckRequest.class.getName(), new ICAFNetworkFitbitTokenCheckRequest());
    }

    /** The stored access token of the linked Fitbit account, or null when none is linked. */
    private String linkedToken() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
        if (setting == null || TextUtils.isEmpty(setting.getCls_content())) {
            return null;
        }
        UserAccess access = ICAFJson.toJavaObject(setting.getCls_content(), UserAccess.class);
        return access == null || TextUtils.isEmpty(access.getAccessToken()) ? null : access.getAccessToken();
    }

    /** Logs a weight (kg) on the linked Fitbit account ("-" is the token's own user); nothing when not linked. */
    public void syncWeight(String weightKg, String date, String time) {
        String token = linkedToken();
        if (token != null) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFitbitWeightSyncRequest.class.getName(),
                    new ICAFNetworkFitbitWeightSyncRequest(weightKg, date, time, "-", token));
        }
    }

    /** Logs a body fat percentage on the linked Fitbit account. */
    public void syncBodyFat(String fat, String date, String time) {
        String token = linkedToken();
        if (token != null) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFitbitPbfSyncRequest.class.getName(),
                    new ICAFNetworkFitbitPbfSyncRequest(fat, date, time, "-", token));
        }
    }

    /** Logs an eaten food under the meal type on the linked Fitbit account. */
    public void syncFood(ICAFFood food, int mealType) {
        String token = linkedToken();
        if (token != null && food != null) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFitbitNutrientSyncRequest.class.getName(),
                    new ICAFNetworkFitbitNutrientSyncRequest("-", token, food, mealType));
        }
    }

    /** Logs every food of every meal of the record. */
    public void syncNutritionRecord(ICAFNutritionRecord record) {
        if (record == null || record.getMeals() == null) {
            return;
        }
        for (ICAFMeal meal : record.getMeals()) {
            if (meal.getFoods() != null) {
                for (ICAFFood food : meal.getFoods()) {
                    syncFood(food, meal.getType());
                }
            }
        }
    }
}
