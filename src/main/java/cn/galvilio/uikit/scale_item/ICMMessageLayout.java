/*
 * Shows a banner for pending messages kept in one list. setDataMessage replaces that list and
 * calls refreshView, which chooses the visible controls from the message count and lets
 * updateContent fill the title and content from the first message's type. With one message, the
 * action area routes by that type, calls the action listener and then posts a delete request for
 * the message. With more than one, it only calls the more listener. The close arrow deletes only
 * when exactly one message is held, and the detail icon posts the first message's action as a
 * page-action event.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

public class ICMMessageLayout extends RelativeLayout {

    /**
     * Every handler reads this raw list by casting elements to ICAFMessage, and index 0 is treated
     * as the current message. Within this class it is only refilled by the two setDataMessage
     * overloads, which clear it first.
     */
    public List messages;

    public RelativeLayout actionContainer;
    public RelativeLayout moreContainer;
    public View divider;
    public ICMCommonTextView countText;
    public AppCompatImageView arrowImage;
    public AppCompatImageView goNextImage;
    public AppCompatImageView noticeImage;
    public ICMCommonTextView titleText;
    public ICMCommonTextView contentText;

    public View.OnClickListener moreClickListener;
    public View.OnClickListener actionClickListener;

    /**
     * Title font and colors as they stand at the end of init. resetTitleAndContent restores these
     * after the type 4 styling.
     */
    private Typeface defaultTitleTypeface;
    private ColorStateList defaultTitleColors;

    public ICMMessageLayout(Context context) {
        super(context);
        this.messages = new ArrayList();
        init(context, null);
    }

    public ICMMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.messages = new ArrayList();
        init(context, attrs);
    }

    public ICMMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.messages = new ArrayList();
        init(context, attrs);
    }

    /**
     * Every constructor creates messages before calling this, so handlers never see a null list.
     * Views are found before initExtra so an override can use them. The default title style is
     * recorded after initExtra, so anything that hook changes becomes the baseline that later
     * resets return to.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_message_layout, this, true);

        actionContainer = view.findViewById(R.id.icmessage_action_container);
        moreContainer = view.findViewById(R.id.icmessage_more_container);
        divider = view.findViewById(R.id.icmessage_divider);
        arrowImage = view.findViewById(R.id.icmessage_arrow_image);
        goNextImage = view.findViewById(R.id.icmessage_go_next_image);
        countText = view.findViewById(R.id.icmessage_count_text);
        noticeImage = view.findViewById(R.id.icmessage_notice_image);
        titleText = view.findViewById(R.id.icmessage_title_text);
        contentText = view.findViewById(R.id.icmessage_content_text);

        initExtra();

        setDefaultTitle();
        defaultTitleTypeface = titleText.getTypeface();
        defaultTitleColors = titleText.getTextColors();
        actionContainer.setVisibility(GONE);

        // The count badge gets a theme-colored rounded background with a 14dp corner, and the
        // divider gets a side-rounded shape from a color resource.
        countText.setBackground(ViewTintUtils.createCornerDrawable(ColorUtils.getColor(R.color.ic_common_theme_color), CommonUtils.dpToPx(14.0F)));
        divider.setBackground(ViewTintUtils.createSideRoundedDrawable(ColorUtils.getColor(R.color.st_text_g1), false, 8));
        actionContainer.setOnClickListener(v -> onActionClick(v));
        arrowImage.setOnClickListener(v -> onCloseClick(v));
        goNextImage.setOnClickListener(v -> onDetailClick(v));
        // Starts in the single-message look: more container and count badge hidden, close arrow
        // shown.
        setMoreViews(false);
    }

    /**
     * Empty hook for subclasses. It runs after the child views are found and before the default
     * title style is saved.
     */
    public void initExtra() {

    }

    /**
     * Switches between the multi-message look (more container and count shown, arrow gone) and the
     * single-message look. The arrow and the count are never both shown by this method.
     */
    private void setMoreViews(boolean show) {
        moreContainer.setVisibility(show ? VISIBLE : View.GONE);
        countText.setVisibility(show ? VISIBLE : GONE);
        arrowImage.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * With exactly one message, the steps run in order: route by its type, notify the action
     * listener, then request its deletion. With two or more, only the more listener runs. With
     * none, nothing happens.
     */
    public final void onActionClick(View view) {
        if (this.messages.size() == 1) {
            routeByMessageType(((ICAFMessage) this.messages.get(0)).getMessage_type());
            if (actionClickListener != null) {
                actionClickListener.onClick(view);
            }
            deleteMessage();
        } else if (this.messages.size() > 0) {
            if (moreClickListener != null) {
                moreClickListener.onClick(view);
            }
        }
    }

    /**
     * Types 1 and 3 each open a claim page through the router. Type 4 wraps the first held
     * message's action in a page-action response and posts it on the event bus under that class
     * name. Types 0, 2 and any other value do nothing. Case 4 reads messages directly, so it
     * relies on at least one message being held, which onActionClick ensures.
     */
    public final void routeByMessageType(int type) {
        switch (type) {
            case 0:
            case 2:
                break;
            case 1:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_data_claim").navigation();
                break;
            case 3:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_data_claim").navigation();
                break;
            case 4:
                ICAFMessage message = (ICAFMessage) this.messages.get(0);
                ICAFPageActionResponse actionResponse = new ICAFPageActionResponse(message.getAction());
                EventBus.getInstance().post(ICAFPageActionResponse.class.getName(), actionResponse);
                break;
            default:
                break;
        }
    }

    /**
     * With several messages nothing is deleted here; setMoreViews also hides the arrow in that
     * state.
     */
    public final void onCloseClick(View view) {
        if (this.messages.size() == 1) {
            deleteMessage();
        }
    }

    /**
     * Posts the same page-action event as type 4 routing, but for any message type. It reads index
     * 0, so at least one message must be held.
     */
    public final void onDetailClick(View view) {
        ICAFMessage message = (ICAFMessage) this.messages.get(0);
        ICAFPageActionResponse actionResponse = new ICAFPageActionResponse(message.getAction());
        EventBus.getInstance().post(ICAFPageActionResponse.class.getName(), actionResponse);
    }


    /**
     * Every view state follows from the list size. For example, with 3 messages the action
     * container, more views and a count of 3 are shown, and updateContent gets the first message's
     * type. An empty list hides the action container and passes type 0 with null, which changes no
     * text.
     */
    public final void refreshView() {
        this.actionContainer.setVisibility(this.messages.size() > 0 ? VISIBLE : GONE);
        setMoreViews(messages.size() > 1);
        countText.setText(String.valueOf(this.messages.size()));
        updateContent(this.messages.size() > 0 ? ((ICAFMessage) this.messages.get(0)).getMessage_type() : 0, this.messages.size() > 0 ? (ICAFMessage) this.messages.get(0) : null);
    }

    public void setDefaultTitle() {
        titleText.setText(StringResourceUtils.getString(R.string.text_common_you_have_new_message));
    }

    /**
     * Undoes case 4: makes the content text visible again and restores the default title text,
     * font and colors saved in init.
     */
    private void resetTitleAndContent() {
        contentText.setVisibility(VISIBLE);
        setDefaultTitle();
        titleText.setTypeface(defaultTitleTypeface);
        titleText.setTextColor(defaultTitleColors);
    }
    /**
     * Types 1 and 3 show one tip string in which the first occurrence of a second string is
     * recolored. Type 2 shows the new-version text. Types 0 and others leave the views as they
     * were. Only case 4 reads data, and refreshView passes the first message whenever the type
     * came from it.
     */
    public final void updateContent(int type, ICAFMessage data) {
        switch (type) {
            case 1:
            case 3:
                resetTitleAndContent();
                String tips = StringResourceUtils.getString(R.string.text_common_user_wt_message_tips1);
                String specialWords = StringResourceUtils.getString(R.string.text_common_user_wt_message_tips2);
                Spannable spannableString = new SpannableString(tips);
                if (!TextUtils.isEmpty(tips) && !TextUtils.isEmpty(specialWords)) {
                    if (tips.contains(specialWords)) {
                        // Example: if tips were "Tap here to claim" and specialWords were "claim",
                        // mStart would be 12 and the span would cover 12 to 17, with the end
                        // exclusive. If either string is empty or not found, the tip shows
                        // uncolored.
                        int mStart = tips.indexOf(specialWords);
                        int color = ColorUtils.getColor(R.color.ic_common_main_title_text_color);
                        spannableString.setSpan(new UnderlineSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Only the color changes: the UnderlineSpan subclass turns its
                                // underline off.
                                ds.setColor(color);
                                ds.setUnderlineText(false);
                            }
                        }, mStart, mStart + specialWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                contentText.setText(spannableString);
                break;
            case 2:
                resetTitleAndContent();
                contentText.setText(StringResourceUtils.getString(R.string.text_common_have_new_version));
                break;
            // These changes persist until a type 1, 2 or 3 message makes contentText visible again
            // and resets the title text, font and color.
            case 4:
                contentText.setVisibility(GONE);
                // In type 4 the message's own content becomes the title, drawn in the font at
                // fonts/GravityNormal.otf and a color resource.
                titleText.setText(data.getContent());
                titleText.setTypeface(FontUtils.getTypeface("fonts/GravityNormal.otf"));
                titleText.setTextColor(ColorUtils.getColor(R.color.ic_common_wt_main_unit_text_color));
                break;
            case 0:
            default:
                break;
        }
    }

    public void setOnClickListenerMore(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setOnClickListenerAction(View.OnClickListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Swaps the close arrow for the go-next icon. INVISIBLE keeps the arrow's space in the layout.
     * The next refreshView with at most one message calls setMoreViews(false), which makes the
     * arrow visible again.
     */
    public void setGoNextIcon(int resid) {
        goNextImage.setVisibility(VISIBLE);
        arrowImage.setVisibility(View.INVISIBLE);
        goNextImage.setImageResource(resid);
    }

    /**
     * Like setGoNextIcon, this is undone by the next refreshView that holds at most one message.
     */
    public void hideArrow() {
        arrowImage.setVisibility(View.INVISIBLE);
    }

    public void setNoticeIcon(int resid) {
        noticeImage.setImageResource(resid);
    }

    /**
     * Holds just this message, or none when it is null, then redraws.
     */
    public void setDataMessage(ICAFMessage data) {
        this.messages.clear();
        if (data != null) {
            this.messages.add(data);
        }
        refreshView();
    }

    /**
     * Copies the element references rather than keeping the caller's list, so later changes to
     * that list don't show until this is called again.
     */
    public void setDataMessage(List<ICAFMessage> data) {
        this.messages.clear();
        if (data != null) {
            this.messages.addAll(data);
        }
        refreshView();
    }

    public void setData(Object data) {

    }

    /**
     * Posts a delete request built from the first message's data id, keyed by a fixed prefix plus
     * the request class name. The held list and views stay as they are until data is set again.
     */
    public final void deleteMessage() {
        ICAFMessage message = (ICAFMessage) this.messages.get(0);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageDeleteRequest.class.getName(), new ICAFDBMessageDeleteRequest(message.getData_id()));
    }

}
