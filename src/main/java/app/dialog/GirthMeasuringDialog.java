package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.report2.UnitFormatter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * Shows the girth the ruler reads for the chosen body part while measuring. A stable reading
 * stays on screen for a moment, then the dialog closes and the finish listener runs.
 */
public class GirthMeasuringDialog extends Dialog {
    public static final long STABLE_SHOW_MS = 1500L;
    private final TextView partText;
    private final TextView valueText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable finishListener;
    private boolean finishing;

    public GirthMeasuringDialog(Context context, ICAFModuleThemeParams themeParams) {
        super(context);
        int pad = DialogCard.px(context, 24);
        LinearLayout root = DialogCard.column(context, Color.WHITE, pad, pad);
        root.setGravity(Gravity.CENTER);
        partText = new TextView(context);
        partText.setTextSize(16);
        partText.setTextColor(0xFF555555);
        root.addView(partText);
        valueText = new TextView(context);
        valueText.setTextSize(32);
        valueText.setTextColor(themeParams.getThemeColor());
        root.addView(valueText);
        DialogCard.show(this, root);
        setCanceledOnTouchOutside(false);
    }

    public void setFinishListener(Runnable listener) {
        this.finishListener = listener;
    }

    /** unit 1 is centimetres, otherwise inches; precisions as UnitFormatter reads them. */
    public void updateData(boolean stable, ICAFGirthOption option, int millimeter, int unit, int[] precisions) {
        if (option != null && option.getGirthPart() != null) {
            partText.setText(option.getGirthPart().getType_name());
        }
        String label = StringResourceUtils.getString(unit == 1 ? R.string.uikit_unit_cm : R.string.uikit_unit_in);
        valueText.setText(UnitFormatter.formatValue(millimeter, unit, precisions) + " " + label);
        if (stable && millimeter > 0 && !finishing) {
            finishing = true;
            handler.postDelayed(this::finishMeasure, STABLE_SHOW_MS);
        }
    }

    private void finishMeasure() {
        finishing = false;
        dismiss();
        if (finishListener != null) {
            finishListener.run();
        }
    }

    /** Closes now, unless a stable reading is still being shown; that one closes by itself. */
    public void dismissOrDefer() {
        if (!finishing) {
            dismiss();
        }
    }
}
