/*
 * Shows a bottom sheet almost as tall as the screen, listing rows of a label and an image under a
 * title, with a close button in the theme color from the passed theme parameters. buildItems
 * inflates one row per entry of labels and pairs it with the image at the same index in icons,
 * sizing each image by a fixed ratio of the screen width. The close button only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

public class IconListDialog extends Dialog {

    public ICMCommonTextView titleView;
    public LinearLayoutCompat itemContainer;
    public View divider;
    public ICMTextButton closeButton;

    /**
     * Parallel to icons: entry i here labels the image at icons[i], so both arrays must keep the
     * same length and order.
     */
    public final int[] labels = new int[]{
            2131822230,
            2131822231,
            2131822232,
            2131822233,
            2131822234
    };

    public final int[] icons = new int[]{
            2131231260,
            2131231261,
            2131231262,
            2131231263,
            2131231264
    };

    public IconListDialog(Context context, final ICAFModuleThemeParams themeParams) {
        super(context, themeParams.getThemeDialogResID());
        setContentView(2131493289);

        // Leaves 44 dp of the screen height uncovered at the top, since the window sits at the
        // bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenHeight() - CommonUtils.dpToPx(44.0F));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        titleView = findViewById(2131298487);
        itemContainer = findViewById(2131297328);
        divider = findViewById(2131298654);
        closeButton = findViewById(2131296894);

        titleView.setText(StringResourceUtils.getString(2131822235));

        divider.setBackground(ViewTintUtils.createBackground(0, Color.WHITE));
        closeButton.setText(StringResourceUtils.getString(2131820775));
        closeButton.setBgColor(themeParams.getThemeColor());

        buildItems();

        closeButton.setOnClickListener(this::onCloseClick);
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public final void buildItems() {
        // Earlier rows are cleared so a repeat call rebuilds the list instead of appending
        // duplicates.
        itemContainer.removeAllViews();
        // Image height keeps a 327:140 width-to-height ratio over the screen width minus 48 dp;
        // with a 1080 px screen and 48 dp = 144 px, (1080 - 144) * 140 / 327 gives 400 px after
        // truncation.
        int imageHeight = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(48.0F)) * 140.0 / 327.0);
        for (int i = 0; i < labels.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(2131493380, null);
            ICMCommonTextView labelView = itemView.findViewById(2131298486);
            labelView.setText(StringResourceUtils.getString(labels[i]));

            AppCompatImageView iconView = itemView.findViewById(2131297230);
            // The cast requires the image's parent in the row layout to be a LinearLayoutCompat;
            // any other parent makes it throw ClassCastException.
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) iconView.getLayoutParams();
            layoutParams.height = imageHeight;
            iconView.setLayoutParams(layoutParams);

            iconView.setImageResource(icons[i]);
            itemContainer.addView(itemView);
        }
    }
}
