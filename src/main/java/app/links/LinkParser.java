/*
 * Turns text with inline links of the form <a>title|target</a> into a SpannableStringBuilder in
 * which each title is a colored, clickable span. parseLinks collects the tagged fragments, then
 * replaces each tag with its bare title while recording where the title landed. It then covers
 * each title with a color span and a ClickableSpan that forwards its target to onLinkClick. The
 * finished text goes to onTextReady. An exception before that point, such as a null message
 * failing at split, is only logged and the listener receives no text.
 */
package app.links;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.galvilio.ui.utils.LogUtil;

import java.util.ArrayList;

public abstract class LinkParser {
    public static final String TAG = "a";
    public static String OPEN_TAG = "<a>";
    public static String SEPARATOR = "|";
    public static String CLOSE_TAG = "</a>";
    public static String HTTP_PREFIX = "http";

    public interface LinkListener {
        void onLinkClick(String url);

        void onTextReady(SpannableStringBuilder spannableText);
    }

    public static void parseLinks(final String background_msg, final LinkListener listener) {
        int linkEnd;
        LogUtil.logWarn(TAG, "获取到的content: " + background_msg);
        try {
            ArrayList textList = new ArrayList();
            // Splitting on the close tag leaves each link's opening part at the end of a piece.
            // Only pieces holding both the open tag and the separator are kept, trimmed to start
            // at the open tag.
            for (String str : background_msg.split(CLOSE_TAG)) {
                if (str.contains(OPEN_TAG) && str.contains(SEPARATOR)) {
                    String sub_text = str.substring(str.indexOf(OPEN_TAG), str.length());
                    LogUtil.logWarn(TAG, "substring : " + sub_text);
                    textList.add(sub_text);
                }
            }
            String background_msg2 = background_msg;
            ArrayList url_list = new ArrayList();
            ArrayList text_title = new ArrayList();
            ArrayList link_pos = new ArrayList();
            for (int i = 0; i < textList.size(); i++) {
                if (background_msg2.contains((String) textList.get(i))) {
                    String temp = (String) textList.get(i);
                    // The offset 3 is the length of <a>. The target is the rest of the fragment
                    // from its first http onward, or otherwise from two characters past the
                    // separator.
                    String sub_title = temp.substring(temp.indexOf(OPEN_TAG) + 3, temp.indexOf(SEPARATOR));
                    String url = temp.contains(HTTP_PREFIX) ? temp.substring(temp.indexOf(HTTP_PREFIX), temp.length()) : temp.substring(temp.indexOf(SEPARATOR) + 2, temp.length());
                    link_pos.add(background_msg2.indexOf(OPEN_TAG));
                    // Cuts from the first remaining open tag through the first close tag (+4 is
                    // the length of </a>) and puts the title in its place. Example: Go
                    // <a>Home|http...</a> now becomes Go Home now, with position 3 recorded.
                    background_msg2 = background_msg2.substring(0, background_msg2.indexOf(OPEN_TAG)) + sub_title + background_msg2.substring(background_msg2.indexOf(CLOSE_TAG) + 4, background_msg2.length());
                    LogUtil.logWarn(TAG, "all_text : " + background_msg2);
                    text_title.add(sub_title);
                    url_list.add(url);
                    LogUtil.logWarn(TAG, "sub_title : " + sub_title + " url: " + url);
                }
            }
            String all_text = background_msg2;
            SpannableStringBuilder ssb = new SpannableStringBuilder(all_text);
            int i2 = 0;
            for (int i3 = 0; i3 < text_title.size(); i3++) {
                String list_text = (String) text_title.get(i3);
                final String linkUrl = (String) url_list.get(i3);
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        LogUtil.logWarn(TAG, "click url: " + linkUrl);
                        listener.onLinkClick(linkUrl);
                    }
                };
                list_text.replaceAll(" ", "");
                LogUtil.logWarn(TAG, "list_text : " + list_text + " URL: " + linkUrl);
                // Each search starts at the position where the link's title was placed, so plain
                // text with the same words is skipped. If nothing is found there, the search falls
                // back to the first occurrence.
                linkEnd = (Integer) link_pos.get(i3);
                i2 = all_text.indexOf(list_text, linkEnd);
                if (i2 == -1) {
                    i2 = all_text.indexOf(list_text);
                }
                // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE for the color and 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE for the click span; both cover the title's length
                // starting at i2.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00D0B9")), i2, i2 + list_text.length(), 18);
                ssb.setSpan(clickSpan, i2, list_text.length() + i2, 33);
                LogUtil.logWarn(TAG, "ssb : " + ssb);
            }
            listener.onTextReady(ssb);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "e.getMessage(): " + e.getMessage());
        }
    }
}
