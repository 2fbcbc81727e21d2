/*
 * Runs one scale weighing session for the page. It reads the bound device and any earlier weight
 * from the intent, then takes Bluetooth weight, step and centre-of-gravity callbacks for that
 * device. Each callback merges its reading into the shared measuredWeight record for activeUser
 * and passes the step to onMeasureStep. Three handler timers bound the session: a 3 s daze timer
 * while the weight is under 0.2 kg, a 10 s finish timer while unsettled weight data flows, and a 3
 * s weight-centre timer that starts the save. handleSaveAndFinish then hands the record to the
 * measure session, asks which user it belongs to, or saves it with any heart-rate record and
 * finishes.
 */
package cn.galvilio.ui.device.measure;

import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.WindowManager;

import app.device.ApiNameResolver;
import app.device.HeartRateRequests;
import app.event.EventBus;
import app.event.EventMessage;
import heartrate.HeartRateFactory;
import app.logging.LogHelper;
import app.metrics.MetricRegistry;
import app.userpicker.SingleUserPickDialog;
import util.list.ListOf3;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExt;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExtEcg;
import cn.galvilio.center.page.response.ICAFPageShowNoBfrResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.icdevicemanager.model.data.ICECGData;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.MeasureSessionManager;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 体重秤称重基类界面
 */
public class ICAFScaleBaseMeasuringActivity extends ICAFBluetoothSDKManagerActivity {
	//region 定义参数
	public ICAFWeight measuredWeight = new ICAFWeight();
	/**
	 * Static, so it outlives one page instance. setLastWeightData fills it, and initData3 replays
	 * it when the page is reopened at the measure-over step.
	 */
	public  static ICWeightData lastWeightData;

	/**
	 * Looping player from startMeasureVoice; any earlier one is released before a new one replaces
	 * it.
	 */
	public MediaPlayer measureVoicePlayer;
	/**
	 * Released when its beep completes, or before playEndBeepAndVibrate creates another.
	 */
	public MediaPlayer endBeepPlayer;

	private static final String TAG = "TAG_ICAFScaleBaseMeasuringActivity";
	private static final String PRODUCT = "SCALE";

	public ICAFBindInfo bindInfo;
	public ICAFDevice scaleDevice;

	public ICAFCommonlyCenter commonlyCenter;

	public SingleUserPickDialog userPickDialog;
	public String eventName;

	/**
	 * Only ever holds finishOnDazeTimeout; cancelDazeTimer clears it by removing every callback.
	 */
	public final Handler dazeHandler = new Handler();
	/**
	 * Only ever holds finishOnFinishTimeout, so clearing all its callbacks cancels just that
	 * timer.
	 */
	public final Handler finishHandler = new Handler();

	/**
	 * The user every incoming reading is stored for. It starts as the account's active user, a
	 * running measure session's user replaces it, and a different pick in the user dialog switches
	 * it.
	 */
	public ICAFUser activeUser;
	//endregion

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the screen stays on for the whole life of the page.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initData3(Bundle savedInstanceState) {
		super.initData3(savedInstanceState);

		// A missing device or an empty MAC closes the page at once, before any timer or device
		// registration.
		bindInfo = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
		scaleDevice = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");

		// Steps are passed and compared as enum ordinals, so the sender and
		// ICConstant.ICMeasureStep must agree on order. With no extra, the weight-data step is
		// assumed.
		int measureStepValue = getIntent().getIntExtra("PAGE_TRANSPORT_MEASURE_STEP_VALUE", ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData.ordinal());
		ICAFWeight tempWeight = (ICAFWeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_WEIGHT");
		boolean isNewMeasure = getIntent().getBooleanExtra("PAGE_TRANSPORT_MEASURE_IS_NEW", true);

		if (scaleDevice == null || TextUtils.isEmpty(scaleDevice.getMac())) {
			LogHelper.logVerbose(PRODUCT, TAG, "initData icafDevice is null");
			finish();
			return;
		}

		// During a measure session, the session's user wins when non-null, and the user info is
		// sent to the scale only in that case.
		activeUser = getCommonlyCenter().getUserActive();
		if (MeasureSessionManager.getInstance().isMeasuring()){
			ICAFUser measureUser = MeasureSessionManager.getInstance().getUser();
			if (measureUser != null){
				activeUser = measureUser;
			}
			sendUserInfo(scaleDevice,activeUser);
		}

		// Copies the earlier weight into measuredWeight first, so the daze timer started next
		// judges the copied weight against 0.2 kg.
		WeightDataConverter.createWeightData(measuredWeight, tempWeight);
		startDazeTimer();

		addDevice(scaleDevice.getMac());
		ICConstant.ICMeasureStep measureStep;
		// Resumes the ADC step only when the earlier weight has electrode 8 or the device passes
		// isType1Sub2WithProperty, and the requested step is ADC start. It returns without
		// scheduling the finish timer.
		if ((tempWeight != null && tempWeight.getElectrode() == 8)
				|| DeviceTypeUtils.isType1Sub2WithProperty(scaleDevice)){
			measureStep = ICConstant.ICMeasureStep.ICMeasureStepAdcStart;
			if (measureStepValue == measureStep.ordinal()) {
				LogHelper.logVerbose(PRODUCT,TAG,"initData  step is adc" + measureStep.name());
				onMeasureStep(measureStep);
				return;
			}
		}
		// The same early resume for the HR start step, when the earlier weight has electrode 4.
		if (tempWeight != null && tempWeight.getElectrode() == 4){
			measureStep = ICConstant.ICMeasureStep.ICMeasureStepHrStart;
			if (measureStepValue == measureStep.ordinal()) {
				LogHelper.logVerbose(PRODUCT,TAG,"initData  step is hr step" + measureStep.name());
				onMeasureStep(measureStep);
				return;
			}
		}
		// The contains check keeps the ordinal within the three ECG steps, so
		// values()[measureStepValue] cannot go out of range.
		if (tempWeight != null && ListOf3.of(ICConstant.ICMeasureStep.ICMeasureStepECGStart.ordinal(),ICConstant.ICMeasureStep.ICMeasureStepECG.ordinal(),ICConstant.ICMeasureStep.ICMeasureStepECGResult.ordinal())
								.contains(measureStepValue)){
			measureStep = ICConstant.ICMeasureStep.values()[measureStepValue];
			LogHelper.logVerbose(PRODUCT,TAG,"initData  step is ecg step" + measureStep.name());
		}else {
			// A reopen at measure-over with a cached lastWeightData replays the result after 800
			// ms. Clearing measureHandler first leaves only one replay pending. In either branch
			// the page shows the weight-data step.
			if (tempWeight != null && measureStepValue == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver.ordinal() && lastWeightData != null){
				measureHandler.removeCallbacksAndMessages(null);
				measureHandler.postDelayed(() -> dispatchMeasureResult(isNewMeasure),800);
			}else {
				scheduleFinishTimer();
			}
			measureStep = ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData;
		}

		onMeasureStep(measureStep);
	}

	public final Handler measureHandler = new Handler();
	/**
	 * Feeds the cached lastWeightData back through the normal callbacks: as a measure-over step
	 * when flag is true, otherwise as plain weight data. It is wrapped in an ICDevice given the
	 * scale's MAC through b.
	 */
	public final void dispatchMeasureResult(boolean flag){
		ICDevice icDevice = new ICDevice();
		icDevice.b(scaleDevice.getMac());
		if (flag){
			onWeightStepData(new ICAFBluetoothWeightStepDataResponse(icDevice, ICConstant.ICMeasureStep.ICMeasureStepMeasureOver,lastWeightData));
		}else {
			onWeightData(new ICAFBluetoothWeightDataMeasureResponse(icDevice, lastWeightData));
		}
	}

	/**
	 * Empty here. initData3 and every data callback report their step to this one method.
	 */
	public void onMeasureStep(ICConstant.ICMeasureStep icMeasureStep) {

	}

	public void startMeasureVoice() {

		// When the scale measure-voice setting is off, no sound is made; the same check gates the
		// end beep and its vibration.
		if (!ICAFCommonlyCenter.getInstance().hasScaleMeasureVoice()) {
			return;
		}

		// A failed create or start is swallowed, so the measurement goes on silently.
		try {
			// Releasing first keeps repeated calls from leaving two looping players.
			releaseMeasureVoice();
			// looping sound played while measuring
			measureVoicePlayer = MediaPlayer.create(this, 2131755009);
			measureVoicePlayer.setLooping(true);
			measureVoicePlayer.start();
		} catch (Exception ignored) {
		}
	}

	public void releaseMeasureVoice() {
		if (measureVoicePlayer != null) {
			try {
				// Stops only a playing player; an IllegalStateException from a player in the wrong
				// state is ignored.
				if (measureVoicePlayer.isPlaying()) {
					measureVoicePlayer.stop();
				}
				measureVoicePlayer.release();
			} catch (IllegalStateException ignored) {
			}
		}
	}

	public final void playEndBeepAndVibrate() {

		if (!ICAFCommonlyCenter.getInstance().hasScaleMeasureVoice()) {
			return;
		}

		try {
			releaseEndBeep();

			// beep played when the measurement ends
			endBeepPlayer = MediaPlayer.create(getActivity(), 2131755008);
			endBeepPlayer.setOnCompletionListener(this::onEndBeepCompleted);
			endBeepPlayer.start();
		} catch (Exception ignored) {
		}

		// Runs even when the beep could not be created, as long as the voice setting is on.
		vibrate(getActivity(), 1000);
	}

	public final void onEndBeepCompleted(MediaPlayer mp) {
		LogHelper.logVerbose(PRODUCT, TAG, "playMeasureEndBeepAndVibrate() OnCompletionListener()");
		releaseEndBeep();
	}

	public final void releaseEndBeep() {
		if (endBeepPlayer != null) {
			LogHelper.logVerbose(PRODUCT, TAG, "releaseMediaPlayerBeep()");
			try {
				if (endBeepPlayer.isPlaying()) {
					endBeepPlayer.stop();
				}
				endBeepPlayer.release();
			} catch (IllegalStateException ignored) {
			}
		}
	}

	/**
	 * Shared by showUserPicker and its dialog listener. The last entry is always the add-member
	 * placeholder, so indexes from the dialog map straight onto it.
	 */
	public ArrayList<ICAFUser> userList;

	public void onAccountWeightUnitChanged() {

	}

	public final void showUserPicker() {

		// Stops the daze and weight-centre timers so neither closes the page nor re-saves while
		// the user is choosing.
		cancelWeightCenterTimer();

		cancelDazeTimer();

		userPickDialog = new SingleUserPickDialog(ICAFScaleBaseMeasuringActivity.this, 2);
		List<ICAFUser> users = ICAFCommonlyCenter.getInstance().getListUser();
		// With several users, the one whose weight is closest goes first. If no closest user is
		// found, the users keep their original order.
		if (users.size() > 1) {
			// Example: users A, B and C, with B's weight closest, become B, A, C. Matching is by
			// uid, so B appears only once.
			ICAFUser nearUser = WeightDataConverter.findClosestUser(measuredWeight.getWeight_kg(), users);
			userList = new ArrayList<>();
			for (ICAFUser user : users) {
				if ((nearUser == null) || (nearUser.getUid() != user.getUid())) {
					userList.add(user);
				}
			}
			if (nearUser != null) {
				userList.add(0, nearUser);
			}
		} else {
			userList = new ArrayList<>(users);
		}
		// The stable partition can push the closest user off first place if that user's people
		// type is special-level.
		sortUserList();

		// extra entry at the end of the list for adding a new member
		ICAFUser lastUser = new ICAFUser();
		lastUser.setNickname(StringResourceUtils.getString(2131821296));
		userList.add(lastUser);
		userPickDialog.setUsers(userList);
		// The first entry starts selected, and its nickname replaces "xxxx" in the title; each
		// later selection rewrites the title the same way.
		userPickDialog.selectUsers(Collections.singletonList(userList.get(0)));
		String add_user_to_the = ColorUtils.getString(2131821293);

		userPickDialog.setTitleText(add_user_to_the.replace("xxxx", userList.get(0).getNickname()));
		userPickDialog.setCancelText(CommonUtils.getEnableLabel(false));
		userPickDialog.setConfirmText(CommonUtils.getEnableLabel(true));
		userPickDialog.setConfirmTextColor(getModuleThemeParams().getThemeColor());
		userPickDialog.setListener(new SingleUserPickDialog.SingleUserPickListener() {
			@Override
			public void onItemSelected(int index) {
				userPickDialog.selectItem(index);
				if (index == userList.size() - 1) {
					userPickDialog.dismiss();
					ICAFRouter.getInstance().buildPostcard("/ic_common/page/member_info")
							.withSerializable("PAGE_TRANSPORT_FROM", 2)
							.withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", measuredWeight)
							.navigation(ICAFScaleBaseMeasuringActivity.this);
				} else {
					ICAFUser selectUser = userList.get(index);
					String add_user_to_the = ColorUtils.getString(2131821293);
					userPickDialog.setTitleText(add_user_to_the.replace("xxxx", selectUser.getNickname()));
				}
			}

			@Override
			public void onConfirm(List<ICAFUser> users) {
				ICAFUser user = users.get(0);
				// A user with uid 0 or less finishes the page without saving.
				if (user.getUid() <= 0) {
					finish();
					return;
				}

				// For a different user, the record is rebuilt and re-filled for that user, and
				// activeUser is switched before saveAndFinish, so the heart-rate record is built
				// for the chosen user. The active-user request is posted afterwards.
				if (user.getUid() == activeUser.getUid()) {
					ICAFSmoothManager.getInstance().smoothImp(measuredWeight, activeUser);
					saveAndFinish();
				} else {
					ICWeightData weightModel = WeightDataConverter.buildWeightData(measuredWeight, user);
					saveWeightData(weightModel, user);
					ICAFSmoothManager.getInstance().smoothImp(measuredWeight, user);
					activeUser = user;
					saveAndFinish();
					ICAFNetworkUserActiveRequest activeRequest = new ICAFNetworkUserActiveRequest(user.getUid());
					EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkUserActiveRequest.class.getName(), activeRequest);
				}
			}

			@Override
			public void onCancel() {
				finish();
			}
		});
		userPickDialog.show();
	}

	/**
	 * Keeps the order within each group and moves special-level users after all others; for
	 * example N1, S1, N2 becomes N1, N2, S1.
	 */
	public final void sortUserList(){
		List<ICAFUser> users1 = new ArrayList<>();
		List<ICAFUser> users2 = new ArrayList<>();
		for (ICAFUser user : userList){
			if (MetricRegistry.isSpecialLevel(user.getPeople_type())){
				users2.add(user);
			}else {
				users1.add(user);
			}
		}
		userList.clear();
		userList.addAll(users1);
		userList.addAll(users2);
	}

	public final void saveAndFinish() {

		// With no body-fat result (pbf 0 or less) on a Type1Sub2Or4 device, for a basic-level
		// person not set to weight-only, a no-BFR page event is posted. For electrode 8 with
		// exactly 10 impedance values, the event also carries the rounded first value.
		if (measuredWeight != null && measuredWeight.getDoublePbf() <= 0 && DeviceTypeUtils.isType1Sub2Or4(scaleDevice)) {
			if (MetricRegistry.isBasicLevel(measuredWeight.getPeople_type()) && scaleDevice.getOnlyMeasureWeight() != 1) {
				if (measuredWeight.getElectrode() == 8) {
					if (WeightDataConverter.parseImps(measuredWeight.getImps()).size() == 10) {
						int pl = WeightDataConverter.roundedFirstValue(WeightDataConverter.parseImps(measuredWeight.getImps()));
						EventBus.getInstance().post(ICAFPageShowNoBfrResponse.class.getName(), new ICAFPageShowNoBfrResponse(measuredWeight.getElectrode(), pl));
					} else {
						EventBus.getInstance().post(ICAFPageShowNoBfrResponse.class.getName(), new ICAFPageShowNoBfrResponse(measuredWeight.getElectrode()));
					}

				} else {
					EventBus.getInstance().post(ICAFPageShowNoBfrResponse.class.getName(), new ICAFPageShowNoBfrResponse(measuredWeight.getElectrode()));
				}
			}
		}

		// Links the records both ways: the ECG gets the heart-rate data id and the heart-rate ext
		// gets the weight's data id. This happens before both heart-rate saves and before the
		// weight request is posted.
		ICAFHeartRate heartRate = buildHeartRate(measuredWeight, scaleDevice);
		if (heartRate != null) {
			measuredWeight.getIcafEcg().setRef_hr_data_id(heartRate.getData_id());
			ICAFHeartRateExt heartRateExt = heartRate.getExtObject();
			heartRateExt.setSource_data_id(measuredWeight.getData_id());
			heartRate.setExtObject(heartRateExt);
			HeartRateRequests.getInstance().saveDbHeartRate(heartRate);
			HeartRateRequests.getInstance().saveNetworkHeartRate(heartRate, "ICAFApiConfigRequestPrefix_");
		}

		// The weight ext is filled before the save request is built from the record.
		measuredWeight.setExtByWeightExt();
		LogHelper.logVerbose(PRODUCT, TAG, "handlerUploadDelay  OVER Weight:" + measuredWeight.toString());
		EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(measuredWeight));
		finish();
	}

	/**
	 * Returns null unless there is a nonzero HR, non-empty ECG data and an active user. The record
	 * is built for the page's active user, which is the weight's user.
	 */
	public final ICAFHeartRate buildHeartRate(ICAFWeight weight, ICAFDevice device) {

		// Example: HR 72 with ECG data and an active user yields a record; HR 0 or empty ECG data
		// yields null.
		int hrResult = weight.getIcafComposition().getHr();
		String ecgData = weight.getIcafEcg().getEcg_data();

		if ((hrResult != 0) && !TextUtils.isEmpty(ecgData)) {
            ICAFUser user = activeUser;
            if (user == null) {
                return null;
            }

            ICAFHeartRate hr = HeartRateFactory.create(user, hrResult, weight.getWeight_kg(), weight.getMeasure_time());
            hr.setEcg_data(ecgData);

            ICAFHeartRateExt ext = new ICAFHeartRateExt();
            ICAFHeartRateExtEcg ecg = new ICAFHeartRateExtEcg();
            // The duration comes from the device's ECG setting seconds; the source is fixed at 1.
            ecg.setDuration(device.getEcgSettingInfo().getSeconds());
            ext.setSource(1);
            ext.setEcg(ecg);

            hr.setExtObject(ext);
            return hr;
		} else {
			return null;
		}
	}

	/**
	 * Each call replaces any pending timer, so the page closes 10 s after the last call unless it
	 * is cancelled.
	 */
	public final void scheduleFinishTimer() {
		cancelFinishTimer();
        finishHandler.postDelayed(this::finishOnFinishTimeout, 10000);
	}

	public final void cancelFinishTimer() {
		finishHandler.removeCallbacksAndMessages(null);
	}

	public final void finishOnFinishTimeout() {
		LogHelper.logVerbose(PRODUCT, TAG, "handlerFinishActivity on");
		finish();
	}

	public final void startDazeTimer() {
		cancelDazeTimer();
		// A weight of 0.1 kg closes the page in 3 s. Each new reading restarts the wait, and any
		// weight of 0.2 kg or more only cancels it.
		if (measuredWeight.getWeight_kg() < 0.2) {
			LogHelper.logVerbose(PRODUCT, TAG, "startDazeDelay");
            dazeHandler.postDelayed(this::finishOnDazeTimeout, 3000);
		}
	}

	public final void cancelDazeTimer() {
		dazeHandler.removeCallbacksAndMessages(null);
	}

	public final void finishOnDazeTimeout() {
		LogHelper.logVerbose(PRODUCT, TAG, "handlerFinishActivity on");
		finish();
	}

	public final void vibrate(Activity mActivity, long milliseconds) {
		Vibrator vib = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * Caches the singleton on first use.
	 */
	public ICAFCommonlyCenter getCommonlyCenter() {
		if (commonlyCenter == null) {
			commonlyCenter = ICAFCommonlyCenter.getInstance();
		}

		return commonlyCenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logVerbose(PRODUCT, TAG, "onDestroy()");
		// Clears the daze and weight-centre timers and the looping voice, so none acts on the
		// destroyed page.
		cancelDazeTimer();
		cancelWeightCenterTimer();
		releaseMeasureVoice();
		if (userPickDialog != null) {
			userPickDialog.dismiss();
		}
	}

	@Override
	public void onConnectStatusChanged(int status) {
		super.onConnectStatusChanged(status);

		// Any status other than 1006 closes the page, unless a session has already received its
		// weight or the user dialog is showing.
		if (status!=1006){
			if (!MeasureSessionManager.getInstance().isMeasuring() || !MeasureSessionManager.getInstance().isWeightReceived()){
				if (!isDialogShowing()){
					finish();
				}
			}
		}
	}

	public final boolean isDialogShowing(){
		return userPickDialog != null && userPickDialog.isShowing();
	}

	@Override
	public void registerTranslationListener() {
		super.registerTranslationListener();
		// The same eventName is used for unregistering and for matching keys in onEvent2.
		eventName = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
		EventBus.getInstance().register(eventName, this);
	}

	@Override
	public void unregisterTranslationListener() {
		super.unregisterTranslationListener();
		EventBus.getInstance().unregister(eventName, this);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onEvent2(String key, EventMessage msg) {
		super.onEvent2(key, msg);
		//Account setting update event
		if (eventName.equals(key)) {
			String settingName = ((ICAFDBAccountSettingUpdateResponse) msg.data).getSettingName();
			// Only the AccountWeightUnit setting reaches the hook; other setting updates are
			// ignored.
			if ("AccountWeightUnit".equals(settingName)) {
				onAccountWeightUnitChanged();
			}
		}
	}

	//Handler for the delayed upload callback
	public final Handler weightCenterHandler = new Handler();

	//region Cancel delayed upload callback
	public final void cancelWeightCenterTimer() {
		weightCenterHandler.removeCallbacksAndMessages(null);
	}
	//endregion

	//region Launch delayed upload callback
	public final void scheduleWeightCenterTimer() {
		cancelWeightCenterTimer();
		// Runs handleSaveAndFinish 3 s after the last scheduling, unless cancelled or rescheduled
		// first.
		weightCenterHandler.postDelayed(this::onWeightCenterTimeout, 3000);
	}
	//endregion

	//Delayed upload operation
	public final void onWeightCenterTimeout() {
		handleSaveAndFinish();
	}

	/**
	 * Save ECG data into the current weight record
	 * @param ecgData ECG data
	 * @param user user objects
	 */
	public final void saveEcgData(ICECGData ecgData, ICAFUser user) {
		MeasurementData measuredData = new MeasurementData().withDevice(scaleDevice).withEcgData(ecgData);
		// Each of the three save methods wraps one reading with the scale device and merges it
		// into measuredWeight, together with the account and the given user.
		WeightDataConverter.fillWeightRecord(measuredWeight, getCommonlyCenter().getAccount(), user, measuredData);
	}
	/**
	 * Save Center of Gravity data
	 * @param weightCenterData center of gravity data
	 * @param user user objects
	 */
	public final void saveWeightCenterData(ICWeightCenterData weightCenterData, ICAFUser user) {
		MeasurementData measuredData = new MeasurementData().withDevice(scaleDevice).withWeightCenterData(weightCenterData);
		WeightDataConverter.fillWeightRecord(measuredWeight, getCommonlyCenter().getAccount(), user, measuredData);
	}
	/**
	 * Save weighing data into the current weight record
	 * @param weightData weighing data
	 * @param user user objects
	 */
	public final void saveWeightData(ICWeightData weightData, ICAFUser user) {
		MeasurementData measuredData = new MeasurementData().withDevice(scaleDevice).withWeightData(weightData);
		WeightDataConverter.fillWeightRecord(measuredWeight, getCommonlyCenter().getAccount(), user, measuredData);
	}

	public static void setLastWeightData(ICWeightData lastWeightData) {
		// A null argument keeps the earlier cached value.
		if (lastWeightData == null){
			return;
		}
		ICAFScaleBaseMeasuringActivity.lastWeightData = lastWeightData.clone();
	}

	@Override
	public void onWeightStepData(ICAFBluetoothWeightStepDataResponse data) {
		super.onWeightStepData(data);
		// Once a session has received its weight, further step data is ignored; the weight and
		// centre callbacks do the same.
		if (MeasureSessionManager.getInstance().isMeasuring() && MeasureSessionManager.getInstance().isWeightReceived()){
			return;
		}
		if (data == null) {
			return;
		}
		ICDevice icDevice = data.getIcDevice();
		ICConstant.ICMeasureStep step = data.getIcMeasureStep();
		// The finish timer is restarted for the weight-data step and cancelled for any other step.
		// This runs before the device check, so steps from other devices move it too.
		if (step == ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData){
			scheduleFinishTimer();
		}else {
			cancelFinishTimer();
		}
		Object obj = data.getObject();
		// Data from another device, or arriving while the user dialog is open, is dropped.
		if (isDifferentDevice(icDevice) || isDialogShowing()) {
			return;
		}
		LogUtil.logInfo("onWeightStepData ", " icMeasureStep: " + step.toString());
		// The object's type picks which save method merges it; a null object matches none.
		if ((obj != null) && (obj instanceof ICWeightData)) {
			ICWeightData weightData = (ICWeightData) obj;
			saveWeightData(weightData, activeUser);
		}
		if ((obj != null) && (obj instanceof ICECGData)) {
			ICECGData ecgData = (ICECGData) obj;
			saveEcgData(ecgData, activeUser);
		}
		if ((obj != null) && (obj instanceof ICWeightCenterData)) {
			ICWeightCenterData weightCenterData = (ICWeightCenterData) obj;
			saveWeightCenterData(weightCenterData, activeUser);
		}
		startDazeTimer();
		onMeasureStep(step);

		// The measure-over step saves at once instead of waiting for the weight-centre timer.
		if (step == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver) {
			ICWeightData weightData = (ICWeightData) obj;
			LogUtil.logInfo("onWeightStepData ", " ICMeasureStepMeasureOver weight: " + weightData.toString());
			handleSaveAndFinish();
		}
	}

	public final void handleSaveAndFinish() {
		// A missing record, or a weight under 0.2 kg, finishes the page without saving.
		if (measuredWeight == null) {
			finish();
			return;
		}
		if (measuredWeight.getWeight_kg() < 0.2) {
			finish();
			return;
		}

		playEndBeepAndVibrate();
		cancelDazeTimer();
		LogHelper.logVerbose(PRODUCT, TAG, "handSaveAndFinish");
		// In a session, the record goes to the session manager and this method does not finish the
		// page.
		if (MeasureSessionManager.getInstance().isMeasuring()){
			measuredWeight.setExtByWeightExt();
			MeasureSessionManager.getInstance().onWeightReceived(measuredWeight);
		}else {
			List<?> weightDatas = ICAFCommonlyCenter.getInstance().getListAllWeightData();
			// Outside a session, the picker appears only when stored weight data exists and the
			// weight is not near activeUser's. So a first-ever weight is saved straight for
			// activeUser.
			if (!weightDatas.isEmpty() && !WeightDataConverter.isWeightNear(activeUser, measuredWeight.getWeight_kg())) {
				showUserPicker();
			} else {
				ICAFSmoothManager.getInstance().smoothImp(measuredWeight, activeUser);
				saveAndFinish();
			}
		}
	}

	private boolean isDifferentDevice(ICDevice icDevice) {
		// True as well when either side or the scale MAC is missing, so such data is always
		// treated as foreign.
		return icDevice == null ||
				scaleDevice == null ||
				TextUtils.isEmpty(scaleDevice.getMac()) ||
				!scaleDevice.getMac().equals(icDevice.a());
	}

	@Override
	public void onWeightCenterMeasure(ICAFBluetoothWeightCenterMeasureResponse data) {
		super.onWeightCenterMeasure(data);
		if (MeasureSessionManager.getInstance().isMeasuring() && MeasureSessionManager.getInstance().isWeightReceived()){
			return;
		}
		// Centre-of-gravity data cancels the finish timer before the device check.
		cancelFinishTimer();
		ICDevice icDevice = data.getIcDevice();
		if (isDifferentDevice(icDevice) || isDialogShowing()) {
			return;
		}
		ICWeightCenterData icWeightCenterData = data.getIcWeightCenterData();
		saveWeightCenterData(icWeightCenterData, activeUser);
		startDazeTimer();
		onMeasureStep(ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData);
		LogUtil.logInfo("onWeightCenterData", " isStabilized: " + icWeightCenterData.a);
		cancelWeightCenterTimer();
		// Each reading first cancels any pending save. One with a true starts a fresh 3 s wait, so
		// the save runs 3 s after the last such reading.
		if (icWeightCenterData.a) {
			scheduleWeightCenterTimer();
		}
	}

	@Override
	public void onWeightData(ICAFBluetoothWeightDataMeasureResponse data) {
		super.onWeightData(data);
		if (MeasureSessionManager.getInstance().isMeasuring() && MeasureSessionManager.getInstance().isWeightReceived()){
			return;
		}
		// Weight data restarts the 10 s finish timer. When b is true, the step is reported as
		// measure-over, the finish timer is cancelled, and the 3 s weight-centre save timer starts
		// instead.
		scheduleFinishTimer();
		ICDevice icDevice = data.getIcDevice();
		ICWeightData icWeightData = data.getIcWeightData();
		if (isDifferentDevice(icDevice) || icWeightData == null || isDialogShowing()) {
			return;
		}
		saveWeightData(icWeightData, activeUser);
		startDazeTimer();
		LogUtil.logInfo("onNormalWeightMeasureData", "kg " + measuredWeight.getWeight_kg() + " <--" + "isStabilized: " + icWeightData.b);
		onMeasureStep(icWeightData.b ? ICConstant.ICMeasureStep.ICMeasureStepMeasureOver : ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData);
		if (icWeightData.b) {
			cancelFinishTimer();
			scheduleWeightCenterTimer();
		}
	}
}
