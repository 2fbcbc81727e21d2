/*
 * Renders the detail screen for one ICAFWeight as a list of sections, and each row's view type
 * comes from its ICAFRvCommonInfo item. getLayoutId maps each type to a layout, and bindData fills
 * that section from the shared weight and from two index lists. updateData replaces the weight and
 * copies both lists but does not notify the adapter, so callers must refresh it themselves. Some
 * sections open other pages through ICAFRouter: the impedance preview, the ECG report and body
 * index customization.
 */
package cn.galvilio.ui.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.R;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.scale_item.ICMScaleItemBalanceHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemDetailEleLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemEcgLayout;
import cn.galvilio.uikit.scale_item.scale_item_data.ICMScaleItemDataLayout;

import java.util.ArrayList;
import java.util.List;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.report2.ReportRangeUtil;

public class ICAFDataDetailAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Adapter-owned copies: updateData clears and refills them, so later changes to the caller's
     * lists do not reach the display.
     */
    public final List<ICAFBodyIndexInfo> bodyIndexList = new ArrayList<>();
    public final List<ICAFBodyIndexInfo> ecgList = new ArrayList<>();
    /**
     * Shared by all sections; it stays null until updateData is called.
     */
    public ICAFWeight weight;

    public ICAFDataDetailAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    /**
     * Reads the weight current at click time, not the one present when the row was bound, and
     * sends only its heart rate to the report page.
     */
    private void openEcgReport(View view) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ecg_report")
                .withSerializable("PAGE_TRANSPORT_ICAF_HEART_RATE", weight.getIcafEcg().getHeartRate()).navigation();
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo data, int position) {
        // Rows bound before updateData stay empty until they are rebound.
        if (weight == null) {
            return;
        }
        // Types 106, 107, 2 and 112 return and 108 breaks, with the same effect; 602 and any
        // unlisted type get a layout but no binding here.
        switch (holder.getItemViewType()) {
            case 106: {
                // The user's weight unit from the shared center chooses both the formatted value
                // and its unit label.
                int unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();

                holder.setText(R.id.tvTime, TimeFormat.formatDateTime(weight.getMeasure_time()));
                holder.setText(R.id.tvWeight, UnitFormatter.formatWeightValue(weight, unitWeight));
                holder.setText(R.id.tvWeightUnit, UnitFormatter.getWeightUnitLabel(unitWeight));
                return;
            }
            case 107: {
                ICAFElectrode icafElectrode = weight.getIcafElectrode();
                int sex = weight.getSex();
                holder.setText(R.id.tvPercentOrTitleLeg, StringResourceUtils.getString(R.string.title_leg));
                holder.setText(R.id.tvPercentOrTitleArm, StringResourceUtils.getString(R.string.title_arm));

                // The bone line combines the sex-specific weight range with the default muscle
                // range into one hint.
                holder.setText(R.id.tvValueLeg, ReportRangeUtil.getRangeHintText(ReportRangeUtil.getDefaultWeightRange()));
                holder.setText(R.id.tvValueBone, ReportRangeUtil.getDualRangeHintText(ReportRangeUtil.getWeightRangeBySex(sex), ReportRangeUtil.getDefaultMuscleRange()));
                holder.setText(R.id.tvValueTorso, StringResourceUtils.getString(R.string.muscle));
                holder.setText(R.id.tvValueWhole, StringResourceUtils.getString(R.string.item_base_title_bfr));
                // The impedance preview button is shown only when WeightDataConverter finds valid
                // impedances in this weight.
                holder.setVisible(R.id.llBtnShowImp, WeightDataConverter.hasValidImps(weight));
                holder.setOnClickListener(R.id.llBtnShowImp, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_report_data_preview")
                                .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", weight)
                                .navigation();
                    }
                });
                ICMScaleItemDetailEleLayout scaleItemCrossEleLayout = (ICMScaleItemDetailEleLayout) holder.getView(R.id.lySivCross);
                ICMScaleItemDetailEleLayout scaleItemLBEleLayout = (ICMScaleItemDetailEleLayout) holder.getView(R.id.lySivLB);
                // Both layouts receive the same electrode data and sex; only the final flag
                // differs, true for the cross layout and false for the LB layout.
                scaleItemLBEleLayout.setElectrode(icafElectrode, sex, false);
                scaleItemCrossEleLayout.setElectrode(icafElectrode, sex, true);

                return;
            }

            case 108: {
                ICMScaleItemBalanceHeaderLayout scaleItemBalanceHeaderLayout = (ICMScaleItemBalanceHeaderLayout) holder.getView(R.id.rouletteLayout);
                scaleItemBalanceHeaderLayout.setData(weight.getIcafBalance());
                break;
            }

            case 2: {
                ICMScaleItemDataLayout scaleItemDataLayout = (ICMScaleItemDataLayout) holder.getView(R.id.scaleItemDataLayout);
                // An empty body index list hides the whole section, but its items are still bound.
                scaleItemDataLayout.setVisibility(bodyIndexList.size() > 0 ? View.VISIBLE : View.GONE);
                scaleItemDataLayout.setTvExplanationVis(false);
                scaleItemDataLayout.bindItems(bodyIndexList, true);
                scaleItemDataLayout.setIvDataEditOnClickListener(view -> ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_body_index_custom_set"));
                return;
            }
            case 112: {
                ICMScaleItemEcgLayout scaleItemEcgLayout = (ICMScaleItemEcgLayout) holder.getView(R.id.scaleItemEcg);
                String ecgData = weight.getIcafEcg().getEcg_data();
                // Waveform data is only set when a serialized string exists; otherwise the layout
                // keeps what it already held.
                if (!TextUtils.isEmpty(ecgData)) {
                    scaleItemEcgLayout.setEcgData(ICAFEcgDataUtil.deserializeEcgData(ecgData));
                }
                scaleItemEcgLayout.bindItems(ecgList, true);
                scaleItemEcgLayout.setEcgReportLinkOnClickListener(this::openEcgReport);
                return;
            }
        }
    }

    public void updateData(ICAFWeight weight, List<ICAFBodyIndexInfo> bodyIndexList, List<ICAFBodyIndexInfo> ecgList) {
        this.weight = weight;

        this.bodyIndexList.clear();
        if (bodyIndexList != null) {
            this.bodyIndexList.addAll(bodyIndexList);
        }

        this.ecgList.clear();
        if (ecgList != null) {
            this.ecgList.addAll(ecgList);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 106:
                return R.layout.ic_data_detail_imps_info;
            case 107:
                return R.layout.ic_data_detail_electrode_info;
            case 108:
                return R.layout.ic_scale_data_header_balance;
            case 112:
                return R.layout.ic_data_detail_ecg_info;
            case 2:
                return R.layout.ic_data_detail_body_index;
            case 602:
                return R.layout.ic_data_detail_header_info;

        }
        // Any type not listed above, 602 excepted, falls back to the generic scale data layout.
        return R.layout.ic_scale_data_adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item stores its own view type, so one list can mix sections freely, as long as
        // getLayoutId knows every type in use.
        return getData().get(position).getViewType();
    }
}
