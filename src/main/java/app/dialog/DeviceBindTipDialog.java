package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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
        int pad = DialogCard.px(activity, 20);
        LinearLayout root = DialogCard.column(activity, Color.WHITE, pad, pad / 2);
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
        TextView ok = DialogCard.button(activity, pad, StringResourceUtils.getString(R.string.uikit_ok), themeParams.getThemeColor());
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        DialogCard.show(this, root);
    }
}
