/*
 * Shows a centered dialog with a title, three numbered text rows and a close button that dismisses
 * it. initViews binds the views and lets bindTexts set the title and button text and refill items
 * from string resources. It then inflates one row per item, showing the item's 1-based number and
 * its text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

public class NumberedListDialog extends Dialog {

    public ICMCommonTextView titleText;
    public LinearLayoutCompat itemContainer;
    public ICMTextButton closeButton;

    public List items = new ArrayList<>();

    public NumberedListDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493291);

        // Width is 77.3 percent of the screen width, truncated to int: 1080 px gives 834 px.
        int dialogWidth = (int) (CommonUtils.getScreenWidth() * 0.773);

        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        initViews();
        closeButton.setOnClickListener(this::onCloseClick);
    }

    public final void initViews() {
        titleText = findViewById(2131298321);
        closeButton = findViewById(2131296517);
        itemContainer = findViewById(2131297377);
        // Must run before the loop below, because it fills items, which is empty until then;
        // without it no rows would be built.
        bindTexts();

        // Clearing here, together with bindTexts clearing items, keeps a repeated call from
        // doubling the rows.
        itemContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(2131493473, null);
            ICMCommonTextView numberText = itemView.findViewById(2131298326);
            ICMCommonTextView messageText = itemView.findViewById(2131298074);

            // Numbers start at 1: the row at index 0 shows "1." and the row at index 2 shows "3.".
            String numStr = String.valueOf(i + 1);
            numberText.setText(numStr + ".");
            // items holds only the Strings added in bindTexts, so the cast to CharSequence holds.
            messageText.setText((CharSequence) items.get(i));

            itemContainer.addView(itemView);
        }
    }

    public final void onCloseClick(android.view.View v) {
        dismiss();
    }

    public final void bindTexts() {
        titleText.setText(StringResourceUtils.getString(2131821925));
        closeButton.setText(StringResourceUtils.getString(2131820775));

        items.clear();
        items.add(StringResourceUtils.getString(2131821922));
        items.add(StringResourceUtils.getString(2131821923));
        items.add(StringResourceUtils.getString(2131821924));
    }
}
