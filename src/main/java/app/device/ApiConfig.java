/*
 * Holds the app's server address and a catalogue of request and response class names, grouped by
 * feature and split into network and database kinds. The static api field is the shared state.
 * initServerUrl fills it from the preference cache, or, when nothing is cached, from
 * StoragePaths.officialServiceName. setServerUrl and resetToDefaultServerUrl write the cache first
 * and then rerun initServerUrl. Every URL helper reads api at call time, so it follows the latest
 * switch. getInstance creates one object and runs initServerUrl on it. Each name list is built
 * fresh on every call, and the All lists concatenate smaller ones.
 */
package app.device;

import android.text.TextUtils;
import android.util.Log;

import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.StoragePaths;
import cn.galvilio.center.autosign.request.ICAFDBAutoSignedInsertRequest;
import cn.galvilio.center.autosign.request.ICAFDBAutoSignedQueryRequest;
import cn.galvilio.center.autosign.response.ICAFDBAutoSignedInsertResponse;
import cn.galvilio.center.autosign.response.ICAFDBAutoSignedQueryResponse;
import cn.galvilio.center.common.db.request.ICAFDBCommonQueryTranslationRequest;
import cn.galvilio.center.common.db.response.ICAFDBCommonQueryTranslationResponse;
import cn.galvilio.center.common.request.ICAFInFrontBackgroundRequest;
import cn.galvilio.center.common.request.ICAFNetOTADownloadRequest;
import cn.galvilio.center.common.request.ICAFNetworkFileUploadRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetBadgeRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.common.response.ICAFInFrontBackgroundResponse;
import cn.galvilio.center.common.response.ICAFNetFileProcessDownloadResponse;
import cn.galvilio.center.common.response.ICAFNetOTADownloadResponse;
import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.common.response.ICAFNetworkGetBadgeResponse;
import cn.galvilio.center.common.response.ICAFNetworkGetConfigResponse;
import cn.galvilio.center.device.db.request.ICAFDBBindDeleteRequest;
import cn.galvilio.center.device.db.request.ICAFDBBindQueryRequest;
import cn.galvilio.center.device.db.request.ICAFDBBindUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDBBothSaveRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceDeleteRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceQueryRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.db.response.ICAFDBBindQueryResponse;
import cn.galvilio.center.device.db.response.ICAFDBBindUpdateResponse;
import cn.galvilio.center.device.db.response.ICAFDBBothSaveResponse;
import cn.galvilio.center.device.db.response.ICAFDBDeviceDeleteResponse;
import cn.galvilio.center.device.db.response.ICAFDBDeviceQueryResponse;
import cn.galvilio.center.device.db.response.ICAFDBDeviceUpdateResponse;
import cn.galvilio.center.device.db.response.ICAFDeviceBindBothQueryResponse;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceDeleteUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceGetUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceInfoGetRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceModifyRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOwnerTransferRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceResourceRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceAddUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceDeleteUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceGetUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceInfoGetResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceModifyResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceOTAUrlResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceOwnerTransferResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceResourceResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUpdateResponse;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackDeleteRequest;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackInsertOrUpdateRequest;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackListQueryRequest;
import cn.galvilio.center.feedback.db.response.ICAFDBFeedbackDeleteResponse;
import cn.galvilio.center.feedback.db.response.ICAFDBFeedbackInsertOrUpdateResponse;
import cn.galvilio.center.feedback.db.response.ICAFDBFeedbackListQueryResponse;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackCreateRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackDeleteRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackReplayRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackUpdateRequest;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackCreateResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackDeleteResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackListResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackReplayResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackUpdateResponse;
import cn.galvilio.center.girth.db.request.ICAFDBGirthDeleteRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryAllRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryLastRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryNoSysRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthUpdateRequest;
import cn.galvilio.center.girth.db.response.ICAFDBGirthDeleteResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryAllResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryLastResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryNoSysResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthSaveResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthUpdateResponse;
import cn.galvilio.center.girth.request.ICAFNetworkGirthDeleteRequest;
import cn.galvilio.center.girth.request.ICAFNetworkGirthSaveRequest;
import cn.galvilio.center.girth.response.ICAFNetworkGirthDeleteResponse;
import cn.galvilio.center.girth.response.ICAFNetworkGirthSaveResponse;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateDeleteRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryAllRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryLastRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateQueryNoSysRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateUpdateRequest;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateDeleteResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateQueryAllResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateQueryLastResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateQueryNoSysResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateSaveResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateUpdateResponse;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateDeleteRequest;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateUpdateRequest;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateDeleteResponse;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateUpdateResponse;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateSaveResponse;
import cn.galvilio.center.height.db.request.ICAFDBHeightDataNotClaimRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightDeleteRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryAllRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryLastRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryNoSysRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightUpdateRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightDataNotClaimResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightDeleteResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryAllResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryLastResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryNoSysResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightSaveResponse;
import cn.galvilio.center.height.db.response.ICAFDBHeightUpdateResponse;
import cn.galvilio.center.height.request.ICAFNetworkHeightDeleteRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightSaveRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightUpdateRequest;
import cn.galvilio.center.height.response.ICAFNetworkHeightDeleteResponse;
import cn.galvilio.center.height.response.ICAFNetworkHeightSaveResponse;
import cn.galvilio.center.height.response.ICAFNetworkHeightUpdateResponse;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;
import cn.galvilio.center.height_standard.response.ICAFHeightStandardInitResponse;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.message.response.ICAFDBMessageDeleteResponse;
import cn.galvilio.center.message.response.ICAFDBMessageInsertResponse;
import cn.galvilio.center.message.response.ICAFDBMessageQueryResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodFuzzyQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByCidRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByFoodIdRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentSaveRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationFuzzyQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQuerySingleRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryLastRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryNoSysRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryUnClaimRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodFuzzyQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByCidResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByFoodIdResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByIdsResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodRecentQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodRecentSaveResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationFuzzyQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQueryByIdsResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQuerySingleResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordDeleteResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryAllResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryLastResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryNoSysResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryUnClaimResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordSaveResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordUpdateResponse;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodGetRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCategoryQueryRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCollectionToggleRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomCreateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkWifiFoodRecordGetRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkCommonFoodGetResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkCommonFoodUpdateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCategoryQueryResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCollectionToggleResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCustomCreateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCustomDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordSaveResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordUpdateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkWifiFoodRecordGetResponse;
import cn.galvilio.center.skip.db.request.ICAFDBSkipDeleteRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryAllRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryLastRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryNoSysRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipSaveRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipUpdateRequest;
import cn.galvilio.center.skip.db.response.ICAFDBSkipDeleteResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryAllResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryLastResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryNoSysResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipSaveResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipUpdateResponse;
import cn.galvilio.center.skip.request.ICAFNetworkSkipDeleteRequest;
import cn.galvilio.center.skip.request.ICAFNetworkSkipSaveRequest;
import cn.galvilio.center.skip.response.ICAFNetworkSkipDeleteResponse;
import cn.galvilio.center.skip.response.ICAFNetworkSkipSaveResponse;
import cn.galvilio.center.sound.request.ICAFNetSoundDownloadRequest;
import cn.galvilio.center.sound.request.ICAFSoundInitAssetsRequest;
import cn.galvilio.center.sound.request.ICAFSoundUnzipRequest;
import cn.galvilio.center.sound.response.ICAFNetSoundDownloadResponse;
import cn.galvilio.center.sound.response.ICAFSoundUnzipResponse;
import cn.galvilio.center.translation.db.response.ICAFDBTranslationInsertOrUpdateResponse;
import cn.galvilio.center.translation.request.ICAFNetTranslationDownloadRequest;
import cn.galvilio.center.translation.response.ICAFNetTranslationDownloadResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserDeleteRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserInsertRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingQueryResponse;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserDeleteResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserInsertResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserQueryResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserUpdateResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountCheckRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountDataSyncRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountDeleteRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountLogoutRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountUnBindRequest;
import cn.galvilio.center.user.request.ICAFNetworkAvatarUploadRequest;
import cn.galvilio.center.user.request.ICAFNetworkCheckMigrationTokenRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitRevokeRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitTokenCheckRequest;
import cn.galvilio.center.user.request.ICAFNetworkGetAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkGetMigrationProgressRequest;
import cn.galvilio.center.user.request.ICAFNetworkLoginRequest;
import cn.galvilio.center.user.request.ICAFNetworkMobileLoginRequest;
import cn.galvilio.center.user.request.ICAFNetworkPasswordResetRequest;
import cn.galvilio.center.user.request.ICAFNetworkRegisterRequest;
import cn.galvilio.center.user.request.ICAFNetworkSendCodeRequest;
import cn.galvilio.center.user.request.ICAFNetworkThirdListRequest;
import cn.galvilio.center.user.request.ICAFNetworkThirdLoginRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserCreateRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserDeleteRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserUpdateRequest;
import cn.galvilio.center.user.request.ICAFNetworkVerifyCodeRequest;
import cn.galvilio.center.user.response.ICAFNetworkAccountBindResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountCheckResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountDataSyncResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountDeleteResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountEmailModifyResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountLogoutResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountSettingResponse;
import cn.galvilio.center.user.response.ICAFNetworkAccountUnBindResponse;
import cn.galvilio.center.user.response.ICAFNetworkAvatarUploadResponse;
import cn.galvilio.center.user.response.ICAFNetworkCheckMigrationTokenResponse;
import cn.galvilio.center.user.response.ICAFNetworkFitbitRevokeResponse;
import cn.galvilio.center.user.response.ICAFNetworkFitbitTokenCheckResponse;
import cn.galvilio.center.user.response.ICAFNetworkGetAccountSettingResponse;
import cn.galvilio.center.user.response.ICAFNetworkGetMigrationProgressResponse;
import cn.galvilio.center.user.response.ICAFNetworkLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkMobileLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkPasswordResetResponse;
import cn.galvilio.center.user.response.ICAFNetworkRegisterResponse;
import cn.galvilio.center.user.response.ICAFNetworkSendCodeResponse;
import cn.galvilio.center.user.response.ICAFNetworkThirdListResponse;
import cn.galvilio.center.user.response.ICAFNetworkThirdLoginResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserActiveResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserCreateResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserDeleteResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserUpdateResponse;
import cn.galvilio.center.user.response.ICAFNetworkVerifyCodeResponse;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDataNotClaimRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDeleteRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightInsertRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast7Request;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryNoSysRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserDeviceLastWeightRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserLastWeightRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserSmoothDeviceRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightUpdateRequest;
import cn.galvilio.center.weight.db.response.ICAFDBWeightDataNotClaimResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightDeleteResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightInsertResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryLast30Response;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryLast7Response;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryNoSysResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserDeviceLastWeightResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserLastWeightResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserSmoothDeviceResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightUpdateResponse;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitNutrientSyncRequest;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitPbfSyncRequest;
import cn.galvilio.center.weight.request.ICAFNetworkFitbitWeightSyncRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightDeleteRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightIncrementsRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightNotSyncSaveRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightUpdateRequest;
import cn.galvilio.center.weight.response.ICAFNetworkWeightDeleteResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightIncrementsResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightNotSyncSaveResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightSaveResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightUpdateResponse;
import cn.galvilio.ui.utils.BuildVariantUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instance methods only build name lists or touch the preference cache. The URL state lives in
 * static fields, so every ApiConfig object, including one made with the public constructor, shares
 * the same api value.
 */
public class ApiConfig {
    /**
     * Tag for the Log.e calls in initServerUrl. It is an instance field, so static helpers cannot
     * use it.
     */
    public final String logTag = "ICAFApiConfig";

    /**
     * 返回App可用接口
     */
    public static String api = "https://plus.service.example";

    /**
     * Open-API base used when api carries neither regional marker. getOpenServerUrl returns it
     * unchanged, and getOpenUrlForRegion falls back to it.
     */
    public static String openApi = "https://open.service.example";

    /**
     * Open-API base that getOpenUrlForRegion returns when api contains plus-us. or plus-eu.; as a
     * public mutable static, any assignment changes every later call.
     */
    public static String openUsApi = "https://open-us.service.example";


    /**
     * Joins the current api with a fixed path and adds no query string, so the result changes
     * after setServerUrl or resetToDefaultServerUrl. buildLanguageUrl checks for this path to
     * decide its source value.
     */
    public static String getPrivacyUrl() {
        return getServerUrl() + "/app/privacy";
    }

    /**
     * Same shape as getPrivacyUrl: the current api plus a fixed path with no query. The language
     * and source query that buildLanguageUrl appends are not added here.
     */
    public static String getFaqUrl() {
        return getServerUrl() + "/app/faq";
    }

    /**
     * Returns api plus a fixed path. Any region dependence comes only from which host api holds at
     * the moment of the call.
     */
    public static String getSamsungHealthFaqUrl() {
        return getServerUrl() + "/app/SamsungHealthFaq";
    }

    /**
     * Returns api plus a fixed path. Like its neighbours, it is computed per call rather than
     * cached, so a server switch takes effect at once.
     */
    public static String getAgreementUrl() {
        return getServerUrl() + "/app/agreement";
    }


    /**
     * Returns api plus a fixed path. No trailing slash is added, and setServerUrl strips one from
     * api, so the two join with exactly one slash.
     */
    public static String getTutorialsUrl() {
        return getServerUrl() + "/app/tutorials";
    }

    /**
     * Uses getOnlineBaseUrl rather than api, and that base already ends in a slash, so the path is
     * joined without one. The language argument is appended as given, with no encoding, so callers
     * pass a URL-safe code. Example: language en gives the chosen online base followed by
     * app/faq/other?source=1000&language=en.
     */
    public static String getOtherFaqUrl(String language) {
        return getOnlineBaseUrl() + "app/faq/other?source=1000" + "&language=" + language;
    }


    /**
     * Plain accessor for api. It returns whatever initServerUrl last assigned, or the field's
     * initial value if neither getInstance nor initServerUrl has run yet.
     */
    public static String getServerUrl() {
        return api;
    }

    /**
     * Chooses the open base by testing substrings of api in order. plus-us. is checked first, then
     * plus-eu., and both return openUsApi. Anything else, including the development hosts, returns
     * openApi. Example: after resetToDefaultServerUrl with a non-CN country, api holds the plus-us
     * host, so this returns openUsApi.
     */
    public static String getOpenUrlForRegion() {
        String url = api;
        if (url.contains("plus-us.")) {
            return getOpenUsServerUrl();
        } else if (url.contains("plus-eu.")) {
            return getOpenUsServerUrl();
        } else {
            return getOpenServerUrl();
        }
    }

    /**
     * Returns the static openApi field without reading api. A region-aware caller should use
     * getOpenUrlForRegion instead.
     */
    public static String getOpenServerUrl() {
        return ApiConfig.openApi;
    }

    /**
     * Returns the static openUsApi field directly, whatever host api holds.
     */
    public static String getOpenUsServerUrl() {
        return ApiConfig.openUsApi;
    }

    /**
     * Applies the same two substring tests as getOpenUrlForRegion but maps them to three online
     * bases: one for the US marker, one for the EU marker and one default. Each literal ends in a
     * slash, which getOtherFaqUrl relies on when it appends its path.
     */
    public static String getOnlineBaseUrl() {
        String url = api;
        if (url.contains("plus-us.")) {
            return "https://online-us.service.example:/";
        } else if (url.contains("plus-eu.")) {
            return "https://online-eu.service.example:/";
        } else {
            return "https://online.service.example:/";
        }
    }

    /**
     * Builds the api-based upload path first but returns it only when getWifiUrl gives null or
     * empty; otherwise the configured wifi URL wins. The default ends in sn= with no value, so the
     * serial number is left for the caller to append.
     */
    public static String getDeviceUploadUrl() {
        String url = getServerUrl() + "/api/device/upload?protocol=3&sn=";
        String wifiUrl = getWifiUrl();
        // TextUtils.isEmpty treats null and the empty string alike, so both a missing wifi entry
        // and an empty one fall back to the api-based path.
        if (!TextUtils.isEmpty(wifiUrl)) {
            return wifiUrl;
        }
        return url;
    }

    /**
     * Reads a JSON object stored under deviceApServiceUrl and takes its wifi entry. A value that
     * contains the text https is returned as is. Every other non-empty value is treated as a path
     * and prefixed with api. Example: {"wifi":"/api/x"} gives api followed by /api/x, while a
     * missing or empty wifi key gives null.
     */
    public static String getWifiUrl() {
        PrefsCache cache = PrefsCache.getInstance();
        String urlStr = cache.getString(PrefKeys.deviceApServiceUrl);
        Map urlResult = ICAFJson.toJavaMap(urlStr);
        // The cast requires the wifi entry to be a JSON string. A number or object stored there
        // would raise ClassCastException at this line rather than fall back.
        String wifiUrl = (String) urlResult.get("wifi");
        if (!TextUtils.isEmpty(wifiUrl)) {
            if (wifiUrl.contains("https")) {
                return wifiUrl;
            } else {
                return getServerUrl() + wifiUrl;
            }
        }
        return null;
    }

    /**
     * Prefix for relative food image paths. It ends in a slash, so resolveFoodImageUrl can
     * concatenate without adding one.
     */
    public static String getFoodImageBaseUrl() {
        return getServerUrl() + "/uploads/foods/";
    }

    public static String resolveFoodImageUrl(String imageUrl) {
        if (imageUrl != null && !imageUrl.startsWith("https://") && !imageUrl.startsWith("http://")) {
            return getFoodImageBaseUrl() + imageUrl;
        }
        return imageUrl;
    }

    /**
     * A relative path, not a URL, so it does not depend on api or on region.
     */
    public static String getOpenSourceFilePath() {
        return "open_source/open_source.txt";
    }


    /**
     * volatile makes the unsynchronized read in getInstance see a fully constructed object across
     * threads, which the double-checked pattern needs.
     */
    public static volatile ApiConfig instance = null;


    /**
     * Double-checked locking. The outer null test keeps later calls lock-free. The second test
     * inside the class lock stops two threads that both saw null from creating two objects. The
     * first creation also runs initServerUrl, which overwrites the static api from the cache or
     * from the build's service name.
     */
    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                    instance.initServerUrl();
                }
            }
        }

        return instance;
    }

    /**
     * Public and empty, so other code can construct directly. Such an object skips initServerUrl,
     * but because api is static it still sees whatever value earlier code assigned.
     */
    public ApiConfig() {

    }


    /**
     * 判断是否为账号相关接口
     */
    public boolean isAccountApiUrl(String requestURL) {
        // Null or empty input returns false before any contains call, which would otherwise throw
        // on null.
        if (TextUtils.isEmpty(requestURL)) {
            return false;
        }
        // Plain substring matching over the whole string, so the host and any query string do not
        // matter. Seven account paths count as account URLs. Example: a URL ending in
        // api/account/login?x=1 matches, and api/account/mobile_login matches through its own
        // entry rather than through the login test.
        return requestURL.contains("api/account/register") || requestURL.contains
                ("api/account/login") || requestURL.contains("api/account/third_login") || requestURL.contains
                ("api/account/check_account") || requestURL.contains("api/account/bind_account") || requestURL.contains
                ("api/account/send_code") || requestURL.contains("api/account/mobile_login");
    }


    /**
     * The result depends only on the value stored under cacheToken: true when it is null or empty,
     * false otherwise. The static api is not read here.
     */
    public boolean isServerUrlEmpty() {
        PrefsCache cache = PrefsCache.getInstance();
        String token = cache.getString(PrefKeys.cacheToken);
        if (TextUtils.isEmpty(token)) {
            return true;
        }
        return false;
    }


    public void initServerUrl() {
        PrefsCache cache = PrefsCache.getInstance();
        // A non-empty cached URL always wins over the build setting. setServerUrl and
        // resetToDefaultServerUrl rely on this by writing the cache and then calling this method.
        String url = cache.getString(PrefKeys.cacheApiUrl);
        if (!TextUtils.isEmpty(url)) {
            Log.e(logTag, "url1 " + url);
            api = url;
        } else {
            // With no cached URL, the host follows StoragePaths.officialServiceName through exact,
            // case-sensitive string matches. Two test names map to fixed development hosts, and
            // two official names map to the main host and the EU host.
            if (StoragePaths.officialServiceName.equals("Test_Service")) {
                api = "http://192.168.199.132:29800";
            } else if (StoragePaths.officialServiceName.equals("Test_Service_US")) {
                api = "http://192.168.199.160:29800";
            } else if (StoragePaths.officialServiceName.equals("Official_Service")) {
                api = "https://plus.service.example";
            } else if (StoragePaths.officialServiceName.equals("Official_Service_eu")) {
                api = "https://plus-eu.service.example";
            } else {
                // The final else is the default for every unlisted name, so an unexpected or
                // misspelt service name selects the US host with no error.
                api = "https://plus-us.service.example";
            }
            Log.e(logTag, "url2 " + url);
        }
    }

    public void setServerUrl(String url) {
        // Ignores null, empty input, and any string lacking the text http, so passing a bare host
        // name changes nothing and leaves api as it was.
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl,
                    url.replaceFirst("/$", ""));
            // Rerunning initServerUrl is what moves the static api to the new host. Writing the
            // cache alone would leave the in-memory value on the old host until initServerUrl runs
            // again.
            initServerUrl();
        }

    }

    /** Points the socket service at this server (ws://host:port) instead of its built-in one. */
    public void setSocketUrl(String url) {
        // Null is stored as an empty string, which getSocketUrl treats as unset, so passing null
        // clears the override. One trailing slash is trimmed as in setServerUrl, but unlike there,
        // nothing checks for a scheme, so any string is accepted.
        PrefsCache.getInstance().putString(PrefKeys.cacheSocketUrl, url == null ? "" : url.replaceFirst("/$", ""));
    }

    /** The socket server set by setSocketUrl, or the caller's own when none is set. */
    public String getSocketUrl(String defaultUrl) {
        String url = PrefsCache.getInstance().getString(PrefKeys.cacheSocketUrl);
        // An empty or missing cached value returns defaultUrl unchanged. Otherwise the stored
        // value is returned even if defaultUrl differs.
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    public void resetToDefaultServerUrl() {
        // Only the exact value CN, compared case-sensitively, selects the CN host. Every other
        // value, empty included, selects the US host. Putting the literal first keeps the
        // comparison free of NullPointerException when getString returns null.
        String url = "CN".equals(PrefsCache.getInstance().getString(PrefKeys.cacheCountry)) ?
                "https://plus-cn.service.example" : "https://plus-us.service.example";
        // The chosen host is written as the cached API URL, so from then on it outranks the
        // build's service name inside initServerUrl until another setServerUrl or reset replaces
        // it.
        PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl, url);
        initServerUrl();
    }


    /**
     * Appends language and source as a query string that always begins with ?, so it assumes url
     * has no query yet.
     */
    public static String buildLanguageUrl(String url) {
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        // Pages under /app/faq/other are forced to English whenever the app language is not
        // Chinese, while every other page keeps the app language. Example: with language de, an
        // other-FAQ URL gets en but a privacy URL keeps de.
        if (url.contains("/app/faq/other")) {
            if (!ICAFCommonlyCenter.getInstance().isChinese()) {
                language = "en";
            }
        }
        // source stays 0 except for privacy URLs in a variant build, where it becomes 10. Every
        // other combination sends 0.
        int source = 0;
        if (url.contains("/app/privacy")) {
            if (BuildVariantUtils.isVariantBuild()) {
                source = 10;
            }
        }
        // Example: api followed by /app/privacy, in a non-variant build with language en, gives
        // api followed by /app/privacy?language=en&source=0.
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?language=");
        builder.append(language);
        builder.append("&source=");
        builder.append(source);
        return builder.toString();
    }


    /**
     * Starts the list builders. Each call allocates a new ArrayList of fully qualified names from
     * Class.getName, so callers may change the result without affecting later calls. The return
     * type is raw List, although every element is a String. These four common network names come
     * first in getCommonAndTranslationRequestClassNames.
     */
    public List getCommonNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkGetConfigRequest.class.getName());
        list.add(ICAFNetworkFileUploadRequest.class.getName());
        list.add(ICAFNetworkGetBadgeRequest.class.getName());
        list.add(ICAFNetOTADownloadRequest.class.getName());
        return list;
    }

    /**
     * Six user and account-setting database request names. getUserRequestAllClassNames places them
     * after the account network names. getUserDbResponseClassNames lists six responses with delete
     * and update swapped relative to this order.
     */
    public List getUserDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBUserQueryRequest.class.getName());
        list.add(ICAFDBUserInsertRequest.class.getName());
        list.add(ICAFDBUserUpdateRequest.class.getName());
        list.add(ICAFDBUserDeleteRequest.class.getName());
        list.add(ICAFDBAccountSettingUpdateRequest.class.getName());
        list.add(ICAFDBAccountSettingQueryRequest.class.getName());
        return list;
    }

    /**
     * Three height network request names. Both getHeightRequestAllClassNames and
     * getAllNetRequestClassNames include them, so the same names appear in more than one
     * aggregate.
     */
    public List getHeightNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkHeightSaveRequest.class.getName());
        list.add(ICAFNetworkHeightDeleteRequest.class.getName());
        list.add(ICAFNetworkHeightUpdateRequest.class.getName());
        return list;
    }

    /**
     * Six girth database request names, in the order delete, query all, not-synced query, save,
     * update, query last. getGirthDbResponseClassNames follows the same order.
     */
    public List getGirthDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBGirthDeleteRequest.class.getName());
        list.add(ICAFDBGirthQueryAllRequest.class.getName());
        list.add(ICAFDBGirthQueryNoSysRequest.class.getName());
        list.add(ICAFDBGirthSaveRequest.class.getName());
        list.add(ICAFDBGirthUpdateRequest.class.getName());
        list.add(ICAFDBGirthQueryLastRequest.class.getName());
        return list;
    }

    /**
     * Seven height database request names: the same six operations as girth plus a not-claimed
     * query, which comes last. The height database response list keeps this order.
     */
    public List getHeightDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBHeightDeleteRequest.class.getName());
        list.add(ICAFDBHeightQueryAllRequest.class.getName());
        list.add(ICAFDBHeightQueryNoSysRequest.class.getName());
        list.add(ICAFDBHeightSaveRequest.class.getName());
        list.add(ICAFDBHeightUpdateRequest.class.getName());
        list.add(ICAFDBHeightQueryLastRequest.class.getName());
        list.add(ICAFDBHeightDataNotClaimRequest.class.getName());
        return list;
    }

    /**
     * Six heart-rate database request names, starting with save. getHeartRateDbResponseClassNames
     * starts with delete, so the two lists do not line up by position.
     */
    public List getHeartRateDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBHeartRateSaveRequest.class.getName());
        list.add(ICAFDBHeartRateQueryAllRequest.class.getName());
        list.add(ICAFDBHeartRateDeleteRequest.class.getName());
        list.add(ICAFDBHeartRateQueryLastRequest.class.getName());
        list.add(ICAFDBHeartRateQueryNoSysRequest.class.getName());
        list.add(ICAFDBHeartRateUpdateRequest.class.getName());
        return list;
    }

    /**
     * Two girth network request names, save then delete. getGirthNetResponseClassNames lists
     * delete first.
     */
    public List getGirthNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkGirthSaveRequest.class.getName());
        list.add(ICAFNetworkGirthDeleteRequest.class.getName());
        return list;
    }

    /**
     * Three heart-rate network request names: save, delete, update.
     * getHeartRateNetResponseClassNames uses the same order.
     */
    public List getHeartRateNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkHeartRateSaveRequest.class.getName());
        list.add(ICAFNetworkHeartRateDeleteRequest.class.getName());
        list.add(ICAFNetworkHeartRateUpdateRequest.class.getName());
        return list;
    }

    /**
     * Eighteen names. The first seven are nutrition-record operations, and the next eleven are
     * food and food-translation queries and the recent-food save. getNutritionDbResponseClassNames
     * mirrors this order one for one.
     */
    public List getNutritionDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBNutritionRecordDeleteRequest.class.getName());
        list.add(ICAFDBNutritionRecordQueryAllRequest.class.getName());
        list.add(ICAFDBNutritionRecordQueryNoSysRequest.class.getName());
        list.add(ICAFDBNutritionRecordQueryUnClaimRequest.class.getName());
        list.add(ICAFDBNutritionRecordSaveRequest.class.getName());
        list.add(ICAFDBNutritionRecordUpdateRequest.class.getName());
        list.add(ICAFDBNutritionRecordQueryLastRequest.class.getName());
        list.add(ICAFDBFoodQueryRequest.class.getName());
        list.add(ICAFDBFoodQueryByCidRequest.class.getName());
        list.add(ICAFDBFoodQueryByFoodIdRequest.class.getName());
        list.add(ICAFDBFoodFuzzyQueryRequest.class.getName());
        list.add(ICAFDBFoodRecentQueryRequest.class.getName());
        list.add(ICAFDBFoodRecentSaveRequest.class.getName());
        list.add(ICAFDBFoodTranslationQueryRequest.class.getName());
        list.add(ICAFDBFoodTranslationFuzzyQueryRequest.class.getName());
        list.add(ICAFDBFoodQueryByIdsRequest.class.getName());
        list.add(ICAFDBFoodTranslationQueryByIdsRequest.class.getName());
        list.add(ICAFDBFoodTranslationQuerySingleRequest.class.getName());
        return list;
    }

    /**
     * Eight device and binding database request names. getDeviceRequestAllClassNames appends them
     * after the thirteen device network names.
     */
    public List getDeviceDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBBindUpdateRequest.class.getName());
        list.add(ICAFDBBindQueryRequest.class.getName());
        list.add(ICAFDBBindDeleteRequest.class.getName());
        list.add(ICAFDeviceBindBothQueryRequest.class.getName());
        list.add(ICAFDBDeviceDeleteRequest.class.getName());
        list.add(ICAFDBDeviceQueryRequest.class.getName());
        list.add(ICAFDBDeviceUpdateRequest.class.getName());
        list.add(ICAFDBBothSaveRequest.class.getName());
        return list;
    }

    /**
     * Six skip database request names. getSkipDbResponseClassNames uses the identical order, from
     * delete to query last.
     */
    public List getSkipDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBSkipDeleteRequest.class.getName());
        list.add(ICAFDBSkipQueryAllRequest.class.getName());
        list.add(ICAFDBSkipQueryNoSysRequest.class.getName());
        list.add(ICAFDBSkipSaveRequest.class.getName());
        list.add(ICAFDBSkipUpdateRequest.class.getName());
        list.add(ICAFDBSkipQueryLastRequest.class.getName());
        return list;
    }

    /**
     * Thirteen device network request names, ten before the blank line and three after it.
     * getDeviceNetResponseClassNames lists the matching responses in the same order.
     */
    public List getDeviceNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkDeviceBindRequest.class.getName());
        list.add(ICAFNetworkDeviceModifyRequest.class.getName());
        list.add(ICAFNetworkDeviceUnBindRequest.class.getName());
        list.add(ICAFNetworkDeviceOTAUrlRequest.class.getName());
        list.add(ICAFNetworkDeviceScanBindRequest.class.getName());
        list.add(ICAFNetworkDeviceAddUserRequest.class.getName());
        list.add(ICAFNetworkDeviceDeleteUserRequest.class.getName());
        list.add(ICAFNetworkDeviceGetUserRequest.class.getName());
        list.add(ICAFNetworkDeviceScanUnBindRequest.class.getName());
        list.add(ICAFNetworkDeviceOwnerTransferRequest.class.getName());

        list.add(ICAFNetworkDeviceInfoGetRequest.class.getName());
        list.add(ICAFNetworkDeviceUpdateRequest.class.getName());
        list.add(ICAFNetworkDeviceResourceRequest.class.getName());
        return list;
    }

    /**
     * Twenty-six account network request names. They come first in getAllNetRequestClassNames and
     * in getUserRequestAllClassNames, and getAccountResponseClassNames mirrors this order entry
     * for entry.
     */
    public List getAccountRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkAccountDeleteRequest.class.getName());
        list.add(ICAFNetworkAccountLogoutRequest.class.getName());
        list.add(ICAFNetworkAccountSettingRequest.class.getName());
        list.add(ICAFNetworkGetAccountSettingRequest.class.getName());
        list.add(ICAFNetworkLoginRequest.class.getName());
        list.add(ICAFNetworkPasswordResetRequest.class.getName());
        list.add(ICAFNetworkRegisterRequest.class.getName());
        list.add(ICAFNetworkSendCodeRequest.class.getName());
        list.add(ICAFNetworkUserActiveRequest.class.getName());
        list.add(ICAFNetworkUserCreateRequest.class.getName());
        list.add(ICAFNetworkUserDeleteRequest.class.getName());
        list.add(ICAFNetworkUserUpdateRequest.class.getName());
        list.add(ICAFNetworkVerifyCodeRequest.class.getName());
        list.add(ICAFNetworkAvatarUploadRequest.class.getName());
        list.add(ICAFNetworkThirdLoginRequest.class.getName());
        list.add(ICAFNetworkMobileLoginRequest.class.getName());
        list.add(ICAFNetworkAccountCheckRequest.class.getName());
        list.add(ICAFNetworkAccountBindRequest.class.getName());
        list.add(ICAFNetworkAccountDataSyncRequest.class.getName());
        list.add(ICAFNetworkFitbitRevokeRequest.class.getName());
        list.add(ICAFNetworkFitbitTokenCheckRequest.class.getName());
        list.add(ICAFNetworkThirdListRequest.class.getName());
        list.add(ICAFNetworkAccountUnBindRequest.class.getName());
        list.add(ICAFNetworkAccountEmailModifyRequest.class.getName());
        list.add(ICAFNetworkCheckMigrationTokenRequest.class.getName());
        list.add(ICAFNetworkGetMigrationProgressRequest.class.getName());
        return list;
    }

    /**
     * Eight weight-related network request names. getWeightRequestAllClassNames puts them ahead of
     * the ten weight database names, giving eighteen.
     */
    public List getWeightNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkWeightNotSyncSaveRequest.class.getName());
        list.add(ICAFNetworkWeightSaveRequest.class.getName());
        list.add(ICAFNetworkWeightDeleteRequest.class.getName());
        list.add(ICAFNetworkFitbitWeightSyncRequest.class.getName());
        list.add(ICAFNetworkFitbitPbfSyncRequest.class.getName());
        list.add(ICAFNetworkWeightUpdateRequest.class.getName());
        list.add(ICAFNetworkWeightIncrementsRequest.class.getName());
        list.add(ICAFNetworkFitbitNutrientSyncRequest.class.getName());
        return list;
    }

    /**
     * Two skip network request names, save then delete. getSkipNetResponseClassNames lists delete
     * first.
     */
    public List getSkipNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkSkipSaveRequest.class.getName());
        list.add(ICAFNetworkSkipDeleteRequest.class.getName());
        return list;
    }

    /**
     * Thirteen nutrition and food network request names. getNutritionNetResponseClassNames follows
     * the same order except that its first two entries, delete and save, are swapped.
     */
    public List getNutritionNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkNutritionRecordSaveRequest.class.getName());
        list.add(ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        list.add(ICAFNetworkNutritionRecordUpdateRequest.class.getName());
        list.add(ICAFNetworkFoodCategoryQueryRequest.class.getName());
        list.add(ICAFNetworkFoodCollectionToggleRequest.class.getName());
        list.add(ICAFNetworkFoodCustomCreateRequest.class.getName());
        list.add(ICAFNetworkFoodCustomDeleteRequest.class.getName());
        list.add(ICAFNetworkFoodSearchRequest.class.getName());
        list.add(ICAFNetworkFoodDetailRequest.class.getName());
        list.add(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        list.add(ICAFNetworkCommonFoodGetRequest.class.getName());
        list.add(ICAFNetworkCommonFoodUpdateRequest.class.getName());
        list.add(ICAFNetworkWifiFoodRecordGetRequest.class.getName());
        return list;
    }


    /**
     * Two skip network response names. getSkipResponseAllClassNames places them before the six
     * skip database responses.
     */
    public List getSkipNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkSkipDeleteResponse.class.getName());
        list.add(ICAFNetworkSkipSaveResponse.class.getName());
        return list;
    }

    /**
     * One sound network request name. It is reused by getSoundRequestAllClassNames and by
     * getAllNetRequestClassNames.
     */
    public List getSoundNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetSoundDownloadRequest.class.getName());
        return list;
    }

    /**
     * Two local sound request names, unzip and asset init, followed by the network download name,
     * three in all. The local names come first because they are added before addAll.
     */
    public List getSoundRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFSoundUnzipRequest.class.getName());
        list.add(ICAFSoundInitAssetsRequest.class.getName());
        list.addAll(getSoundNetRequestClassNames());
        return list;
    }

    /**
     * Two sound response names, unzip and network download.
     */
    public List getSoundResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFSoundUnzipResponse.class.getName());
        list.add(ICAFNetSoundDownloadResponse.class.getName());
        return list;
    }

    /**
     * One translation network request name. getAllNetRequestClassNames includes it between the
     * feedback and skip groups.
     */
    public List getTranslationNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetTranslationDownloadRequest.class.getName());
        return list;
    }

    /**
     * Wraps getTranslationNetRequestClassNames in a new list, so its only content is that single
     * download name.
     */
    public List getTranslationRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getTranslationNetRequestClassNames());
        return list;
    }

    /**
     * Two names: the translation network download response and the translation database
     * insert-or-update response.
     */
    public List getTranslationResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetTranslationDownloadResponse.class.getName());
        list.add(ICAFDBTranslationInsertOrUpdateResponse.class.getName());
        return list;
    }


    /**
     * Two auto-sign database request names, insert then query. getAutoSignDbResponseClassNames
     * uses the same order.
     */
    public List getAutoSignDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBAutoSignedInsertRequest.class.getName());
        list.add(ICAFDBAutoSignedQueryRequest.class.getName());
        return list;
    }

    /**
     * Two auto-sign database response names. No aggregate in this class pulls them in, so
     * consumers must ask for this list directly.
     */
    public List getAutoSignDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBAutoSignedInsertResponse.class.getName());
        list.add(ICAFDBAutoSignedQueryResponse.class.getName());
        return list;
    }

    /**
     * 处理前后台 数据库请求
     */
    public List getInFrontBackgroundRequestClassNames() {
        // One name. It is also appended last by getCommonAndTranslationRequestClassNames.
        List<String> list = new ArrayList<>();
        list.add(ICAFInFrontBackgroundRequest.class.getName());
        return list;
    }

    /**
     * 处理前后台 数据库返回
     */
    public List getInFrontBackgroundResponseClassNames() {
        // One name. getCommonAndTranslationResponseClassNames appends it after the common network
        // responses.
        List<String> list = new ArrayList<>();
        list.add(ICAFInFrontBackgroundResponse.class.getName());
        return list;
    }


    /**
     * Concatenates common network requests, translation database requests and
     * foreground/background requests, in that order: 4 + 1 + 1 gives 6 names.
     */
    public List getCommonAndTranslationRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getCommonNetRequestClassNames());
        list.addAll(getTranslationDbRequestClassNames());
        list.addAll(getInFrontBackgroundRequestClassNames());
        return list;
    }

    /**
     * Concatenates three lists in order: foreground/background and translation responses (2),
     * common network responses (5) and foreground/background responses (1), giving 8 entries.
     */
    public List getCommonAndTranslationResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getFrontBackgroundAndTranslationResponseClassNames());
        list.addAll(getCommonNetResponseClassNames());
        list.addAll(getInFrontBackgroundResponseClassNames());
        return list;
    }


    /**
     * One translation database query request name, used by
     * getCommonAndTranslationRequestClassNames.
     */
    public List getTranslationDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBCommonQueryTranslationRequest.class.getName());
        return list;
    }

    /**
     * Two response names: foreground/background and the common translation query. They lead the
     * list in getCommonAndTranslationResponseClassNames.
     */
    public List getFrontBackgroundAndTranslationResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFInFrontBackgroundResponse.class.getName());
        list.add(ICAFDBCommonQueryTranslationResponse.class.getName());
        return list;
    }


    /**
     * Three feedback database request names: list query, delete, insert-or-update.
     * getFeedbackRequestAllClassNames adds them after the five network names.
     */
    public List getFeedbackDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBFeedbackListQueryRequest.class.getName());
        list.add(ICAFDBFeedbackDeleteRequest.class.getName());
        list.add(ICAFDBFeedbackInsertOrUpdateRequest.class.getName());
        return list;
    }

    /**
     * Three feedback database response names, in the order delete, insert-or-update, list query,
     * which differs from the request list.
     */
    public List getFeedbackDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBFeedbackDeleteResponse.class.getName());
        list.add(ICAFDBFeedbackInsertOrUpdateResponse.class.getName());
        list.add(ICAFDBFeedbackListQueryResponse.class.getName());
        return list;
    }

    /**
     * Five feedback network request names. getFeedbackNetResponseClassNames mirrors this order:
     * delete, list, create, update, reply.
     */
    public List getFeedbackNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkFeedbackDeleteRequest.class.getName());
        list.add(ICAFNetworkFeedbackListRequest.class.getName());
        list.add(ICAFNetworkFeedbackCreateRequest.class.getName());
        list.add(ICAFNetworkFeedbackUpdateRequest.class.getName());
        list.add(ICAFNetworkFeedbackReplayRequest.class.getName());
        return list;
    }

    /**
     * Five feedback network response names, placed before the three database responses in
     * getFeedbackResponseAllClassNames.
     */
    public List getFeedbackNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkFeedbackDeleteResponse.class.getName());
        list.add(ICAFNetworkFeedbackListResponse.class.getName());
        list.add(ICAFNetworkFeedbackCreateResponse.class.getName());
        list.add(ICAFNetworkFeedbackUpdateResponse.class.getName());
        list.add(ICAFNetworkFeedbackReplayResponse.class.getName());
        return list;
    }


    /**
     * Three message database response names, insert, query and delete, in the same order as the
     * request list. No aggregate in this class includes the message lists.
     */
    public List getMessageDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBMessageInsertResponse.class.getName());
        list.add(ICAFDBMessageQueryResponse.class.getName());
        list.add(ICAFDBMessageDeleteResponse.class.getName());
        return list;
    }

    /**
     * Three message database request names. Callers need this list directly, since no All method
     * wraps it.
     */
    public List getMessageDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBMessageInsertRequest.class.getName());
        list.add(ICAFDBMessageQueryRequest.class.getName());
        list.add(ICAFDBMessageDeleteRequest.class.getName());
        return list;
    }

    /**
     * Ten weight database request names: seven before the blank line and three per-user or
     * per-device queries after it.
     */
    public List getWeightDbRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBWeightQueryNoSysRequest.class.getName());
        list.add(ICAFDBWeightQueryLast30Request.class.getName());
        list.add(ICAFDBWeightQueryLast7Request.class.getName());
        list.add(ICAFDBWeightDataNotClaimRequest.class.getName());
        list.add(ICAFDBWeightInsertRequest.class.getName());
        list.add(ICAFDBWeightDeleteRequest.class.getName());
        list.add(ICAFDBWeightUpdateRequest.class.getName());

        list.add(ICAFDBWeightQueryUserLastWeightRequest.class.getName());
        list.add(ICAFDBWeightQueryUserSmoothDeviceRequest.class.getName());
        list.add(ICAFDBWeightQueryUserDeviceLastWeightRequest.class.getName());

        return list;
    }

    /**
     * Ten weight database response names, in an order that differs from the request list, so
     * entries cannot be paired by position.
     */
    public List getWeightDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBWeightQueryNoSysResponse.class.getName());
        list.add(ICAFDBWeightQueryLast30Response.class.getName());
        list.add(ICAFDBWeightQueryLast7Response.class.getName());
        list.add(ICAFDBWeightInsertResponse.class.getName());

        list.add(ICAFDBWeightDataNotClaimResponse.class.getName());

        list.add(ICAFDBWeightQueryUserLastWeightResponse.class.getName());
        list.add(ICAFDBWeightQueryUserSmoothDeviceResponse.class.getName());
        list.add(ICAFDBWeightUpdateResponse.class.getName());
        list.add(ICAFDBWeightDeleteResponse.class.getName());
        list.add(ICAFDBWeightQueryUserDeviceLastWeightResponse.class.getName());

        return list;
    }

    /**
     * Five weight network response names: not-synced save, save, delete, update, increments.
     */
    public List getWeightNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkWeightNotSyncSaveResponse.class.getName());
        list.add(ICAFNetworkWeightSaveResponse.class.getName());
        list.add(ICAFNetworkWeightDeleteResponse.class.getName());
        list.add(ICAFNetworkWeightUpdateResponse.class.getName());
        list.add(ICAFNetworkWeightIncrementsResponse.class.getName());
        return list;
    }

    /**
     * Account network requests (26) followed by user database requests (6), giving 32 names.
     */
    public List getUserRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getAccountRequestClassNames());
        list.addAll(getUserDbRequestClassNames());
        return list;
    }

    /**
     * Account network responses (26) followed by user database responses (6), giving 32 names.
     */
    public List getUserResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getAccountResponseClassNames());
        list.addAll(getUserDbResponseClassNames());
        return list;
    }

    /**
     * Weight network requests (8) followed by weight database requests (10), giving 18 names.
     */
    public List getWeightRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getWeightNetRequestClassNames());
        list.addAll(getWeightDbRequestClassNames());
        return list;
    }

    /**
     * Weight network responses (5) followed by weight database responses (10), giving 15 names.
     */
    public List getWeightResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getWeightNetResponseClassNames());
        list.addAll(getWeightDbResponseClassNames());
        return list;
    }


    /**
     * Five common network response names: the four that match the common requests plus a
     * file-process download response.
     */
    public List getCommonNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkGetConfigResponse.class.getName());
        list.add(ICAFNetworkFileUploadResponse.class.getName());
        list.add(ICAFNetworkGetBadgeResponse.class.getName());
        list.add(ICAFNetOTADownloadResponse.class.getName());
        list.add(ICAFNetFileProcessDownloadResponse.class.getName());
        return list;
    }

    /**
     * Six user database response names: query, insert, delete, update, then the two
     * account-setting responses.
     */
    public List getUserDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBUserQueryResponse.class.getName());
        list.add(ICAFDBUserInsertResponse.class.getName());
        list.add(ICAFDBUserDeleteResponse.class.getName());
        list.add(ICAFDBUserUpdateResponse.class.getName());
        list.add(ICAFDBAccountSettingUpdateResponse.class.getName());
        list.add(ICAFDBAccountSettingQueryResponse.class.getName());
        return list;
    }

    /**
     * Seven device and binding database response names. getDeviceResponseAllClassNames appends
     * them after the thirteen network responses.
     */
    public List getDeviceDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBDeviceQueryResponse.class.getName());
        list.add(ICAFDBBindQueryResponse.class.getName());
        list.add(ICAFDeviceBindBothQueryResponse.class.getName());
        list.add(ICAFDBBindUpdateResponse.class.getName());
        list.add(ICAFDBDeviceUpdateResponse.class.getName());
        list.add(ICAFDBDeviceDeleteResponse.class.getName());
        list.add(ICAFDBBothSaveResponse.class.getName());
        return list;
    }


    /**
     * Thirteen device network response names, in the same order as getDeviceNetRequestClassNames.
     */
    public List getDeviceNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkDeviceBindResponse.class.getName());
        list.add(ICAFNetworkDeviceModifyResponse.class.getName());
        list.add(ICAFNetworkDeviceUnBindResponse.class.getName());
        list.add(ICAFNetworkDeviceOTAUrlResponse.class.getName());
        list.add(ICAFNetworkDeviceScanBindResponse.class.getName());
        list.add(ICAFNetworkDeviceAddUserResponse.class.getName());
        list.add(ICAFNetworkDeviceDeleteUserResponse.class.getName());
        list.add(ICAFNetworkDeviceGetUserResponse.class.getName());
        list.add(ICAFNetworkDeviceScanUnBindResponse.class.getName());
        list.add(ICAFNetworkDeviceOwnerTransferResponse.class.getName());

        list.add(ICAFNetworkDeviceInfoGetResponse.class.getName());
        list.add(ICAFNetworkDeviceUpdateResponse.class.getName());
        list.add(ICAFNetworkDeviceResourceResponse.class.getName());
        return list;
    }


    /**
     * Six skip database response names, matching the request list position for position.
     */
    public List getSkipDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBSkipDeleteResponse.class.getName());
        list.add(ICAFDBSkipQueryAllResponse.class.getName());
        list.add(ICAFDBSkipQueryNoSysResponse.class.getName());
        list.add(ICAFDBSkipSaveResponse.class.getName());
        list.add(ICAFDBSkipUpdateResponse.class.getName());
        list.add(ICAFDBSkipQueryLastResponse.class.getName());
        return list;
    }

    /**
     * Six girth database response names, matching the request list position for position.
     */
    public List getGirthDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBGirthDeleteResponse.class.getName());
        list.add(ICAFDBGirthQueryAllResponse.class.getName());
        list.add(ICAFDBGirthQueryNoSysResponse.class.getName());
        list.add(ICAFDBGirthSaveResponse.class.getName());
        list.add(ICAFDBGirthUpdateResponse.class.getName());
        list.add(ICAFDBGirthQueryLastResponse.class.getName());
        return list;
    }

    /**
     * Six heart-rate database response names, starting with delete and ending with query last.
     */
    public List getHeartRateDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBHeartRateDeleteResponse.class.getName());
        list.add(ICAFDBHeartRateQueryAllResponse.class.getName());
        list.add(ICAFDBHeartRateQueryNoSysResponse.class.getName());
        list.add(ICAFDBHeartRateSaveResponse.class.getName());
        list.add(ICAFDBHeartRateUpdateResponse.class.getName());
        list.add(ICAFDBHeartRateQueryLastResponse.class.getName());
        return list;
    }


    /**
     * Seven height database response names, ending with the not-claimed query as the request list
     * does.
     */
    public List getHeightDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBHeightDeleteResponse.class.getName());
        list.add(ICAFDBHeightQueryAllResponse.class.getName());
        list.add(ICAFDBHeightQueryNoSysResponse.class.getName());
        list.add(ICAFDBHeightSaveResponse.class.getName());
        list.add(ICAFDBHeightUpdateResponse.class.getName());
        list.add(ICAFDBHeightQueryLastResponse.class.getName());
        list.add(ICAFDBHeightDataNotClaimResponse.class.getName());
        return list;
    }

    /**
     * Eighteen names: seven nutrition-record responses, then eleven food and translation
     * responses, in the same order as the request list.
     */
    public List getNutritionDbResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFDBNutritionRecordDeleteResponse.class.getName());
        list.add(ICAFDBNutritionRecordQueryAllResponse.class.getName());
        list.add(ICAFDBNutritionRecordQueryNoSysResponse.class.getName());
        list.add(ICAFDBNutritionRecordQueryUnClaimResponse.class.getName());
        list.add(ICAFDBNutritionRecordSaveResponse.class.getName());
        list.add(ICAFDBNutritionRecordUpdateResponse.class.getName());
        list.add(ICAFDBNutritionRecordQueryLastResponse.class.getName());
        list.add(ICAFDBFoodQueryResponse.class.getName());
        list.add(ICAFDBFoodQueryByCidResponse.class.getName());
        list.add(ICAFDBFoodQueryByFoodIdResponse.class.getName());
        list.add(ICAFDBFoodFuzzyQueryResponse.class.getName());
        list.add(ICAFDBFoodRecentQueryResponse.class.getName());
        list.add(ICAFDBFoodRecentSaveResponse.class.getName());
        list.add(ICAFDBFoodTranslationQueryResponse.class.getName());
        list.add(ICAFDBFoodTranslationFuzzyQueryResponse.class.getName());
        list.add(ICAFDBFoodQueryByIdsResponse.class.getName());
        list.add(ICAFDBFoodTranslationQueryByIdsResponse.class.getName());
        list.add(ICAFDBFoodTranslationQuerySingleResponse.class.getName());
        return list;
    }

    /**
     * Three height network response names: delete, save, update.
     */
    public List getHeightNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkHeightDeleteResponse.class.getName());
        list.add(ICAFNetworkHeightSaveResponse.class.getName());
        list.add(ICAFNetworkHeightUpdateResponse.class.getName());
        return list;
    }

    /**
     * Two girth network response names, delete then save.
     */
    public List getGirthNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkGirthDeleteResponse.class.getName());
        list.add(ICAFNetworkGirthSaveResponse.class.getName());
        return list;
    }

    /**
     * Three heart-rate network response names, in the same save, delete, update order as the
     * requests.
     */
    public List getHeartRateNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkHeartRateSaveResponse.class.getName());
        list.add(ICAFNetworkHeartRateDeleteResponse.class.getName());
        list.add(ICAFNetworkHeartRateUpdateResponse.class.getName());
        return list;
    }

    /**
     * Twenty-six account network response names, in the same order as getAccountRequestClassNames.
     */
    public List getAccountResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkAccountDeleteResponse.class.getName());
        list.add(ICAFNetworkAccountLogoutResponse.class.getName());
        list.add(ICAFNetworkAccountSettingResponse.class.getName());
        list.add(ICAFNetworkGetAccountSettingResponse.class.getName());
        list.add(ICAFNetworkLoginResponse.class.getName());
        list.add(ICAFNetworkPasswordResetResponse.class.getName());
        list.add(ICAFNetworkRegisterResponse.class.getName());
        list.add(ICAFNetworkSendCodeResponse.class.getName());
        list.add(ICAFNetworkUserActiveResponse.class.getName());
        list.add(ICAFNetworkUserCreateResponse.class.getName());
        list.add(ICAFNetworkUserDeleteResponse.class.getName());
        list.add(ICAFNetworkUserUpdateResponse.class.getName());
        list.add(ICAFNetworkVerifyCodeResponse.class.getName());
        list.add(ICAFNetworkAvatarUploadResponse.class.getName());
        list.add(ICAFNetworkThirdLoginResponse.class.getName());
        list.add(ICAFNetworkMobileLoginResponse.class.getName());
        list.add(ICAFNetworkAccountCheckResponse.class.getName());
        list.add(ICAFNetworkAccountBindResponse.class.getName());
        list.add(ICAFNetworkAccountDataSyncResponse.class.getName());
        list.add(ICAFNetworkFitbitRevokeResponse.class.getName());
        list.add(ICAFNetworkFitbitTokenCheckResponse.class.getName());
        list.add(ICAFNetworkThirdListResponse.class.getName());
        list.add(ICAFNetworkAccountUnBindResponse.class.getName());
        list.add(ICAFNetworkAccountEmailModifyResponse.class.getName());
        list.add(ICAFNetworkCheckMigrationTokenResponse.class.getName());
        list.add(ICAFNetworkGetMigrationProgressResponse.class.getName());
        return list;
    }

    /**
     * Thirteen nutrition and food network response names, ending with the Wi-Fi food record
     * response as the request list does.
     */
    public List getNutritionNetResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFNetworkNutritionRecordDeleteResponse.class.getName());
        list.add(ICAFNetworkNutritionRecordSaveResponse.class.getName());
        list.add(ICAFNetworkNutritionRecordUpdateResponse.class.getName());
        list.add(ICAFNetworkFoodCategoryQueryResponse.class.getName());
        list.add(ICAFNetworkFoodCollectionToggleResponse.class.getName());
        list.add(ICAFNetworkFoodCustomCreateResponse.class.getName());
        list.add(ICAFNetworkFoodCustomDeleteResponse.class.getName());
        list.add(ICAFNetworkFoodSearchResponse.class.getName());
        list.add(ICAFNetworkFoodDetailResponse.class.getName());
        list.add(ICAFNetworkNutritionFoodDeleteResponse.class.getName());
        list.add(ICAFNetworkCommonFoodGetResponse.class.getName());
        list.add(ICAFNetworkCommonFoodUpdateResponse.class.getName());
        list.add(ICAFNetworkWifiFoodRecordGetResponse.class.getName());
        return list;
    }


    /**
     * One height-standard init request name. No aggregate in this class includes it.
     */
    public List getHeightStandardRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFHeightStandardInitRequest.class.getName());
        return list;
    }

    /**
     * One height-standard init response name. No aggregate in this class includes it either.
     */
    public List getHeightStandardResponseClassNames() {
        List<String> list = new ArrayList<>();
        list.add(ICAFHeightStandardInitResponse.class.getName());
        return list;
    }


    /**
     * Nutrition network requests (13) followed by nutrition database requests (18), giving 31
     * names.
     */
    public List getNutritionRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getNutritionNetRequestClassNames());
        list.addAll(getNutritionDbRequestClassNames());
        return list;
    }

    /**
     * Nutrition network responses (13) followed by nutrition database responses (18), giving 31
     * names.
     */
    public List getNutritionResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getNutritionNetResponseClassNames());
        list.addAll(getNutritionDbResponseClassNames());
        return list;
    }


    /**
     * Skip network requests (2) followed by skip database requests (6), giving 8 names.
     */
    public List getSkipRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getSkipNetRequestClassNames());
        list.addAll(getSkipDbRequestClassNames());
        return list;
    }

    /**
     * Skip network responses (2) followed by skip database responses (6), giving 8 names.
     */
    public List getSkipResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getSkipNetResponseClassNames());
        list.addAll(getSkipDbResponseClassNames());
        return list;
    }

    /**
     * Device network requests (13) followed by device database requests (8), giving 21 names.
     */
    public List getDeviceRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getDeviceNetRequestClassNames());
        list.addAll(getDeviceDbRequestClassNames());
        return list;
    }

    /**
     * Device network responses (13) followed by device database responses (7), giving 20 names.
     */
    public List getDeviceResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getDeviceNetResponseClassNames());
        list.addAll(getDeviceDbResponseClassNames());
        return list;
    }

    /**
     * Feedback network requests (5) followed by feedback database requests (3), giving 8 names.
     */
    public List getFeedbackRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getFeedbackNetRequestClassNames());
        list.addAll(getFeedbackDbRequestClassNames());
        return list;
    }

    /**
     * Feedback network responses (5) followed by feedback database responses (3), giving 8 names.
     */
    public List getFeedbackResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getFeedbackNetResponseClassNames());
        list.addAll(getFeedbackDbResponseClassNames());
        return list;
    }


    /**
     * Girth network requests (2) followed by girth database requests (6), giving 8 names.
     */
    public List getGirthRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getGirthNetRequestClassNames());
        list.addAll(getGirthDbRequestClassNames());
        return list;
    }

    /**
     * Girth network responses (2) followed by girth database responses (6), giving 8 names.
     */
    public List getGirthResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getGirthNetResponseClassNames());
        list.addAll(getGirthDbResponseClassNames());
        return list;
    }

    /**
     * Heart-rate network requests (3) followed by heart-rate database requests (6), giving 9
     * names.
     */
    public List getHeartRateRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getHeartRateNetRequestClassNames());
        list.addAll(getHeartRateDbRequestClassNames());
        return list;
    }

    /**
     * Heart-rate network responses (3) followed by heart-rate database responses (6), giving 9
     * names.
     */
    public List getHeartRateResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getHeartRateNetResponseClassNames());
        list.addAll(getHeartRateDbResponseClassNames());
        return list;
    }


    /**
     * Height network requests (3) followed by height database requests (7), giving 10 names.
     */
    public List getHeightRequestAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getHeightNetRequestClassNames());
        list.addAll(getHeightDbRequestClassNames());
        return list;
    }

    /**
     * Height network responses (3) followed by height database responses (7), giving 10 names.
     */
    public List getHeightResponseAllClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getHeightNetResponseClassNames());
        list.addAll(getHeightDbResponseClassNames());
        return list;
    }


    /**
     * Concatenates twelve network request groups in a fixed order: account 26, weight 8, device
     * 13, common 4, feedback 5, translation 1, skip 2, sound 1, height 3, girth 2, heart rate 3,
     * nutrition 13. That gives 81 names. Database requests and the height-standard request are not
     * included.
     */
    public List getAllNetRequestClassNames() {
        List<String> list = new ArrayList<>();
        list.addAll(getAccountRequestClassNames());
        list.addAll(getWeightNetRequestClassNames());
        list.addAll(getDeviceNetRequestClassNames());
        list.addAll(getCommonNetRequestClassNames());
        list.addAll(getFeedbackNetRequestClassNames());
        list.addAll(getTranslationNetRequestClassNames());
        list.addAll(getSkipNetRequestClassNames());
        list.addAll(getSoundNetRequestClassNames());
        list.addAll(getHeightNetRequestClassNames());
        list.addAll(getGirthNetRequestClassNames());
        list.addAll(getHeartRateNetRequestClassNames());
        list.addAll(getNutritionNetRequestClassNames());
        return list;
    }


}
