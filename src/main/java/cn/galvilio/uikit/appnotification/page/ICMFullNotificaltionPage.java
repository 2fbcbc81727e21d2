/*
 * Shows a full-screen notification built from the NotificationDialogData.Data passed as the
 * "update_new" serializable extra. onCreate inflates the layout and then runs initView, initData
 * and initListener in that order, because the later two read the view fields that initView fills.
 * initData closes the page when the data, its content or its icon is null, and otherwise fills the
 * title, buttons, icon and body. The body text goes through LinkParser, whose callbacks put the
 * styled text into contentView and open a clicked link in ICAFWebActivity. The back key and the
 * cancel button both just finish the page.
 */
package cn.galvilio.uikit.appnotification.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.component.ICAFWebActivity;
import cn.galvilio.model.NotificationDialogData;
import cn.galvilio.uikit.R;
import cn.galvilio.uikit.appnotification.widget.MyTextView;

import com.bumptech.glide.Glide;

import app.links.LinkParser;

public class ICMFullNotificaltionPage extends ICBaseActivity {
    public TextView cancelButton;
    public TextView okButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public String actionUrl;
    public abstract static class NoopAction{}
    public ICMFullNotificaltionPage() {
    }
    private void initData() {
        Intent intent=this.getIntent();
        NotificationDialogData.Data data=(NotificationDialogData.Data)intent.getSerializableExtra("update_new");
        // Only a null icon closes the page here; an empty icon string passes this check and only
        // skips the image load further down.
        if(data==null||data.getContent()==null||data.getContent().getIcon()==null)
        {
            finish();
            return;
        }
        NotificationDialogData.Data.Content content=data.getContent();
        String title=content.getTitle();
        String okTv=content.getOk();
        String cancelTv=content.getCancel();
        String richText=content.getData();
        String icon=content.getIcon();
        actionUrl=content.getAction();
        titleView.setText(title);
        // An empty ok label leaves whatever text the layout gives the button.
        if(!TextUtils.isEmpty(okTv)) {
            okButton.setText(okTv);
        }
        renderRichText(richText);
        // The cancel button is shown only when a label is supplied, so a missing or empty label
        // gives a single-button page.
        if(!TextUtils.isEmpty(cancelTv)) {
            cancelButton.setVisibility(View.VISIBLE);

            cancelButton.setText(cancelTv);
        }
        else
        {
            cancelButton.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(icon))
        {
            loadIcon(icon);
        }
    }
    private void initListener() {
        // Cancel closes the page, while the ok listener does not finish anything.
        cancelButton.setOnClickListener((v)->{
            noop();
            finishPage();
        });
        okButton.setOnClickListener((v)->{
            noop();

        });
    }
    // No action is attached to the buttons; this always returns null.
    public static NoopAction noop(){
        return null;
    }

    private void initView() {
        titleView=findViewById(R.id.fullNotificationTitle);
        contentView=findViewById(R.id.fullNotificationContent);
        iconView=findViewById(R.id.fullNotificationImg);
        okButton=findViewById(R.id.confirm);
        cancelButton=findViewById(R.id.cancel);
    }

    public void loadIcon(String icon) {
        // Glide fetches the image asynchronously and binds the request to the object returned by
        // getActivity, so the icon can appear after the rest of the page.
        Glide.with(getActivity()).load(icon).into(iconView);
    }

    public final void renderRichText(String richText) {
        // With empty text, contentView keeps whatever the layout set and no link handling is
        // installed.
        if(!TextUtils.isEmpty(richText))
        {
            LinkParser.parseLinks(richText,new LinkParser.LinkListener() {
                @Override
                public void onTextReady(SpannableStringBuilder sp) {
                    contentView.setText(sp);
                    // The swipe-aware movement method makes the link spans clickable while still
                    // letting a vertical drag over a link scroll instead of opening it.
                    contentView.setMovementMethod(MyTextView.SwipeLinkMovementMethod.getInstance());

                }

                @Override
                public void onLinkClick(String url) {
                    // The link opens against this page's activity.
                    ICAFWebActivity.openWeb(ICMFullNotificaltionPage.this.getActivity(),url);
                }
            });
        }
    }

    private void finishPage()
    {
        this.finish();
    }
    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_notification_page);
        initView();
        // When initData finishes the page early, initListener still runs, which works because
        // every view was already bound.
        initData();
        initListener();
    }
}
