/*
 * Shows a full-screen, non-cancelable dialog that hosts a ViewPager2 with swiping turned off, so
 * pages change only through events. showForDevice builds the page list from the device's
 * functions, attaches a fresh adapter, and registers on EventBus under the response class name.
 * onEvent2 then moves one page forward or closes. dismiss unregisters, so showForDevice must run
 * again before the dialog reacts to events. Every page gets the device id and a Wi-Fi-notice flag
 * in its arguments.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.uikit.dialog.device.device_bind_guide.ICAFScaleBind4EleGuideFragment;
import cn.galvilio.uikit.dialog.device.device_bind_guide.ICAFScaleBind8EleGuideFragment;
import cn.galvilio.uikit.dialog.device.device_bind_guide.ICAFScaleBindFinishFragment;
import cn.galvilio.uikit.dialog.device.device_bind_guide.ICAFScaleBindSetNameFragment;
import cn.galvilio.uikit.dialog.device.device_bind_guide.ICAFScaleBindWifiGuideFragment;

/**
 * Full-screen guide shown after a scale is bound: the electrode guide (eight or four
 * electrodes), naming the scale (owner only), the Wi-Fi guide (Wi-Fi scales) and the finish
 * page, one page at a time. Each page posts ICAFPageScaleBindGuideNextResponse to move on; one
 * that asks to dismiss, or the last page's, closes the guide. The Wi-Fi variant shows the Wi-Fi
 * notice alone.
 */
public class DeviceBindGuideDialog extends Dialog implements EventListener {
    private final FragmentActivity activity;
    private final ViewPager2 pager;
    private final List<Fragment> pages = new ArrayList<>();

    public DeviceBindGuideDialog(FragmentActivity activity) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pager = new ViewPager2(activity);
        // With swiping turned off, only onEvent2 can change the page.
        pager.setUserInputEnabled(false);
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back and outside taps cannot close it; only dismiss does, either through an event or a
        // direct call.
        setCancelable(false);
    }

    /** Builds the pages for the device and shows the first one. */
    public void showForDevice(String deviceId, boolean isBeOwn, boolean isWifi) {
        // Cleared so that reusing the dialog does not append to the previous device's pages.
        pages.clear();
        // device is null when the id is not in the map. The Wi-Fi page test below checks for this
        // before reading the device's functions.
        ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(deviceId);
        if (isWifi) {
            // The Wi-Fi variant has a single page flagged true, so the first next event finds no
            // following page and closes the dialog.
            pages.add(page(new ICAFScaleBindWifiGuideFragment(), deviceId, true));
        } else {
            // For example, an owner with an eight-electrode Wi-Fi scale gets four pages: the
            // eight-electrode guide, naming, the Wi-Fi guide, then finish.
            pages.add(page(DeviceTypeUtils.hasEightElectrodeFunction(device)
                    ? new ICAFScaleBind8EleGuideFragment() : new ICAFScaleBind4EleGuideFragment(), deviceId, false));
            if (isBeOwn) {
                pages.add(page(new ICAFScaleBindSetNameFragment(), deviceId, false));
            }
            if (device != null && (DeviceTypeUtils.containsWiFiFunction(device.getListFunction())
                    || DeviceTypeUtils.hasKitchenFunctionOrSub4(device))) {
                pages.add(page(new ICAFScaleBindWifiGuideFragment(), deviceId, false));
            }
            pages.add(page(new ICAFScaleBindFinishFragment(), deviceId, false));
        }
        // A new adapter is built each time over the activity's fragment manager and lifecycle, so
        // the pages belong to that activity.
        pager.setAdapter(new ICMHomeViewPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), pages));
        pager.setCurrentItem(0, false);
        // The registration is removed and added again, the same removal that dismiss performs, so
        // repeated calls start from the same state.
        EventBus.getInstance().unregister(ICAFPageScaleBindGuideNextResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageScaleBindGuideNextResponse.class.getName(), this);
        show();
    }

    private static Fragment page(Fragment fragment, String deviceId, boolean justNoticeWifi) {
        Bundle args = new Bundle();
        // The page fragments read these two argument keys; the flag is true only for the Wi-Fi
        // variant.
        args.putString("PAGE_TRANSPORT_VALUE_STRING", deviceId);
        args.putBoolean("PAGE_TRANSPORT_JUST_NOTICE_WIFI", justNoticeWifi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        // Ignores every other key, so only the guide's next responses can move the pager.
        if (!ICAFPageScaleBindGuideNextResponse.class.getName().equals(key)) {
            return;
        }
        ICAFPageScaleBindGuideNextResponse response = (ICAFPageScaleBindGuideNextResponse) event.data;
        // The next index comes from the current page. For example, on index 3 of four pages next
        // is 4, which is not below the size, so the dialog closes.
        int next = pager.getCurrentItem() + 1;
        // A null response also closes the guide, as does a request to finish or dismiss.
        if (response == null || response.isFinish() || response.isDismiss() || next >= pages.size()) {
            dismiss();
            return;
        }
        // Scrolls with animation.
        pager.setCurrentItem(next, true);
    }

    @Override
    public void dismiss() {
        // Unregisters on every close path, including the one in onEvent2, so a dismissed dialog
        // receives no later events.
        EventBus.getInstance().unregister(ICAFPageScaleBindGuideNextResponse.class.getName(), this);
        super.dismiss();
    }
}
