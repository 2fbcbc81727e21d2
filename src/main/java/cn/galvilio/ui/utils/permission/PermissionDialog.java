/*
 * A centered dialog that cannot be cancelled. It explains a permission with an icon, a title and a
 * message, offers a link to a web page and reports confirm taps. It is built fluently from create,
 * and the setters write straight into the bound views, except setUrl and setHint, which only store
 * the url. show then sets the link's visibility from that url after the dialog appears. The
 * listener is passed to show or showWithListener, and confirm taps pass the dialog itself so the
 * listener can dismiss it.
 */
package cn.galvilio.ui.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import cn.galvilio.component.ICAFWebActivity;
import cn.galvilio.ui.utils.FontUtils;

import com.airbnb.lottie.R;

public class PermissionDialog extends Dialog {

    public String url;

    public ImageView icon;
    public TextView title;
    public TextView message;
    public TextView linkButton;
    public TextView confirmButton;

    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(PermissionDialog dialog);
    }

    public PermissionDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);

        setContentView(R.layout.dialog_camera_permission);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        linkButton = findViewById(R.id.linkButton);
        confirmButton = findViewById(R.id.confirmButton);

        FontUtils.applyFont(title, "fonts/GravityBold.otf");
        FontUtils.applyFont(message, "fonts/GravityNormal.otf");
        FontUtils.applyFont(linkButton, "fonts/GravityBold.otf");
        FontUtils.applyFont(confirmButton, "fonts/GravityBold.otf");

        // The url is read at tap time, so a url set after construction is the one opened.
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICAFWebActivity.openWeb(getContext(), url);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss; with no listener the tap does nothing, and since the
                // dialog cannot be cancelled it stays open.
                if (listener != null) {
                    listener.onConfirm(PermissionDialog.this);
                }
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static String getUrl(PermissionDialog dialog) {
        return dialog.url;
    }

    public static ConfirmListener getListener(PermissionDialog dialog) {
        return dialog.listener;
    }

    public static PermissionDialog create(Context context) {
        return new PermissionDialog(context);
    }

    public PermissionDialog setIcon(int res) {
        ImageLoader.loadResourceId(getContext(), res, icon);
        return this;
    }

    public PermissionDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public PermissionDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public PermissionDialog setMessage(String msg) {
        this.message.setText(msg);
        return this;
    }

    /** The link under the message; it shows when the hint is not empty. */
    public PermissionDialog setHint(String hint) {
        return setUrl(hint);
    }

    public void show(ConfirmListener listener) {
        // show(listener) is an alias; both store the listener and then display the dialog.
        showWithListener(listener);
    }

    public void showWithListener(ConfirmListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void show() {
        // Visibility is set after the superclass shows the window, on every show, so a url changed
        // between shows takes effect.
        super.show();
        // The link is hidden when no url was given
        if (TextUtils.isEmpty(url)) {
            // INVISIBLE keeps the link's space in the layout, so the dialog's size is the same
            // with or without a url.
            linkButton.setVisibility(View.INVISIBLE);
        } else {
            linkButton.setVisibility(View.VISIBLE);
        }
    }

}
