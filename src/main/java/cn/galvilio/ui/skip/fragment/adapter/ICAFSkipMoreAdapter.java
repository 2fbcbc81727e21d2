/*
 * Drives the skip "more" screen's RecyclerView, which has a voice-report row (viewType 0) and a
 * signed-in user row (viewType 2). convert rebuilds each row from current state: the report row
 * from CommonInfoLists plus the voiceSettings field, and the user row from the ICAFCommonlyCenter
 * singleton. setVoiceSettings and refreshUserItem do not touch views themselves. They find the row
 * of their type with HomeCardBuilder.indexOfViewType and request a rebind, which is skipped when
 * that type is absent.
 */
package cn.galvilio.ui.skip.fragment.adapter;

import app.image.ImageLoader;
import app.scale.HomeCardBuilder;
import app.theme2.ViewTintUtils;

import android.content.Context;
import android.widget.ImageView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.skip.ICMSkipMoreDataLayout;

import java.util.List;

public class ICAFSkipMoreAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    // 语音播报信息
    public ICAFVoiceBCSettingParams voiceSettings;

    public ICAFSkipMoreAdapter(Context context, List<ICAFRvCommonInfo> datas) {
        super(context, datas);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserItem() {
        // This only triggers a rebind; the new user data is read from ICAFCommonlyCenter inside
        // convert.
        notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 2));
    }

    /**
     * 设置语音播报
     *
     * @param voiceSettings 语音播报
     */
    public void setVoiceSettings(ICAFVoiceBCSettingParams voiceSettings) {

        // Assigned before the notify, so the rebound report row can apply the countdown.
        this.voiceSettings = voiceSettings;

        notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 0));

    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0: // 语音
                return R.layout.ic_skip_more_layout_report;
            case 2: // 登录用户信息
                // The user row's layout comes from the uikit module's R class, not this module's.
                return cn.galvilio.uikit.R.layout.ic_layout_user_item_with_bind_device;
            default:
                // Types other than 0 and 2 get layout id 0, and convert leaves them unbound.
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ICAFRvCommonInfo item = getDatas().get(position);
        return item.getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {

        switch (holder.getItemViewType()) {
            case 0:

                ICMSkipMoreDataLayout layoutReport = holder.getView(R.id.itemLayoutReport);
                // The report items are fetched again on each bind. The countdown is applied only
                // after setVoiceSettings has supplied settings.
                layoutReport.setData(CommonInfoLists.getReportItems());
                if (voiceSettings != null) {
                    layoutReport.setCountDown(voiceSettings);
                }

                break;
            case 2:
                ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserMain();

                // With no main user, name, avatar and email are not set, so those views keep
                // whatever they already show.
                if (userMain != null) {
                    holder.setText(R.id.tvName, userMain.getNickname());
                    ImageLoader.loadCircle(getContext(), userMain.getAvatar(), (ImageView) holder.getView(R.id.icon));
                    // The email is passed through MaskUtils.maskSensitive before it is displayed.
                    holder.setText(R.id.tvEmailName, MaskUtils.maskSensitive(ICAFCommonlyCenter.getInstance().getEmail()));
                }

                ICMTextButton btnSearch = holder.getView(R.id.btnSearchDevice);
                // All five colour setters use the same tertiary tint, so the pressed and normal
                // states share one colour.
                btnSearch.setBorderColor(ViewTintUtils.tertiaryTintColor());
                btnSearch.setBorderColorPress(ViewTintUtils.tertiaryTintColor());
                btnSearch.setTextColor(ViewTintUtils.tertiaryTintColor());
                btnSearch.setTextColorPress(ViewTintUtils.tertiaryTintColor());

                btnSearch.setButtonTextColor(ViewTintUtils.tertiaryTintColor());

                // The listener captures the userMain read in this bind and sends it, possibly
                // null, to the user-info page under PAGE_TRANSPORT_ICAF_USER.
                holder.setOnClickListener(R.id.itemPersonalUserLayout, v -> {
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/user_info")
                            .withSerializable("PAGE_TRANSPORT_ICAF_USER", userMain).navigation();
                });

                holder.setText(R.id.btnSearchDevice, StringResourceUtils.getString(R.string.mine_btn_logout));

                break;
        }
    }

    public void notifyItemChangedIfValid(int position) {

        // -1 means no row of the requested type; returning here avoids calling notifyItemChanged
        // with it.
        if (position == -1) {
            return;
        }

        notifyItemChanged(position);

    }
}
