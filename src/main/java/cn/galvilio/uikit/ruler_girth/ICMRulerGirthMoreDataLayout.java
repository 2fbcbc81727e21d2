/*
 * Shows a themed list of option entries and turns a tap on an entry into a router navigation.
 * Construction inflates the layout, finds the RecyclerView and runs the onInitViews and onPostInit
 * hooks, but no adapter exists until the first setData. setData refills dataList, then
 * refreshAdapter either builds the adapter on that same list with the module theme color and a
 * click handler, or asks the existing adapter to refresh. onItemClick reads the tapped item's id
 * and picks the page and extras to navigate with.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

public class ICMRulerGirthMoreDataLayout extends RelativeLayout {

    public RecyclerView recyclerView;
    public ICAFScaleMoreAdapter adapter;
    /**
     * One list instance for the layout's whole life; the adapter is built on it and later
     * refreshes pass it again, so setData changes its contents in place rather than swapping the
     * list.
     */
    public final List dataList = new ArrayList();

    public void setData(Object obj) {
        // Null leaves the current entries untouched; any non-null value must be a List, or the
        // cast throws ClassCastException.
        if (obj == null) {
            return;
        }
        List list = (List) obj;
        dataList.clear();
        dataList.addAll(list);
        refreshAdapter();
    }

    public void onInitViews() {

    }

    public void initViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.icm_layout_other_data, this, true);

        recyclerView = view.findViewById(R.id.rlv_other_layout_data);

        this.onInitViews();
        onPostInit();
    }


    /**
     * Items must be ICAFRvCommonInfo, because the adapter's item is cast before its id is read;
     * ids with no matching case fall to default and nothing happens.
     */
    public final void onItemClick(RecyclerHolder holder, int position) {
        ICAFRvCommonInfo commonInfo = (ICAFRvCommonInfo) adapter.getItem(position);

        // Each list item id opens its own page
        switch (commonInfo.getId()) {
            case 9901:

                ICAFRouter.getInstance().navigateTo("/ic_common/page/user_management");
                break;
            case 9903:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_detail_unit").withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_HEIGHT").navigation();
                break;
            case 9909:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 2)
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 1)
                        .navigation();
                break;
            case 9907:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_category_list")
                        .withInt("FeedbackProductId", 4)
                        .navigation();
                break;
            case 9908:
                // The title comes from a string resource and the URL from ApiConfig, both read at
                // tap time rather than when the list is built.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.common_faq))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                        .navigation();
                break;
            default:
                break;
        }
    }

    public final void refreshAdapter() {
        // The first call creates the adapter, attaches the click handler and sets it on the
        // RecyclerView; the theme color is read only at this creation.
        if (adapter == null) {
            adapter = new ICAFScaleMoreAdapter(getContext(), dataList, ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor());
            adapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls reuse the adapter and pass it the same dataList, which setData has
            // already refilled.
            adapter.refreshData(dataList);
        }
    }

    public void onPostInit() {

    }

    public ICMRulerGirthMoreDataLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICMRulerGirthMoreDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICMRulerGirthMoreDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
}
