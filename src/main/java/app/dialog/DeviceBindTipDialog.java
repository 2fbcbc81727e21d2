package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * Explains device sharing: the other person scans the shown code in their app. One button closes it.
 */
public class DeviceBindTipDialog extends Dialog {
    public DeviceBindTipDialog(Activity activity, ICAFModuleThemeParams themeParams) {
        super(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);
        TextView title = new TextView(activity);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setText(StringResourceUtils.getString(R.string.uikit_share_tip_title));
        root.addView(title);
        TextView message = new TextView(activity);
        message.setTextSize(15);
        message.setPadding(0, pad / 2, 0, pad / 2);
        message.setText(StringResourceUtils.getString(R.string.uikit_share_tip_message));
        root.addView(message);
        TextView ok = new TextView(activity);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad / 2, pad, pad / 2);
        ok.setTextSize(16);
        ok.setTextColor(themeParams.getThemeColor());
        ok.setText(StringResourceUtils.getString(R.string.uikit_ok));
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
