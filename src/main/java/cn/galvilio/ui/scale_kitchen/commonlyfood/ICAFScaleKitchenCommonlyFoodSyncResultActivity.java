/*
 * Shows the outcome of a food sync from the TotalCount and CompleteCount intent extras. initData3
 * closes the screen at once when the total is not positive; otherwise it fills the views and
 * treats equal counts as success, which hides the confirm button and the hint. Each exit path also
 * finishes any open ICAFScaleKitchenCommonlyFoodSyncActivity through AppManager. The back button
 * first runs the task of an open ICAFScaleKitchenCommonlyFoodActivity.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

public class ICAFScaleKitchenCommonlyFoodSyncResultActivity extends ICMInitBaseActivity {

  public int totalCount;
  public int completeCount;
  public AppCompatImageView resultIcon;
  public ICMCommonTextView descriptionText;
  public ICMCommonTextView hintText;
  public ICMCommonTextView countText;
  public ICMTextButton backButton3;
  public ICMTextButton confirmButton;
  public ICMTitleBar titleBar;

  private void onBackButtonClick(View v) {
    // Looked up by class name, and the task is skipped when no such activity is open.
    ICAFScaleKitchenCommonlyFoodActivity activity = (ICAFScaleKitchenCommonlyFoodActivity) AppManager.getInstance().findActivity(ICAFScaleKitchenCommonlyFoodActivity.class.getName());
    if (activity != null) {
      activity.task.run();
    }

    // Closes the sync screen beneath this one before closing this one.
    AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenCommonlyFoodSyncActivity.class);
    this.finish();
  }

  private void updateResultViews() {
    String failedCount =
        String.valueOf(this.totalCount - this.completeCount);
    // Example: total 10 and complete 7 gives failedCount "3", shows the hint and confirm button,
    // uses the second icon, and appends "(7/10)" to the title.
    boolean isSuccess = this.totalCount == this.completeCount;
    this.confirmButton.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    this.hintText.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    this.resultIcon.setImageResource(
        isSuccess ? 2131230919 : 2131230918);

    String title = StringResourceUtils.getString(2131821954);

    String hint = StringResourceUtils.getString(2131821956);
    // The placeholder "xxxx" in the loaded string is replaced by the failed count.
    hint = hint.replace("xxxx", failedCount);

    String string = "(" + this.completeCount + "/" + this.totalCount + ")";
    title = title + string;

    this.countText.setText(title);
    this.hintText.setText(hint);
  }

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return 2131493045;
  }

  @Override
  public void onInitData() {
    super.onInitData();
    this.titleBar.setLeftText(StringResourceUtils.getString(2131821948));
    this.descriptionText.setText(StringResourceUtils.getString(2131821952));
    this.confirmButton.setText(StringResourceUtils.getString(2131820934));
    this.backButton3.setText(StringResourceUtils.getString(2131820928));
  }

  @Override
  public void onBackPressed() {
    // Finishes the sync screen first, so back does not return to it.
    AppManager.getInstance()
        .finishActivitiesOfClass(ICAFScaleKitchenCommonlyFoodSyncActivity.class);
    super.onBackPressed();
  }

  @Override
  public void initData3(Bundle mSavedInstanceState) {
    this.totalCount = this.getIntent().getIntExtra("TotalCount", 0);
    this.completeCount = this.getIntent().getIntExtra("CompleteCount", 0);
    // A missing extra defaults to 0, so this also covers an intent without counts.
    if (this.totalCount <= 0) {
      this.finish();
    } else {
      this.updateResultViews();
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    this.titleBar = this.findViewById(2131297987);
    this.resultIcon = this.findViewById(2131297124);
    this.countText = this.findViewById(2131298543);
    this.descriptionText = this.findViewById(2131298575);
    this.hintText = this.findViewById(2131298544);
    this.confirmButton = this.findViewById(2131296522);
    this.backButton3 = this.findViewById(2131296498);
    // Closes both screens without running the task that the back button runs.
    this.confirmButton.setOnClickListener((new  View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleKitchenCommonlyFoodSyncActivity.class);
        ICAFScaleKitchenCommonlyFoodSyncResultActivity.this.finish();
      }
    }));
    this.backButton3.setOnClickListener((v) -> {
      this.onBackButtonClick(v);
    });
  }
}
