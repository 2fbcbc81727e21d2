/*
 * Detail page for one badge passed in the intent. It shows the badge image and its name, plus
 * either the time the badge was got or a fallback text. Which of these appears depends on whether
 * the shown-badge map from SkipSettingUtils holds an entry for the badge's id. Whenever an
 * account-setting update event named SkipBadgeGot arrives, the page re-reads that entry and
 * redraws, so it stays current while open. refreshViews uses the views looked up in initView, so
 * initView must run before initData3 or onEvent2 refresh anything.
 */
package cn.galvilio.ui.skip.statistics;

import app.skip.SkipSettingUtils;
import app.event.EventBus;
import app.event.EventMessage;
import app.device.ApiNameResolver;
import app.report2.TimeFormat;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.image.ImageLoader;

/**
 * 云跳绳 - 勋章详情
 */
@Route(path = "/ic_common/page/device_rope_badge_detail")
public class ICAFSkipBadgeDetailActivity extends ICMInitBaseActivity {

    public AppCompatImageView badgeImage;
    public ICMCommonTextView nameText;
    public ICMCommonTextView timeText;
    public ICMTitleBar titleBar;

    public ICAFBadge badge;
    /**
     * Null when the shown-badge map has no entry for the badge's id; refreshViews then dims the
     * image to half opacity and shows the fallback text instead of a time.
     */
    public ICAFBadge gotBadge;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493065;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131822215));
    }

    /**
     * Kept in a field so unregisterTranslationListener removes exactly the key that was
     * registered, and onEvent2 can match against it.
     */
    public String settingKey ;
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        settingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        EventBus.getInstance().register(settingKey,this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(settingKey,this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        badge = (ICAFBadge) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BADGE");
        // Without a badge extra there is nothing to show, so the page closes and no view is
        // touched.
        if(badge==null){
            finish();
            return;
        }
        gotBadge = (ICAFBadge) SkipSettingUtils.getShownBadgeMap().get(badge.getId());
        refreshViews();
    }

    private void refreshViews(){
        if(badge==null){
            return;
        }
        ImageLoader.loadPlain(this,badge.getHighlighturl(), badgeImage);
        badgeImage.setAlpha(gotBadge==null?0.5f:1f);
        StringBuilder nameBuilder = new StringBuilder();
        // Only a badge found in the map gets the extra first line, so its name text spans two
        // lines: prefix, newline, then badge name.
        if(gotBadge!=null){
            nameBuilder.append(StringResourceUtils.getString(2131822216));
            nameBuilder.append("\n");
        }
        // The badge name is looked up as a string resource by its code_key.
        nameBuilder.append(StringResourceUtils.getStringByName(badge.getCode_key()));
        nameText.setText(nameBuilder.toString());
        if(gotBadge!=null){
            timeText.setText(TimeFormat.formatDateTime(gotBadge.getGot_badge_time())+" "+StringResourceUtils.getString(2131822217));
        }else{
            timeText.setText(StringResourceUtils.getString(2131822218));
        }

    }
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleBar =findViewById(2131297981);
        badgeImage = findViewById(2131297041);
        nameText = findViewById(2131298306);
        timeText = findViewById(2131298305);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        if(settingKey.equals(key)){
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) message.data;
            // Other setting updates are ignored; only SkipBadgeGot can change the map entry for
            // this badge.
            if("SkipBadgeGot".equals(response.getSettingName())) {
                if(badge==null){
                    return;
                }
                this.gotBadge = (ICAFBadge) SkipSettingUtils.getShownBadgeMap().get(badge.getId());
                refreshViews();
            }

        }
    }
}
