/*
 * Runs a two-weighing scale flow in which the baby's weight is the absolute difference between a
 * first and a second reading from the same scale. Bluetooth callbacks (onWeightData and
 * onWeightStepData) bind the first device seen and feed readings through handleWeightData. That
 * method routes each reading by measureStep into firstWeight, secondWeight or the computed
 * diffWeight. A finishing reading advances measureStep, at most once per 3000 ms. Reaching step 3
 * computes and may save the difference, then unbinds the device. Baby mode is switched on in
 * initData3 and off in finish, each followed by syncAllUsers.
 */
package cn.galvilio.ui.device.measure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.dialog.CheckDialog;
import app.dialog.ConfirmDialog2;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.metrics.MetricRegistry;
import app.report2.UnitFormatter;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICAFBabyModeTitleBar;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Screen reached through the router path below; it keeps all measurement state in its own fields,
 * so a reset or a new screen starts from step 1.
 */
@Route(
   path = "/ic_common/page/device_scale_baby_mode"
)
public class ICAFScaleBabyModeActivity extends ICAFBluetoothSDKManagerActivity {
   /**
    * Result of calculateDiff; it is replaced by a new object on reset and sent as the save
    * request's payload.
    */
   public ICAFWeight diffWeight = new ICAFWeight();
   public ICAFWeight firstWeight = new ICAFWeight();
   public ICMTextButton actionButton;
   public ICMTextButton startButton;
   public ICAFWeight secondWeight = new ICAFWeight();
   public LinearLayoutCompat resultLayout;
   public AppCompatImageView iconImage;
   public String deviceMac;
   public CheckDialog tipDialog;
   /**
    * Flow position: 1 while taking the first weighing, 2 while taking the second, 3 when the
    * difference is shown; readings are only accepted while it is below 3.
    */
   public int measureStep = 1;
   /**
    * Wall-clock millis of the last step advance; starting at 0 lets the first finishing reading
    * through the 3000 ms gate at once.
    */
   public long lastMeasureTime = 0L;
   public ICAFUser user;
   public ICMCommonTextView weightText;
   public RelativeLayout scaleLayout;
   public ICMCommonTextView statusText;
   public ICAFBabyModeTitleBar titleBar;
   public ICMCommonTextView unitText;
   public AppCompatImageView stateImage;
   public ICMCommonTextView hintText;

   /**
    * The user is captured once at construction; a null user makes initData3 close the screen
    * before baby mode is switched on.
    */
   public ICAFScaleBabyModeActivity() {
      this.user = ICAFCommonlyCenter.getInstance().getUserActive();
   }

   @Override
   public int getLayoutId(Bundle bundle) {
      return 2131493032;
   }

   /**
    * Tints the buttons, weight text and state icon with the module theme colour; updateView later
    * re-tints stateImage with a colour that depends on whether the bound device is connected.
    */
   @Override
   public void applyThemeBackground() {
      super.applyThemeBackground();
      this.startButton.setBgColor(this.getModuleThemeParams().getThemeColor());
      this.actionButton.setTextColor(this.getModuleThemeParams().getThemeColor());
      this.actionButton.setBorderColor(this.getModuleThemeParams().getThemeColor());
      this.actionButton.setTextColorPress(this.getModuleThemeParams().getThemeColor());
      this.actionButton.setButtonTextColor(this.getModuleThemeParams().getThemeColor());
      this.actionButton.setBorderColorPress(this.getModuleThemeParams().getThemeColor());
      ViewTintUtils.setImageColorFilters(this.getModuleThemeParams().getThemeColor(), this.stateImage);
      ViewTintUtils.setTextColors(this.getModuleThemeParams().getThemeColor(), this.weightText, this.unitText);
   }

   private void onCloseClick(View view) {
      this.finish();
   }

   // The baby's weight is the difference between the two weighings
   public final void calculateDiff() {
      // Time and the kg/lb divisions come from the first weighing, so the saved record is dated at
      // the first reading; Math.abs makes the order of the two weighings irrelevant, e.g. 70.0 kg
      // then 74.2 kg gives 4.2 kg.
      this.diffWeight.setMeasure_time(this.firstWeight.getMeasure_time());
      this.diffWeight.setWeight_g(Math.abs(this.secondWeight.getWeight_g() - this.firstWeight.getWeight_g()));
      this.diffWeight.setWeight_kg(Math.abs(this.secondWeight.getWeight_kg() - this.firstWeight.getWeight_kg()));
      this.diffWeight.setWeight_lb(Math.abs(this.secondWeight.getWeight_lb() - this.firstWeight.getWeight_lb()));
      this.diffWeight.setWeight_st(Math.abs(this.secondWeight.getWeight_st() - this.firstWeight.getWeight_st()));
      this.diffWeight.setWeight_st_lb(Math.abs(this.secondWeight.getWeight_st_lb() - this.firstWeight.getWeight_st_lb()));
      this.diffWeight.setKg_div(this.firstWeight.getKg_div());
      this.diffWeight.setLb_div(this.firstWeight.getLb_div());
      // Nothing is saved for a zero difference, or when MetricRegistry.isSpecialLevel rejects the
      // user's people type; the difference is still shown either way.
      if (this.diffWeight.getWeight_g() > 0) {
         int peopleType = this.user.getPeople_type();
         if (MetricRegistry.isSpecialLevel(peopleType)) {
            this.saveWeight();
         }
      }
   }

   @Override
   public void onInitData() {
      super.onInitData();
      this.startButton.setText(StringResourceUtils.getString(2131822097));
      this.actionButton.setText(StringResourceUtils.getString(2131822100));
      this.hintText.setText(StringResourceUtils.getString(2131822106));
   }

   /**
    * Copies every unit of a device reading into an app weight object; it silently does nothing if
    * either argument is null, and the (int) cast narrows the time value.
    */
   public final void copyWeightData(ICAFWeight weight, ICWeightData data) {
      if (weight != null && data != null) {
         weight.setMeasure_time((int)data.p);
         weight.setWeight_g(data.c);
         weight.setWeight_kg(data.d);
         weight.setWeight_lb(data.e);
         weight.setWeight_st(data.f);
         weight.setWeight_st_lb(data.g);
         weight.setKg_div(data.k);
         weight.setLb_div(data.l);
      }
   }

   /**
    * Paired with unregisterTranslationListener below; the subscription by class name is what lets
    * onEvent2 receive permission responses.
    */
   @Override
   public void registerTranslationListener() {
      super.registerTranslationListener();
      EventBus.getInstance().register(ICAFPageRequestPermissionsResponse.class.getName(), this);
   }

   /**
    * Treats a null device, an unbound screen (empty deviceMac) or a mismatch between deviceMac and
    * device.a() as foreign, so readings from any other scale are dropped.
    */
   public final boolean isOtherDevice(ICDevice device) {
      return device == null || TextUtils.isEmpty(this.deviceMac) || !this.deviceMac.equals(device.a());
   }

   @Override
   public void unregisterTranslationListener() {
      super.unregisterTranslationListener();
      EventBus.getInstance().unregister(ICAFPageRequestPermissionsResponse.class.getName(), this);
   }

   @Override
   public void onWeightCenterMeasure(ICAFBluetoothWeightCenterMeasureResponse response) {
      super.onWeightCenterMeasure(response);
   }

   public final void onTipClick(View view) {
      this.showTipDialog();
   }

   /**
    * Returns to step 1 and refreshes the view before swapping in new weight objects; deviceMac is
    * not touched here, so a cleared binding is re-established by the next callback's bindDevice.
    */
   public final void onResetClick(View view) {
      this.measureStep = 1;
      this.updateView();
      this.firstWeight = new ICAFWeight();
      this.secondWeight = new ICAFWeight();
      this.diffWeight = new ICAFWeight();
      this.showWeight(this.firstWeight);
   }

   /**
    * Step-based counterpart of onWeightData with the same advance logic, but the finishing signal
    * is the ICMeasureStepMeasureOver step type rather than a flag on the reading.
    */
   @Override
   public void onWeightStepData(ICAFBluetoothWeightStepDataResponse response) {
      super.onWeightStepData(response);
      if (response != null) {
         this.bindDevice(response.getIcDevice().a());
         ICConstant.ICMeasureStep measureStepType = response.getIcMeasureStep();
         Object object = response.getObject();
         ICDevice device = response.getIcDevice();
         ICWeightData data = null;
         // A payload that is not an ICWeightData leaves data null, which the guard below treats as
         // no reading.
         if (object == null || object instanceof ICWeightData) {
            data = (ICWeightData)object;
         }

         if (this.measureStep < 3 && !this.isOtherDevice(device) && data != null) {
            // Ignore a repeated "measure over" within 3 seconds of the previous one
            if (ICConstant.ICMeasureStep.ICMeasureStepMeasureOver == measureStepType && System.currentTimeMillis() - this.lastMeasureTime < 3000L) {
               return;
            }

            this.handleWeightData(data);
            if (ICConstant.ICMeasureStep.ICMeasureStepMeasureOver == measureStepType) {
               this.lastMeasureTime = System.currentTimeMillis();
               ++this.measureStep;
               // Entering step 2 copies a fresh ICWeightData into secondWeight and shows it, so
               // the display no longer shows the first result while waiting for the second
               // weighing.
               if (this.measureStep == 2) {
                  this.handleWeightData(new ICWeightData());
               }

               this.updateView();
               // At step 3 the passed reading is ignored by handleWeightData, which computes and
               // possibly saves the difference; clearDevice must come after that so saveWeight can
               // still look up the device by its MAC.
               if (this.measureStep == 3) {
                  this.handleWeightData(data);
                  this.clearDevice();
               }
            }
         }
      }

   }

   public final void onExitClick(View view) {
      this.finish();
   }

   /**
    * Rebuilds the screen for the current step: step 1 and 2 show the title bar and status text,
    * step 3 hides them and shows the hint and result layout; any other step value changes only the
    * state icon tint.
    */
   public final void updateView() {
      int peopleType = this.user.getPeople_type();
      boolean isSixType;
      if (peopleType == 6) {
         isSixType = true;
      } else {
         isSixType = false;
      }

      boolean connected;
      if (!TextUtils.isEmpty(this.deviceMac)) {
         connected = this.isConnected(this.deviceMac);
      } else {
         connected = false;
      }

      int value;
      if (connected) {
         value = this.getModuleThemeParams().getThemeColor();
      } else {
         value = ColorUtils.getColor(2131100024);
      }

      ViewTintUtils.setImageColorFilters(value, this.stateImage);
      value = this.measureStep;
      if (value == 1) {
         this.titleBar.setVisibility(0);
         this.hintText.setVisibility(8);
         this.statusText.setVisibility(0);
         this.resultLayout.setVisibility(8);
         this.iconImage.setImageResource(2131558448);
         this.stateImage.setImageResource(2131558449);
         this.statusText.setText(StringResourceUtils.getString(2131822102));
      } else if (value == 2) {
         this.titleBar.setVisibility(0);
         this.hintText.setVisibility(8);
         this.statusText.setVisibility(0);
         this.resultLayout.setVisibility(8);
         this.iconImage.setImageResource(2131558451);
         // People type 6 gets its own state and result images, and types 2 and 6 each get their
         // own status string at step 2.
         if (isSixType) {
            value = 2131558452;
         } else {
            value = 2131558450;
         }

         this.stateImage.setImageResource(value);
         if (peopleType == 2) {
            value = 2131822103;
         } else if (peopleType == 6) {
            value = 2131822104;
         } else {
            value = 2131822105;
         }

         this.statusText.setText(StringResourceUtils.getString(value));
      } else if (value == 3) {
         this.titleBar.setVisibility(8);
         this.hintText.setVisibility(0);
         this.statusText.setVisibility(8);
         this.resultLayout.setVisibility(0);
         if (isSixType) {
            value = 2131558454;
         } else {
            value = 2131558453;
         }

         this.iconImage.setImageResource(value);
         this.stateImage.setImageDrawable(null);
      }

   }

   /**
    * The display unit is read from the common center on every call, so the next reading or reset
    * picks up a unit change.
    */
   public final void showWeight(ICAFWeight weight) {
      int unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();
      this.weightText.setText(UnitFormatter.formatWeightValue(weight, unitWeight));
      this.unitText.setText(UnitFormatter.getWeightUnitLabel(unitWeight));
   }

   /**
    * Fills a weight record from diffWeight for the current account, user and the device mapped to
    * deviceMac (null when unbound), then posts the save request on the event bus under a prefixed
    * class-name key.
    */
   public final void saveWeight() {
      ICAFDevice device;
      if (!TextUtils.isEmpty(this.deviceMac)) {
         device = (ICAFDevice)ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(this.deviceMac);
      } else {
         device = null;
      }

      WeightDataConverter.createWeightData(this.diffWeight, null);
      ICAFWeight weight = this.diffWeight;
      MeasurementData measurementData = new MeasurementData();
      WeightDataConverter.fillWeightRecord(weight, ICAFCommonlyCenter.getInstance().getAccount(), this.user, measurementData.withDevice(device));
      EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(this.diffWeight));
   }

   /**
    * When nothing is bound it first tries the last connected MAC; bindDevice then calls back into
    * this method once deviceMac is set, and because the empty check fails on that inner call the
    * recursion stops there.
    */
   public final void updateBindState(int status) {
      if (TextUtils.isEmpty(this.deviceMac)) {
         this.bindDevice(this.getLastConnectedMac());
      }

      String remark = "";
      if (!TextUtils.isEmpty(this.deviceMac)) {
         // Either 1005 or 1006 is replaced by the live connection check on deviceMac: 1006 if
         // connected, 1005 if not; other status codes pass through unchanged.
         if (status == 1006 || status == 1005) {
            if (this.isConnected(this.deviceMac)) {
               status = 1006;
            } else {
               status = 1005;
            }
         }

         ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByMac(this.deviceMac);
         if (bindInfo != null) {
            remark = bindInfo.getRemark();
         }
      }

      this.updateView();
      this.titleBar.updateContent(status, remark);
   }

   /**
    * Binds only when nothing is bound yet, so the first MAC seen wins until clearDevice or a new
    * screen resets it.
    */
   public final void bindDevice(String mac) {
      if (TextUtils.isEmpty(this.deviceMac) && !TextUtils.isEmpty(mac)) {
         this.deviceMac = mac;
         this.updateBindState(this.getConnectStatus());
      }
   }

   /**
    * Central router for readings: the step decides whether data fills the first or second
    * weighing, or, at step 3, is ignored in favour of calculateDiff.
    */
   public final void handleWeightData(ICWeightData data) {
      int step = this.measureStep;
      if (step == 1) {
         this.copyWeightData(this.firstWeight, data);
         this.showWeight(this.firstWeight);
      } else if (step == 2) {
         this.copyWeightData(this.secondWeight, data);
         this.showWeight(this.secondWeight);
      } else if (step == 3) {
         this.calculateDiff();
         this.showWeight(this.diffWeight);
      }

   }

   /**
    * One dialog instance is reused; if it is already open it is dismissed and shown again rather
    * than stacked.
    */
   public final void showTipDialog() {
      if (this.tipDialog == null) {
         this.tipDialog = new CheckDialog(this);
      }

      if (this.tipDialog.isShowing()) {
         this.tipDialog.dismiss();
      }

      this.tipDialog.show();
   }

   /**
    * While measureStep is within the flow's range, leaving asks for confirmation, and the dialog's
    * negative button finishes the screen through onExitClick.
    */
   public final void confirmExit() {
      if (this.measureStep <= 3) {
         ConfirmDialog2 dialog = new ConfirmDialog2(this);
         String title = StringResourceUtils.getString(2131822098);
         dialog.setTitleText(title).setNegativeText(StringResourceUtils.getString(2131820834)).setNegativeTextColor(this.getModuleThemeParams().getThemeColor()).setNegativeListener(view -> {
            this.onExitClick(view);
         }).show();
      } else {
         this.finish();
      }
   }

   public final void clearDevice() {
      this.deviceMac = null;
   }

   /**
    * Baby mode is turned off and users are synced before the activity closes, which covers the
    * back button, the close button and the null-user exit alike.
    */
   @Override
   public void finish() {
      setBabyMode(false);
      this.syncAllUsers();
      super.finish();
   }

   @Override
   public void onConnectStatusChanged(int status) {
      super.onConnectStatusChanged(status);
      this.updateBindState(status);
   }

   /**
    * Back is fully replaced by confirmExit; super is not called, so the activity only closes
    * through finish.
    */
   @Override
   public void onBackPressed() {
      this.confirmExit();
   }

   @Override
   public String getLogTag() {
      return "SCALE";
   }

   /**
    * The first weighing is displayed at once, and the tip dialog appears unless the per-account
    * preference key is set to true.
    */
   @Override
   public void initData3(Bundle bundle) {
      super.initData3(bundle);
      this.showWeight(this.firstWeight);
      if (!PrefsCache.getInstance().getBoolean(ICAFCommonlyCenter.getInstance().getAccountID()+ PrefKeys.scaleBabyModeDialogNoShow)) {
         this.showTipDialog();
      }

      if (this.user == null) {
         this.finish();
         return;
      }

      setBabyMode(true);
      this.syncAllUsers();
   }

   /**
    * Installs the module theme params from the common center and applies its theme resource; later
    * getModuleThemeParams calls in this class return those params.
    */
   @Override
   public void setThemeParams() {
      super.setThemeParams();
      this.setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
      this.setTheme(this.getModuleThemeParams().getThemeResID());
   }

   @Override
   public void onWeightData(ICAFBluetoothWeightDataMeasureResponse response) {
      super.onWeightData(response);
      ICDevice device = response.getIcDevice();
      ICWeightData weightData = response.getIcWeightData();
      this.bindDevice(response.getIcDevice().a());
      // A stable reading advances the step, at most once every 3 seconds
      if (!this.isOtherDevice(device) && weightData != null && this.measureStep < 3 && (!weightData.b || System.currentTimeMillis() - this.lastMeasureTime >= 3000L)) {
         this.handleWeightData(weightData);
         // Example: at step 1 a final reading of 70.0 kg stores firstWeight, stamps the time and
         // moves to step 2; a final 74.2 kg more than 3 s later stores secondWeight and moves to
         // step 3, where the 4.2 kg difference is computed.
         if (weightData.b) {
            this.lastMeasureTime = System.currentTimeMillis();
            ++this.measureStep;
            if (this.measureStep == 2) {
               this.handleWeightData(new ICWeightData());
            }

            this.updateView();
            if (this.measureStep == 3) {
               this.handleWeightData(weightData);
               this.clearDevice();
            }
         }
      }

   }

   @Override
   public void initView(Bundle bundle) {
      super.initView(bundle);
      this.titleBar = findViewById(2131297987);
      this.scaleLayout = findViewById(2131297684);
      this.iconImage = findViewById(2131297250);
      this.stateImage = findViewById(2131297251);
      this.hintText = findViewById(2131298048);
      this.statusText = findViewById(2131298049);
      this.weightText = findViewById(2131298466);
      this.unitText = findViewById(2131298465);
      this.resultLayout = findViewById(2131297382);
      this.startButton = findViewById(2131296498);
      this.actionButton = findViewById(2131296515);
      this.titleBar.setRightIcon(2131231034);
      this.titleBar.setRightIconClickListener(view -> {
         this.onTipClick(view);
      });
      // The scale area fills the width (-1 is MATCH_PARENT) and its height keeps a 300:340 ratio
      // to the width minus a 17.5 dp margin, e.g. a 1080 px screen with a 52 px margin gives (1028
      // × 300 / 340) = 907 px.
      ViewGroup.MarginLayoutParams scaleParams = (ViewGroup.MarginLayoutParams)((LinearLayoutCompat.LayoutParams)this.scaleLayout.getLayoutParams());
      int screenWidth = CommonUtils.getScreenWidth();
      int margin = CommonUtils.dpToPx(17.5F);
      screenWidth = (int)((screenWidth - margin) * 300.0F / 340.0F);
      scaleParams.width = -1;
      scaleParams.height = screenWidth;
      this.scaleLayout.setLayoutParams(scaleParams);
      ViewGroup.MarginLayoutParams hintParams = (ViewGroup.MarginLayoutParams)((LinearLayoutCompat.LayoutParams)this.hintText.getLayoutParams());
      // Pushing the hint down by the status bar height keeps it below the status bar, since step 3
      // hides the title bar and the hint takes its place.
      hintParams.topMargin = CommonUtils.getStatusBarHeight();
      this.hintText.setLayoutParams(hintParams);
      this.actionButton.setOnClickListener(view -> {
         this.onResetClick(view);
      });
      this.startButton.setOnClickListener(view -> {
         this.onCloseClick(view);
      });
      // Runs once here so the step 1 layout is in place before any reading arrives.
      this.updateView();
   }

   /**
    * Called after permissions are granted; it re-queries the connection status so the binding and
    * title bar reflect the current connection.
    */
   public final void onDataReady() {
      LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");
      this.setConnectStatus(this.queryConnectStatus());
   }

   @Override
   public void onEvent2(String name, EventMessage message) {
      super.onEvent2(name, message);
      if (ICAFPageRequestPermissionsResponse.class.getName().equals(name)) {
         // runOnPage with this page's name delivers the refresh to this screen only, not to other
         // pages listening for the same event.
         this.runOnPage(this.pageName, () -> this.onDataReady());
      }

   }
}
