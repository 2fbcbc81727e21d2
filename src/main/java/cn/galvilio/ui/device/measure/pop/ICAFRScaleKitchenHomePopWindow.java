/*
 * Shows a popup menu from the caller's list of ICAFRvCommonInfo rows. The rows are bound into
 * R.id.rcy_pop by ICAFScaleHomePopWindowAdapter and decorated by an ICMRcyDecoration built from
 * the same list. A tap closes the popup and then acts on the row's id. For 303 and 306 it opens a
 * page through ICAFRouter itself. For 304 and 307 it passes the id, with null data, to the
 * OnResultListener set through setListener, if there is one. Any other id only closes the popup.
 */
package cn.galvilio.ui.device.measure.pop;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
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

public class ICAFRScaleKitchenHomePopWindow extends BasePopupWindow {
    public final String tag = ICAFRScaleKitchenHomePopWindow.class.getSimpleName();
    public final RecyclerView recyclerView;
    public final ICAFScaleHomePopWindowAdapter adapter;
    //事件监听
    public OnResultListener listener;

    public ICAFRScaleKitchenHomePopWindow(Context context, List<ICAFRvCommonInfo> data) {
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
    public final void onItemClick(RecyclerHolder holder, int positon) {
        // The popup is dismissed before the row is looked at, so a null row or an unmatched id
        // still closes it.
        dismiss();
        // The position indexes the same list the rows were bound from, and the cast matches the
        // adapter's element type.
        ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getDataList().get(positon);
        if (info == null) {
            return;
        }
        switch (info.getId()) {
            case 303:
                // Opens the device manager page with device type 1 and sub type 3. The other
                // popups in this package send other pairs to the same page.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 1)
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 3)
                        .navigation();
                break;
            case 304:
                // If no listener has been set, this choice does nothing beyond closing the popup.
                if(listener !=null){
                    listener.onResult(304, null);
                }
                break;
            case 306:
                // Opens the web page with the localised common_faq title and the URL returned by
                // ApiConfig.getFaqUrl.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.common_faq))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                        .navigation();
                break;
            case 307:

                if(listener !=null){
                    listener.onResult(307, null);
                }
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


    /**
     * This must be set before the user taps, or choices 304 and 307 are dropped.
     */
    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }



    /** Gets the id of the row picked (304 latest food, 307 delete) and its data. */
    public interface OnResultListener {
        /**
         * onItemClick always sends null as data for both ids.
         */
        void onResult(int id, Object data);
    }
}
