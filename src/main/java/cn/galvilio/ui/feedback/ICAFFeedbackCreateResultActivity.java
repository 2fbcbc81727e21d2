/*
 * Shows the feedback number passed by the create page, and offers a button that closes the create
 * and category pages, opens the feedback list and finishes itself. initData3 reads the number and
 * onInitData displays it, so the number is shown only if initData3 has already run.
 */
package cn.galvilio.ui.feedback;

import android.os.Bundle;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/common_feedback_create_result")
public class ICAFFeedbackCreateResultActivity extends ICMInitBaseActivity {

    private  ICMCommonTextView mFeedbackIDView;
    private  ICMTextButton mOkView;
    private  ICMCommonTextView mFeedBackLabelView;
    private  ICMCommonTextView mTipView;
    private ICMTitleBar mTitleBar;
    private String feedbackId;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.wlkit_f_activity_create_feedback_result;
    }
    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        mOkView.setBgColor(getModuleThemeParams().getThemeColor());
        mFeedbackIDView.setTextColor(getModuleThemeParams().getThemeColor());
    }
    @Override
    public void onInitData() {
        mTitleBar.setLeftText(StringResourceUtils.getString(R.string.PAGE_FEEDBACK_SUGGESTION));
        // The label is followed by ": ", and the number is shown in its own view next to it.
        mFeedBackLabelView.setText(StringResourceUtils.getString(R.string.PAGE_FEEDBACK_NUMBER)+": ");
        mOkView.setText(StringResourceUtils.getString(R.string.CANCEL));
        mTipView.setText(StringResourceUtils.getString(R.string.PAGE_RESULTS_FEEDBACK_COMMIT_SUC));

        mFeedbackIDView.setText(feedbackId);
    }

    @Override
    public void initData3(Bundle bundle) {
        // Read with the same key the create page passes the number under.
        feedbackId = getIntent().getStringExtra("feedbackId");
        mOkView.setOnClickListener(view -> {
            // Finishes every open instance of these two pages before opening the feedback list, so
            // going back does not return to the finished form.
            AppManager.getInstance().finishActivitiesOfClass(ICAFFeedbackCreateActivity.class);
            AppManager.getInstance().finishActivitiesOfClass(ICAFFeedbackCategoryActivity.class);
            ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_list");
            finish();
        });

    }
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar = (ICMTitleBar) findViewById(R.id.title_bar_wl_view);
        mFeedBackLabelView = (ICMCommonTextView) findViewById(R.id.feedback_ID_TL);
        mFeedbackIDView = (ICMCommonTextView) findViewById(R.id.feedback_ID_TV);
        mTipView = (ICMCommonTextView) findViewById(R.id.create_result_tips);
        mOkView = (ICMTextButton) findViewById(R.id.bt_feedback_list);
    }
}
