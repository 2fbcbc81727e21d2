package cn.galvilio.ui.skip;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.device.SkipRequestSender;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.skip.SkipRecordFactory;
import app.skip.SkipSettingUtils;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipHistoryDataResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageCalculateStatisticResponse;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.page.response.ICAFPagePlayVoiceResponse;
import cn.galvilio.center.page.response.ICAFPageSkipHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageSkipJumpingResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryAllResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.skip.fragment.ICAFSkipHomeActivityFragment;
import cn.galvilio.ui.skip.fragment.ICAFSkipHomeJumpFragment;
import cn.galvilio.ui.skip.fragment.ICAFSkipHomeMoreFragment;
import cn.galvilio.ui.skip.pop.ICAFSkipHomePopWindow;
import cn.galvilio.ui.utils.skip.sound.MusicInfo;
import cn.galvilio.ui.utils.skip.sound.MusicManager;
import cn.galvilio.ui.utils.skip.sound.SoundSDKManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import app.device.ApiNameResolver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Skipping-rope home: tab 0 jump (mode, target, start/stop, live count), tab 1 activity (goal,
 * statistics, badges, trend), tab 2 more (voice report, account). A start goes through the
 * ready-go countdown; when it ends the session is started on the active rope, its readings fill the
 * session record, and the final reading saves it locally and on the server.
 */
@Route(path = "/ic_common/page/device_rope_home")
public class ICAFSkipHomeActivity extends ICAFBluetoothSDKManagerActivity {

    public final List<Fragment> fragments = new ArrayList<>();
    public ICMTitleBar titleBar;
    public ViewPager2 viewPager;
    public BottomNavigationView bottomNavigationView;
    public ICAFSkipHomeJumpFragment jumpFragment;
    public ICAFSkipHomeActivityFragment activityFragment;
    public ICAFSkipHomeMoreFragment moreFragment;
    public ICAFSkipHomePopWindow homePopWindow;

    public ICAFVoiceBCSettingParams voiceSettings;
    public SoundSDKManager soundManager;
    /** The session in progress (or the last one), filled from the rope's readings. */
    public ICAFSkip currentSkip;
    public boolean isJumping;
    /** Mode and setting picked on the jump tab, used once the countdown is over. */
    public int pendingMode;
    public int pendingSetting;
    /** Progress announcements made in the session in progress (one per gap of jumps or seconds). */
    public int progressPrompts;

    public String skipQueryAllName;
    public String accountSettingName;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_skip_home;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleByDeviceIDWithDID(3, 0));
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        titleBar = findViewById(R.id.skip_home_title_bar);
        viewPager = findViewById(R.id.skip_home_pager);
        bottomNavigationView = findViewById(R.id.skip_home_bottom_nav);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_device_rope_title))
                .setRightIconResource(R.drawable.ic_af_scale_kitchen_title_more)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFSkipHomeActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        showHomePopWindow();
                    }
                });
        bottomNavigationView.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(R.string.skip_tab_jump));
        bottomNavigationView.getMenu().add(0, ViewCompat.generateViewId(), 1, StringResourceUtils.getString(R.string.skip_tab_activity));
        bottomNavigationView.getMenu().add(0, ViewCompat.generateViewId(), 2, StringResourceUtils.getString(R.string.skip_tab_more));
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onBottomNavItemSelected(item));
    }

    @Override
    public void initData3(Bundle bundle) {
        super.initData3(bundle);
        voiceSettings = SkipSettingUtils.loadVoiceSetting();
        soundManager = SoundSDKManager.getInstance(this, voiceSettings.getVoiceType(), ICAFCommonlyCenter.getInstance().getLanguage());
        SkipRequestSender.getInstance().queryAllSkips(ICAFCommonlyCenter.getInstance().getAccountID());
        SkipRequestSender.getInstance().queryNoSysSkips(ICAFCommonlyCenter.getInstance().getAccountID());
        initViewPager();
    }

    private void initViewPager() {
        jumpFragment = new ICAFSkipHomeJumpFragment();
        activityFragment = new ICAFSkipHomeActivityFragment();
        moreFragment = new ICAFSkipHomeMoreFragment();
        fragments.add(jumpFragment);
        fragments.add(activityFragment);
        fragments.add(moreFragment);
        viewPager.setAdapter(new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setUserInputEnabled(false);
    }

    private boolean onBottomNavItemSelected(MenuItem item) {
        int index = ViewTintUtils.indexOfMenuItem(bottomNavigationView, item);
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
        return true;
    }

    /** Menu: 1 devices, 2 voice broadcast, 3 last record, 4 help (ICAFSkipHomePopWindow routes them). */
    public List<ICAFRvCommonInfo> buildMenuItems() {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        list.add(new ICAFRvCommonInfo(1, R.drawable.ic_icm_svg_more_device_manager, StringResourceUtils.getString(R.string.skip_menu_devices)));
        list.add(new ICAFRvCommonInfo(2, R.drawable.ic_icm_svg_more_measuring_sound, StringResourceUtils.getString(R.string.skip_menu_voice)));
        list.add(new ICAFRvCommonInfo(3, R.drawable.ic_icm_svg_more_data_claim, StringResourceUtils.getString(R.string.skip_menu_last)));
        list.add(new ICAFRvCommonInfo(4, R.drawable.ic_icm_svg_more_faq, StringResourceUtils.getString(R.string.skip_menu_faq)));
        return list;
    }

    private void showHomePopWindow() {
        if (homePopWindow != null && homePopWindow.isShowing()) {
            homePopWindow.dismiss();
        }
        homePopWindow = new ICAFSkipHomePopWindow(getContext(), buildMenuItems());
        if (titleBar == null || titleBar.getRightIconByScaleHome() == null) {
            return;
        }
        homePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        homePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        skipQueryAllName = SkipRequestSender.getInstance().toResponseName(ICAFDBSkipQueryAllResponse.class.getName());
        accountSettingName = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        EventBus.getInstance().register(ICAFPageSkipJumpingResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPagePlayVoiceResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageSkipHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().register(skipQueryAllName, this);
        EventBus.getInstance().register(accountSettingName, this);
        EventBus.getInstance().register(ICAFPageCalculateStatisticResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(ICAFPageSkipJumpingResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPagePlayVoiceResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageSkipHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().unregister(skipQueryAllName, this);
        EventBus.getInstance().unregister(accountSettingName, this);
        EventBus.getInstance().unregister(ICAFPageCalculateStatisticResponse.class.getName(), this);
    }

    @Override
    public void onEvent2(String eventName, EventMessage message) {
        super.onEvent2(eventName, message);
        if (ICAFPageSkipJumpingResponse.class.getName().equals(eventName)) {
            ICAFPageSkipJumpingResponse response = (ICAFPageSkipJumpingResponse) message.data;
            if (isJumping) {
                stopJumping();
            } else {
                pendingMode = response.getnMode();
                pendingSetting = response.getnSetting();
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_skip_ready_go").navigation();
            }
        } else if (ICAFPagePlayVoiceResponse.class.getName().equals(eventName)) {
            ICAFPagePlayVoiceResponse response = (ICAFPagePlayVoiceResponse) message.data;
            switch (response.getnAction()) {
                case 715: // a countdown number
                    soundManager.playCountNumber(getVoiceSettings().getSkipStartCountdown(), (Integer) response.getObject());
                    break;
                case 702: // "start"
                    soundManager.playSoundStart();
                    break;
                case 716: // the ready-go countdown is over, the session starts now
                    if (!isJumping) {
                        startJumping();
                    }
                    break;
                case 755: // music preview; MusicInfo's enabled flag carries "is a music file" (else metronome)
                    MusicInfo info = (MusicInfo) response.getObject();
                    MusicManager.getInstance().play2(info.isEnabled(), info.getMusicName());
                    break;
                case 766:
                    MusicManager.getInstance().stop2();
                    break;
                default:
                    break;
            }
        } else if (ICAFPageSkipHomeChangeVpResponse.class.getName().equals(eventName)) {
            ICAFPageSkipHomeChangeVpResponse response = (ICAFPageSkipHomeChangeVpResponse) message.data;
            int page = response.getnCurrentPage();
            if (bottomNavigationView != null && page >= 0 && page < bottomNavigationView.getMenu().size()) {
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(page).getItemId());
            }
        } else if (skipQueryAllName.equals(eventName) || ICAFPageCalculateStatisticResponse.class.getName().equals(eventName)) {
            // the statistics are computed on a worker after the query; their end is announced by ICAFPageCalculateStatisticResponse
            refreshSkipTabs();
        } else if (accountSettingName.equals(eventName)) {
            voiceSettings = SkipSettingUtils.loadVoiceSetting();
            if (jumpFragment != null) {
                jumpFragment.updatePlayVoice();
            }
            if (moreFragment != null) {
                moreFragment.updateSettings();
            }
            if (activityFragment != null) {
                activityFragment.refreshProgressAndStatistics();
                activityFragment.updateAdapterStatus();
            }
        }
    }

    private void refreshSkipTabs() {
        if (activityFragment != null) {
            activityFragment.refreshChart3();
            activityFragment.refreshProgressAndStatistics();
            activityFragment.updateAdapterStatus();
        }
        if (moreFragment != null) {
            moreFragment.refreshAdapter();
        }
    }

    public void startJumping() {
        ICAFDevice device = SkipSettingUtils.getActiveDevice();
        if (device == null) {
            return;
        }
        isJumping = true;
        currentSkip = SkipRecordFactory.createSkipRecord(null);
        currentSkip.setDevice_id(device.getDevice_id());
        currentSkip.setMode(pendingMode);
        currentSkip.setSetting(pendingSetting);
        currentSkip.setMeasure_time(System.currentTimeMillis() / 1000);
        progressPrompts = 0;
        ICAFVoiceBCSettingParams voice = getVoiceSettings();
        if (voice.isOpenTotal() && voice.isMusicOpen()) {
            // music type 0 is a music track, 1 a metronome
            MusicManager.getInstance().play2(voice.getMusicType() == 0, voice.getMusicFileName());
        }
        if (jumpFragment != null) {
            jumpFragment.applyJumpingState(true, currentSkip);
        }
        EventBus.getInstance().post(ICAFBluetoothSkipStartOrStopRequest.class.getName(),
                new ICAFBluetoothSkipStartOrStopRequest(device.getMac(), true, pendingMode, pendingSetting));
    }

    public void stopJumping() {
        ICAFDevice device = SkipSettingUtils.getActiveDevice();
        if (device != null) {
            EventBus.getInstance().post(ICAFBluetoothSkipStartOrStopRequest.class.getName(),
                    new ICAFBluetoothSkipStartOrStopRequest(device.getMac(), false, pendingMode, pendingSetting));
        }
    }

    @Override
    public void onSkipData2(ICAFBluetoothSkipDataResponse notify) {
        super.onSkipData2(notify);
        if (notify == null || notify.getIcSkipData() == null) {
            return;
        }
        if (currentSkip == null || !isJumping) {
            currentSkip = SkipRecordFactory.createSkipRecord(notify.getIcDevice());
        }
        SkipRecordFactory.fillSkipRecord(currentSkip, notify.getIcSkipData());
        boolean over = notify.getIcSkipData().a;
        if (jumpFragment != null) {
            jumpFragment.applyJumpingState(!over, currentSkip);
        }
        if (over) {
            if (isJumping) {
                playSessionEnd(currentSkip);
            }
            isJumping = false;
            saveSkip(currentSkip);
        } else if (isJumping) {
            playProgress(currentSkip);
        }
    }

    /** With progress announcements on, speaks the progress each time another gap of jumps or seconds is done. */
    private void playProgress(ICAFSkip skip) {
        ICAFVoiceBCSettingParams voice = getVoiceSettings();
        int gap = voice.isTimesGapOpen() ? voice.getTimesGapTimes() : voice.isDurationGapOpen() ? voice.getDurationGapSecond() : 0;
        int done = voice.isTimesGapOpen() ? skip.getSkip_count() : skip.getTime();
        if (voice.isOpenTotal() && voice.isMiddleOpen() && gap > 0 && done / gap > progressPrompts) {
            progressPrompts = done / gap;
            soundManager.playSoundMiddle(skip.getMode(), skip.getSkip_count(), skip.getTime(), remaining(skip, 2, skip.getSkip_count()), remaining(skip, 1, skip.getTime()));
        }
    }

    /** Stops the music and any prompt; with voice on, speaks the summary (free session or training) and, if asked, whether the qualifying speed was reached. */
    private void playSessionEnd(ICAFSkip skip) {
        MusicManager.getInstance().stop2();
        soundManager.stopPlay();
        ICAFVoiceBCSettingParams voice = getVoiceSettings();
        if (!voice.isOpenTotal()) {
            return;
        }
        int mode = skip.getMode(), count = skip.getSkip_count(), time = skip.getTime();
        int remainCount = remaining(skip, 2, count), remainTime = remaining(skip, 1, time);
        if (mode == 0) {
            soundManager.playEnd(mode, count, time, remainCount, remainTime);
        } else {
            soundManager.playEndTraining(mode, count, time, remainCount, remainTime);
        }
        if (voice.isFullMarksOpen() && skip.getAvg_freq() >= voice.getFullMarkRpm()) {
            soundManager.playFullMarks(mode, count, time, remainCount, remainTime);
        } else if (voice.isFullMarksOpen()) {
            soundManager.playNoFullMarks(mode, count, time, remainCount, remainTime);
        }
    }

    /** What is left of the target in a session of this mode (1 seconds, 2 jumps); 0 in other modes. */
    private static int remaining(ICAFSkip skip, int mode, int done) {
        return skip.getMode() == mode ? Math.max(0, skip.getSetting() - done) : 0;
    }

    @Override
    public void onSkipHistoryData2(ICAFBluetoothSkipHistoryDataResponse notify) {
        super.onSkipHistoryData2(notify);
        if (notify == null || notify.getIcSkipData() == null) {
            return;
        }
        ICAFSkip skip = SkipRecordFactory.createSkipRecord(notify.getIcDevice());
        SkipRecordFactory.fillSkipRecord(skip, notify.getIcSkipData());
        saveSkip(skip);
    }

    private void saveSkip(ICAFSkip skip) {
        LogHelper.logVerbose(getLogTag(), TAG, "save skip " + skip.getData_id() + " count " + skip.getSkip_count());
        SkipRequestSender.getInstance().saveSkip(skip);
        SkipRequestSender.getInstance().sendSingleSkipSave(skip, "ICAFApiConfigRequestPrefix_");
    }

    @Override
    public void onConnectStatusChanged(int connectStatus) {
        super.onConnectStatusChanged(connectStatus);
        EventBus.getInstance().post(ICAFPageConnectStatueResponse.class.getName(), new ICAFPageConnectStatueResponse(connectStatus));
        if (jumpFragment != null) {
            jumpFragment.refreshDeviceData();
        }
    }

    /** True when the active rope is connected. */
    public boolean isDeviceSupported() {
        ICAFDevice device = SkipSettingUtils.getActiveDevice();
        return device != null && isConnected(device.getMac());
    }

    public ICAFVoiceBCSettingParams getVoiceSettings() {
        if (voiceSettings == null) {
            voiceSettings = SkipSettingUtils.loadVoiceSetting();
        }
        return voiceSettings;
    }

    /** The active rope as the device row shows it; null when the account has none. */
    public ICAFDeviceData getDeviceData() {
        ICAFDevice device = SkipSettingUtils.getActiveDevice();
        if (device == null) {
            return null;
        }
        ICAFDeviceData data = new ICAFDeviceData();
        data.setDevice(device);
        data.setBindInfo(SkipSettingUtils.loadActiveDeviceInfo());
        return data;
    }
}
