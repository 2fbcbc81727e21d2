/*
 * Lets the user pick the scale's voice broadcast language or turn broadcast off. It reads the
 * device's sound setting from the shared device cache and builds rows from the setting's supported
 * codes that have a name in the code-to-language map. A spacer row and a close row with code -1
 * follow. Row taps only move the adapter's selected code. The save button requires a connection,
 * applies that code to the setting and sends old and new settings before closing. When opened from
 * the guide page, a save-language banner is also shown.
 */
package cn.galvilio.ui.device.scale_sound;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ViewTintUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.common.entity.ICAFScaleSoundLanguageInfo;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.ICAFScaleDeviceSoundSetting;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 体脂秤 - 语音播报 - 语音选择
 */
@Route(path = "/ic_common/page/device_item_detail_scale_sound_language_select")
public class ICAFDeviceScaleSoundLanguageSelectActivity extends ICAFBluetoothSDKManagerActivity {

    private ICMTitleBar mTb;
    private RecyclerView mRvLanguage;
    private ICMTextButton mTbSave;
    private RelativeLayout mRlSaveLanguage;
    private ICMCommonTextView mTvSaveLanguage;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492982;
    }

    // region 数据

    private ICAFDevice mDevice;
    private ICAFBindInfo mBind;
    private ICAFDeviceScaleSoundLanguageSelectAdapter mAdapter;
    private final List<ICAFScaleSoundLanguageInfo> mList = new ArrayList<>();
    private String mFrom;

    private ICAFDeviceScaleSoundLanguageSelectAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        mDevice = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        mBind = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");

        // Device and bind extras are both required; without them the page closes before reading
        // the cache.
        if (mDevice == null || mBind == null) {
            finish();
            return;
        }

        // 获取设备语音广播配置
        ICMDeviceCache cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mDevice.getMac());
        // The setting is taken from the cache by MAC. If either the cache entry or its setting is
        // missing, the page closes, since the list and save both need it.
        if (cache != null)
            mSoundSetting = cache.getScale_device_sound_setting();

        if (mSoundSetting == null) {
            finish();
            return;
        }

        mFrom = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        // This view is used here, so initView must already have run. The banner appears only for
        // the FROM value the guide page sends.
        mRlSaveLanguage.setVisibility("PAGE_TRANSPORT_FROM_VALUE_DEVICE_SCALE_SOUND_GUIDE".equals(mFrom)
                ? View.VISIBLE : View.GONE);

        refreshLanguageList();
    }

    // endregion

    // region 主题

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());

        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();

        // The banner takes the theme colour as background. Its text uses the theme colour on a
        // white background at 0.8 alpha.
        mTbSave.setBgColor(getModuleThemeParams().getThemeColor());
        mRlSaveLanguage.setBackgroundColor(getModuleThemeParams().getThemeColor());
        mTvSaveLanguage.setTextColor(getModuleThemeParams().getThemeColor());
        mTvSaveLanguage.setBackgroundColor(ViewTintUtils.withAlpha(0.8F, Color.WHITE));
    }

    // endregion

    // region View

    @Override
    public void onInitData() {
        super.onInitData();

        mTbSave.setText(StringResourceUtils.getString(2131820730));
        mTvSaveLanguage.setText(StringResourceUtils.getString(2131822082));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTb = (ICMTitleBar) findViewById(R.id.tb);
        mRvLanguage = (RecyclerView) findViewById(R.id.rv_language);
        mTbSave = (ICMTextButton) findViewById(R.id.tb_save);
        mRlSaveLanguage = (RelativeLayout) findViewById(R.id.rl_save_language);
        mTvSaveLanguage = (ICMCommonTextView) findViewById(R.id.tv_save_language);

        mTb.setLeftText(StringResourceUtils.getString(2131821056))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });

        mTbSave.setOnClickListener(v -> {
            // The adapter only exists once refreshLanguageList has run, and the setting is
            // non-null after initData2 succeeds; either missing makes the tap do nothing.
            if (getAdapter() == null || getSoundSetting() == null) {
                return;
            }

            // Saving needs a live connection to this MAC; otherwise a toast is shown and the page
            // stays open with the selection intact.
            if (!isConnected(getDevice().getMac())) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131820739));
                return;
            }

            // Cloned before any change so sendSoundSetting can compare the old and new values.
            ICAFScaleDeviceSoundSetting oldSetting = getSoundSetting().clone();
            
            int code = getAdapter().getSelectedCode();
            // -1 is the close row. Choosing it only turns broadcast off and keeps the stored
            // language code. Any other code sets the language and turns broadcast on.
            if (code == -1) {
                // 选中了关闭选项
                getSoundSetting().setSoundBroadcastOn(false);
            } else {
                getSoundSetting().setSoundLanguageCode(code);
                getSoundSetting().setSoundBroadcastOn(true);
            }
            // The page closes right after sending; no result is passed back to the caller.
            sendSoundSetting(getDevice().getMac(), oldSetting, getSoundSetting());

            finish();
        });
    }

    // endregion

    // region 数据 - 列表

    private void refreshLanguageList() {
        // mList is the same list handed to the adapter, so clearing and refilling it keeps the
        // adapter and onLanguageItemClick reading the same rows.
        mList.clear();
        mList.addAll(buildLanguageList());

        if (mAdapter == null) {
            mAdapter = new ICAFDeviceScaleSoundLanguageSelectAdapter(this, mList);
            // With broadcast on, the stored language is pre-checked. With it off, -1 is used,
            // which checks the close row even though a language code is still stored.
            int code = (mSoundSetting != null && mSoundSetting.isSoundBroadcastOn())
                    ? mSoundSetting.getSoundLanguageCode() : -1;
            mAdapter.setSelectedCode(code);
            mAdapter.setOnItemClickListener(this::onLanguageItemClick);
            mRvLanguage.setAdapter(mAdapter);
        } else {
            // Later refreshes keep the current selection; only the rows are replaced.
            mAdapter.setDatas(mList);
        }
    }

    private void onLanguageItemClick(RecyclerHolder holder, int position) {
        int type = mAdapter.getItemViewType(position);
        // Only language and close rows (type 1006) can be selected; the spacer row is ignored.
        if (type != 1006) {
            return;
        }

        ICAFScaleSoundLanguageInfo languageInfo = mList.get(position);
        mAdapter.setSelectedCode(languageInfo.getCode());
        // A full refresh is used because both the previously checked row and the new one must
        // redraw their icons.
        mAdapter.notifyDataSetChanged();
    }

    private List<ICAFScaleSoundLanguageInfo> buildLanguageList() {
        List<ICAFScaleSoundLanguageInfo> list = new ArrayList<>();

        HashMap<Integer, String> mapCodeLanguage = ICAFCommonlyCenter.getInstance().getMapScaleSoundCodeLanguage();
        // A null or empty supported list gives an empty result, so the page shows no rows at all,
        // not even the close row.
        if (mSoundSetting != null && mSoundSetting.getListSoundSupportLanguage() != null
                && mSoundSetting.getListSoundSupportLanguage().size() > 0) {
            List<Integer> listSoundSupportLanguage = mSoundSetting.getListSoundSupportLanguage();

            for (Integer languageCode : listSoundSupportLanguage) {
                String langName = mapCodeLanguage.get(languageCode);
                // Codes with no name in the map are skipped. Example: supported [1, 2, 9] with
                // names only for 1 and 2 gives rows 1 and 2, then the spacer and close rows, four
                // items in all.
                if (TextUtils.isEmpty(langName)) {
                    continue;
                }

                ICAFScaleSoundLanguageInfo l = new ICAFScaleSoundLanguageInfo(languageCode, langName);
                l.setViewType(1006);
                list.add(l);
            }
        }

        if (list.size() > 0) {
            // The spacer uses view type 4. The adapter gives it the non-1006 layout and binds
            // nothing into it.
            ICAFScaleSoundLanguageInfo sp2 = new ICAFScaleSoundLanguageInfo();
            sp2.setViewType(4);
            list.add(sp2);

            // Code -1 marks the close row. The save handler treats it as turning broadcast off,
            // and the adapter labels it from a string resource instead of a language name.
            ICAFScaleSoundLanguageInfo closeLang = new ICAFScaleSoundLanguageInfo(-1, "");
            closeLang.setViewType(1006);
            list.add(closeLang);
        }

        return list;
    }

    // endregion

    // region get/set

    private ICAFDevice getDevice() {
        return mDevice;
    }

    private ICAFScaleDeviceSoundSetting mSoundSetting;

    private ICAFScaleDeviceSoundSetting getSoundSetting() {
        return mSoundSetting;
    }

    // endregion

}
