/*
 * Fills a single ICMRulerGirthMoreDataLayout card with the home item list from CommonInfoLists.
 * initView binds the card and initData fills it, so initView has to run first. The class
 * implements EventListener but never registers, and its notification handler ignores every
 * message.
 */
package cn.galvilio.ui.ruler_girth.fragment;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.uikit.ruler_girth.ICMRulerGirthMoreDataLayout;

import app.event.EventListener;
import app.event.EventMessage;

/** Ruler girth more-data fragment. Uses ICMRulerGirthMoreDataLayout, CommonInfoLists. */
public class ICAFRulerGirthMoreFragment extends ICAFBaseFragment implements EventListener {
    public ICMRulerGirthMoreDataLayout moreDataLayout;

    /**
     * The item list is fetched again on every bind.
     */
    private void bindData() {
        moreDataLayout.setData(CommonInfoLists.getHomeItems());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_girth_more;
    }

    @Override
    public void initData() {
        this.bindData();
    }

    @Override
    public void initView(View view) {
        moreDataLayout = view.findViewById(R.id.rulerMoreDataCard);
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    @Override
    public void onReceiveNotification(String name, EventMessage msg) {
    }
}
