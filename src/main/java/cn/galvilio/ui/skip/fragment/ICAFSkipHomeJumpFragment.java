/*
 * Drives the skip home jump tab: a header that switches skip mode, a jump layout holding the
 * chosen target and the jump and voice buttons, and an active layout showing device data. initView
 * wires layout callbacks to private handlers, and initData takes the hosting ICAFSkipHomeActivity,
 * which supplies voice settings, device data and support status. Targets come from two four-wheel
 * pickers built on first use. Their minimums of 50 counts and 30 for duration are enforced both
 * when a picker opens and while its wheels turn. The jump button posts an
 * ICAFPageSkipJumpingResponse. Connection status arrives over the event bus while registered, and
 * the host calls the public apply and refresh methods to push state in.
 */
package cn.galvilio.ui.skip.fragment;

import cn.galvilio.fitdayspro.R;
import app.dialog.BaseDialog;
import app.dialog.FourWheelPickerDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.skip.PickerOptions;
import app.skip.SkipSettingUtils;

import android.view.View;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.page.response.ICAFPageSkipJumpingResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.skip.ICMSkipJumpActiveLayout;
import cn.galvilio.uikit.skip.ICMSkipJumpHeaderLayout;
import cn.galvilio.uikit.skip.ICMSkipJumpLayout;

public class ICAFSkipHomeJumpFragment extends ICAFBaseFragment implements EventListener {
    public ICMSkipJumpHeaderLayout headerLayout;
    public ICMSkipJumpLayout jumpLayout;
    public ICMSkipJumpActiveLayout activeLayout;
    /**
     * Set in initData; handleSkipClick, refreshDeviceData and updatePlayVoice dereference it, so
     * they need initData to have run first.
     */
    public ICAFSkipHomeActivity activity2;

    public FourWheelPickerDialog countDialog;
    public FourWheelPickerDialog durationDialog;
    /**
     * Holds 1005 until the first connection status event arrives, then the latest status, which is
     * also forwarded to the jump layout.
     */
    public int connectStatus = 1005;

    /**
     * 设备是否连接
     */
    private boolean isDeviceConnected() {
        // With no host activity this reports connected; otherwise it reports whatever the
        // activity's isDeviceSupported returns.
        if (activity2 == null) {
            return true;
        }
        return activity2.isDeviceSupported();
    }

    private void openDeviceManager(View view) {
        // Device management cannot be opened while a jump session is running.
        if (jumpLayout.isJumping()) {
            return;
        }
        // 跳转设备管理
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 3)
                .navigation();
    }

    private void onSkipModeChanged(int index) {
        // The header's mode index is passed to the jump layout unchanged.
        jumpLayout.setSkipMode(index);
    }

    private void onDurationSelect(View view) {
        showDurationDialog();
    }

    private void onCountSelect(View view) {
        showCountDialog();
    }

    private void handleSkipClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_voice) {
            // 播放提示音
            ICAFVoiceBCSettingParams params = activity2.getVoiceSettings();
            // Flips the total voice flag, open becomes 0 and closed becomes 1, then posts the
            // whole params object to be saved.
            params.setTotalOpen(params.isOpenTotal() ? 0 : 1);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveVoiceSetting(params)));
        } else if (id == R.id.btn_jump) {
            // 跳转(btn_jump)
            int nMode = jumpLayout.getnSkipMode();
            // Stays 0 while jumping and for modes other than 1 and 2, so those cases post a value
            // of 0.
            int nVal = 0;
            // Before a start, a duration (mode 1) or count (mode 2) target must be positive;
            // otherwise the matching picker opens and nothing is posted.
            if (!jumpLayout.isJumping()) {
                if (nMode == 1) {
                    nVal = jumpLayout.getnDurationValue();
                    if (nVal <= 0) {
                        showDurationDialog();
                        return;
                    }
                } else if (nMode == 2) {
                    nVal = jumpLayout.getnCountingValue();
                    if (nVal <= 0) {
                        showCountDialog();
                        return;
                    }
                }
            }
            EventBus.getInstance().post(ICAFPageSkipJumpingResponse.class.getName(), new ICAFPageSkipJumpingResponse(nMode, nVal));
        }
    }

    /**
     * Lowest count target; the count picker snaps back to it when the wheels form less.
     */
    private int MIN_COUNT = 50;

    /**
     * Runs on every wheel change: the four indexes are combined via combineFourDigits, and a total
     * such as 45, below 50, resets the wheels to the split of 50.
     */
    public final void onCountChanged(int tthousandOption,
                                     int hundredOption,
                                     int tenOption,
                                     int unitOption) {
        int total = PickerOptions.combineFourDigits(tthousandOption, hundredOption, tenOption, unitOption);

        if (total < MIN_COUNT) {
            countDialog.setSelectedIndexes(PickerOptions.splitFourDigits(MIN_COUNT));
        }
    }


    /**
     * Lowest duration target, in whatever unit combineMinutesSeconds returns.
     */
    private int MIN_DURATION = 30;

    /**
     * Only the minute-tens and second-tens indexes feed the total; below 30, the wheels are reset
     * to the split of 30.
     */
    public final void onDurationChanged(int minuteTenOption,
                                        int minuteUnitOption,
                                        int secondTenOption,
                                        int secondUnitOption) {
        int total = PickerOptions.combineMinutesSeconds(minuteTenOption, secondTenOption);
        if (total < MIN_DURATION) {
            durationDialog.setSelectedIndexes(PickerOptions.splitMinutesSeconds(MIN_DURATION));
        }
    }

    public void refreshDeviceData() {
        // Everything is skipped until initView has found the active layout; with no device data
        // that layout is hidden, and both layouts get the same connected flag.
        if (activeLayout != null) {
            ICAFDeviceData data = activity2.getDeviceData();
            activeLayout.setVisibility(data == null ? View.GONE : View.VISIBLE);
            if (data != null) {
                activeLayout.setDeviceData(data);
            }
            if (headerLayout != null) {
                headerLayout.setDeviceCommunicationConnect(isDeviceConnected());
            }
            if (jumpLayout != null) {
                jumpLayout.setDeviceCommunicationConnect(isDeviceConnected());
            }
        }
    }

    /**
     * The skip's mode decides which field receives its setting: mode 1 sets duration, mode 2 sets
     * count, and other modes set neither. The header is always shown as not jumping, and skip must
     * be non-null.
     */
    public void applySkipState(ICAFSkip skip) {
        if (jumpLayout != null) {
            jumpLayout.setSkipMode(skip.getMode());
            if (skip.getMode() == 1) {
                jumpLayout.setnDurationValue(skip.getSetting());
            } else if (skip.getMode() == 2) {
                jumpLayout.setnCountingValue(skip.getSetting());
            }
        }
        if (headerLayout != null) {
            headerLayout.updateState(false, skip.getMode(), isDeviceConnected());
        }
    }

    public void applyJumpingState(boolean isJumping, ICAFSkip skip) {
        // A null skip leaves all three layouts unchanged; while jumping, the active layout's views
        // are disabled.
        if (skip != null) {
            if (headerLayout != null) {
                headerLayout.updateState(isJumping, skip.getMode(), isDeviceConnected());
            }
            if (jumpLayout != null) {
                jumpLayout.setIsJumping(isJumping);
                jumpLayout.setData(skip);
            }
            if (activeLayout != null) {
                activeLayout.setViewsStatusEnable(!isJumping);
            }
        }
    }

    public void updatePlayVoice() {
        if (jumpLayout == null) {
            return;
        }
        // Mirrors the host's total voice flag into the jump layout's voice button.
        jumpLayout.setPlayVoice(activity2.getVoiceSettings().isOpenTotal());
    }

    @Override
    public void initData() {
        // The host activity must be an ICAFSkipHomeActivity or this cast throws.
        this.activity2 = (ICAFSkipHomeActivity) getActivity();
        updatePlayVoice();
        refreshDeviceData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fs_fragment_skip_home_jump;
    }

    @Override
    public void initView(View v) {
        LogHelper.logVerbose("FRAME", "ICAFBaseFragment", "initView");
        this.headerLayout = v.findViewById(R.id.headerLayout);
        this.jumpLayout = v.findViewById(R.id.jumpLayout);
        this.activeLayout = v.findViewById(R.id.fs_fragment_skip_jump_active);
        // Listeners are attached without null checks, so the layout must contain all three views.
        activeLayout.setOnClickListener(v1 -> openDeviceManager(v1));
        headerLayout.setOnChangeSkipModeListener(index -> onSkipModeChanged(index));
        jumpLayout.setOnClickListenerDurationSelect(v1 -> onDurationSelect(v1));
        jumpLayout.setOnClickListenerNumSelect(v1 -> onCountSelect(v1));
        jumpLayout.setViewsOnClickListener(v1 -> handleSkipClick(v1));
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
    }

    @Override
    public String getPlaceholderText() {
        return "SKIP";
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // Paired with the unregister in onViewRecycled so the listener does not outlive the view.
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(), this);
    }

    @Override
    public void onEvent2(String type, EventMessage message) {
        LogHelper.logVerbose(getPlaceholderText(), simpleName, "onReceiveNotification name:" + type);
        // Only connection status events are handled, and one with a null payload is ignored.
        if ((ICAFPageConnectStatueResponse.class.getName().equals(type))) {
            if (message.data != null) {
                ICAFPageConnectStatueResponse response = (ICAFPageConnectStatueResponse) message.data;
                connectStatus = response.getnConnectStatus();
                if (jumpLayout != null) {
                    jumpLayout.setConnectStatus(connectStatus);
                }
            }

        }
    }

    public final void showCountDialog() {
        if (countDialog == null) {
            countDialog = new FourWheelPickerDialog(getContext());
            countDialog
                    .setTitleText(StringResourceUtils.getString(R.string.skip_totalnum))
                    .setSubtitle(StringResourceUtils.getString(R.string.skip_totalcnt_limit))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common42CC8E));

            countDialog.setData(PickerOptions.buildFourColumnDigitOptions());

            // Fires on each wheel change, letting onCountChanged enforce the minimum live.
            countDialog.setListener2((tthousandOption, hundredOption, tenOption, unitOption) -> onCountChanged(tthousandOption, hundredOption, tenOption, unitOption));

            countDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    countDialog.dismiss();
                }

                @Override
                public void onRight() {
                    countDialog.dismiss();
                    int[] indexes = countDialog.getSelectedIndexes();
                    // The four wheel indexes go to toMinimumRpm, and its result becomes the count
                    // target.
                    int count = PickerOptions.toMinimumRpm(indexes[0], indexes[1], indexes[2], indexes[3]);
                    jumpLayout.setnCountingValue(count);
                }
            });
        }
        countDialog.display();
        int count = jumpLayout.getnCountingValue();
        // The picker opens at the current count, raised to 50 when lower, including an unset 0.
        if (count < MIN_COUNT) {
            count = MIN_COUNT;
        }
        countDialog.setSelectedIndexes(PickerOptions.splitFourDigits(count));
    }

    public final void showDurationDialog() {
        if (durationDialog == null) {
            durationDialog = new FourWheelPickerDialog(getContext());
            durationDialog
                    .setTitleText(StringResourceUtils.getString(R.string.skip_totaltime))
                    .setSubtitle(StringResourceUtils.getString(R.string.skip_totaltime_limit))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common42CC8E));

            durationDialog.setData(PickerOptions.buildRangeWithSecondsOptions());

            // Fires on each wheel change, letting onDurationChanged enforce the minimum live.
            durationDialog.setListener2((minuteTenOption, minuteUnitOption, secondTenOption, secondUnitOption) -> onDurationChanged(minuteTenOption, minuteUnitOption, secondTenOption, secondUnitOption));

            durationDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    durationDialog.dismiss();
                }

                @Override
                public void onRight() {
                    durationDialog.dismiss();
                    int[] indexes = durationDialog.getSelectedIndexes();
                    // Only the first and third wheel indexes are used, the same pair
                    // onDurationChanged combines.
                    int time = PickerOptions.toMinimumSeconds(indexes[0], indexes[2]);
                    jumpLayout.setnDurationValue(time);
                }
            });
        }
        durationDialog.display();
        int duration = jumpLayout.getnDurationValue();
        // The picker opens at the current duration, raised to 30 when lower, including an unset 0.
        if (duration < MIN_DURATION) {
            duration = MIN_DURATION;
        }
        durationDialog.setSelectedIndexes(PickerOptions.splitMinutesSeconds(duration));
    }


}
