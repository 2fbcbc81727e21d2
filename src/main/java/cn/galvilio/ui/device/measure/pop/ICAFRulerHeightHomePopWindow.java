/*
 * Shows a popup menu from the caller's list of ICAFRvCommonInfo rows, bound into R.id.rcy_pop by
 * ICAFScaleHomePopWindowAdapter. A tap closes the popup and then routes by the row's id through
 * ICAFRouter. Id 303 opens the device manager for device type 2, sub type 2. Id 305 opens the
 * height history page. Id 304 opens the detail page of the active user's latest height record. Id
 * 306 opens the FAQ web page. Any other id, or a null row, only closes the popup.
 */
package cn.galvilio.ui.device.measure.pop;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ICMRcyDecoration;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.AnimationManager;
import cn.galvilio.uikit.popwindow.util.animation.AnimationType;

import java.util.List;

import app.device.ApiConfig;

public class ICAFRulerHeightHomePopWindow extends BasePopupWindow {
    public final String tag = ICAFScaleHomePopWindow.class.getSimpleName();
    public final RecyclerView recyclerView;
    public final ICAFScaleHomePopWindowAdapter adapter;

    public ICAFRulerHeightHomePopWindow(Context context, List<ICAFRvCommonInfo> data) {
        super(context);
        setContentView(R.layout.pop_scale_home);
        recyclerView = findViewById(R.id.rcy_pop);
        adapter = new ICAFScaleHomePopWindowAdapter(context, data);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ICMRcyDecoration(context,data));
        //点击事件
        adapter.setOnItemClickListener((holder, positon) -> {
            onItemClick(holder, positon);
        });
    }

    //点击事件
    private void onItemClick(RecyclerHolder holder, int positon) {
        // Dismissing first means the popup closes even when no page is opened below.
        dismiss();
        // The position comes from the adapter's click callback and indexes the list the rows were
        // bound from.
        ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getDataList().get(positon);
        if (info == null) {
            return;
        }
        switch (info.getId()) {
            case 303:
                // Device type 2 with sub type 2 picks this popup's entry on the shared device
                // manager page, where the girth popup sends sub type 1.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 2)
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 2)
                        .navigation();
                break;
            case 305:
                // The history page gets record flag 2, the same value the girth popup sends to its
                // own history page.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_history")
                        .withInt("PAGE_TRANSPORT_HISTORY_RECORD_FLAG",2)
                        .navigation();
                break;
            case 304:
                // The latest height record comes from ICAFCommonlyCenter. It is passed whole to
                // the detail page as a Serializable extra.
                ICAFHeight lastHeight = ICAFCommonlyCenter.getInstance().getActiveUserHeightLast();
                if (lastHeight == null) {
                    // When the user has no height record yet, the method returns here with the
                    // popup already closed and nothing opened.
                    return;
                }
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_data_detail")
                        .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", lastHeight)
                        .navigation();
                break;
            case 306:
                // Opens the FAQ page with the localised common_faq title and the URL from
                // ApiConfig.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.common_faq))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                        .navigation();
                break;
        }
    }

    @Override
    public Animation onCreateShowAnimation(int width, int height) {
        return AnimationManager.create().withType(AnimationType.SHOW).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation(int width, int height) {
        return AnimationManager.create().withType(AnimationType.DISMISS).toDismiss();
    }


}
