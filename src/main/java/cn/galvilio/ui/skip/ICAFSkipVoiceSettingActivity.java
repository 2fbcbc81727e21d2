/*
 * Edits the skip voice announcement settings and sends them for saving when the page is left.
 * initData3 loads one shared settings object, and every switch listener and dialog confirm button
 * writes straight into it. refreshTexts then redraws the summary texts and label colors from that
 * object. The master switch gates everything else: row clicks open dialogs only while it is on,
 * and refreshSwitchStates shows the sub-switches unchecked and disabled while it is off. Each
 * dialog is built once on first use and reused. On each opening its pickers are preset from the
 * stored values clamped into range. onBackPressed, reached from the system back key or the title
 * bar, saves the object.
 */
package cn.galvilio.ui.skip;

import cn.galvilio.fitdayspro.R;
import app.dialog.BaseDialog;
import app.dialog.FourWheelPickerDialog;
import app.dialog.MusicSelectDialog;
import app.dialog.PickerPagerDialog;
import app.event.EventBus;
import app.logging.LogHelper;
import app.skip.PickerOptions;
import app.skip.SkipSettingUtils;
import app.theme2.ViewTintUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSwitchButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.dialog.ICMCommonPickerFourView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/device_skip_more_voice_setting")
public class ICAFSkipVoiceSettingActivity extends ICMInitBaseActivity {
    /**
     * Views bound by initView. Their listeners are wired there too, so none of these fields is
     * null after initView.
     */
    public ICMTitleBar titleBar;
    public ICMCommonTextView tvTotalLabel;
    public ICMSwitchButton swTotal;
    public RelativeLayout layoutVoiceType;
    public ICMCommonTextView tvVoiceTypeLabel;

    public ICMCommonTextView tvVoiceType;
    public ICMCommonTextView tvTimesGapLabel;

    public LinearLayoutCompat layoutGap;
    public ICMCommonTextView tvGapLabel;
    public ICMSwitchButton swBcGap;
    public ICMCommonTextView tvTimesGap;
    public ICMCommonTextView tvDurationGap;

    public LinearLayoutCompat layoutFullMarkRpm;
    public ICMCommonTextView tvFullMarkLabel;
    public ICMSwitchButton swFullMarks;

    public ICMCommonTextView tvFullMarksLabel;
    public ICMCommonTextView tvFullMarkRpm;
    public LinearLayoutCompat layoutMusic;
    public ICMCommonTextView tvMusicLabel;
    public ICMSwitchButton swMusic;
    public ICMCommonTextView tvMusicType;
    public ICMCommonTextView tvMusicFileName;

    /**
     * Shared state for the page, loaded in initData3. Handlers and dialogs dereference it without
     * checks, so it must be loaded before any user interaction.
     */
    public ICAFVoiceBCSettingParams voiceParams;
    /**
     * Created lazily on first click and reused afterward. Their confirm listeners keep reading the
     * same instance.
     */
    public MusicSelectDialog musicDialog;
    public PickerPagerDialog gapDialog;
    public FourWheelPickerDialog rpmDialog;
    public FourWheelPickerDialog voiceTypeDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_skip_voice_2;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.commonly_back));
        tvTotalLabel.setText(StringResourceUtils.getString(R.string.skip_release_settings_voice_announcement));
        tvVoiceTypeLabel.setText(StringResourceUtils.getString(R.string.skip_voice_voice_type_setting));
        tvTimesGapLabel.setText(StringResourceUtils.getString(R.string.skip_voice_gap_label));

        tvGapLabel.setText(StringResourceUtils.getString(R.string.skip_voice_gap_label_switch));
        tvFullMarkLabel.setText(StringResourceUtils.getString(R.string.SKIP_VOICE_MAX_RPM));
        tvFullMarksLabel.setText(StringResourceUtils.getString(R.string.SKIP_VOICE_FULL_MARKS));
        tvMusicLabel.setText(StringResourceUtils.getString(R.string.SKIP_VOICE_MUSIC));
    }

    /**
     * Title-bar back goes through onBackPressed so that leaving by either route posts the save.
     */
    private void goBack() {
        onBackPressed();
    }

    /**
     * The master switch stores 1 or 0, then redraws the label colors and recomputes all sub-switch
     * states. Turning it off shows the sub-switches unchecked without changing their stored flags.
     */
    public final void onTotalSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        voiceParams.setTotalOpen(isChecked ? 1 : 0);
        refreshTexts();
        refreshSwitchStates();
    }

    /**
     * The sub-switches only store their own flag. Their displayed checked and enabled state is
     * recomputed elsewhere.
     */
    public final void onBcGapSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        voiceParams.setBcGapOpen(isChecked ? 1 : 0);
    }

    public final void onFullMarksSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        voiceParams.setFullMarksOpen(isChecked ? 1 : 0);
    }

    public final void onMusicSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        voiceParams.setMusicOpen(isChecked ? 1 : 0);
    }

    /**
     * Each row opens its dialog only while the master switch is on. Otherwise the click does
     * nothing.
     */
    public final void onVoiceTypeClick(View v) {
        if (voiceParams.isOpenTotal()) {
            showVoiceTypeDialog();
        }
    }

    public final void onGapClick(View v) {
        if (voiceParams.isOpenTotal()) {
            showGapDialog();
        }
    }

    public final void onRpmClick(View v) {
        if (voiceParams.isOpenTotal()) {
            showRpmDialog();
        }
    }

    public final void onMusicClick(View v) {
        if (voiceParams.isOpenTotal()) {
            showMusicDialog();
        }
    }

    /**
     * Live check while the rpm wheels turn. Only the first three wheels form the value, and the
     * fourth index is ignored. A value below rpmMin or above rpmMax snaps the wheels back to that
     * bound, so the user cannot rest on an out-of-range value.
     */
    public final void onRpmPicked(int idx1, int idx2, int idx3, int idx4) {
        int rpm = PickerOptions.combineThreeDigits(idx1, idx2, idx3);
        if (rpm < PickerOptions.rpmMin) {
            rpmDialog.setSelectedIndexes(PickerOptions.splitThreeDigits(PickerOptions.rpmMin));
        } else if (rpm > PickerOptions.rpmMax) {
            rpmDialog.setSelectedIndexes(PickerOptions.splitThreeDigits(PickerOptions.rpmMax));
        }
    }

    private void refreshTexts() {
        // 0 shows male (as the picker, the rope and the voice pack take it); any other value shows female.
        tvVoiceType.setText(StringResourceUtils.getString(
                voiceParams.getVoiceType() == 0 ? R.string.SKIP_VOICE_TYPE_MALE : R.string.SKIP_VOICE_TYPE_FEMALE));

        // Which gap text is shown depends only on isTimesGapOpen. The number shown beside it comes
        // from formatVoiceGap.
        tvTimesGap.setText(StringResourceUtils.getString(
                voiceParams.isTimesGapOpen() ? R.string.SKIP_VOICE_GAP_TIMES : R.string.SKIP_VOICE_GAP_TIME));

        tvDurationGap.setText(PickerOptions.formatVoiceGap(voiceParams));

        tvFullMarkRpm.setText(voiceParams.getFullMarkRpm() + " " + StringResourceUtils.getString(R.string.SKIP_VOICE_RPM));

        // 0 shows the music text (the picker's first page lists music); any other value the metronome text.
        tvMusicType.setText(StringResourceUtils.getString(
                voiceParams.getMusicType() == 0 ? R.string.SKIP_MUSIC_TYPE_MUSIC : R.string.SKIP_MUSIC_TYPE_METRO));

        // The file name is shown with its mp3 suffix stripped by PickerOptions.
        tvMusicFileName.setText(PickerOptions.stripMp3Suffix(voiceParams.getMusicFileName()));

        // All labels share one color: the primary text color while the master switch is on, the
        // secondary label color while it is off.
        int primaryColor = ColorUtils.getColor(voiceParams.isOpenTotal() ? R.color.primary_text_color : R.color.secondary_label_color);
        tvVoiceTypeLabel.setTextColor(primaryColor);
        tvGapLabel.setTextColor(primaryColor);
        tvTimesGap.setTextColor(primaryColor);
        tvFullMarkLabel.setTextColor(primaryColor);
        tvFullMarksLabel.setTextColor(primaryColor);
        tvMusicLabel.setTextColor(primaryColor);
        tvMusicType.setTextColor(primaryColor);
    }

    public final void refreshSwitchStates() {
        // setCheckedNoEvent changes the display without firing the listeners above. Without it, a
        // redraw during master-off would write 0 into the stored flags and lose them.
        swBcGap.setCheckedNoEvent(voiceParams.isOpenTotal() && voiceParams.isMiddleOpen());
        swFullMarks.setCheckedNoEvent(voiceParams.isOpenTotal() && voiceParams.isFullMarksOpen());
        swMusic.setCheckedNoEvent(voiceParams.isOpenTotal() && voiceParams.isMusicOpen());

        // The sub-switches can be toggled only while the master switch is on.
        swBcGap.setEnabled(voiceParams.isOpenTotal());
        swFullMarks.setEnabled(voiceParams.isOpenTotal());
        swMusic.setEnabled(voiceParams.isOpenTotal());
    }

    public final void applyThemeColor() {
        // All four switches use the same tertiary theme tint.
        int color = ViewTintUtils.tertiaryTintColor();
        swTotal.setCheckThemeColor(color);
        swBcGap.setCheckThemeColor(color);
        swFullMarks.setCheckThemeColor(color);
        swMusic.setCheckThemeColor(color);
    }

    private void showRpmDialog() {
        // The dialog is built once. Its title, buttons, wheel data and listeners survive across
        // openings.
        if (rpmDialog == null) {
            rpmDialog = new FourWheelPickerDialog(getContext());
            rpmDialog.setTitleText(StringResourceUtils.getString(R.string.SKIP_VOICE_MAX_RPM))
                    .setLeftText(StringResourceUtils.getString(R.string.commonly_cancel))
                    .setRightText(StringResourceUtils.getString(R.string.commonly_confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common_color_font));
            rpmDialog.setData(PickerOptions.buildTimeOptionsWithLabel());
            // Every wheel change is routed to onRpmPicked, which snaps out-of-range values back to
            // the nearest bound.
            rpmDialog.setListener2((idx1, idx2, idx3, idx4) -> onRpmPicked(idx1, idx2, idx3, idx4));
            rpmDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    rpmDialog.dismiss();
                }

                @Override
                public void onRight() {
                    rpmDialog.dismiss();
                    // The confirm button clamps again through toClampedRpmRange, so the value
                    // stored in the settings stays within the rpm range.
                    int[] indexes = rpmDialog.getSelectedIndexes();
                    int rpm = PickerOptions.toClampedRpmRange(indexes[0], indexes[1], indexes[2]);
                    voiceParams.setFullMarkRpm(rpm);
                    refreshTexts();
                }
            });
        }
        // The dialog is shown first and then the wheels are preset. Each opening starts from the
        // stored rpm, clamped into range, rather than the last scroll position.
        rpmDialog.display();
        rpmDialog.setSelectedIndexes(PickerOptions.splitThreeDigits(PickerOptions.clampRpmRange(voiceParams.getFullMarkRpm())));
    }

    public final void showVoiceTypeDialog() {
        if (voiceTypeDialog == null) {
            voiceTypeDialog = new FourWheelPickerDialog(getContext());
            voiceTypeDialog.setTitleText(StringResourceUtils.getString(R.string.skip_voice_voice_type_setting))
                    .setLeftText(StringResourceUtils.getString(R.string.commonly_cancel))
                    .setRightText(StringResourceUtils.getString(R.string.commonly_confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common_color_font));
            // The picker's first wheel chooses the voice type.
            voiceTypeDialog.setData(PickerOptions.buildUnitOptions());
            voiceTypeDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    voiceTypeDialog.dismiss();
                }

                @Override
                public void onRight() {
                    voiceTypeDialog.dismiss();
                    int[] indexes = voiceTypeDialog.getSelectedIndexes();
                    // Only index 1 stores 1. Every other index stores 0, so the stored type is
                    // always 0 or 1.
                    voiceParams.setVoiceType(indexes[0] == 1 ? 1 : 0);
                    refreshTexts();
                }
            });
        }
        voiceTypeDialog.display();
        // Stored 0 selects row 0, and any other value selects row 1, matching how refreshTexts
        // reads the same field.
        voiceTypeDialog.setSelectedIndexes(new int[]{voiceParams.getVoiceType() == 0 ? 0 : 1});
    }

    @Override
    public void onBackPressed() {
        // A save is posted only when the settings were loaded. The request carries whatever
        // saveVoiceSetting returns and is addressed by the request class name with its config
        // prefix. Leaving the page always attempts a save.
        if (voiceParams != null) {
            LogHelper.logVerbose(getLogTag(), TAG, "onBackPressed:" + voiceParams.toString());
            EventBus.getInstance().post(
                    "ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                    new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveVoiceSetting(voiceParams)));
        }
        super.onBackPressed();
    }

    @Override
    public String getLogTag() {
        return "VOICE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        voiceParams = SkipSettingUtils.loadVoiceSetting();

        // This switch is set without firing its listener. Otherwise loading would run
        // onTotalSwitchChanged and rewrite the master flag.
        swTotal.setCheckedNoEvent(voiceParams.isOpenTotal());

        // refreshTexts and refreshSwitchStates both read voiceParams, so they must follow the
        // load.
        refreshTexts();

        refreshSwitchStates();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar)findViewById(R.id.title_bar);
        tvTotalLabel = (ICMCommonTextView)findViewById(R.id.tv_total_label);
        swTotal = (ICMSwitchButton)findViewById(R.id.sw_total);

        layoutVoiceType = (RelativeLayout)findViewById(R.id.layout_voice_type);
        tvVoiceTypeLabel = (ICMCommonTextView)findViewById(R.id.tv_voice_type_label);
        tvVoiceType = (ICMCommonTextView)findViewById(R.id.tv_voice_type);

        tvTimesGapLabel = (ICMCommonTextView)findViewById(R.id.tv_times_gap_label);
        layoutGap = (LinearLayoutCompat) findViewById(R.id.layout_gap);
        tvGapLabel = (ICMCommonTextView)findViewById(R.id.tv_gap_label);
        swBcGap = (ICMSwitchButton) findViewById(R.id.sw_bc_gap);
        tvTimesGap = (ICMCommonTextView)findViewById(R.id.tv_times_gap);
        tvDurationGap = (ICMCommonTextView)findViewById(R.id.tv_duration_gap);

        layoutFullMarkRpm = (LinearLayoutCompat) findViewById(R.id.layout_full_mark_rpm);
        tvFullMarkLabel = (ICMCommonTextView)findViewById(R.id.tv_full_mark_label);
        swFullMarks = (ICMSwitchButton)findViewById(R.id.sw_full_marks);
        tvFullMarksLabel = (ICMCommonTextView)findViewById(R.id.tv_full_marks_label);
        tvFullMarkRpm = (ICMCommonTextView)findViewById(R.id.tv_full_mark_rpm);

        layoutMusic = (LinearLayoutCompat) findViewById(R.id.layout_music);
        tvMusicLabel = (ICMCommonTextView)findViewById(R.id.tv_music_label);
        swMusic = (ICMSwitchButton)findViewById(R.id.sw_music);
        tvMusicType = (ICMCommonTextView)findViewById(R.id.tv_music_type);
        tvMusicFileName = (ICMCommonTextView)findViewById(R.id.tv_music_file_name);

        // Tinting happens right after binding, before any switch is shown checked.
        applyThemeColor();

        titleBar.setLeftTextSize(17)
                .setLeftTextColor(ColorUtils.getColor(R.color.primary_text_color))
                .setOnTitleBarClickListener(() -> goBack());

        // The lambdas forward to named handlers. The master switch handler also redraws the whole
        // page, while the others only store a flag.
        swTotal.setOnCheckedChangeListener((buttonView, isChecked) -> onTotalSwitchChanged(buttonView, isChecked));
        swBcGap.setOnCheckedChangeListener((buttonView, isChecked) -> onBcGapSwitchChanged(buttonView, isChecked));
        swFullMarks.setOnCheckedChangeListener((buttonView, isChecked) -> onFullMarksSwitchChanged(buttonView, isChecked));
        swMusic.setOnCheckedChangeListener((buttonView, isChecked) -> onMusicSwitchChanged(buttonView, isChecked));

        // The rows are the click targets. Each handler re-checks the master switch before opening
        // a dialog.
        layoutVoiceType.setOnClickListener(v -> onVoiceTypeClick(v));
        layoutGap.setOnClickListener(v -> onGapClick(v));
        layoutFullMarkRpm.setOnClickListener(v -> onRpmClick(v));
        layoutMusic.setOnClickListener(v -> onMusicClick(v));

    }

    public final void showMusicDialog() {
        if (musicDialog == null) {
            musicDialog = new MusicSelectDialog(this);
            musicDialog.setTitleText(StringResourceUtils.getString(R.string.SKIP_VOICE_MUSIC))
                    .setLeftText(StringResourceUtils.getString(R.string.commonly_cancel))
                    .setRightText(StringResourceUtils.getString(R.string.commonly_confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common_color_font));

            // Pager page 0 is titled music and page 1 metronome. The confirm listener maps the
            // current page to the stored music type the same way.
            musicDialog.getHeaderLayout().setTitles(
                    StringResourceUtils.getString(R.string.SKIP_MUSIC_TYPE_MUSIC),
                    StringResourceUtils.getString(R.string.SKIP_MUSIC_TYPE_METRO));

            musicDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    musicDialog.dismiss();
                }

                @Override
                public void onRight() {
                    // An empty selection closes the dialog without changing anything. A valid one
                    // stores the name and the type of the page it came from.
                    musicDialog.dismiss();
                    String musicName = musicDialog.getSelectedName();
                    if (TextUtils.isEmpty(musicName)) {
                        return;
                    }
                    voiceParams.setMusicFileName(musicName);
                    int musicType = musicDialog.getPager().getCurrentItem() == 1 ? 1 : 0;
                    voiceParams.setMusicType(musicType);
                    refreshTexts();
                }
            });
        }

        // Reopening starts on the page for the stored type: 0 goes to page 0, and anything else to
        // page 1. The stored file name is passed to deleteItem before the dialog is shown.
        musicDialog.getPager().setCurrentItem(voiceParams.getMusicType() == 0 ? 0 : 1);
        musicDialog.deleteItem(voiceParams.getMusicFileName());
        musicDialog.display();
    }

    public final void showGapDialog() {
        if (gapDialog == null) {
            gapDialog = new PickerPagerDialog(this);
            gapDialog.setTitleText(StringResourceUtils.getString(R.string.skip_voice_gap_label_switch))
                    .setLeftText(StringResourceUtils.getString(R.string.commonly_cancel))
                    .setRightText(StringResourceUtils.getString(R.string.commonly_confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common_color_font));

            // Header titles: the first page is the count-based gap and the second the
            // duration-based gap. onRight stores the gap type from which page is current.
            gapDialog.getHeaderLayout().setTitles(
                    StringResourceUtils.getString(R.string.skip_voice_gap_times),
                    StringResourceUtils.getString(R.string.skip_voice_gap_duration));

            gapDialog.getFirstPicker().setData(PickerOptions.buildTimesOptions());
            gapDialog.getSecondPicker().setData(PickerOptions.buildMinuteSecondOptions());

            gapDialog.getFirstPicker().setOnSelectChangeListener(new ICMCommonPickerFourView.OnSelectChangeListener() {
                @Override
                public void onSelectChanged(int idx1, int idx2, int idx3, int idx4) {
                    // The count wheels only enforce a lower bound. A combined value below countMin
                    // snaps back to countMin.
                    if (PickerOptions.combineCountDigits(idx1, idx2, idx3) < PickerOptions.countMin) {
                        gapDialog.getFirstPicker().setSelectValue(PickerOptions.splitThreeDigitsPadded(PickerOptions.countMin));
                    }
                }
            });

            gapDialog.getSecondPicker().setOnSelectChangeListener(new ICMCommonPickerFourView.OnSelectChangeListener() {
                @Override
                public void onSelectChanged(int idx1, int idx2, int idx3, int idx4) {
                    // Seconds are built from the first and third wheel indexes only. The result is
                    // held between gapMin and gapMax by snapping back to whichever bound was
                    // crossed.
                    int totalSeconds = PickerOptions.combineMinutesSeconds(idx1, idx3);
                    if (totalSeconds < PickerOptions.gapMin) {
                        gapDialog.getSecondPicker().setSelectValue(PickerOptions.splitMinutesSeconds(PickerOptions.gapMin));
                    }
                    if (totalSeconds > PickerOptions.gapMax) {
                        gapDialog.getSecondPicker().setSelectValue(PickerOptions.splitMinutesSeconds(PickerOptions.gapMax));
                    }
                }
            });

            gapDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    gapDialog.dismiss();
                }

                @Override
                public void onRight() {
                    gapDialog.dismiss();
                    // Page 0 stores gap type 0 and any other page stores 1. This is the choice
                    // refreshTexts later shows through isTimesGapOpen.
                    voiceParams.setBcGapType(gapDialog.getViewPager().getCurrentItem() == 0 ? 0 : 1);

                    // The count and duration values are both read, clamped and stored on every
                    // confirm, whichever page was active.
                    int[] countIndexes = gapDialog.getFirstPicker().getSelectResult();
                    int times = PickerOptions.toClampedCount(countIndexes[0], countIndexes[1], countIndexes[2]);

                    int[] durationIndexes = gapDialog.getSecondPicker().getSelectResult();
                    int seconds = PickerOptions.clampMinutesSeconds(durationIndexes[0], durationIndexes[2]);

                    voiceParams.setTimesGapTimes(times);
                    voiceParams.setDurationGapSecond(seconds);

                    refreshTexts();
                }
            });
        }

        // Each opening presets both pickers from the stored values clamped into range. It also
        // opens on page 0 when the count gap is active and on page 1 otherwise.
        gapDialog.getFirstPicker().setSelectValue(PickerOptions.splitThreeDigitsPadded(PickerOptions.clampCount(voiceParams.getTimesGapTimes())));
        gapDialog.getSecondPicker().setSelectValue(PickerOptions.splitMinutesSeconds(PickerOptions.clampGapValue(voiceParams.getDurationGapSecond())));
        gapDialog.getViewPager().setCurrentItem(voiceParams.isTimesGapOpen() ? 0 : 1);
        gapDialog.display();
    }
}
