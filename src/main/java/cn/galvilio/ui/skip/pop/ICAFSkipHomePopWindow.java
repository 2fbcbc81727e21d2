/*
 * Popup menu that lists the given entries in a RecyclerView, slides in from the top, and on a tap
 * closes itself and opens a page chosen by the entry's id. One dataList is shared by the adapter,
 * the item decoration and the click handler. The handler indexes that list by the tapped position,
 * so this only works while the adapter shows that same list in the same order.
 */
package cn.galvilio.ui.skip.pop;

import android.content.Context;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiConfig;
import app.recycler.HolderBinder;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.pop.ICAFScaleHomePopWindowAdapter;
import cn.galvilio.ui.utils.ICMRcyDecoration;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.TranslationConfig;
import cn.galvilio.uikit.popwindow.util.animation.AnimationHelper;

import java.util.List;

public class ICAFSkipHomePopWindow extends BasePopupWindow {
    public final String TAG = ICAFSkipHomePopWindow.class.getSimpleName();


    public final RecyclerView recyclerView;
    public final ICAFScaleHomePopWindowAdapter adapter;

    public ICAFSkipHomePopWindow(Context context,final List dataList) {
        super(context);
        setContentView(2131493262);
        recyclerView = findViewById(2131296991);
        adapter= new ICAFScaleHomePopWindowAdapter(context,dataList);
        recyclerView.setAdapter(adapter);
        ICMRcyDecoration decoration = new ICMRcyDecoration(context,dataList);
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {

                // Dismissing first means the popup closes on every tap, including ids with no
                // target and the case where no latest skip record exists.
                dismiss();
                // Every element of dataList must be an ICAFRvCommonInfo, or this cast throws.
                ICAFRvCommonInfo data = (ICAFRvCommonInfo) dataList.get(position);
                // Id 1 opens device management with device type 3, 2 opens voice settings, 3 opens
                // the detail page of the latest skip record, and 4 opens a web view on the FAQ
                // address; any other id does nothing.
                switch (data.getId()) {
                    case 1:
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                            .withInt("PAGE_TRANSPORT_DEVICE_TYPE",3)
                            .navigation();
                        break;
                    case 2:
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_skip_more_voice_setting")
                            .navigation();
                        break;
                    case 3:
                        ICAFSkip icafSkip = ICAFCommonlyCenter.getInstance().getSkipLast();
                        // With no latest record there is nothing to show, so the tap only closes
                        // the popup.
                        if(icafSkip==null){
                            return;
                        }
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_detail")
                            .withSerializable("PAGE_TRANSPORT_VALUE_SKIP",icafSkip)
                            .navigation();
                        break;
                    case 4:
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                            .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(2131822068))
                            .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                            .navigation();
                        break;
                    default:
                }


            }
        });
    }


    @Override
    public Animation onCreateShowAnimation(int width, int height) {
        // Enters by translating in from the top; the dismiss animation below mirrors it by leaving
        // toward the top.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP)
            .toShow();
    }

    @Override
    public Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP)
            .toDismiss();
    }



}
