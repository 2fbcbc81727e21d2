/*
 * linkAgreementText builds the line from four string resources in order: prefix, user agreement,
 * connector and privacy policy. It puts the caller's span on the two plain pieces and a web link
 * span on the two names. The links take their addresses from ApiConfig and open them in the common
 * web view page through the router.
 */
package cn.galvilio.ui.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.device.ApiConfig;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.fitdayspro.R;

/**
 * The "I have read and agree to the User Agreement and Privacy Policy" line: the two names open
 * their pages, the rest of the line runs the caller's span (e.g. ticks the consent box).
 */
public abstract class ICMAgreementViewsUnit {
    public static int dpToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static void linkAgreementText(TextView textView, ClickableSpan consentSpan) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, StringResourceUtils.getString(R.string.uikit_agreement_prefix), consentSpan);
        append(text, StringResourceUtils.getString(R.string.uikit_user_agreement), webLink(ApiConfig.getAgreementUrl()));
        append(text, StringResourceUtils.getString(R.string.uikit_agreement_and), consentSpan);
        append(text, StringResourceUtils.getString(R.string.uikit_privacy_policy), webLink(ApiConfig.getPrivacyUrl()));
        textView.setText(text);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // stops the tapped range from being shaded.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** The same line for a dialog; a null span leaves the plain words inert. */
    public static void linkAgreementTextWrapped(TextView textView, ClickableSpan consentSpan) {
        linkAgreementText(textView, consentSpan);
    }

    private static void append(SpannableStringBuilder text, String part, ClickableSpan span) {
        // The span covers exactly the text just appended; EXCLUSIVE_EXCLUSIVE keeps it from
        // growing over text appended after it.
        int start = text.length();
        text.append(part);
        if (span != null) {
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static ClickableSpan webLink(String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL passes through ApiConfig.buildLanguageUrl on each tap, not when the span
                // is made.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.buildLanguageUrl(url))
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // The names take the current theme colour, read at each draw, and are drawn
                // without an underline.
                paint.setColor(ICAFCommonlyCenter.getInstance().getThemeColor());
                paint.setUnderlineText(false);
            }
        };
    }
}
