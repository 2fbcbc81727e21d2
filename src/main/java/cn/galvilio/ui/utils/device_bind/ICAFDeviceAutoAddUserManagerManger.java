/*
 * Adds family users to bound devices that use the special communication path. markPending records
 * a device ID, and addPendingUsers consumes it once: it uploads every user other than the main
 * user whose people type is not 2 when the device has room for all of them, and otherwise shows a
 * dialog. autoAddUsers pushes one newly created user to every such device not flagged full, and
 * gathers the full devices into a single dialog. Uploads go through RemoteScaleUserManager's
 * add-info list to DeviceManager.addUsers. The dialog style chosen by the callers (0x21 or 0x16)
 * sets the icon, title, message and negative-button action.
 */
package cn.galvilio.ui.utils.device_bind;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.logging.LogHelper;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManagerActivity;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ConfirmDialog2;

import app.device.ApiConfig;
import app.device.DeviceManager;

public class ICAFDeviceAutoAddUserManagerManger {
    public static ICAFDeviceAutoAddUserManagerManger instance = null;
    /**
     * Used as a set of device IDs waiting for user sync; each stored value is true.
     */
    public final HashMap pendingDeviceIds = new HashMap<String, Boolean>();

    /**
     * Creates the singleton lazily.
     */
    public static ICAFDeviceAutoAddUserManagerManger getInstance() {
        if (instance == null) {
            synchronized (ICAFDeviceAutoAddUserManagerManger.class) {
                if (instance == null) {
                    instance = new ICAFDeviceAutoAddUserManagerManger();
                }
            }
        }
        return instance;
    }

    /**
     * Marking the same ID twice still leaves a single entry.
     */
    public void markPending(String deviceId) {
        pendingDeviceIds.put(deviceId, true);
    }

    /**
     * Synchronized so that two callers cannot both consume the same pending ID.
     */
    public synchronized void addPendingUsers(ICBaseActivity activity, String deviceId) {
        if (activity == null) return;

        // Unmarked or already consumed IDs are ignored. Removal happens before the device checks,
        // so an unsuitable device is also dropped from the pending set.
        if (!pendingDeviceIds.containsKey(deviceId)) return;
        pendingDeviceIds.remove(deviceId);

        ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(deviceId);
        if (!DeviceTypeUtils.isCommunicationSpecial(device)) return;

        ICAFBindInfo bind = ICAFCommonlyCenter.getInstance().findBindByDeviceId(deviceId);
        if (bind == null) return;
        ICAFUser mainUser = ICAFCommonlyCenter.getInstance().getUserMain();
        if (mainUser == null) return;

        List<ICAFUser> listUser = ICAFCommonlyCenter.getInstance().getListUser();
        List<ICAFUser> uploadList = new ArrayList<>();
        // Skips the main user, compared by uid, and users whose people type is 2.
        for (ICAFUser user : listUser) {
            if (user.getUid() != mainUser.getUid() && user.getPeople_type() != 2) {
                uploadList.add(user);
            }
        }

        RemoteScaleUserManager manager = RemoteScaleUserManager.forDevice(device);
        // 设备最多8个用户，剩余名额足够时直接添加，否则弹窗提示
        int remaining = 8 - manager.getAddedCount();

        if (remaining > 0 && uploadList.size() <= remaining) {
            postAddUsersToScale(uploadList, device, manager);
            ToastUtil.showShortToast(StringResourceUtils.getString(2131821022));
        } else {
            List<ICAFBindInfo> bindInfoList = new ArrayList<>();
            bindInfoList.add(bind);
            List<ICAFDevice> deviceList = new ArrayList<>();
            deviceList.add(device);
            // Style 0x21 makes showAddUserDialog use its single-device title and message type 14.
            int style = 0x21;
            showAddUserDialog(activity, style, bindInfoList, deviceList);
        }
    }

    /**
     * People type 2 users are never added, and with no binds nothing happens.
     */
    public void autoAddUsers(ICBaseActivity activity, ICAFUser newUser) {
        if (newUser == null) return;
        if (newUser.getPeople_type() == 2) return;

        List<ICAFBindInfo> list = ICAFCommonlyCenter.getInstance().getListBind();
        if (list.isEmpty()) return;

        List<ICAFBindInfo> fullCodeList = new ArrayList<>();
        List<ICAFDevice> fullCodeDeviceList = new ArrayList<>();

        for (ICAFBindInfo bindInfo : list) {
            ICAFDevice bindDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
            // Binds whose device is unknown or not on the special communication path are skipped.
            if (bindDevice == null || !DeviceTypeUtils.isCommunicationSpecial(bindDevice)) continue;

            RemoteScaleUserManager userManager = RemoteScaleUserManager.forDevice(bindDevice);
            // An isFull value of 1 collects the device for the dialog; any other value uploads the
            // new user on its own.
            if (userManager.getIsFull() == 1) {
                fullCodeList.add(bindInfo);
                fullCodeDeviceList.add(bindDevice);
            } else {
                List<ICAFUser> singleUser = new ArrayList<>();
                singleUser.add(newUser);
                postAddUsersToScale(singleUser, bindDevice, userManager);
            }
        }

        if (!fullCodeList.isEmpty()) {
            // Style 0x16 adds a tinted icon and selects message type 12, which lists every full
            // device.
            int style = 0x16;
            showAddUserDialog(activity, style, fullCodeList, fullCodeDeviceList);
        }
    }

    /**
     * Nothing is sent when the user list is empty or any argument is null.
     */
    public final void postAddUsersToScale(List<ICAFUser> users, ICAFDevice device, RemoteScaleUserManager manager) {
        if (users == null || users.isEmpty() || device == null || manager == null) return;

        List addInfoMap = manager.buildAddInfoList(users);
        LogHelper.logError("SCALE", "ICAFDeviceAutoAddUserManagerManger", "postNetAddUserToScaleUserManager() add user map:" + ICAFJson.beanToJson(addInfoMap));
        DeviceManager.getInstance().addUsers(device.getDevice_id(), addInfoMap);
    }

    /**
     * Static helper that the dialog's button lambdas call to open the user manager.
     */
    public static void openUserManager(ICAFDeviceAutoAddUserManagerManger manger, ICBaseActivity activity, ICAFBindInfo bindInfo, ICAFDevice bindDevice) {
        manger.startUserManagerActivity(activity, bindInfo, bindDevice);
    }

    /**
     * Loads the device into the shared RemoteScaleUserManager before the page opens, and passes
     * bind and device as extras.
     */
    public final void startUserManagerActivity(ICBaseActivity activity, ICAFBindInfo bindInfo, ICAFDevice device) {
        RemoteScaleUserManager.getInstance().loadDevice(device);
        Intent intent = new Intent(activity, RemoteScaleUserManagerActivity.class);
        intent.putExtra("PAGE_TRANSPORT_ICAF_BIND", bindInfo);
        intent.putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
        activity.startActivity(intent);
    }

    /**
     * Does nothing for a missing or finishing activity.
     */
    public final void showAddUserDialog(ICBaseActivity activity, int dialogStyle, List<ICAFBindInfo> bindInfoList, List<ICAFDevice> deviceList) {
        if (activity == null || activity.isFinishing()) return;

        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        if (dialogStyle == 0x16) {
            dialog.setIcon(2131558433);
            dialog.setIconTint(themeColor);
        }
        String title = StringResourceUtils.getString(dialogStyle == 0x21 ? 2131821024 : 2131821301);
        dialog.setTitleText(title);

        // 0x21 maps to type 14; any other style maps to type 12.
        final int dialogType = dialogStyle == 0x21 ? 14 : 12;
        dialog.setMessageSpannable(buildDialogMessage(dialogType, bindInfoList, themeColor));

        String neutralStr = StringResourceUtils.getString(2131821027);
        SpannableString spannableNeutral = new SpannableString(neutralStr);
        // Overrides the draw state so the neutral link is underlined in the theme color.
        spannableNeutral.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(themeColor);
                ds.setUnderlineText(true);
            }
        }, 0, neutralStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog.setNeutralText(spannableNeutral);
        // Opens the FAQ web page for the user's current language.
        dialog.setNeutralListener(v -> {
            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/web_view")
                    .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(2131821025))
                    .withString("PAGE_TRANSPORT_WEB_ALL_URL", ApiConfig.getOtherFaqUrl(ICAFCommonlyCenter.getInstance().getLanguage()))
                    .navigation(activity);
        });

        dialog.setPositiveText(StringResourceUtils.getString(2131820724));
        dialog.setNegativeText(StringResourceUtils.getString(2131821026));
        dialog.setNegativeTextColor(themeColor);
        // Type 14 with one device opens its user manager. Type 12 does the same for one device,
        // and with several opens the device manager page for device type 1, sub-type 2.
        dialog.setNegativeListener(v -> {
            if (dialogType == 14) {
                if (bindInfoList.size() == 1 && deviceList.size() == 1) {
                    openUserManager(ICAFDeviceAutoAddUserManagerManger.this, activity, bindInfoList.get(0), deviceList.get(0));
                }
            } else if (dialogType == 12) {
                if (bindInfoList.size() == 1 && deviceList.size() == 1) {
                    openUserManager(ICAFDeviceAutoAddUserManagerManger.this, activity, bindInfoList.get(0), deviceList.get(0));
                } else if (bindInfoList.size() > 0) {
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_home_device_manager")
                            .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 1)
                            .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 2)
                            .navigation();
                }
            }
        });

        dialog.show();
    }

    /**
     * Joins the bind remarks with commas; for example, remarks "A" and "B" give "A,B".
     */
    public final Spannable buildDialogMessage(int dialogType, List<ICAFBindInfo> bindInfoList, int themeColor) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < bindInfoList.size(); index++) {
            ICAFBindInfo bind = bindInfoList.get(index);
            stringBuilder.append(bind.getRemark());
            if (index != bindInfoList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String deviceNames = stringBuilder.toString();

        if (dialogType == 12) {
            // Type 12 builds a two-line text in which "xxxx" stands for the device names. The
            // highlight start comes from the text before replacement, which matches the replaced
            // text because nothing ahead of the first placeholder changes.
            String replacePlaceholder = "xxxx";
            String content = StringResourceUtils.getString(2131821023) + "\n"
                    + StringResourceUtils.getStringReplaced(2131821028, replacePlaceholder, StringResourceUtils.getString(2131821294));
            String contentReplaceName = StringResourceUtils.replaceText(content, replacePlaceholder, deviceNames);
            int start = content.indexOf(replacePlaceholder);
            Spannable spannable = new SpannableString(contentReplaceName);
            if (start >= 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(themeColor);
                spannable.setSpan(foregroundColorSpan, start, start + deviceNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(styleSpan, start, start + deviceNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        } else if (dialogType == 14) {
            // Type 14 replaces "yyyy" and then finds the names in the result, so the first
            // occurrence of the names is highlighted.
            String content = StringResourceUtils.replaceText(StringResourceUtils.getString(2131821021), "yyyy", deviceNames);
            int start = content.indexOf(deviceNames);
            Spannable spannable = new SpannableString(content);
            if (start >= 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(themeColor);
                spannable.setSpan(foregroundColorSpan, start, start + deviceNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(styleSpan, start, start + deviceNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
        // Only types 12 and 14 produce a message, and showAddUserDialog passes no other value.
        return null;
    }
}
