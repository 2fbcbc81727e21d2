/*
 * Shows a popup menu from the caller's list of ICAFRvCommonInfo rows, bound into R.id.rcy_pop. A
 * tap is routed by position and by data carried in each row. The first row always opens the device
 * manager with type 1, sub type 2. A row with id 4 opens the FAQ web page. Any other row with a
 * non-empty route path is navigated to, with its data used as extras when that data is a Bundle. A
 * row matching none of these only closes the popup.
 */
package cn.galvilio.ui.device.measure.pop;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ICMRcyDecoration;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.AnimationManager;
import cn.galvilio.uikit.popwindow.util.animation.AnimationType;

import java.util.List;

import app.device.ApiConfig;

public class ICAFScaleHomePopWindow extends BasePopupWindow {
    public final String tag = ICAFScaleHomePopWindow.class.getSimpleName();
    public final RecyclerView recyclerView;
    public final ICAFScaleHomePopWindowAdapter adapter;

    public ICAFScaleHomePopWindow(Context context, List<ICAFRvCommonInfo> data) {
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
        // The row is fetched by position through the adapter's getItem. It is used below without a
        // null check.
        ICAFRvCommonInfo info = adapter.getItem(positon);
        // Position 0 is matched before any id, so the first row opens the device manager whatever
        // its id or route path.
        if (positon == 0) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                    .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 1)
                    .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 2)
                    .navigation();
            return;
        }

        // Id 4 is checked before the route path, so such a row opens the FAQ page even if it
        // carries a path.
        if(info.getId() == 4){
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                    .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.common_faq))
                    .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                    .navigation();
            return;
        }
        // TextUtils.isEmpty treats both a null and an empty route path as no route, and then
        // nothing opens.
        if(!TextUtils.isEmpty(info.getStrRoutePath())){
            ICAFRouter.getInstance().buildPostcard(info.getStrRoutePath())
                    .with(info.getData() instanceof Bundle ? (Bundle) info.getData():null)
                    .navigation();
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
