/*
 * Builds the health tab's cards from what ICAFCommonlyCenter caches (binds, devices and the main
 * user's latest records) and redraws them as database answers arrive over EventBus. refreshAdapter
 * posts the message query and, if there is a main user, the last-seven-weights query, then draws
 * straight away from the cache. onEvent2 redraws when the answers come in, and first stores the
 * weights in the center so loadCards can pick them up. onAfterInitView must run before answers can
 * arrive, since it computes and registers the three keys that onViewRecycled unregisters. Taps on
 * cards route to a device home page or to the add-device flow.
 */
package cn.galvilio.ui.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceManager;
import app.device.ResponseNameHelper;
import app.device.WeightIncrementsSender;
import app.event.EventBus;
import app.event.EventMessage;
import callback.BindCallback;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast7Request;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryLast7Response;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The health tab: one card per kind of bound device with the main user's latest data (view types
 * 11 scale, 15 kitchen, 12 rope, 13 height, 14 girth, 16 heart rate, as ICAFHealthAdapter binds them),
 * then the add-device row (602); with no device and no heart-rate data, the hint row (3). A stored
 * message shows on top as a message card (7).
 * Tapping a card opens that device's home page.
 */
public class ICAFHealthFragment extends ICAFInitBaseFragment {

    public RecyclerView recyclerView;
    public ICAFHealthAdapter adapter;
    /** Rebuilt in place by loadCards; the adapter holds this same list. */
    public final List<ICAFRvCommonInfo> cards = new ArrayList<>();
    /**
     * Computed in onAfterInitView. onEvent2 tells answers apart by comparing against these exact
     * strings.
     */
    public String deviceBindQueryKey;
    public String weightLast7Key;
    public String messageQueryKey;

    public ICAFHealthFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_fragment_health;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_health);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // The three keys come from three different helpers, each turning a request class name into
        // its answer key.
        deviceBindQueryKey = DeviceManager.getInstance().toResponseName(ICAFDeviceBindBothQueryRequest.class.getName());
        weightLast7Key = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightQueryLast7Request.class.getName());
        EventBus.getInstance().register(deviceBindQueryKey, this);
        EventBus.getInstance().register(weightLast7Key, this);
        messageQueryKey = ResponseNameHelper.getInstance().toResponseName(ICAFDBMessageQueryRequest.class.getName());
        EventBus.getInstance().register(messageQueryKey, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(deviceBindQueryKey, this);
        EventBus.getInstance().unregister(weightLast7Key, this);
        EventBus.getInstance().unregister(messageQueryKey, this);
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        // A device-binding answer triggers a full refresh, which posts the queries again. A
        // message answer only rebuilds the cards. A weight answer is stored first and then
        // rebuilt.
        if (key.equals(deviceBindQueryKey)) {
            refreshAdapter();
        } else if (key.equals(messageQueryKey)) {
            showCards();
        } else if (key.equals(weightLast7Key)) {
            Object data = ((ICAFDBCommandResponse) eventMessage.data).getData();
            if (data instanceof ICAFDBWeightQueryLast7Response) {
                // This must be stored before showCards, because loadCards reads the scale card's
                // data from the center.
                ICAFCommonlyCenter.getInstance().setList7WeightData(((ICAFDBWeightQueryLast7Response) data).getWeights());
                showCards();
            }
        }
    }

    /** Asks for the main user's last seven weights (the scale card's chart) and the stored messages, and shows the cards. */
    public void refreshAdapter() {
        // showCards runs right away with whatever the cache holds, and the answers handled in
        // onEvent2 then draw again.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageQueryRequest.class.getName(),
                new ICAFDBMessageQueryRequest(ICAFCommonlyCenter.getInstance().getLongAccountID()));
        ICAFUser main = ICAFCommonlyCenter.getInstance().getUserMain();
        // With no main user, no weight query is posted, and the scale card shows what the center
        // already has.
        if (main != null) {
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryLast7Request.class.getName(), new ICAFDBWeightQueryLast7Request(main.getUid()));
        }
        showCards();
    }

    /** Rebuilds the cards from what ICAFCommonlyCenter holds; safe before the view exists. */
    public void showCards() {
        loadCards();
        // loadCards runs even before initView, so cards is already current when the view appears.
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            // The adapter gets this very list, which loadCards changes in place. That is why
            // notifyDataSetChanged alone is enough on later calls.
            adapter = new ICAFHealthAdapter(getContext(), cards);
            // The cast picks the BindCallback overload over the HolderBinder one. The position
            // passed in is the adapter position at tap time, and it indexes cards directly.
            adapter.setOnItemClickListener((BindCallback) (view, position) -> onCardClick(position));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadCards() {
        // Everything is rebuilt from the center on each call, so nothing from the previous pass
        // survives.
        cards.clear();
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        ICAFRvCommonInfo scale = null, kitchen = null, rope = null, height = null, girth = null;
        // Only the first bind of each kind makes a card. A later device of a kind that already has
        // a card adds nothing unless it also passes one of the later tests in the chain.
        for (ICAFBindInfo bind : center.getListBind()) {
            ICAFDevice device = center.getHashMapDeviceKeyID().get(bind.getDevice_id());
            // Binds whose device id is missing from the device map are skipped.
            if (device == null) {
                continue;
            }
            if (scale == null && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                // The weights are copied into a new list, so the card does not share the center's
                // list.
                scale = card(11, R.string.health_card_scale, new ArrayList<>(center.getList7WeightData()), "/ic_common/page/device_scale_home", bind);
            } else if (kitchen == null && DeviceTypeUtils.isType1Sub3(device)) {
                kitchen = card(15, R.string.kitchen_scale_title, center.getTodayNutritionRecord(), "/ic_common/page/device_scale_kitchen_home", bind);
            } else if (rope == null && DeviceTypeUtils.isType3(device)) {
                rope = card(12, R.string.health_card_rope, center.getLastSkipData(), "/ic_common/page/device_rope_home", bind);
            } else if (height == null && DeviceTypeUtils.isType2Sub2(device)) {
                height = card(13, R.string.height_title, center.getMainUserHeightLast(), "/ic_common/page/device_ruler_height_home", bind);
            } else if (girth == null && DeviceTypeUtils.isType2Sub1(device)) {
                girth = card(14, R.string.health_card_girth, center.getMainUserGirthLast(), "/ic_common/page/device_ruler_girth_home", bind);
            }
        }
        // Cards always appear in this fixed order, whatever the order of the binds.
        for (ICAFRvCommonInfo info : new ICAFRvCommonInfo[]{scale, kitchen, rope, height, girth}) {
            if (info != null) {
                cards.add(info);
            }
        }
        ICAFHeartRate heartRate = center.getMainUserHeartRateLast();
        // The heart-rate card needs no bind, so its data2 is null.
        if (heartRate != null) {
            cards.add(card(16, R.string.heart_rate_title, heartRate, "/ic_common/page/device_heart_rate_home", null));
        }
        // For example, one rope bind and no heart rate gives [rope, 602], while nothing at all
        // gives [3, 602].
        if (cards.isEmpty()) {
            cards.add(new ICAFRvCommonInfo(3));
        }
        cards.add(new ICAFRvCommonInfo(602));
        // the messages the database holds (a scale's low battery, ...) on top, one card each
        for (ICAFMessage message : center.getHashMapMessage().values()) {
            // Each message is inserted at index 0, so message cards end up in the reverse of the
            // map's iteration order.
            cards.add(0, new ICAFRvCommonInfo(7, message).setIconResId(R.drawable.ic_main_tab_home_select));
        }
    }

    /** A card: its data for the adapter, the home page it opens and the binding it opens it with. */
    public final ICAFRvCommonInfo card(int viewType, int nameRes, Object data, String homePath, ICAFBindInfo bind) {
        ICAFRvCommonInfo info = new ICAFRvCommonInfo(StringResourceUtils.getString(nameRes), viewType, R.drawable.ic_main_tab_home_select, viewType);
        // data is what the adapter binds. data2 holds the bind that onCardClick reads back.
        info.setData(data);
        info.setStrRoutePath(homePath);
        info.setData2(bind);
        return info;
    }

    public final void onCardClick(int position) {
        ICAFRvCommonInfo info = cards.get(position);
        // The hint row and the add-device row both start the add-device flow.
        if (info.getViewType() == 3 || info.getViewType() == 602) {
            openGroupSupport();
            return;
        }
        // Within this class, only card sets a route path, so tapping any other row does nothing
        // here.
        if (info.getStrRoutePath() == null) {
            return;
        }
        ICAFBindInfo bind = (ICAFBindInfo) info.getData2();
        // For the heart-rate card, the device and the bind are both sent as null.
        ICAFDevice device = bind == null ? null : ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bind.getDevice_id());
        ICAFRouter.getInstance().buildPostcard(info.getStrRoutePath())
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bind)
                .navigation(getActivity());
    }

    /** As the device tab does: the add-device page once Bluetooth and its permissions are ready. */
    public final void openGroupSupport() {
        // The host activity must be an ICMRequestPermissionActivity; otherwise the tap does
        // nothing.
        if (!(getActivity() instanceof ICMRequestPermissionActivity)) {
            return;
        }
        ICMRequestPermissionActivity activity = (ICMRequestPermissionActivity) getActivity();
        // Only a result of 200 navigates directly. Any other result goes through checkAccess,
        // whose callback navigates whatever the granted value is.
        if (activity.checkPrerequisites() == 200) {
            ICAFRouter.getInstance().navigateTo("/ic_common/page/group_support");
        } else {
            PermissionManager.getInstance().checkAccess(activity,
                    (functionKey, granted) -> ICAFRouter.getInstance().navigateTo("/ic_common/page/group_support"));
        }
    }
}
