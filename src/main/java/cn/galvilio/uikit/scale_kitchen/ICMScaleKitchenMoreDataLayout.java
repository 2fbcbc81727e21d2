/*
 * A "more" menu list for the kitchen scale. setData copies a list into the items field and
 * refreshAdapter either builds the adapter on the first call or refreshes it after that. A tap
 * looks up the tapped item and opens a router page chosen by the item's id. The items list is one
 * final object that is handed to the adapter and refilled in place, never replaced.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.ICAFScaleMoreAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.device.ApiConfig;

/**
 * 查看更多
 */
public class ICMScaleKitchenMoreDataLayout extends RelativeLayout {

    /**
     * 查看更多
     */
    public RecyclerView recyclerView;
    /**
     * 查看更多适配器
     */
    public ICAFScaleMoreAdapter adapter;

    public ICMScaleKitchenMoreDataLayout(Context context) {
        super(context);
        this.init(context, null);
    }

    public ICMScaleKitchenMoreDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public ICMScaleKitchenMoreDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * 初始化布局相关元素
     * @param context 上下文对象
     * @param attrs 属性集
     */
    public void init(Context context, @Nullable AttributeSet attrs){
        // Inflates into this view and keeps only the RecyclerView with id rv.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.x_layout_scale_kitchen_more_data, this, true).findViewById(R.id.rv);
        this.setupViews();
        this.setupListeners();
     }

     public void setupViews() {

     }

     public void setupListeners() {

     }

     /**
      * The same list object is given to the adapter when it is built; setData clears and refills
      * it instead of assigning a new list.
      */
     public final List items = new ArrayList();

    /**
     * 更新列表
     */
     public final void refreshAdapter() {
         // The adapter is built on the first refresh, with the module theme colour and a click
         // callback; later calls only pass the refilled list to refreshData.
         if (adapter == null) {
             // 设置适配器
             adapter = new ICAFScaleMoreAdapter(getContext(), items,ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor());
             // 列表点击事件
             adapter.setOnItemClickListener((holder, position) -> {
                    // The position is resolved through the adapter, so it indexes the adapter's
                    // current data.
                    onItemClicked(holder,position);
             });
             recyclerView.setAdapter(adapter);
         }else {
             adapter.refreshData(items);
         }
     }

    /**
     * 处理点击
     * @param holder holder
     * @param position position
     */
    public final void onItemClicked(RecyclerHolder holder, int position) {
        // Every adapter item must be an ICAFRvCommonInfo, or this cast throws.
        ICAFRvCommonInfo itemAt = (ICAFRvCommonInfo)adapter.getItem(position);
        int id = itemAt.getId();
        // Each of the five known ids opens one page with its own extras; an id that matches none
        // of them makes the tap do nothing.
        if (id == 9907) {
            // 意见反馈
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_category_list")
                    .withInt("FeedbackProductId", 6)
                    .navigation();
        } else if (id == 9903) {
            // 单位设置
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_detail_unit")
                    .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN")
                    .navigation();
        } else if (id == 9908) {
            // FAQ
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                    .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.devicekit_faq))
                    .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                    .navigation();
        } else if (id == 9909) {
            // 设备管理
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                    .withInt("PAGE_TRANSPORT_DEVICE_TYPE",  1)
                    .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB",  3)
                    .navigation();
        } else if (id == 9806) {
            // 用餐时间设置
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_meals_time_setting")
                    .navigation();
        }
    }

    public void setData(Object data) {
        // A null argument leaves the current list shown; anything that is not a List throws at the
        // cast.
        if (data == null) return;
        List dataList = (List)data;
        // Clearing before adding makes the new data replace the old entries instead of being
        // appended to them.
        items.clear();
        items.addAll(dataList);
        this.refreshAdapter();
     }
}
