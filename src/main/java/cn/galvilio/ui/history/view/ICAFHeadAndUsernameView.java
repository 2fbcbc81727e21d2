/*
 * Compound view that inflates a head-and-username layout into itself and exposes the avatar image,
 * badge image and username text as public fields, so callers fill them directly after
 * construction.
 */
package cn.galvilio.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.R;

public class ICAFHeadAndUsernameView extends ConstraintLayout {
    public ImageView headImage;
    public ImageView headBadgeImage;
    public TextView usernameText;

    public ICAFHeadAndUsernameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below resolve against them.
        inflate(context, R.layout.item_head_and_username, this);

        headImage = findViewById(R.id.item_head_and_username_iv_head);
        headBadgeImage = findViewById(R.id.item_head_and_username_iv_head_badge);
        usernameText = findViewById(R.id.item_head_and_username_tv_username);
    }
}
