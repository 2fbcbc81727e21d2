/*
 * Shows a list of menu entries in a RecyclerView and turns a tap on an entry into a page
 * navigation. The caller hands a new list to setData, which refills the shared items list and
 * passes it to the adapter through refreshAdapter. A tap reaches onItemClick, which switches on
 * the tapped item's id to pick a router destination. The entry with id 9906 first posts a delete
 * request for each stored height message and then navigates. The constructors inflate the layout
 * and find the RecyclerView before the onInitViews and onInitData hooks run, so subclasses that
 * override those hooks can already use recyclerView.
 */
package cn.galvilio.uikit.rulser_height;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.ICAFScaleMoreAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import app.device.ApiConfig;
import app.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ICMRulerHeightMoreDataLayout extends RelativeLayout {
    public RecyclerView recyclerView;

    /**
     * The one list the adapter is built with; setData clears and refills it in place instead of
     * replacing it, so the same list object stays with the adapter.
     */
    public final List items = new ArrayList();
    public ICAFScaleMoreAdapter adapter;
    /**
     * The first call creates the adapter with the module theme color, wires its item clicks to
     * onItemClick and attaches it to recyclerView; later calls only push items through updateData.
     * It relies on recyclerView being set, which initView does during construction.
     */
    public final void refreshAdapter() {
        if (this.adapter == null) {
            this.adapter = new ICAFScaleMoreAdapter(getContext(), this.items, ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor());
            this.adapter.setOnItemClickListener((recyclerHolder, i) -> onItemClick(recyclerHolder, i));
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.updateData(this.items);
        }
    }
    /**
     * Posts one delete request per message on the event bus, keyed by the fixed prefix plus the
     * request class name. An empty message list posts nothing, and the method returns without
     * waiting for any handler.
     */
    public final void deleteHeightMessages() {
        List<ICAFMessage> listHeightMessage = ICAFCommonlyCenter.getInstance().getListHeightMessage();
        for (ICAFMessage message : listHeightMessage) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageDeleteRequest.class.getName(), new ICAFDBMessageDeleteRequest(message.getData_id()));
        }
    }
    /**
     * Casts the tapped item to ICAFRvCommonInfo to read its id; an id with no matching case does
     * nothing.
     */
    public final void onItemClick(RecyclerHolder recyclerHolder, int i) {
        switch (((ICAFRvCommonInfo) this.adapter.getItem(i)).getId()) {
            case 9901:
                ICAFRouter.getInstance().navigateTo("/ic_common/page/user_management");
                return;
            case 9903:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_detail_unit").withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_HEIGHT").navigation();
                return;
            case 9906:
                // The delete requests are only posted, not awaited, before the navigation starts.
                deleteHeightMessages();
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_data_claim").navigation();
                return;
            case 9907:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_category_list").withInt("FeedbackProductId", 4).navigation();
                return;
            case 9908:
                // Opens the web view with a title from a string resource and the FAQ address from
                // ApiConfig.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view").withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(2131822068)).withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl()).navigation();
                return;
            case 9909:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager").withInt("PAGE_TRANSPORT_DEVICE_TYPE", 2).withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 2).navigation();
                return;
            default:
                return;
        }
    }

    public ICMRulerHeightMoreDataLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMRulerHeightMoreDataLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ICMRulerHeightMoreDataLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet);
    }

    public void onInitViews() {
    }

    /**
     * The layout must be inflated and recyclerView found before the two hooks run, because any
     * later refreshAdapter call dereferences recyclerView.
     */
    public void initView(Context context, AttributeSet attributeSet) {
        this.recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(2131493540, this, true).findViewById(R.id.more_feature_rv);
        onInitViews();
        onInitData();
    }

    public void onInitData() {
    }

    /**
     * A null argument leaves the current list unchanged. Any other value must be a List, or the
     * cast throws ClassCastException. For example, passing 3 items when 5 are shown leaves exactly
     * those 3 in items before the adapter refresh.
     */
    public void setData(Object obj) {
        if (obj == null) {
            return;
        }
        List list = (List) obj;
        this.items.clear();
        this.items.addAll(list);
        refreshAdapter();
    }
}
