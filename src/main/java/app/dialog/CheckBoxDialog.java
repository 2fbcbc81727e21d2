/*
 * Builds a centred dialog with a title, left and right texts, a subtitle, a checkbox and a confirm
 * button in the theme colour. The constructor inflates the layout, sizes the window and binds the
 * views, so every fluent setter works right after construction and returns the dialog for
 * chaining. This class attaches no click handling of its own, so closing the dialog is left to the
 * listener passed to setConfirmListener. Callers read the checkbox through isChecked, for example
 * from inside that listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

/**
 * 带复选框的提示对话框
 * 标题 + 文本 + 复选框 + 确定按钮
 */
public class CheckBoxDialog extends Dialog {

    public ICMCommonTextView titleView;
    public ICMCommonTextView subtitleView;
    public ICMCommonTextView leftButtonText;
    public ICMCommonTextView rightButtonText;
    public ICMTextButton confirmButton;
    public CheckBox checkBox;

    /**
     * Field initialisers run before the constructor body, so this is already set when bindViews
     * applies it to the confirm button.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public CheckBoxDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493305);

        // The width is 77.3% of the screen width, truncated. A 1080-pixel screen gives 834 pixels
        // (834.84 cut down), and the height follows the content.
        int width = (int) (CommonUtils.getScreenWidth() * 0.773);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // Replaces the theme's window background with transparency, so nothing from the theme
        // frame shows around the inflated layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 动画
        getWindow().setWindowAnimations(2131887149);

        // Must run after setContentView, because the lookups find nothing before the layout is
        // inflated.
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.title);
        leftButtonText = findViewById(R.id.first_text);
        rightButtonText = findViewById(R.id.second_text);
        subtitleView = findViewById(R.id.neutralButton);
        checkBox = findViewById(R.id.checkBox);
        checkBox.setTextColor(ColorUtils.getColor(2131100051));
        confirmButton = findViewById(R.id.confirmButton);
        // The normal and pressed text of the confirm button both use themeColor.
        confirmButton.setButtonTextColor(themeColor);
        confirmButton.setTextColorPress(themeColor);
    }

    public CheckBoxDialog setTitleText(String msg) {
        titleView.setText(msg);
        return this;
    }

    public CheckBoxDialog setLeftText(String msg) {
        leftButtonText.setText(msg);
        return this;
    }

    public CheckBoxDialog setRightText(String msg) {
        rightButtonText.setText(msg);
        return this;
    }

    public CheckBoxDialog setCheckBoxText(String msg) {
        checkBox.setText(msg);
        return this;
    }

    public CheckBoxDialog setSubtitle(String msg) {
        subtitleView.setText(msg);
        return this;
    }

    public CheckBoxDialog setConfirmText(String msg) {
        confirmButton.setText(msg);
        return this;
    }

    public CheckBoxDialog setConfirmListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Reads the live checkbox state at the moment of the call, such as from within the confirm
     * listener.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
