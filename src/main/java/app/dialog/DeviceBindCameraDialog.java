package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * For a device that already has an owner: asks the user to scan the share code from the owner's
 * app and opens the code scanner, telling it which page asked.
 */
public class DeviceBindCameraDialog extends Dialog {
    public final String fromPage;

    public DeviceBindCameraDialog(Activity activity, String fromPage) {
        super(activity);
        this.fromPage = fromPage;
        int pad = DialogCard.px(activity, 20);
        LinearLayout root = DialogCard.column(activity, Color.WHITE, pad, pad / 2);
        TextView message = new TextView(activity);
        message.setTextSize(15);
        message.setTextColor(Color.BLACK);
        message.setText(StringResourceUtils.getString(R.string.uikit_bind_scan_message));
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = DialogCard.button(activity, pad, StringResourceUtils.getString(R.string.uikit_cancel), 0xFF888888);
        cancel.setOnClickListener(v -> dismiss());
        TextView scan = DialogCard.button(activity, pad, StringResourceUtils.getString(R.string.uikit_bind_scan_button), ICAFCommonlyCenter.getInstance().getThemeColor());
        scan.setOnClickListener(v -> {
            dismiss();
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_qr_scan")
                    .withString("strFrom", this.fromPage)
                    .navigation();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(scan, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        DialogCard.show(this, root);
    }
}
