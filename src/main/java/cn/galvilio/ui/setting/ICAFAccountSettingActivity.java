/*
 * Shows an account settings list and routes each tapped row by its position. Position 0 opens
 * account binding. Positions 1 and 2 open password change and account deletion, but only when
 * ICAFCommonlyCenter holds a non-empty email. Without an email, the activity shows an information
 * dialog with a title and tip instead. The list items come from PermissionInfoFactory, and the
 * title comes from an optional "setting" intent extra.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PromptDialog;
import app.recycler.HolderBinder;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import decoration.DividerStyle;
import decoration.DividerStyleBuilder;

@Route(path = "/ic_common/page/account_manager")
public class ICAFAccountSettingActivity extends ICMInitBaseActivity implements HolderBinder {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Optional, read from the "setting" intent extra. When it is absent, the title bar text is
     * left unchanged.
     */
    public ICAFRvCommonInfo settingInfo;
    public ICAFCommonSettingAdapter adapter;
    public PromptDialog confirmDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Uses recyclerView and titleBar, so initView must already have looked them up.
        settingInfo = (ICAFRvCommonInfo) getIntent().getSerializableExtra("setting");
        adapter = new ICAFCommonSettingAdapter(this, PermissionInfoFactory.getDefaultPermissionItems());
        // The activity itself receives row taps through bind, with the adapter position as index.
        adapter.setHolderBinder(this);
        recyclerView.addItemDecoration(new ICAFAccountSettingActivity.SettingDividerDecoration(this));
        recyclerView.setAdapter(adapter);
        if (settingInfo != null) titleBar.setLeftText(settingInfo.getName());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.settingListView);
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    public void bind(RecyclerHolder vh, int index) {
        // Rows are told apart only by position. Indexes other than 0, 1 and 2 do nothing, so
        // reordering the item list changes which action each row runs.
        if (index == 0){
            // 账号绑定
            ICAFRouter.getInstance().navigateTo("/ic_common/page/setting_group_account_bind");
        } else if (index == 1){
            // 判断该账号是否绑定了邮箱，如果绑定邮箱则去修改密码，否则提示先绑定邮箱
            if (TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getEmail())){
                // With no bound email, the password change flow is not opened; the dialog shows
                // the change-password title and its tip instead.
                showConfirmDialog(ColorUtils.getString(R.string.Change_Pwd),
                        ColorUtils.getString(R.string.Pwd_change_tip));
            } else {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login_forget_password_verification_code");
            }
        } else if (index == 2){
            // 如果没有绑定邮箱，则提示先绑定邮箱
            if (TextUtils.isEmpty(ICAFCommonlyCenter.getInstance().getEmail())){
                // Deletion is offered only with a bound email; otherwise the deletion title and
                // tip are shown.
                showConfirmDialog(ColorUtils.getString(R.string.DelAcc), ColorUtils.getString(R.string.DelAcc_tips));
            } else {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/account_delete");
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in confirmDialog so the callbacks can dismiss
     * it. Confirm and cancel both dismiss the dialog, while the second button, labelled
     * "understood", has an empty callback.
     */
    public final void showConfirmDialog(String title, String content){
        confirmDialog = new PromptDialog(this, 1);
        confirmDialog.hideMessage();
        confirmDialog.boldTitle();
        confirmDialog.setTitleColor(ColorUtils.getColor(R.color.ic_b028));
        confirmDialog.withTitle(title);
        confirmDialog.withSecondText(ColorUtils.getString(R.string.understood));
        confirmDialog.setCallback(new PromptDialog.Listener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onSecond() {
            }
        });
        confirmDialog.setSecondBackground(R.drawable.ic_shape_btn_solid_s11);
        confirmDialog.withMessage(content);
        confirmDialog.withMessageColor(ColorUtils.getColor(R.color.ic_b028));
        confirmDialog.show();
    }

    /**
     * Returns the same divider style for every position, with a thickness of 1.0 and both offsets
     * 0. The color is read once in the constructor.
     */
    public static class SettingDividerDecoration extends ICMDividerItemDecoration {
        public final int dividerColor;
        public SettingDividerDecoration(Context context) {
            super(context);
            dividerColor = ColorUtils.getColor(2131100071);
        }
        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder()
                    .setDivider(true, dividerColor, 1.0f, 0.0f, 0.0f).build();
        }
    }
}
