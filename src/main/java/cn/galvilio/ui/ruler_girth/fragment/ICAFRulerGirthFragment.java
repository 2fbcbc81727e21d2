/*
 * Hosts a RecyclerView for ruler girth measurement and passes the host's and the event bus's
 * signals on to an ICAFRulerGirthAdapter. initData casts the host activity, seeds the list with
 * one item of type 2201 and creates the adapter. While the fragment is registered, from
 * onAfterInitView until onViewRecycled, connection status events are stored in connectStatus and
 * pushed to the adapter. updateMeasureData, clearData and notifyDataChanged are public entry
 * points, and each of them acts only once the adapter exists.
 */
package cn.galvilio.ui.ruler_girth.fragment;

import cn.galvilio.fitdayspro.R;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.ui.ruler_girth.ICAFRulerGirthHomeActivity;
import cn.galvilio.ui.ruler_girth.fragment.adapter.ICAFRulerGirthAdapter;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.logging.LogHelper;

import java.util.ArrayList;
import java.util.List;

/** Ruler girth fragment. Uses ICAFRulerGirthAdapter and ICAFRulerGirthHomeActivity as host. */
public class ICAFRulerGirthFragment extends ICAFBaseFragment implements EventListener {

    public RecyclerView recyclerView;
    /**
     * The adapter receives this list when it is created, and resetInfoList clears and refills it
     * on every initData.
     */
    public final List infoList = new ArrayList();
    public ICAFRulerGirthAdapter adapter;
    /**
     * Starts at 1005 and reaches the adapter only after the first connection status event, because
     * updateAdapterStatus runs only from onReceiveNotification.
     */
    public int connectStatus = 1005;
    public ICAFRulerGirthHomeActivity homeActivity;
    public final List extraList = new ArrayList();

    private void resetInfoList() {
        this.infoList.clear();
        this.infoList.add(new ICAFRvCommonInfo(2201));
    }

    /**
     * The first call builds the adapter with a no-op click listener and attaches it to the
     * RecyclerView; later calls hand the current list to updateData.
     */
    private void refreshAdapter() {
        if (this.adapter == null) {
            this.adapter = new ICAFRulerGirthAdapter(this.getContext(), this.infoList, v -> {});
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.updateData(this.infoList);
        }
    }

    private void updateAdapterStatus() {
        if (this.adapter != null) {
            this.adapter.setConnectStatus(this.connectStatus);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_girth;
    }

    @Override
    public String getPlaceholderText() {
        return "RULER_HEIGHT";
    }

    @Override
    public void initData() {
        this.homeActivity = (ICAFRulerGirthHomeActivity) this.getActivity();
        this.resetInfoList();
        this.refreshAdapter();
        ViewTreeObserver vto = this.recyclerView.getViewTreeObserver();
        LogUtil.logDebug(this.simpleName, "页面创建开始");
        // The listener removes itself on the first layout pass, so the closing log line is written
        // once and the two log lines frame the time from initData to the first layout.
        vto.addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ICAFRulerGirthFragment.this
                        .recyclerView
                        .getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                    LogUtil.logDebug(
                        ICAFRulerGirthFragment.this.simpleName, "页面创建结束"
                    );
                }
            }
        );
    }

    @Override
    public void initView(View view) {
        this.recyclerView = view.findViewById(R.id.ruler_girth_measure_rv);
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        this.setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // The event key is the response class name; onViewRecycled must unregister with the same
        // key and listener.
        EventBus.getInstance()
            .register(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance()
            .unregister(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onReceiveNotification(String name, EventMessage msg) {
        LogHelper.logVerbose(this.getPlaceholderText(), this.simpleName, "onReceiveNotification name:" + name);
        // Only connection status messages are handled; a null payload is ignored and the previous
        // status is kept.
        if (ICAFPageConnectStatueResponse.class.getName().equals(name)) {
            ICAFPageConnectStatueResponse temp = (ICAFPageConnectStatueResponse) msg.data;
            if (temp == null) {
                return;
            }
            this.connectStatus = temp.getnConnectStatus();
            this.updateAdapterStatus();
        }
    }

    public void updateMeasureData(boolean isConnect, int part, int[] extraArr) {
        // Both the adapter and homeActivity are set in initData, so a call made before initData is
        // dropped.
        if (this.adapter != null && this.homeActivity != null) {
            this.adapter.updateMeasurement(isConnect, part, extraArr);
        }
    }

    /**
     * Forwards to the adapter's resumeMeasuring; before the adapter exists it does nothing.
     */
    public void clearData() {
        if (this.adapter != null) {
            this.adapter.resumeMeasuring();
        }
    }

    /**
     * Forwards to the adapter's pauseMeasuring, again only once the adapter exists.
     */
    public void notifyDataChanged() {
        if (this.adapter != null) {
            this.adapter.pauseMeasuring();
        }
    }
}
