/*
 * Shows a centred confirmation dialog with a tickable row; confirming with the tick set stores a
 * per-account preference flag, and confirming always closes the dialog. The constructor sizes the
 * window, binds views and texts through initViews, wires both click handlers, and tints the button
 * and tick image with the theme colour.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

public class CheckDialog extends Dialog {
    public ICMCommonTextView titleView;
    public ICMCommonTextView contentView;
    public ICMCommonTextView noteView;
    public ICMTextButton confirmButton;
    public AppCompatImageView checkBox;
    public LinearLayoutCompat checkRow;
    /**
     * Read once at construction, so an open dialog keeps the colour it started with.
     */
    public int themeColor;

    public CheckDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        setContentView(2131493281);
        // The dialog is about 77% of the screen width. For a 1080 px screen, 1080 × 0.773 =
        // 834.84, which the int cast truncates to 834 px.
        int width = (int)((double)CommonUtils.getScreenWidth() * 0.773);
        this.getWindow().setLayout(width, -2);
        getWindow().setGravity(17);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);
        // Must run before the listeners below, because they use the fields it assigns.
        initViews();
        checkRow.setOnClickListener((view) -> {
            onCheckRowClick(view);
        });
        confirmButton.setOnClickListener((v) -> {
            onConfirmClick(v);
        });
        confirmButton.setButtonTextColor(themeColor);
        confirmButton.setTextColorPress(themeColor);
        ViewTintUtils.tintSelectorImage(checkBox, themeColor);
    }

    public final void initViews() {
        titleView = (ICMCommonTextView)findViewById(2131298367);
        contentView = (ICMCommonTextView)findViewById(2131298365);
        noteView = (ICMCommonTextView)findViewById(2131298366);
        confirmButton = (ICMTextButton)findViewById(2131296517);
        checkBox = (AppCompatImageView)findViewById(2131297180);
        checkRow = (LinearLayoutCompat)findViewById(2131297405);
        bindTexts();
    }

    /**
     * The tick is the image's selected state; a tap anywhere on the row flips it.
     */
    public final void onCheckRowClick(View view) {
        checkBox.setSelected(!checkBox.isSelected());
    }

    public final void onConfirmClick(View v) {
        // The key is the account ID followed by a fixed suffix, so the flag belongs to the current
        // account only. Confirming without the tick writes nothing and leaves any earlier value in
        // place.
        if(checkBox.isSelected()) {
            PrefsCache.getInstance().putBoolean(ICAFCommonlyCenter.getInstance().getAccountID() + PrefKeys.scaleBabyModeDialogNoShow, Boolean.TRUE);
        }
        dismiss();
    }

    /**
     * All four texts come from string resources, so they follow the app's locale.
     */
    public final void bindTexts() {
        titleView.setText(StringResourceUtils.getString(2131820773));
        contentView.setText(StringResourceUtils.getString(2131822101));
        noteView.setText(StringResourceUtils.getString(2131822096));
        confirmButton.setText(StringResourceUtils.getString(2131820775));
    }
}
