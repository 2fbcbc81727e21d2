package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.event.EventBus;
import app.bodyindex.BodyIndexHelper;
import app.kitchen2.KitchenTargetManager;
import chart.data.LabeledValue;
import app.skip.PickerOptions;

public class ICAFHealthAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFHealthAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 602) {
            return 2131493155;
        }
        if(viewType == 3){
            return 2131493245;
        }else if(viewType == 11) {
            return 2131493252;
        }else if(viewType == 12) {
            return 2131493251;
        }else if(viewType == 13) {
            return 2131493248;
        }else if(viewType == 14) {
            return 2131493246;
        }else if(viewType == 16) {
            return 2131493247;
        }else if(viewType == 15) {
            return 2131493249;
        }else if(viewType == 7) {
            return 2131493154;
        }
        return 2131493250;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo info, final int position) {
        switch (info.getViewType()) {
            case 3:
                holder.setText(R.id.tvHint, StringResourceUtils.getString(2131821175));
                break;
            case 602:
                holder.setText(R.id.ivAdd, StringResourceUtils.getString(2131821174));
                holder.setOnClickListener(R.id.ivAdd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemClickListener() != null) getOnItemClickListener().onItemClick(v, position);
                    }
                });
                break;
            case 7:
                ICMMessageLayout layoutMessage = (ICMMessageLayout) holder.getView(R.id.layoutMessage);
                ICAFMessage message = (ICAFMessage) info.getData();
                layoutMessage.setNoticeIcon(info.getIconResId());
                layoutMessage.setDataMessage(message);
                layoutMessage.hideArrow();
                layoutMessage.setOnClickListenerMore(v -> EventBus.getInstance().post(ICAFPageActionResponse.class.getName(),
                        new ICAFPageActionResponse("ACTION_SHOW_MESSAGE_DIALOG")));
                break;
            case 11:
                ICAFHomeCardViewScale scaleView = (ICAFHomeCardViewScale) holder.getView(R.id.rl_view);
                scaleView.setTopLeftIv(info.getIconResId());
                scaleView.setTopLeftText(info.getName());
                scaleView.resetLabels();
                Object obj = info.getData();
                if(obj == null){
                    scaleView.resetValues();
                    return;
                }
                List<ICAFWeight> weights = (List<ICAFWeight>) obj;
                int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
                double targetWeight = NumberParser.parseDouble(ICAFCommonlyCenter.getInstance().getUserMain().getTarget_weight(), 0.0);
                if(targetWeight > 0){
                    scaleView.setTargetWeightText(UnitFormatter.formatWeightNoUnit(targetWeight, 0.0, unit, 1));
                    scaleView.setTargetWeightUnitText( UnitFormatter.getWeightUnitLabel(unit));
                }else{
                    scaleView.setTargetWeightText("- -");
                    scaleView.setTargetWeightUnitText("");
                }
                if(weights.size() > 0){
                    // oldest first, so the last entry is the latest measurement
                    Collections.sort(weights, ( o1,  o2) -> Long.compare(o1.getMeasure_time(), o2.getMeasure_time()));
                    ICAFWeight last = weights.get(weights.size() - 1);
                    scaleView.setWeightTime(TimeFormat.formatDateTime(last.getMeasure_time()));
                    scaleView.setWeightText(UnitFormatter.formatWeightValue(last, unit));
                    scaleView.setWeightUnitText(UnitFormatter.getWeightUnitLabel(unit));
                    scaleView.setChartData(weights, unit);
                    if(NumberParser.parseDouble(last.getBmi(), 0.0) <= 0){//bmi
                        scaleView.setBmiText( "- -");
                    }else{
                        scaleView.setBmiText(last.getBmi());
                    }
                    //pbf
                    if(NumberParser.parseDouble(last.getPbf(), 0.0) <= 0){
                        scaleView.setFatText( "- -");
                        scaleView.setFatTextUnit("");
                    }else{
                        scaleView.setFatText(last.getPbf());
                        scaleView.setFatTextUnit("%");
                    }
                }else{
                    scaleView.setChartData(new ArrayList<>(), unit);
                    scaleView.resetValues();
                }
                break;
            case 12:
                ICAFHomeCardViewRope ropeView = (ICAFHomeCardViewRope) holder.getView(R.id.rl_view);
                ropeView.setTopLeftIv(info.getIconResId());
                ropeView.setTopLeftText(info.getName());
                ropeView.refreshTexts();
                if(info.getData() == null || !(info.getData() instanceof ICAFSkip)){
                    ropeView.setTopRightText("");
                    ropeView.setRightBottomText("--");
                    ropeView.setCenterBottomText("--");
                    ropeView.setLeftBottomText1("--");
                    ropeView.setRightBottomText2("");
                }else{
                    ICAFSkip skip = (ICAFSkip) info.getData();
                    ropeView.setTopRightText(TimeFormat.formatDateTime(skip.getMeasure_time()));
                    ropeView.setRightBottomText("" + skip.getCalories_burned());
                    ropeView.setRightBottomText2("kcal");
                    ropeView.setCenterBottomText(PickerOptions.formatDuration(skip.getTime()));
                    ropeView.setLeftBottomText1("" + skip.getSkip_count());
                }
                break;
            case 13:
                ICAFHomeCardViewHeight height = (ICAFHomeCardViewHeight) holder.getView(R.id.rl_view);
                height.setTopLeftIv(info.getIconResId());
                height.setTopLeftText(info.getName());
                height.setBottomLeftTitle(StringResourceUtils.getString(2131820762));
                if(info.getData() == null || !(info.getData() instanceof ICAFHeight)){
                    height.setLeftBottomText1("--");
                    height.setLeftBottomTextUnit("");
                    height.setTopRightText("");
                }else{
                    ICAFHeight h = (ICAFHeight) info.getData();
                    height.setTopRightText(TimeFormat.formatDateTime(h.getMeasure_time()));
                    int unitHeight= ICAFCommonlyCenter.getInstance().getUnitHeight();
                    height.setLeftBottomText1(UnitFormatter.formatHeightValue(h,unitHeight));
                    height.setLeftBottomTextUnit( unitHeight==1? StringResourceUtils.getString(2131822298): "");
                }
                break;
            case 14:
                ICAFHomeCardViewGirth girth = (ICAFHomeCardViewGirth) holder.getView(R.id.rl_view);
                girth.setTopLeftIv(info.getIconResId());
                girth.setTopLeftText(info.getName());

                ICAFHeight data = null;

                if(info.getData() != null && info.getData() instanceof ICAFHeight){

                    data = (ICAFHeight) info.getData();

                }

                if(data==null) data = new ICAFHeight();

                int[] precision = new int[]{data.getGirthExt().getPrecision_cm(),data.getGirthExt().getPrecision_in()};

                int        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();

                String unitGirth  = UnitFormatter.getCmUnitLabel(unitHeight);

                girth.setTopRightText((data==null||data.getMeasure_time()<=0) ? "" : TimeFormat.formatDateTime(data.getMeasure_time()));

                List<LabeledValue> dataGirth = BodyIndexHelper.buildHomeCardList(data);

                girth.setDataSize(dataGirth.size());

                for(int i=0;i<dataGirth.size();i++){

                    int    v     = dataGirth.get(i).getValue();

                    String title = dataGirth.get(i).getLabel();

                    if(i== 0 ){

                        girth.setLeftTextTitle(title);

                        girth.setLeftBottomTextUnit( v>0?unitGirth:"");

                        girth.setLeftBottomText1(UnitFormatter.formatValue(v,unitHeight, precision));

                    } else  if(i== 1 ){

                        girth.setCenterTextTitle(title);

                        girth.setCenterBottomTextUnit( v>0?unitGirth:"");

                        girth.setCenterBottomText(UnitFormatter.formatValue(v,unitHeight, precision));

                    }else  if(i== 2 ){

                        girth.setRightTextTitle(title);

                        girth.setRightBottomTextUnit( v>0?unitGirth:"");

                        girth.setRightBottomText(UnitFormatter.formatValue(v,unitHeight, precision));

                    }

                }

                if(dataGirth.size()<=0) {

                    girth.setLeftTextTitle(StringResourceUtils.getString(2131821776));

                    girth.setCenterTextTitle(StringResourceUtils.getString(2131821771));

                    girth.setRightTextTitle(StringResourceUtils.getString(2131821778));

                    girth.setLeftBottomText1("- -");

                    girth.setCenterBottomText("- -");

                    girth.setRightBottomText("- -");

                    girth.setLeftBottomTextUnit("");

                    girth.setCenterBottomTextUnit("");

                    girth.setRightBottomTextUnit("");

                    girth.setDataSize(3);

                }

                break;

            default:
                break;

            case 16:
                ICAFHomeCardViewHeartRate  viewRate = (ICAFHomeCardViewHeartRate)holder.getView(R.id.rl_view);
                viewRate.setTopLeftIv(info.getIconResId());
                viewRate.setTopLeftText(info.getName());
                viewRate.setLeftTextTitle(StringResourceUtils.getString(2131821838));
                viewRate.setRightTextTitle(StringResourceUtils.getString(2131821840));
                if(info.getData() != null){
                    Object rateObj = info.getData();
                    if(rateObj instanceof ICAFHeartRate){
                        ICAFHeartRate rate = (ICAFHeartRate)rateObj;
                        viewRate.setTopRightText(TimeFormat.formatDateTime(rate.getMeasure_time()));
                        viewRate.setLeftBottomText(String.valueOf(rate.getHr()));
                        viewRate.setLeftBottomTextUnit(StringResourceUtils.getString(2131822296));
                        viewRate.setRightBottomText(String.valueOf(rate.getHrIndex()));

                        viewRate.setRightBottomTextUnit(StringResourceUtils.getString(2131822315));

                    }else {
                        viewRate.setTopRightText("");
                        viewRate.setLeftBottomText("--");
                        viewRate.setLeftBottomTextUnit("");
                        viewRate.setRightBottomText("--");
                        viewRate.setRightBottomTextUnit("");
                    }
                }else {
                    viewRate.setTopRightText("");
                    viewRate.setLeftBottomText("--");
                    viewRate.setLeftBottomTextUnit("");
                    viewRate.setRightBottomText("--");
                    viewRate.setRightBottomTextUnit("");
                }
                break;
                case 15:
                ICAFHomeCardViewKitchen viewKitchen = (ICAFHomeCardViewKitchen) holder.getView(R.id.rl_view);
                viewKitchen.setData(null);
                viewKitchen.setTopLeftIv(info.getIconResId());
                viewKitchen.setTopLeftText(info.getName());
                viewKitchen.bindNutrition(KitchenTargetManager.getInstance().getTarget(), info.getData());
                break;
        }
    }
}
