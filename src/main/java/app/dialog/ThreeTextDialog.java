/*
 * Shows a centred dialog with a title, three stacked text lines and a confirm button in the theme
 * colour. Construction inflates the layout, sizes the window to 77.3% of the screen width with
 * content height, and binds the views, so every setter works at once and returns the dialog for
 * chaining. Nothing here closes the dialog on confirm; the listener given to setConfirmListener is
 * responsible for that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

/**
 * 三文本内容对话框
 * 三行文本 + 确定按钮
 */
public class ThreeTextDialog extends Dialog {

    public ICMCommonTextView titleView;
    public ICMCommonTextView firstText;
    public ICMCommonTextView secondText;
    public ICMCommonTextView thirdText;
    public ICMTextButton confirmButton;

    /**
     * Field initialisers run before the constructor body, so the colour is ready when bindViews
     * applies it.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ThreeTextDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493306);

        // For example, a 1080-pixel screen gives 834 pixels (834.84 truncated).
        int width = (int) (CommonUtils.getScreenWidth() * 0.773);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        // Runs after setContentView, because the lookups find nothing before the layout is
        // inflated.
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.title);
        firstText = findViewById(R.id.first_text);
        secondText = findViewById(R.id.second_text);
        thirdText = findViewById(R.id.third_text);
        confirmButton = findViewById(R.id.confirmButton);
        // The normal and pressed text of the confirm button both use themeColor.
        confirmButton.setButtonTextColor(themeColor);
        confirmButton.setTextColorPress(themeColor);
    }

    /**
     * 设置标题
     */
    public ThreeTextDialog setTitleText(String msg) {
        titleView.setText(msg);
        return this;
    }

    /**
     * 设置第一行文本
     */
    public ThreeTextDialog setFirstText(String msg) {
        firstText.setText(msg);
        return this;
    }

    /**
     * 设置第二行文本
     */
    public ThreeTextDialog setSecondText(String msg) {
        secondText.setText(msg);
        return this;
    }

    /**
     * 设置第三行文本
     */
    public ThreeTextDialog setThirdText(String msg) {
        thirdText.setText(msg);
        return this;
    }

    /**
     * 设置确定按钮文字
     */
    public ThreeTextDialog setConfirmText(String msg) {
        confirmButton.setText(msg);
        return this;
    }

    /**
     * 设置确定按钮点击事件
     */
    public ThreeTextDialog setConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier listener, because a View keeps only one click listener.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }
}
