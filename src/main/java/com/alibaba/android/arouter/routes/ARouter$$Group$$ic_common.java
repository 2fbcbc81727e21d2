/*
 * Registers the pages of the "ic_common" route group with ARouter by filling a map that the caller
 * passes in, keyed by path string, where each value is a RouteMeta naming the Activity class to
 * open for that path. Data moves one way: the router hands over its table, loadInto adds one entry
 * per path, and later navigation looks a path up in that table to find the class to launch. The
 * class holds no fields, so the map passed in is the only state it touches. Every entry is an
 * Activity route in the same group with the same trailing arguments, so entries differ only in
 * path and target class.
 */
package com.alibaba.android.arouter.routes;

import cn.galvilio.component.ICAFTextShowActivity;
import cn.galvilio.component.ICAFWebActivity;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.ui.account.emailmodify.ICAFEmailModifyStep1Activity;
import cn.galvilio.ui.account.emailmodify.ICAFEmailModifyStep2Activity;
import cn.galvilio.ui.account.emailmodify.ICAFEmailModifyStep3Activity;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.account.phone.ICAFBindOrModifyPhoneActivity;
import cn.galvilio.ui.account.register.ICAFRegisterThirdActivity;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;
import cn.galvilio.ui.account.user.ICAFMemberInfoActivity;
import cn.galvilio.ui.account.user.ICAFUserManagementActivity;
import cn.galvilio.ui.device.ICAFDeviceAddDetailActivity;
import cn.galvilio.ui.device.ICAFDeviceAddTypeActivity;
import cn.galvilio.ui.device.ICAFDeviceBindConfirmActivity;
import cn.galvilio.ui.device.ICAFDeviceColorScaleSettingActivity;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.ICAFDeviceGroupSupportActivity;
import cn.galvilio.ui.device.ICAFDeviceScanActivity;
import cn.galvilio.ui.device.ICAFDeviceShareActivity;
import cn.galvilio.ui.device.ICAFDeviceUnitSettingActivity;
import cn.galvilio.ui.device.ICAFQrCodeScanActivity;
import cn.galvilio.ui.device.ap.ICAFDeviceApGuildActivity;
import cn.galvilio.ui.device.ap.ICAFDeviceApPariResultActivity;
import cn.galvilio.ui.device.ap.ICAFDeviceApParingActivity;
import cn.galvilio.ui.device.ap.ICAFDeviceApSettingActivity;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.device.measure.ICAFECGReportActivity;
import cn.galvilio.ui.device.measure.ICAFLocationPermissionOrOpenActivity;
import cn.galvilio.ui.device.measure.ICAFReportDataShowActivity;
import cn.galvilio.ui.device.measure.ICAFScaleBabyModeActivity;
import cn.galvilio.ui.device.measure.ICAFScaleBodyIndexCustomSetActivity;
import cn.galvilio.ui.device.measure.ICAFScaleDataClaimActivity;
import cn.galvilio.ui.device.measure.ICAFScaleDataDetailActivity;
import cn.galvilio.ui.device.measure.ICAFScaleEleMeasuringActivity;
import cn.galvilio.ui.device.measure.ICAFScaleEleMeasuringActivity2;
import cn.galvilio.ui.device.measure.ICAFScaleFatBodyOrWeightMeasuringActivity;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.measure.ICAFScaleHomeCardCustomSetActivity;
import cn.galvilio.ui.device.measure.ICAFScaleManualSetWeightActivity;
import cn.galvilio.ui.device.measure.ICAFScaleSetTargetActivity;
import cn.galvilio.ui.device.measure.ICAFScaleTestMeasureActivity;
import cn.galvilio.ui.device.ota.ICAFBluetoothOtaProcessActivity;
import cn.galvilio.ui.device.ota.ICAFBluetoothOtaResultActivity;
import cn.galvilio.ui.device.ota.ICAFBluetoothOtaVersionPreviewActivity;
import cn.galvilio.ui.device.ota.ICAFBluetoothScaleWyzeOtaProcessActivity;
import cn.galvilio.ui.device.scale_sound.ICAFDeviceScaleSoundGuideActivity;
import cn.galvilio.ui.device.scale_sound.ICAFDeviceScaleSoundLanguageSelectActivity;
import cn.galvilio.ui.device.wyze.ICAFDetailWyzeCustomSetActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiConfiguringActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiPasswordActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiResultActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiScanActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiWaitActiveActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackCategoryActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackCreateActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackCreateResultActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackDetailActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackImagePreviewActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackListActivity;
import cn.galvilio.ui.feedback.ICAFFeedbackProductActivity;
import cn.galvilio.ui.heart_rate.ICAFHeartRateDetailActivity;
import cn.galvilio.ui.heart_rate.ICAFHeartRateHistoryActivity;
import cn.galvilio.ui.heart_rate.ICAFHeartRateHomeActivity;
import cn.galvilio.ui.heart_rate.ICAFHeartRateMeasureAccessActivity;
import cn.galvilio.ui.heart_rate.ICAFHeartRateMeasureActivity;
import cn.galvilio.ui.history.activity.ICAFDataDetailActivity;
import cn.galvilio.ui.history.activity.ICAFShareDataCompareActivity;
import cn.galvilio.ui.history.activity.ICAFShareDataDetailActivity;
import cn.galvilio.ui.history.activity.ICAFWeightDataCompareActivity;
import cn.galvilio.ui.history.activity.ICAFWeightHistoryRecordActivity;
import cn.galvilio.ui.ruler_girth.ICAFGirthStandardActivity;
import cn.galvilio.ui.ruler_girth.ICAFRulerGirthHomeActivity;
import cn.galvilio.ui.ruler_girth.custom.ICAFRulerGirthCustomObjectSetActivity;
import cn.galvilio.ui.ruler_girth.custom.ICAFRulerGirthManageBodyPartsActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthDataCompareActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthDataCompareShareActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthDataShareActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthDetailActivity;
import cn.galvilio.ui.ruler_girth.history.ICAFGirthHistoryActivity;
import cn.galvilio.ui.ruler_height.ICAFHeightManualSetActivity;
import cn.galvilio.ui.ruler_height.ICAFRulerHeightHomeActivity;
import cn.galvilio.ui.ruler_height.ICAFRulerHeightStandardSourceActivity;
import cn.galvilio.ui.ruler_height.claim.ICAFHeightDataClaimActivity;
import cn.galvilio.ui.ruler_height.history.ICAFHeightDataCompareActivity;
import cn.galvilio.ui.ruler_height.history.ICAFHeightDataCompareShareActivity;
import cn.galvilio.ui.ruler_height.history.ICAFHeightDataShareActivity;
import cn.galvilio.ui.ruler_height.history.ICAFHeightDetailActivity;
import cn.galvilio.ui.ruler_height.history.ICAFHeightHistoryActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenAddCustomFoodActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenFoodDetailActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenFoodShareActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHeatTargetSettingActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenMealsDetailActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenMealsTimeSettingActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenMeasureFoodDetailActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenNutritionAnalyzeActivity;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenNutritionIntakeActivity;
import cn.galvilio.ui.scale_kitchen.custom.ICAFScaleKitchenNutritionCustomSetActivity;
import cn.galvilio.ui.scale_kitchen.history.ICAFScaleKitchenNutritionHistoryActivity;
import cn.galvilio.ui.scale_kitchen.library.ICAFScaleKitchenFoodCategoryActivity;
import cn.galvilio.ui.scale_kitchen.library.ICAFScaleKitchenFoodSelectActivity;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodAllSearchActivity;
import cn.galvilio.ui.scale_kitchen.library.search.ICAFScaleKitchenFoodCategorySearchActivity;
import cn.galvilio.ui.scale_kitchen.share.ICAFScaleKitchenCommonShareActivity;
import cn.galvilio.ui.setting.ICAFAboutUsActivity;
import cn.galvilio.ui.setting.ICAFAccountBindActivity;
import cn.galvilio.ui.setting.ICAFAccountDeleteActivity;
import cn.galvilio.ui.setting.ICAFAccountSettingActivity;
import cn.galvilio.ui.setting.ICAFCustomerServiceActivity;
import cn.galvilio.ui.setting.ICAFDataMigrationActivity;
import cn.galvilio.ui.setting.ICAFLanguageActivity;
import cn.galvilio.ui.setting.ICAFPrivacyAuthorityManagementActivity;
import cn.galvilio.ui.setting.ICAFSystemPermissionActivity;
import cn.galvilio.ui.setting.ICAFWeighingReminderActivity;
import cn.galvilio.ui.setting.threepart.ICAFFitbitActivity;
import cn.galvilio.ui.setting.threepart.ICAFGoogleFitActivity;
import cn.galvilio.ui.setting.threepart.ICAFSyncThreePartActivity;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.ui.skip.ICAFSkipReadyGoActivity;
import cn.galvilio.ui.skip.ICAFSkipVoiceSettingActivity;
import cn.galvilio.ui.skip.history.ICAFSkipDataShareActivity;
import cn.galvilio.ui.skip.history.ICAFSkipDetailActivity;
import cn.galvilio.ui.skip.history.ICAFSkipHistoryActivity;
import cn.galvilio.ui.skip.history.ICAFSkipTripDetailActivity;
import cn.galvilio.ui.skip.statistics.ICAFSkipBadgeDetailActivity;
import cn.galvilio.ui.skip.statistics.ICAFSkipBadgeStatisticsActivity;
import cn.galvilio.ui.skip.statistics.ICAFSkipBestStatisticsActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The text after "ARouter$$Group$$" matches both the group argument passed to every
 * RouteMeta.build call below and the second segment of every path. Keep all three in step when
 * renaming the group, so the routes this class loads stay filed under the group name that the
 * class itself carries.
 */
public class ARouter$$Group$$ic_common implements IRouteGroup {
  /**
   * Adds entries to atlas and never removes or reads them. Entries already in the map under other
   * keys stay as they are. A second call puts the same keys again, and Map.put replaces the old
   * values, so the map still ends up with these 129 routes. A null atlas throws
   * NullPointerException at the first put, before any route is added.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments in order: route type, destination class, path, group, parameter-type map,
    // priority, and an extra int. The path argument repeats the map key and must stay identical to
    // it. The last three are the same in every entry: null, so no parameter-type map is attached;
    // -1; and -2147483648, which equals Integer.MIN_VALUE. The "3rd_part" paths begin with a
    // digit, which is allowed because paths are plain string keys.
    atlas.put("/ic_common/page/3rd_part", RouteMeta.build(RouteType.ACTIVITY, ICAFSyncThreePartActivity.class, "/ic_common/page/3rd_part", "ic_common", null, -1, -2147483648));
    // This path and the next extend "/ic_common/page/3rd_part" with a suffix, but each is its own
    // key. A lookup of "/ic_common/page/3rd_part" matches only the previous entry, because map
    // keys are compared whole and not by prefix.
    atlas.put("/ic_common/page/3rd_part_fitbit", RouteMeta.build(RouteType.ACTIVITY, ICAFFitbitActivity.class, "/ic_common/page/3rd_part_fitbit", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/3rd_part_googlefit", RouteMeta.build(RouteType.ACTIVITY, ICAFGoogleFitActivity.class, "/ic_common/page/3rd_part_googlefit", "ic_common", null, -1, -2147483648));
    // Pages under the "ui.setting" package are spread through the table by path rather than kept
    // together. Here the entries run about_us, account_delete, account_manager, and
    // customer_service and data_migration come a few lines later.
    atlas.put("/ic_common/page/about_us", RouteMeta.build(RouteType.ACTIVITY, ICAFAboutUsActivity.class, "/ic_common/page/about_us", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/account_delete", RouteMeta.build(RouteType.ACTIVITY, ICAFAccountDeleteActivity.class, "/ic_common/page/account_delete", "ic_common", null, -1, -2147483648));
    // The path word "account_manager" does not match the class name ICAFAccountSettingActivity.
    // Callers only ever see the path, so renaming the class means changing the import and this
    // class literal. The string stays as it is, and no caller has to change.
    atlas.put("/ic_common/page/account_manager", RouteMeta.build(RouteType.ACTIVITY, ICAFAccountSettingActivity.class, "/ic_common/page/account_manager", "ic_common", null, -1, -2147483648));
    // The feedback pages under "common_feedback_" (here through the image preview) and the three
    // under "feedback_" further down all point into the same "ui.feedback" package. A change to
    // feedback routing has to search for both prefixes.
    atlas.put("/ic_common/page/common_feedback_create", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackCreateActivity.class, "/ic_common/page/common_feedback_create", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/common_feedback_create_result", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackCreateResultActivity.class, "/ic_common/page/common_feedback_create_result", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/common_feedback_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackDetailActivity.class, "/ic_common/page/common_feedback_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/common_feedback_image_preview", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackImagePreviewActivity.class, "/ic_common/page/common_feedback_image_preview", "ic_common", null, -1, -2147483648));
    // A general-purpose text page that sits in the group beside the device pages. Its class comes
    // from the "component" package, as does the web view entry near the end.
    atlas.put("/ic_common/page/common_text_show", RouteMeta.build(RouteType.ACTIVITY, ICAFTextShowActivity.class, "/ic_common/page/common_text_show", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/customer_service", RouteMeta.build(RouteType.ACTIVITY, ICAFCustomerServiceActivity.class, "/ic_common/page/customer_service", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/data_migration", RouteMeta.build(RouteType.ACTIVITY, ICAFDataMigrationActivity.class, "/ic_common/page/data_migration", "ic_common", null, -1, -2147483648));
    // The device pages "device_add_detail", "device_bind_confirm", "device_detail" and their
    // neighbours map to classes in "ui.device". Entries further down with longer "device_" paths
    // point into many other packages, so the "device_" prefix alone says little about where a
    // class lives.
    atlas.put("/ic_common/page/device_add_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceAddDetailActivity.class, "/ic_common/page/device_add_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_bind_confirm", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceBindConfirmActivity.class, "/ic_common/page/device_bind_confirm", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_color_scale_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceColorScaleSettingActivity.class, "/ic_common/page/device_color_scale_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceDetailActivity.class, "/ic_common/page/device_detail", "ic_common", null, -1, -2147483648));
    // The scale sound guide sits under a "device_detail_" path, while its language picker is filed
    // under "device_item_detail_". The two related pages therefore appear far apart in this list.
    atlas.put("/ic_common/page/device_detail_scale_sound_guide", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceScaleSoundGuideActivity.class, "/ic_common/page/device_detail_scale_sound_guide", "ic_common", null, -1, -2147483648));
    // "device_detail_unit" opens ICAFDeviceUnitSettingActivity. This is a different class from the
    // one behind "/ic_common/page/unit_setting" near the end, so the two unit paths lead to two
    // separate pages.
    atlas.put("/ic_common/page/device_detail_unit", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceUnitSettingActivity.class, "/ic_common/page/device_detail_unit", "ic_common", null, -1, -2147483648));
    // The ECG report class comes from the "device.measure" package even though its path has no
    // "scale" in it. The path strings follow their own naming and don't encode package layout.
    atlas.put("/ic_common/page/device_ecg_report", RouteMeta.build(RouteType.ACTIVITY, ICAFECGReportActivity.class, "/ic_common/page/device_ecg_report", "ic_common", null, -1, -2147483648));
    // The five heart-rate paths (detail, history, home, measure, measure_access) all target
    // classes in "ui.heart_rate". Their alphabetical order places "measure_access" after
    // "measure".
    atlas.put("/ic_common/page/device_heart_rate_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFHeartRateDetailActivity.class, "/ic_common/page/device_heart_rate_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_heart_rate_history", RouteMeta.build(RouteType.ACTIVITY, ICAFHeartRateHistoryActivity.class, "/ic_common/page/device_heart_rate_history", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_heart_rate_home", RouteMeta.build(RouteType.ACTIVITY, ICAFHeartRateHomeActivity.class, "/ic_common/page/device_heart_rate_home", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_heart_rate_measure", RouteMeta.build(RouteType.ACTIVITY, ICAFHeartRateMeasureActivity.class, "/ic_common/page/device_heart_rate_measure", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_heart_rate_measure_access", RouteMeta.build(RouteType.ACTIVITY, ICAFHeartRateMeasureAccessActivity.class, "/ic_common/page/device_heart_rate_measure_access", "ic_common", null, -1, -2147483648));
    // Under the "device_home_" path, ICAFDeviceManagerActivity from "device.measure" is reached.
    // The path naming is independent of the class's package here too.
    atlas.put("/ic_common/page/device_home_device_manager", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceManagerActivity.class, "/ic_common/page/device_home_device_manager", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_add_type", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceAddTypeActivity.class, "/ic_common/page/device_item_add_type", "ic_common", null, -1, -2147483648));
    // "device_item_detail_custom_display" opens ICAFDetailWyzeCustomSetActivity from the "wyze"
    // package. Nothing in the path mentions wyze, so a search by path will not find it under that
    // word.
    atlas.put("/ic_common/page/device_item_detail_custom_display", RouteMeta.build(RouteType.ACTIVITY, ICAFDetailWyzeCustomSetActivity.class, "/ic_common/page/device_item_detail_custom_display", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_detail_scale_sound_language_select", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceScaleSoundLanguageSelectActivity.class, "/ic_common/page/device_item_detail_scale_sound_language_select", "ic_common", null, -1, -2147483648));
    // The five wyze wifi paths are listed alphabetically: active, configuring, password, result,
    // scan. That order has nothing to do with the order the pages are visited. Insertion order
    // into atlas also plays no part in lookup by key.
    atlas.put("/ic_common/page/device_item_detail_wyze_wifi_active", RouteMeta.build(RouteType.ACTIVITY, ICAFWyzeWifiWaitActiveActivity.class, "/ic_common/page/device_item_detail_wyze_wifi_active", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_detail_wyze_wifi_configuring", RouteMeta.build(RouteType.ACTIVITY, ICAFWyzeWifiConfiguringActivity.class, "/ic_common/page/device_item_detail_wyze_wifi_configuring", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_detail_wyze_wifi_password", RouteMeta.build(RouteType.ACTIVITY, ICAFWyzeWifiPasswordActivity.class, "/ic_common/page/device_item_detail_wyze_wifi_password", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_detail_wyze_wifi_result", RouteMeta.build(RouteType.ACTIVITY, ICAFWyzeWifiResultActivity.class, "/ic_common/page/device_item_detail_wyze_wifi_result", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_item_detail_wyze_wifi_scan", RouteMeta.build(RouteType.ACTIVITY, ICAFWyzeWifiScanActivity.class, "/ic_common/page/device_item_detail_wyze_wifi_scan", "ic_common", null, -1, -2147483648));
    // The "device_rope_" paths open classes named ICAFSkip... from the "ui.skip" packages. Two
    // more skip pages further down use "device_skip_" paths instead, so the same feature is
    // reached under two path words.
    atlas.put("/ic_common/page/device_rope_badge_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipBadgeDetailActivity.class, "/ic_common/page/device_rope_badge_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_rope_badge_statistics", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipBadgeStatisticsActivity.class, "/ic_common/page/device_rope_badge_statistics", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_rope_best_statistics", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipBestStatisticsActivity.class, "/ic_common/page/device_rope_best_statistics", "ic_common", null, -1, -2147483648));
    // "device_rope_detail" and "device_rope_trip_detail" point to two distinct classes,
    // ICAFSkipDetailActivity and ICAFSkipTripDetailActivity. Removing one entry leaves the other
    // page reachable.
    atlas.put("/ic_common/page/device_rope_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipDetailActivity.class, "/ic_common/page/device_rope_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_rope_history", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipHistoryActivity.class, "/ic_common/page/device_rope_history", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_rope_home", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipHomeActivity.class, "/ic_common/page/device_rope_home", "ic_common", null, -1, -2147483648));
    // "device_rope_share" opens ICAFSkipDataShareActivity from "skip.history", not from a share
    // package. The path's last word and the class's package need not agree.
    atlas.put("/ic_common/page/device_rope_share", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipDataShareActivity.class, "/ic_common/page/device_rope_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_rope_trip_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipTripDetailActivity.class, "/ic_common/page/device_rope_trip_detail", "ic_common", null, -1, -2147483648));
    // The "device_ruler_girth_" entries draw from three packages: "ruler_girth",
    // "ruler_girth.custom" and "ruler_girth.history". Each needs its own import at the top of the
    // file for the class literal to compile.
    atlas.put("/ic_common/page/device_ruler_girth_custom_object_set", RouteMeta.build(RouteType.ACTIVITY, ICAFRulerGirthCustomObjectSetActivity.class, "/ic_common/page/device_ruler_girth_custom_object_set", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_data_compare", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthDataCompareActivity.class, "/ic_common/page/device_ruler_girth_data_compare", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_data_compare_share", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthDataCompareShareActivity.class, "/ic_common/page/device_ruler_girth_data_compare_share", "ic_common", null, -1, -2147483648));
    // In girth paths the detail page uses "data_detail", but the class is plain
    // ICAFGirthDetailActivity. The height group further down repeats this pattern with
    // ICAFHeightDetailActivity.
    atlas.put("/ic_common/page/device_ruler_girth_data_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthDetailActivity.class, "/ic_common/page/device_ruler_girth_data_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_data_share", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthDataShareActivity.class, "/ic_common/page/device_ruler_girth_data_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_history", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthHistoryActivity.class, "/ic_common/page/device_ruler_girth_history", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_home", RouteMeta.build(RouteType.ACTIVITY, ICAFRulerGirthHomeActivity.class, "/ic_common/page/device_ruler_girth_home", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_girth_manage_body_parts", RouteMeta.build(RouteType.ACTIVITY, ICAFRulerGirthManageBodyPartsActivity.class, "/ic_common/page/device_ruler_girth_manage_body_parts", "ic_common", null, -1, -2147483648));
    // "device_ruler_girth_standard" opens ICAFGirthStandardActivity. The height counterpart a few
    // lines down, "device_ruler_height_standard_source", targets a class with "Ruler" in its name,
    // so the two standard pages are not named alike.
    atlas.put("/ic_common/page/device_ruler_girth_standard", RouteMeta.build(RouteType.ACTIVITY, ICAFGirthStandardActivity.class, "/ic_common/page/device_ruler_girth_standard", "ic_common", null, -1, -2147483648));
    // The height claim page comes from the "ruler_height.claim" package, while the scale claim
    // page ("device_scale_data_claim") comes from "device.measure". The two claim routes are
    // separate entries with separate classes.
    atlas.put("/ic_common/page/device_ruler_height_data_claim", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightDataClaimActivity.class, "/ic_common/page/device_ruler_height_data_claim", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_data_compare", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightDataCompareActivity.class, "/ic_common/page/device_ruler_height_data_compare", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_data_compare_share", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightDataCompareShareActivity.class, "/ic_common/page/device_ruler_height_data_compare_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_data_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightDetailActivity.class, "/ic_common/page/device_ruler_height_data_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_data_share", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightDataShareActivity.class, "/ic_common/page/device_ruler_height_data_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_history", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightHistoryActivity.class, "/ic_common/page/device_ruler_height_history", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_home", RouteMeta.build(RouteType.ACTIVITY, ICAFRulerHeightHomeActivity.class, "/ic_common/page/device_ruler_height_home", "ic_common", null, -1, -2147483648));
    // "device_ruler_height_manual_set" and the scale's "device_scale_manual_set_weight" further
    // down are separate keys and separate classes. Changing one leaves the other untouched.
    atlas.put("/ic_common/page/device_ruler_height_manual_set", RouteMeta.build(RouteType.ACTIVITY, ICAFHeightManualSetActivity.class, "/ic_common/page/device_ruler_height_manual_set", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_ruler_height_standard_source", RouteMeta.build(RouteType.ACTIVITY, ICAFRulerHeightStandardSourceActivity.class, "/ic_common/page/device_ruler_height_standard_source", "ic_common", null, -1, -2147483648));
    // Paths and class names here use the spellings "pari", "paring" and "guild" as they stand.
    // Lookup compares the whole string exactly and is case-sensitive, so a caller must send these
    // same spellings. A respelled caller path would find no entry.
    atlas.put("/ic_common/page/device_scale_ap_pari_result", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceApPariResultActivity.class, "/ic_common/page/device_scale_ap_pari_result", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_ap_paring", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceApParingActivity.class, "/ic_common/page/device_scale_ap_paring", "ic_common", null, -1, -2147483648));
    // "device_scale_ap_paring_guild" opens ICAFDeviceApGuildActivity. Its path carries "paring"
    // while the class name drops it, so searching by one name will not find the other.
    atlas.put("/ic_common/page/device_scale_ap_paring_guild", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceApGuildActivity.class, "/ic_common/page/device_scale_ap_paring_guild", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_ap_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceApSettingActivity.class, "/ic_common/page/device_scale_ap_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_baby_mode", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleBabyModeActivity.class, "/ic_common/page/device_scale_baby_mode", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_body_index_custom_set", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleBodyIndexCustomSetActivity.class, "/ic_common/page/device_scale_body_index_custom_set", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_data_claim", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleDataClaimActivity.class, "/ic_common/page/device_scale_data_claim", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_data_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleDataDetailActivity.class, "/ic_common/page/device_scale_data_detail", "ic_common", null, -1, -2147483648));
    // Two neighbouring paths differ only by the "_new" suffix and open two distinct classes,
    // ICAFScaleEleMeasuringActivity and ICAFScaleEleMeasuringActivity2. Both stay reachable as
    // long as both entries remain.
    atlas.put("/ic_common/page/device_scale_ele_measuring", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleEleMeasuringActivity.class, "/ic_common/page/device_scale_ele_measuring", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_ele_measuring_new", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleEleMeasuringActivity2.class, "/ic_common/page/device_scale_ele_measuring_new", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_fat_body_or_weight_measuring", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleFatBodyOrWeightMeasuringActivity.class, "/ic_common/page/device_scale_fat_body_or_weight_measuring", "ic_common", null, -1, -2147483648));
    // "device_scale_home" and "device_scale_home_card_custom_set" are unrelated keys despite the
    // shared prefix. Map lookup is by the whole string, so the longer one never matches a request
    // for the shorter.
    atlas.put("/ic_common/page/device_scale_home", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleHomeActivity.class, "/ic_common/page/device_scale_home", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_home_card_custom_set", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleHomeCardCustomSetActivity.class, "/ic_common/page/device_scale_home_card_custom_set", "ic_common", null, -1, -2147483648));
    // The "device_scale_kitchen_" entries pull classes from five packages: "scale_kitchen",
    // ".custom", ".history", ".library" and ".library.search", plus ".share" for the common share
    // page. Moving a class between these packages means updating its import.
    atlas.put("/ic_common/page/device_scale_kitchen_add_custom_food", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenAddCustomFoodActivity.class, "/ic_common/page/device_scale_kitchen_add_custom_food", "ic_common", null, -1, -2147483648));
    // Two search paths exist. "category_food_search" opens
    // ICAFScaleKitchenFoodCategorySearchActivity, and "food_search" a few lines down opens
    // ICAFScaleKitchenFoodAllSearchActivity. The path words do not follow the class words
    // "Category" and "All".
    atlas.put("/ic_common/page/device_scale_kitchen_category_food_search", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodCategorySearchActivity.class, "/ic_common/page/device_scale_kitchen_category_food_search", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_common_share", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenCommonShareActivity.class, "/ic_common/page/device_scale_kitchen_common_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_food_category", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodCategoryActivity.class, "/ic_common/page/device_scale_kitchen_food_category", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_food_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodDetailActivity.class, "/ic_common/page/device_scale_kitchen_food_detail", "ic_common", null, -1, -2147483648));
    // "food_detail_share" opens ICAFScaleKitchenFoodShareActivity. This is a different class from
    // "device_scale_kitchen_common_share" above, so the kitchen group has two separate share
    // pages.
    atlas.put("/ic_common/page/device_scale_kitchen_food_detail_share", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodShareActivity.class, "/ic_common/page/device_scale_kitchen_food_detail_share", "ic_common", null, -1, -2147483648));
    // The path says "food_history" but the class is ICAFScaleKitchenNutritionHistoryActivity from
    // the ".history" package. Callers asking for food history land on this nutrition history page.
    atlas.put("/ic_common/page/device_scale_kitchen_food_history", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenNutritionHistoryActivity.class, "/ic_common/page/device_scale_kitchen_food_history", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_food_nutrition_analyze", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenNutritionAnalyzeActivity.class, "/ic_common/page/device_scale_kitchen_food_nutrition_analyze", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_food_nutrition_intake", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenNutritionIntakeActivity.class, "/ic_common/page/device_scale_kitchen_food_nutrition_intake", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_food_search", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodAllSearchActivity.class, "/ic_common/page/device_scale_kitchen_food_search", "ic_common", null, -1, -2147483648));
    // "food_select_detail" opens ICAFScaleKitchenFoodSelectActivity from ".library". The "detail"
    // in the path has no match in the class name.
    atlas.put("/ic_common/page/device_scale_kitchen_food_select_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenFoodSelectActivity.class, "/ic_common/page/device_scale_kitchen_food_select_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_heat_target_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenHeatTargetSettingActivity.class, "/ic_common/page/device_scale_kitchen_heat_target_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_home", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenHomeActivity.class, "/ic_common/page/device_scale_kitchen_home", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_meals_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenMealsDetailActivity.class, "/ic_common/page/device_scale_kitchen_meals_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_meals_time_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenMealsTimeSettingActivity.class, "/ic_common/page/device_scale_kitchen_meals_time_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_kitchen_measure_food_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenMeasureFoodDetailActivity.class, "/ic_common/page/device_scale_kitchen_measure_food_detail", "ic_common", null, -1, -2147483648));
    // "device_scale_kitchen_nutrition_set" opens ICAFScaleKitchenNutritionCustomSetActivity from
    // ".custom". It is distinct from the scale's body-index and home-card custom set pages above.
    atlas.put("/ic_common/page/device_scale_kitchen_nutrition_set", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleKitchenNutritionCustomSetActivity.class, "/ic_common/page/device_scale_kitchen_nutrition_set", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_location_permission_or_open", RouteMeta.build(RouteType.ACTIVITY, ICAFLocationPermissionOrOpenActivity.class, "/ic_common/page/device_scale_location_permission_or_open", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_manual_set_weight", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleManualSetWeightActivity.class, "/ic_common/page/device_scale_manual_set_weight", "ic_common", null, -1, -2147483648));
    // Three Bluetooth OTA steps (preview, process, result) sit under "device_scale_ota_". A fourth
    // OTA page, "device_scale_wyze_ota_process", appears further down because it sorts after
    // "weight".
    atlas.put("/ic_common/page/device_scale_ota_preview", RouteMeta.build(RouteType.ACTIVITY, ICAFBluetoothOtaVersionPreviewActivity.class, "/ic_common/page/device_scale_ota_preview", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_ota_process", RouteMeta.build(RouteType.ACTIVITY, ICAFBluetoothOtaProcessActivity.class, "/ic_common/page/device_scale_ota_process", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_ota_result", RouteMeta.build(RouteType.ACTIVITY, ICAFBluetoothOtaResultActivity.class, "/ic_common/page/device_scale_ota_result", "ic_common", null, -1, -2147483648));
    // The QR scan page lives under a "device_scale_" path, while the general device scan page uses
    // the shorter "device_scan" further down. They are two separate keys and two separate classes.
    atlas.put("/ic_common/page/device_scale_qr_scan", RouteMeta.build(RouteType.ACTIVITY, ICAFQrCodeScanActivity.class, "/ic_common/page/device_scale_qr_scan", "ic_common", null, -1, -2147483648));
    // The path says "report_data_preview" and the class says "ReportDataShow". The two words
    // differ, so search by the class name when tracing callers of this route.
    atlas.put("/ic_common/page/device_scale_report_data_preview", RouteMeta.build(RouteType.ACTIVITY, ICAFReportDataShowActivity.class, "/ic_common/page/device_scale_report_data_preview", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_set_target", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleSetTargetActivity.class, "/ic_common/page/device_scale_set_target", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_share", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceShareActivity.class, "/ic_common/page/device_scale_share", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_test_measuring", RouteMeta.build(RouteType.ACTIVITY, ICAFScaleTestMeasureActivity.class, "/ic_common/page/device_scale_test_measuring", "ic_common", null, -1, -2147483648));
    // The five "device_scale_weight_" entries open classes from "ui.history.activity".
    // "device_scale_weight_data_detail" opens ICAFDataDetailActivity, which is not the
    // ICAFScaleDataDetailActivity behind "device_scale_data_detail" above.
    atlas.put("/ic_common/page/device_scale_weight_data_compare", RouteMeta.build(RouteType.ACTIVITY, ICAFWeightDataCompareActivity.class, "/ic_common/page/device_scale_weight_data_compare", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_weight_data_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFDataDetailActivity.class, "/ic_common/page/device_scale_weight_data_detail", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_weight_data_history", RouteMeta.build(RouteType.ACTIVITY, ICAFWeightHistoryRecordActivity.class, "/ic_common/page/device_scale_weight_data_history", "ic_common", null, -1, -2147483648));
    // Both "share_compare" and "share_detail" open ICAFShare... classes. These differ from the
    // "weight_data_compare" and "weight_data_detail" pages just above them.
    atlas.put("/ic_common/page/device_scale_weight_share_compare", RouteMeta.build(RouteType.ACTIVITY, ICAFShareDataCompareActivity.class, "/ic_common/page/device_scale_weight_share_compare", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scale_weight_share_detail", RouteMeta.build(RouteType.ACTIVITY, ICAFShareDataDetailActivity.class, "/ic_common/page/device_scale_weight_share_detail", "ic_common", null, -1, -2147483648));
    // The wyze OTA process class comes from the "ota" package, next to the other OTA classes, even
    // though its path sorts far from theirs.
    atlas.put("/ic_common/page/device_scale_wyze_ota_process", RouteMeta.build(RouteType.ACTIVITY, ICAFBluetoothScaleWyzeOtaProcessActivity.class, "/ic_common/page/device_scale_wyze_ota_process", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_scan", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceScanActivity.class, "/ic_common/page/device_scan", "ic_common", null, -1, -2147483648));
    // Skip pages filed under "device_skip_", not "device_rope_". A caller that builds paths from
    // the "rope" word will not reach these two.
    atlas.put("/ic_common/page/device_skip_more_voice_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipVoiceSettingActivity.class, "/ic_common/page/device_skip_more_voice_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/device_skip_ready_go", RouteMeta.build(RouteType.ACTIVITY, ICAFSkipReadyGoActivity.class, "/ic_common/page/device_skip_ready_go", "ic_common", null, -1, -2147483648));
    // Of the feedback entries, these use the "feedback_" prefix and the earlier ones use
    // "common_feedback_". Both sets map into "ui.feedback".
    atlas.put("/ic_common/page/feedback_category_list", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackCategoryActivity.class, "/ic_common/page/feedback_category_list", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/feedback_list", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackListActivity.class, "/ic_common/page/feedback_list", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/feedback_product_category_list", RouteMeta.build(RouteType.ACTIVITY, ICAFFeedbackProductActivity.class, "/ic_common/page/feedback_product_category_list", "ic_common", null, -1, -2147483648));
    // "group_support" opens ICAFDeviceGroupSupportActivity from "ui.device" although the path has
    // no "device" word.
    atlas.put("/ic_common/page/group_support", RouteMeta.build(RouteType.ACTIVITY, ICAFDeviceGroupSupportActivity.class, "/ic_common/page/group_support", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/language_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFLanguageActivity.class, "/ic_common/page/language_setting", "ic_common", null, -1, -2147483648));
    // The three email modify steps are three separate routes. Nothing in this table links one step
    // to the next, so that sequence is decided wherever the navigation calls are made.
    atlas.put("/ic_common/page/login_email_modify_step1", RouteMeta.build(RouteType.ACTIVITY, ICAFEmailModifyStep1Activity.class, "/ic_common/page/login_email_modify_step1", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/login_email_modify_step2", RouteMeta.build(RouteType.ACTIVITY, ICAFEmailModifyStep2Activity.class, "/ic_common/page/login_email_modify_step2", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/login_email_modify_step3", RouteMeta.build(RouteType.ACTIVITY, ICAFEmailModifyStep3Activity.class, "/ic_common/page/login_email_modify_step3", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/login_register_entrance", RouteMeta.build(RouteType.ACTIVITY, ICAFRegisterLoginEntranceActivity.class, "/ic_common/page/login_register_entrance", "ic_common", null, -1, -2147483648));
    // MainActivity comes from the "fitdayspro" package and is the only target here whose name
    // lacks the ICAF prefix. Its key "/ic_common/page/main" is reached like any other path.
    atlas.put("/ic_common/page/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ic_common/page/main", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/member_info", RouteMeta.build(RouteType.ACTIVITY, ICAFMemberInfoActivity.class, "/ic_common/page/member_info", "ic_common", null, -1, -2147483648));
    // "permission" opens ICAFSystemPermissionActivity. The location permission page registered
    // earlier under "device_scale_location_permission_or_open" is a different class.
    atlas.put("/ic_common/page/permission", RouteMeta.build(RouteType.ACTIVITY, ICAFSystemPermissionActivity.class, "/ic_common/page/permission", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/privacy_authority", RouteMeta.build(RouteType.ACTIVITY, ICAFPrivacyAuthorityManagementActivity.class, "/ic_common/page/privacy_authority", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/register_third", RouteMeta.build(RouteType.ACTIVITY, ICAFRegisterThirdActivity.class, "/ic_common/page/register_third", "ic_common", null, -1, -2147483648));
    // The account bind and phone bind entries share the "setting_group_" prefix but import classes
    // from two packages, "ui.setting" and "ui.account.phone".
    atlas.put("/ic_common/page/setting_group_account_bind", RouteMeta.build(RouteType.ACTIVITY, ICAFAccountBindActivity.class, "/ic_common/page/setting_group_account_bind", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/setting_group_phone_bind_or_modify", RouteMeta.build(RouteType.ACTIVITY, ICAFBindOrModifyPhoneActivity.class, "/ic_common/page/setting_group_phone_bind_or_modify", "ic_common", null, -1, -2147483648));
    // "unit_setting" opens ICAFUnitSettingGuildActivity from "ui.account.setting". This is
    // separate from the device unit page registered under "device_detail_unit".
    atlas.put("/ic_common/page/unit_setting", RouteMeta.build(RouteType.ACTIVITY, ICAFUnitSettingGuildActivity.class, "/ic_common/page/unit_setting", "ic_common", null, -1, -2147483648));
    atlas.put("/ic_common/page/user_management", RouteMeta.build(RouteType.ACTIVITY, ICAFUserManagementActivity.class, "/ic_common/page/user_management", "ic_common", null, -1, -2147483648));
    // Like "common_text_show", the web view route targets a class from the "component" package
    // rather than a feature package.
    atlas.put("/ic_common/page/web_view", RouteMeta.build(RouteType.ACTIVITY, ICAFWebActivity.class, "/ic_common/page/web_view", "ic_common", null, -1, -2147483648));
    // Last entry. Adding a route takes an import plus one put whose key equals its path argument.
    // Reusing an existing key is not rejected: Map.put keeps only the later value. For example, a
    // second put for "/ic_common/page/main" would replace MainActivity's entry, and that class
    // would no longer be reachable by path.
    atlas.put("/ic_common/page/weighing_reminder", RouteMeta.build(RouteType.ACTIVITY, ICAFWeighingReminderActivity.class, "/ic_common/page/weighing_reminder", "ic_common", null, -1, -2147483648));
  }
}
