/*
 * Lists girth options for manual entry in two two-column grids and lets the user pick a value for
 * each in a dialog. Options come from the shared GirthDataStore: loadLocalOptions or
 * loadRemoteOptions clear both lists and split the store's manual options by type id, then
 * refreshViews updates the height summary and hands the lists to the adapters, creating each
 * adapter on its first call. Tapping a tile opens the dialog for that option unless its part is
 * hidden; the chosen value is written into the option, the views are refreshed and
 * onSetDataListener is told. Every constructor sets the fields before initView, which builds the
 * dialog and runs the first load.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import dialog.MealTimeConfig;

import app.report2.UnitFormatter;

import bodyindex.GirthDataStore;

public class ICMGirthManualMeasureLayout extends RelativeLayout {
    /**
     * Click positions from the adapters index straight into these two lists, so they must hold the
     * same items, in the same order, as the grids show.
     */
    public List normalOptions;
    public List specialOptions;
    public RecyclerView normalRecycler;
    public RecyclerView specialRecycler;
    public ICMCommonTextView summaryText;
    public ICAFGirthReceiverAdapter normalAdapter;
    public ICAFGirthReceiverAdapter specialAdapter;
    public MealTimeConfig measureDialog;
    public GirthDataStore store;
    /**
     * Fixed at 1005 by every constructor and passed to both adapters as their unit type.
     */
    public int showMode;
    /**
     * Read from the shared settings at construction and again in resetUnitHeight, then pushed into
     * both adapters.
     */
    public int unitHeight;
    /**
     * The option last opened in the dialog; the value listener writes into it, and it stays set
     * after the dialog closes.
     */
    public ICAFGirthOption currentOption;
    public ICMGirthMeasuringContentLayout.OnSetDataListener onSetDataListener;

    public ICMGirthManualMeasureLayout(Context context) {
        super(context);
        normalOptions = new ArrayList();
        specialOptions = new ArrayList();
        this.store = GirthDataStore.getInstance();
        this.showMode = 1005;
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_manual_measure_layout, this, true);
        normalRecycler = (RecyclerView) root.findViewById(R.id.normal_recycler);
        specialRecycler = (RecyclerView) root.findViewById(R.id.special_recycler);
        summaryText = (ICMCommonTextView) root.findViewById(R.id.summary_text);
        // One dialog per layout, reused for every tile; showWithOption reconfigures it for each
        // option before it is shown.
        measureDialog = new MealTimeConfig((Context) getContext(), ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        measureDialog.setValueListener(new MealTimeConfig.OnValueSelectedListener() {
            public void onValueSelected(int value) {
                // A value arriving with no option opened yet is ignored.
                if (ICMGirthManualMeasureLayout.this.currentOption != null) {
                    // The chosen value becomes both the new and the temporary value of the option,
                    // and the grids are then rebuilt from the lists so the tile shows it.
                    ICMGirthManualMeasureLayout.this.currentOption.setnNewValue(value);
                    ICMGirthManualMeasureLayout.this.currentOption.setnTempValue(value);
                    ICMGirthManualMeasureLayout.this.refreshViews();
                    if (ICMGirthManualMeasureLayout.this.onSetDataListener != null) {
                        ICMGirthManualMeasureLayout.this.onSetDataListener.onSetData();
                    }
                }
            }
        });
        // Runs last because refreshViews needs summaryText and both recyclers bound above.
        loadAndRefresh();
    }

    public void loadAndRefresh() {
        loadLocalOptions();
        refreshViews();
    }

    /**
     * Loads through store.loadOptions and ends with refreshUnit; loadRemoteOptions does the same
     * split with reloadOptions and finishReload instead.
     */
    public final void loadLocalOptions() {
        normalOptions.clear();
        specialOptions.clear();
        this.store.loadOptions();
        // Options without ruler custom info go into neither list, so they never appear or open the
        // dialog.
        for (ICAFGirthOption option : (List<ICAFGirthOption>) this.store.getManualOptions()) {
            if (option.getRulerCustomInfo() != null) {
                // Type 100 options are listed separately
                if (option.getRulerCustomInfo().getType_id() == 100) {
                    specialOptions.add(option);
                } else {
                    normalOptions.add(option);
                }
            }
        }
        this.store.refreshUnit();
    }

    public void reloadAndRefresh() {
        loadRemoteOptions();
        refreshViews();
    }

    public final void loadRemoteOptions() {
        normalOptions.clear();
        specialOptions.clear();
        // reloadOptions and finishReload bracket the split, so the lists are refilled between the
        // two store calls.
        this.store.reloadOptions();
        for (ICAFGirthOption option : (List<ICAFGirthOption>) this.store.getManualOptions()) {
            if (option.getRulerCustomInfo() != null) {
                if (option.getRulerCustomInfo().getType_id() == 100) {
                    specialOptions.add(option);
                } else {
                    normalOptions.add(option);
                }
            }
        }
        this.store.finishReload();
    }

    /**
     * Both adapters are used without a null check; they exist once construction is done, because
     * initView ends in refreshViews.
     */
    public void resetUnitHeight() {
        this.store.refreshUnit();
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        normalAdapter.setUnitHeight(this.unitHeight);
        specialAdapter.setUnitHeight(this.unitHeight);
        refreshViews();
    }

    public final void refreshViews() {
        updateSummary();
        setupNormalAdapter();
        setupSpecialAdapter();
    }

    public final void updateSummary() {
        String text;
        double height = this.store.getHeight();
        // A height of 0 or below is shown as "--" after the label and a colon; a positive height
        // is formatted as a float string.
        if (height > 0.0d) {
            text = UnitFormatter.toFloatString(height);
        } else {
            text = "--";
        }
        summaryText.setText(StringResourceUtils.getString(R.string.account_setting_height_tips) + ":" + text);
    }

    /**
     * The first call builds the adapter, its click callback and a two-column grid; later calls
     * only hand the refilled list to updateData.
     */
    public final void setupNormalAdapter() {
        if (this.normalAdapter == null) {
            this.normalAdapter = new ICAFGirthReceiverAdapter(getContext(), normalOptions);
            this.normalAdapter.setUnitType(this.showMode);
            this.normalAdapter.setUnitHeight(this.unitHeight);
            this.normalAdapter.setFixedWidth(false);
            this.normalAdapter.setManual(true);
            this.normalAdapter.setOnItemClickCallBack(new RecyclerAdatper.OnItemClickCallBack() {
                public void onClickCallBack(RecyclerHolder holder, int position) {
                    ICMGirthManualMeasureLayout.this.onNormalItemClick(holder, position);
                }
            });
            // Two columns, matching the special grid below.
            normalRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            normalRecycler.setAdapter(this.normalAdapter);
            return;
        }
        this.normalAdapter.updateData(normalOptions);
    }

    /**
     * Same setup as the normal grid, wired to the special list and its own click handler.
     */
    public final void setupSpecialAdapter() {
        if (this.specialAdapter == null) {
            this.specialAdapter = new ICAFGirthReceiverAdapter(getContext(), specialOptions);
            this.specialAdapter.setUnitType(this.showMode);
            this.specialAdapter.setUnitHeight(this.unitHeight);
            this.specialAdapter.setFixedWidth(false);
            this.specialAdapter.setManual(true);
            this.specialAdapter.setOnItemClickCallBack(new RecyclerAdatper.OnItemClickCallBack() {
                public void onClickCallBack(RecyclerHolder holder, int position) {
                    ICMGirthManualMeasureLayout.this.onSpecialItemClick(holder, position);
                }
            });
            specialRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            specialRecycler.setAdapter(this.specialAdapter);
            return;
        }
        this.specialAdapter.updateData(specialOptions);
    }

    /**
     * The position comes from the normal adapter, so it indexes normalOptions directly.
     */
    public final void onNormalItemClick(RecyclerHolder holder, int position) {
        openMeasureDialog((ICAFGirthOption) this.normalOptions.get(position));
    }

    public final void onSpecialItemClick(RecyclerHolder holder, int position) {
        openMeasureDialog((ICAFGirthOption) this.specialOptions.get(position));
    }

    public final void openMeasureDialog(ICAFGirthOption option) {
        // An option whose part type id is in the shared hidden id list opens no dialog and leaves
        // currentOption unchanged.
        if (ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds().contains(option.getGirthPart().getType_id())) {
            return;
        }
        this.currentOption = option;
        // The dialog starts from the new value when above zero, else the old value; new 0 and old
        // 650 starts at 650.
        int leftRange = this.currentOption.getnNewValue() > 0 ? this.currentOption.getnNewValue() : this.currentOption.getnOldValue();
        this.measureDialog.showWithOption(this.currentOption, leftRange, this.unitHeight);
        this.measureDialog.show();
    }

    /**
     * Closes an open value dialog; the content layout calls this before showing a device result.
     */
    public void dismissDialog() {
        if (this.measureDialog == null) {
            return;
        }
        this.measureDialog.dismiss();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSetDataListener(ICMGirthMeasuringContentLayout.OnSetDataListener onSetDataListener2) {
        this.onSetDataListener = onSetDataListener2;
    }

    public void setData(Object data) {
    }

    public ICMGirthManualMeasureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.normalOptions = new ArrayList();
        this.specialOptions = new ArrayList();
        this.store = GirthDataStore.getInstance();
        this.showMode = 1005;
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        initView(context, attrs);
    }

    public ICMGirthManualMeasureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.normalOptions = new ArrayList();
        this.specialOptions = new ArrayList();
        this.store = GirthDataStore.getInstance();
        this.showMode = 1005;
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        initView(context, attrs);
    }
}
