/*
 * Shows a list of introduction lines, each row with a marker image, inside the inflated
 * layout_introduce root. setItems clears the container and inflates one item_introduce row per
 * string, in list order. When a row's text contains the keyword, the first occurrence becomes an
 * underlined, colored link that opens the in-app web view route. Construction only inflates and
 * binds the container, then runs the empty setupViews and onInitialized hooks, in that order.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;

import java.util.List;

import app.theme2.ViewTintUtils;

public class ICMIntroduceLayout extends RelativeLayout {

    /**
     * Holds the item rows. setItems owns all of its children and removes them on every call.
     */
    public LinearLayoutCompat contentLayout;

    public ICMIntroduceLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMIntroduceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMIntroduceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setupViews() {
    }

    public void onInitialized() {
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_introduce, this, true);
        this.contentLayout = view.findViewById(R.id.root);

        // Both hooks are empty here, and setupViews runs before onInitialized.
        setupViews();

        onInitialized();
    }

    public void setItems(List<String> list, String keyword) {

        // Cleared before the empty check, so a null or empty list leaves no rows rather than the
        // previous ones.
        contentLayout.removeAllViews();

        if (list == null || list.size() <= 0) {
            return;
        }


        // A single drawable instance is passed to every row's marker image.
        GradientDrawable number = ViewTintUtils.createCornerDrawable(ColorUtils.getColor(R.color.base_index_point), CommonUtils.dpToPx(2.0f));
        for (int i = 0; i < list.size(); i++) {
            final String item = list.get(i);
            // Inflated with no parent, so layout_ attributes on the row's XML root are not
            // applied; the padding set below controls the spacing.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_introduce, null);
            LinearLayoutCompat root = itemView.findViewById(R.id.root_item);
            // The first row has no top padding so the list starts flush; each later row gets 15dp.
            int topPading = i == 0 ? 0 : CommonUtils.dpToPx(15f);
            root.setPadding(0, topPading, 0, 0);

            TextView textView = itemView.findViewById(R.id.text_desc);
            // Plain text is used when the keyword or the item is empty, or when the item lacks the
            // keyword.
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(item) || !item.contains(keyword)) {
                textView.setText(item);
            } else {
                SpannableString spannableString = new SpannableString(item);

                // Only the first occurrence is styled, and length holds the end index. For
                // example, item "see abc here" with keyword "abc" gives 4 and 7.
                int index = item.indexOf(keyword);
                int length = item.indexOf(keyword) + keyword.length();

                // Navigates to the router path /ic_common/page/web_view with an empty title, using
                // the row's context.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 关键字本身作为网页地址打开
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                                .withString("PAGE_TRANSPORT_WEB_URL", keyword)
                                .withString("PAGE_TRANSPORT_WEB_TITLE", "")
                                .navigation(getContext());
                    }
                };
                spannableString.setSpan(clickableSpan, index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //将关键字变色
                UnderlineSpan underlineSpan = new UnderlineSpan() {
                    // Overrides the drawing state so the keyword range uses
                    // base_secondbtn_text_color with an underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.base_secondbtn_text_color));
                        ds.setUnderlineText(true);
                    }
                };
                spannableString.setSpan(underlineSpan, index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                // keyword is styled but does not respond.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableString);
            }
            //number
            ImageView imageNumber = itemView.findViewById(R.id.image_number);
            imageNumber.setImageDrawable(number);
            // Rows are appended in list order.
            contentLayout.addView(itemView);
        }
    }

    public void setData(Object model) {

    }
}
