/*
 * Shows a full-width, centered agreement prompt that cannot be cancelled, whose title is built
 * from three string resources and whose link text is prepared by the agreement helper. Its two
 * buttons forward to an AgreementListener set through setListener: the left calls onAgree, the
 * right calls onDisagree, and each then dismisses the dialog. The style setters change the link
 * text color and the button backgrounds, and return the dialog so calls can be chained.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ICMAgreementViewsUnit;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.airbnb.lottie.R;

public class AgreementDialog extends Dialog {

    public ICMCommonTextView titleText;
    public ICMCommonTextView linkText;
    public TextView leftButton;
    public TextView rightButton;
    @Nullable
    public AgreementListener listener;

    public AgreementDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493293);
        // Height is 80 percent of the screen height, truncated to int; a 2400 px screen gives 1920
        // px.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getScreenHeight() * 0.8));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleText = findViewById(2131298569);
        linkText = findViewById(2131298074);
        leftButton = findViewById(2131297948);
        rightButton = findViewById(2131297949);

        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);

        String user = StringResourceUtils.getString(2131820577);
        // The middle part is padded with a space on each side so the three parts read as separate
        // words: user + " welcome " + to.
        String welcome = " " + StringResourceUtils.getString(2131820573) + " ";
        String to = StringResourceUtils.getString(2131820576);
        titleText.setText(user + welcome + to);

        ICMAgreementViewsUnit.linkAgreementTextWrapped(linkText, null);
        // With both cancel paths off, the dialog closes only through a button click that finds a
        // listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void onLeftClick(android.view.View v) {
        // With no listener set, the click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onAgree();
            dismiss();
        }
    }

    public final void onRightClick(android.view.View v) {
        if (listener != null) {
            listener.onDisagree();
            dismiss();
        }
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public AgreementDialog setLinkColor(int color) {
        linkText.setTextColor(color);
        return this;
    }

    public AgreementDialog setLeftBackground(int background) {
        leftButton.setBackgroundResource(background);
        return this;
    }

    public AgreementDialog setRightBackground(int background) {
        rightButton.setBackgroundResource(background);
        return this;
    }

    public void setListener(@Nullable AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public static abstract class AgreementListenerAdapter implements AgreementListener {
    }
}
