/*
 * Runs a food sync to a kitchen scale and shows its progress. initData3 reads the device and bind
 * info from the intent and calls startSync only when both are present. startSync asks
 * CommonFoodManager for the foods not yet on the scale to size the progress count, then starts the
 * sync and reacts to its callbacks. Success callbacks advance completedCount and the progress bar,
 * and onComplete opens the result screen with the counts, either at once or after a delay. Back
 * presses go through a confirm dialog whose confirm calls CommonFoodManager.cancel() and closes
 * this screen.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.ConfirmDialog2;
import app.kitchen2.CommonFoodManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.entity.ICAFScaleCommonFood;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class ICAFScaleKitchenCommonlyFoodSyncActivity extends ICAFScaleKitchenBaseMeasuringActivity {

   /**
    * Incremented on every onItemSuccess call, including repeat calls for a screen id already in
    * completedIds.
    */
   public int completedCount;
   /**
    * Holds each reported screen id once; when the sync is not a full success, the final bar
    * position uses its size instead of completedCount.
    */
   public List completedIds = new ArrayList();
   public ICAFDevice device;
   /**
    * Resolved once when the activity is constructed, and used as the confirm text color of the
    * exit dialog.
    */
   public int indicatorColor = ColorUtils.getColor(2131099734);
   public ICMCommonTextView progressText;
   public ICAFBindInfo bindInfo;
   public LottieAnimationView animationView;
   public ICMCommonTextView descriptionView;
   public LinearProgressIndicator progressBar;
   public ICMCommonTextView hintView;
   /**
    * Size of the list from getNewFoods, not of the full list passed to the sync; when it is 0 the
    * progress text shows no count.
    */
   public int totalCount;
   public List commonFoods;
   public ICMTitleBar titleBar;

   private void startSync() {
      ICDevice scale = new ICDevice();
      scale.setMacAddr(this.device.getMac());
      // Foods already recorded for this device, looked up by its MAC; they are passed to the sync
      // together with the full common-food list.
      List<ICAFScaleCommonFood> allData = (List)ICAFCommonlyCenter.getInstance().getHashMapDeviceCommonFood().get(this.device.getMac());
      this.commonFoods = ICAFCommonlyCenter.getInstance().getListCommonFood();
      // Both totalCount and the percentage in onItemSuccess and the failure path are based on this
      // list's size.
      List newFoods = CommonFoodManager.getInstance().getNewFoods(this.device.getMac(), this.commonFoods);
      this.totalCount = newFoods.size();
      this.updateProgressText();
      // The bar works in percent, so each update below maps a count onto 0..100.
      this.progressBar.setMax(100);
      CommonFoodManager.getInstance().syncCommonFoods(scale, allData, ICAFCommonlyCenter.getInstance().getListCommonFood(), new CommonFoodManager.SyncListener() {
         @Override
         public void onProgress(int current, String name) {
         }

         @Override
         public void onItemError(int id, long screenId) {
         }

         @Override
         public void onItemSuccess(long screenId, int id) {
            if (!ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedIds.contains(screenId)) {
               ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedIds.add(screenId);
            }

            ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedCount = ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedCount + 1;
            ICAFScaleKitchenCommonlyFoodSyncActivity.this.updateProgressText();
            // Example: 3 successes out of 8 new foods gives 3.0 / 8 * 100 = 37.5, which the int
            // cast truncates to 37.
            ICAFScaleKitchenCommonlyFoodSyncActivity.this.progressBar.setProgress((int)((double)ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedCount / (double)newFoods.size() * 100.0D));
         }

         @Override
         public void onComplete(CommonFoodManager.SyncResult result) {
            // Runs on both outcomes, before the result screen opens.
            ICAFScaleKitchenCommonlyFoodSyncActivity.this.readScaleKitchenCommonFood(ICAFScaleKitchenCommonlyFoodSyncActivity.this.device.getMac());
            // Full success path: waits 1.5 s on the handler, then fills the bar and reports every
            // food as synced.
            if (result.success && ICAFScaleKitchenCommonlyFoodSyncActivity.this.commonFoods != null) {
               ICAFScaleKitchenCommonlyFoodSyncActivity.this.handler.postDelayed(() -> {
                  this.showResultAndFinish();
               }, 1500L);
            } else {
               // Uses the distinct ids, so repeated callbacks for the same screen id do not raise
               // the final position.
               ICAFScaleKitchenCommonlyFoodSyncActivity.this.progressBar.setProgress((int)((double)ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedIds.size() / (double)newFoods.size() * 100.0D));
               Intent intent = new Intent(ICAFScaleKitchenCommonlyFoodSyncActivity.this.getContext(), ICAFScaleKitchenCommonlyFoodSyncResultActivity.class);
               intent.putExtra("TotalCount", ICAFScaleKitchenCommonlyFoodSyncActivity.this.totalCount);
               // Passes completedCount, which counts every success callback, not the distinct ids
               // used for the bar above.
               intent.putExtra("CompleteCount", ICAFScaleKitchenCommonlyFoodSyncActivity.this.completedCount);
               ICAFScaleKitchenCommonlyFoodSyncActivity.this.startActivity(intent);
            }
         }

         // Reports commonFoods.size() as both total and completed; the result screen treats equal
         // counts as success.
         public final void showResultAndFinish() {
            ICAFScaleKitchenCommonlyFoodSyncActivity.this.progressBar.setProgress(100);
            Intent intent = new Intent(ICAFScaleKitchenCommonlyFoodSyncActivity.this.getContext(), ICAFScaleKitchenCommonlyFoodSyncResultActivity.class);
            intent.putExtra("TotalCount", ICAFScaleKitchenCommonlyFoodSyncActivity.this.commonFoods.size());
            intent.putExtra("CompleteCount", ICAFScaleKitchenCommonlyFoodSyncActivity.this.commonFoods.size());
            ICAFScaleKitchenCommonlyFoodSyncActivity.this.startActivity(intent);
         }
      });
   }

   private void showExitDialog() {
      // Only the confirm button gets a listener here, and it leads to onExitConfirmed.
      new ConfirmDialog2(this.getContext()).setTitle(StringResourceUtils.getString(2131820724)).setCancelText(StringResourceUtils.getString(2131820743)).setConfirmText(StringResourceUtils.getString(2131820810)).setConfirmTextColor(this.indicatorColor).setMessage(StringResourceUtils.getString(2131821955)).setOnConfirmListener((v) -> {
         this.onExitConfirmed(v);
      }).show();
   }

   @Override
   public int getLayoutId(Bundle savedInstanceState) {
      return 2131493044;
   }

   @Override
   public void applyThemeBackground() {
      // Uses the same color resource as indicatorColor.
      this.progressBar.setIndicatorColor(ColorUtils.getColor(2131099734));
   }

   @Override
   public void onInitData() {
      super.onInitData();
      this.titleBar.setLeftText(StringResourceUtils.getString(2131821948));
      this.descriptionView.setText(StringResourceUtils.getString(2131821952));
      this.hintView.setText(StringResourceUtils.getString(2131821960));
   }

   public final void onExitConfirmed(View v) {
      // Calls the inherited queryCurrentDevice before cancelling the sync and closing the screen.
      this.queryCurrentDevice();
      CommonFoodManager.getInstance().cancel();
      this.finish();
   }

   public final void onCompositionLoaded(LottieComposition composition) {
      this.animationView.setComposition(composition);
      this.animationView.playAnimation();
   }

   public final void updateProgressText() {
      // Example: 2 of 5 gives the suffix "(2/5)"; with totalCount 0 the label is shown alone.
      String countStr = "(" + this.completedCount + "/" + this.totalCount + ")";
      if (this.totalCount == 0) {
         countStr = "";
      }

      this.progressText.setText(StringResourceUtils.getString(2131821961) + countStr);
   }

   public final void loadAnimation() {
      // Loaded asynchronously, and the animation only starts once the listener hands the
      // composition to onCompositionLoaded.
      LottieCompositionFactory.fromAsset(this.getContext(), "animation/scale_kitchen_food_sync.json")

              .addListener(c -> {

                 this.onCompositionLoaded(c);
              });
   }

   @Override
   public void onBackPressed() {
      // Back never closes this screen directly; only the dialog's confirm does.
      this.showExitDialog();
   }

   @Override
   public void initData3(Bundle mSavedInstanceState) {
      // The animation is requested before the extras are checked, so it loads even when the screen
      // then finishes at once.
      this.loadAnimation();
      this.device = (ICAFDevice)this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
      this.bindInfo = (ICAFBindInfo)this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
      // Both extras must be present, otherwise the screen closes without syncing.
      if (this.device != null && this.bindInfo != null) {
         this.startSync();
      } else {
         this.finish();
      }

   }

   @Override
   public void initView(Bundle savedInstanceState) {
      // Every view bound here is used without a null check by the other methods.
      this.titleBar = (ICMTitleBar)this.findViewById(2131297987);
      this.descriptionView = (ICMCommonTextView)this.findViewById(2131298575);
      this.hintView = (ICMCommonTextView)this.findViewById(2131298566);
      this.progressText = (ICMCommonTextView)this.findViewById(2131298522);
      this.progressBar = (LinearProgressIndicator)this.findViewById(com.facebook.login.R.id.progress_bar);
      this.animationView = (LottieAnimationView)this.findViewById(2131297478);
   }
}
