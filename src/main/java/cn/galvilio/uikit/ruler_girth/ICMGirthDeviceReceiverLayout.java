/*
 * Shows a girth ruler measuring screen: a body figure, a reference-value line, a connection status
 * view and two two-column grids of girth options, one for preset parts and one for custom parts.
 * The options, the current selection and the readings live in the shared MeasureManager; this view
 * copies the options into presetOptions and customOptions and redraws everything through
 * refreshAll. Device readings arrive through onReceiveResult, update the selected option during
 * the first measurement and drive a GirthMeasuringDialog, whose finish listener restarts the
 * measurement. Tapping an option changes the selection only while the connection state is 1006.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.dialog.GirthMeasuringDialog;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

import bodyindex.MeasureManager;

import app.logging.LogHelper;

public class ICMGirthDeviceReceiverLayout extends RelativeLayout {


    public RecyclerView customRecycler;
    public RecyclerView presetRecycler;


    public List<ICAFGirthOption> presetOptions = new ArrayList<>();
    public List<ICAFGirthOption> customOptions = new ArrayList<>();

    public ICAFGirthReceiverAdapter presetAdapter;
    public ICAFGirthReceiverAdapter customAdapter;
    public MeasureManager measureManager = MeasureManager.getInstance();

    /**
     * Starts at 1005; setConnectStatusView replaces it and also passes it to both adapters as
     * their unit type.
     */
    public int connectState = 1005;
    public int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
    public AppCompatImageView bodyImage;
    public ICMCommonTextView valueText;

    public ICMGirthMeasuringContentLayout.OnSetDataListener setDataListener;
    /**
     * Holds a tint color, not a drawable; the body image is tinted with it when the connection
     * state is 1006.
     */
    public int placeholderImage = ViewTintUtils.primaryTintColor();
    public ICMConnectStatusLayout connectStatus;

    public GirthMeasuringDialog measureDialog;
    /**
     * True until a stabilized positive reading arrives; while it is true, readings are written
     * into the selected option.
     */
    public boolean isFirstMeasure = true;

    public ICMGirthDeviceReceiverLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMGirthDeviceReceiverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMGirthDeviceReceiverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View root = layoutInflater.inflate(R.layout.layout_ruler_girth_measuring, this, true);
        presetRecycler = (RecyclerView) root.findViewById(R.id.girth_preset);
        customRecycler = (RecyclerView) root.findViewById(R.id.girth_custom);
        valueText = (ICMCommonTextView) root.findViewById(R.id.reference_values);
        bodyImage = (AppCompatImageView) root.findViewById(R.id.body_view);
        connectStatus = (ICMConnectStatusLayout) root.findViewById(R.id.status_connect);

        bodyImage.setVisibility(VISIBLE);

        connectStatus.setVisibility(View.VISIBLE);

        measureDialog = new GirthMeasuringDialog(getContext(), ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // When the dialog finishes, onMeasureRestart reopens the first-measurement phase.
        measureDialog.setFinishListener(this::onMeasureRestart);

        initBodyImage();
        // Loads the options and runs refreshAll, which creates both adapters; onUnitChanged and
        // setConnectStatusView dereference those adapters, so they depend on init having run
        // first.
        setListPartNew(false);
    }

    public final void onMeasureRestart() {
        isFirstMeasure = true;
        // The manager is reset before the dialog is shown, so the dialog receives the millimeter
        // value as it stands after the reset.
        measureManager.resetMeasure();
        if (setDataListener != null) {
            setDataListener.onSetData();
        }
        refreshAll();
        showMeasureDialog(false, measureManager.getMillimeter());
    }

    public final void onPresetClick(RecyclerHolder holder, int pos) {
        ICAFGirthOption option = presetOptions.get(pos);
        onOptionSelected(option);
    }

    public final void onOptionSelected(ICAFGirthOption item) {

        // selection only applies in connect state 1006
        if (connectState != 1006) return;

        if (measureManager.getSelectedOption() != null) {
            // The previously selected option has its put-away flag cleared before the selection
            // changes.
            measureManager.getSelectedOption().setPutAway(false);
        }
        // Tapping the option that is already selected only logs; any other option becomes the
        // selection through switchOption.
        if (measureManager.getSelectedOption() == item) {
            LogHelper.logVerbose("RULER_GIRTH", "ICMGirthDeviceReceiverLayout", "refreshAdapterDefault  setOnItemChildClickListener 点击了自己");
        } else {
            measureManager.switchOption(item);
        }

        refreshAll();
    }

    public final void onCustomClick(RecyclerHolder holder, int position) {
        ICAFGirthOption item = customOptions.get(position);

        onOptionSelected(item);
    }

    public final void loadAllOptions() {
        presetOptions.clear();
        customOptions.clear();
        measureManager.loadAllOptions();
        for (ICAFGirthOption girthOption : measureManager.getOptions()) {
            // Options without ruler custom info are skipped; options whose custom info type id is
            // 100 go to the custom grid and the rest go to the preset grid.
            if (girthOption.getRulerCustomInfo() == null) continue;
            if (girthOption.getRulerCustomInfo().getType_id() == 100) {
                customOptions.add(girthOption);
            } else {
                presetOptions.add(girthOption);
            }
        }
        measureManager.refreshOptionValues();

        // Unlike loadCustomOptions, this selects the manager's default option without checking the
        // hidden list.
        measureManager.setSelectedOption(measureManager.getDefaultOption());

    }

    public final void loadCustomOptions() {
        presetOptions.clear();
        customOptions.clear();
        measureManager.loadCustomOptions();
        for (ICAFGirthOption o : measureManager.getOptions()) {
            if (o.getRulerCustomInfo() == null) continue;
            if (o.getRulerCustomInfo().getType_id() == 100) {
                customOptions.add(o);
            } else {
                presetOptions.add(o);
            }
        }


        measureManager.refreshOptionValues();

        List rulerGirthHiddenIds = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
        // Selects the first option, in manager order, whose part type id is not hidden. The search
        // covers all manager options, including ones skipped above, and the selection is null when
        // every option is hidden or there are none.
        Optional<ICAFGirthOption> first = measureManager.getOptions().stream().filter(girthOption -> !rulerGirthHiddenIds.contains(girthOption.getGirthPart().getType_id())).findFirst();
        measureManager.setSelectedOption(first.orElse(null));

    }


    public void reloadOptions() {
        loadAllOptions();
        refreshAll();
    }

    public void onUnitChanged() {
        measureManager.refreshOptionValues();
        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        // The new height goes into both adapters before refreshAll, so the rebound items use it.
        presetAdapter.setUnitHeight(unitHeight);
        customAdapter.setUnitHeight(unitHeight);
        refreshAll();
    }

    public void onReceiveResult(boolean isStabilized, int millimeter, int[] nPrecisions) {
        if (measureManager == null) return;
        LogHelper.logVerbose("RULER_GIRTH", "ICMGirthDeviceReceiverLayout", "isStabilized:" + isStabilized + " millimeter:" + millimeter + " nPrecisions:" + ICAFJson.beanToJson(nPrecisions));
        // Precisions and millimeter are stored on every call, even after the first measurement is
        // over.
        measureManager.setPrecisions(nPrecisions);
        measureManager.setMillimeter(millimeter);

        // Trace with an option selected: an unstable 523 clears put-away and stores 523, and a
        // stabilized 530 stores 530 and ends the first phase. A later 0 is stored in the manager
        // but not in the option until onMeasureRestart. During the phase, a reading of 0 after a
        // stored positive value marks the option as put away.
        if (isFirstMeasure && measureManager.getSelectedOption() != null) {
            if (measureManager.getSelectedOption().getnTempValue() > 0 && millimeter <= 0) {
                measureManager.getSelectedOption().setPutAway(true);
            } else if (millimeter > 0) {
                measureManager.getSelectedOption().setPutAway(false);
            }

            measureManager.getSelectedOption().setnTempValue(millimeter);

            if (isStabilized && millimeter > 0) {
                isFirstMeasure = false;
            }
            refreshAll();
            showMeasureDialog(isStabilized, millimeter);
        }
    }

    public final void showMeasureDialog(boolean isStabilized, int millimeter) {
        measureDialog.updateData(isStabilized, measureManager.getSelectedOption(), millimeter, unitHeight, measureManager.getPrecisions());
        // The dialog is updated on every call but shown only for a selected option with a positive
        // reading; otherwise dismissOrDefer is called.
        if (measureManager.getSelectedOption() != null && millimeter > 0) {
            measureDialog.show();
        } else {
            measureDialog.dismissOrDefer();
        }
    }

    public void setConnectStatusView(int connectStatus) {
        this.connectState = connectStatus;

        this.connectStatus.setConnectStatus(connectStatus, false);

        presetAdapter.setUnitType(connectStatus);
        customAdapter.setUnitType(connectStatus);
        refreshAll();


        // State 1006 tints the figure with the primary tint color; any other state uses the
        // background color, which is also the tint initBodyImage applies.
        int color = connectStatus == 1006 ? placeholderImage : ColorUtils.getColor(R.color.main_bg_color);
        ViewTintUtils.setImageColorFilters(color, bodyImage);
    }

    public void setListPartNew(boolean hasNewCustomParts) {

        loadCustomOptions();

        // New custom parts mark the freshly selected option as put away.
        if (hasNewCustomParts) {
            if (measureManager.getSelectedOption() != null) {
                measureManager.getSelectedOption().setPutAway(true);
            }
        }
        refreshAll();
    }

    public final void refreshAll() {
        // The first call builds both adapters; later calls hand the same lists back through
        // setList.
        updateGenderImage();
        updateValueText();
        refreshPresetAdapter();
        refreshCustomAdapter();
    }

    public final void refreshPresetAdapter() {

        if (presetAdapter == null) {
            presetAdapter = new ICAFGirthReceiverAdapter(getContext(), presetOptions);
            presetAdapter.setUnitType(connectState);
            presetAdapter.setUnitHeight(unitHeight);
            presetAdapter.setOnItemClickListener(this::onPresetClick);
            presetRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            presetRecycler.setAdapter(presetAdapter);

        } else {
            presetAdapter.setList(presetOptions);
        }
    }

    public final void refreshCustomAdapter() {

        if (customAdapter == null) {
            customAdapter = new ICAFGirthReceiverAdapter(getContext(), customOptions);
            customAdapter.setUnitType(connectState);
            customAdapter.setUnitHeight(unitHeight);
            // Custom cells use the 8 dp margin, while preset cells keep fixedWidth and use the
            // screen-scaled item width.
            customAdapter.setFixedWidth(false);
            customAdapter.setOnItemClickListener(this::onCustomClick);
            customRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            customRecycler.setAdapter(customAdapter);
        } else {
            customAdapter.setList(customOptions);
        }

    }


    public void setOnSetDataListener(ICMGirthMeasuringContentLayout.OnSetDataListener dataListener) {
        this.setDataListener = dataListener;
    }

    public void setData(Object data) {

    }

    public void updateGenderImage() {

        if (bodyImage == null) return;

        // Sex 1, or no active user, shows the male figure; any other value shows the female
        // figure.
        int gender = 1;
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        if (user != null) {
            gender = user.getSex();
        }
        bodyImage.setImageResource(gender == 1 ? R.drawable.ic_body_man : R.drawable.ic_body_woman);
    }

    public final void initBodyImage() {

        // Scales a 300 by 336 design to a 375-wide screen: a 1080 px screen gives width 864 and
        // height 864 * 336 / 300 = 967.68, truncated to 967.
        int width = (int) (CommonUtils.getScreenWidth() * (300.0f) / 375.0f);
        int height = (int) (width * 336.0f / 300.0f);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        bodyImage.setLayoutParams(layoutParams);

        ViewTintUtils.setImageColorFilters(ColorUtils.getColor(R.color.main_bg_color), bodyImage);

    }

    public final void updateValueText() {
        if (valueText == null) return;

        String valueString = "--";
        double d = measureManager.getReferenceValue();
        // A reference value of zero or less shows "--"; the label and the value are joined with a
        // colon.
        if (d > 0) {
            valueString = UnitFormatter.toFloatString(d);
        }
        String str = StringResourceUtils.getString(R.string.IC_device_0006) + ":" + valueString;
        valueText.setText(str);
    }
}
