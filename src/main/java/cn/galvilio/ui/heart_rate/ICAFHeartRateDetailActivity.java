/*
 * Shows one heart-rate measurement passed in as the serializable extra "data": the beat value, the
 * heart-rate index (or "--" when it is 0), a status dot for body index types 13 and 14, and an ECG
 * trace when the record carries ECG data. initView binds the views, and initData3 reads the record
 * and drives everything else, so heartRate stays null until initData3 assigns it. Index results
 * come from calculateIndexes, which turns the measurement into a weight record and hands it to
 * BodyIndexManager. Tapping an index row opens one shared bottom dialog with the computed list,
 * and tapping the ECG row routes to the ECG report page with the same record.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMECGMeasureView;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.scale_item_data.ICAFScaleBodyIndexDetail2BottomDialog;
import cn.galvilio.uikit.tab_layout_move.ICMMoveTabLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.body.report.BodyIndexManager;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;
import app.util.lists.PairLists;
import app.util.lists.SingleLists;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import measure.WeightRecord2;

@Route(path = "/ic_common/page/device_heart_rate_detail")
public class ICAFHeartRateDetailActivity extends ICMInitBaseActivity implements EventListener {
    /**
     * Created on the first index tap and reused for every later tap, so the tab indicator is
     * centered only once.
     */
    public ICAFScaleBodyIndexDetail2BottomDialog indexDialog;
    /**
     * Assigned from the "data" extra in initData3 and read by calculateIndexes and the ECG report
     * tap, both of which run after that assignment.
     */
    public ICAFHeartRate heartRate;
    public ICMTitleBar titleBar;
    public LinearLayout ecgContainer;
    public ICMCommonTextView ecgLabel;
    public ImageView ecgArrow;
    public TextView heartRateTitleText;
    public LinearLayout indexLayout13;
    public LinearLayout indexLayout14;
    public TextView indexLabel13;
    public TextView heartRateValueText;
    public TextView hrLabel;
    public ImageView indexIcon13;
    public TextView indexLabel;
    public TextView hrIndexValueText;
    public TextView indexLabel14;
    public ImageView indexIcon14;
    public CardView ecgCard;
    public ICMECGMeasureView ecgView;
    public ICMCommonTextView ecgTitleText;

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493001;
    }

    @Override
    public void initView(Bundle bundle) {
        this.titleBar = this.findViewById(R.id.title_bar);
        this.ecgContainer = this.findViewById(R.id.ecgLayout);
        this.ecgLabel = this.findViewById(R.id.ecgTitle);
        this.ecgArrow = this.findViewById(R.id.iv_arrow_ecg);
        this.heartRateTitleText = this.findViewById(R.id.tv_heart_rate_title);
        this.indexLayout13 = this.findViewById(R.id.index13Layout);
        this.indexLayout14 = this.findViewById(R.id.index14Layout);
        this.indexLabel13 = this.findViewById(R.id.index13Title);
        this.heartRateValueText = this.findViewById(R.id.tv_hr);
        this.hrLabel = this.findViewById(R.id.tv_hr_t);
        this.indexIcon13 = this.findViewById(R.id.index13State);
        this.indexLabel = this.findViewById(R.id.index14Title);
        this.hrIndexValueText = this.findViewById(R.id.tv_hrIndex);
        this.indexLabel14 = this.findViewById(R.id.tv_hrIndex_t);
        this.indexIcon14 = this.findViewById(R.id.index14State);
        this.ecgCard = this.findViewById(R.id.cv_hr_ecg);
        this.ecgView = this.findViewById(R.id.ecgGraph);
        this.ecgTitleText = this.findViewById(R.id.tv_title_ecg);
    }

    /**
     * No events are handled; the page content comes only from the record read in initData3.
     */
    @Override
    public void onEvent2(String s, EventMessage eventMessage) {

    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821897));
        heartRateTitleText.setText(StringResourceUtils.getString(2131821904));
        indexLabel13.setText(StringResourceUtils.getString(2131821838));
        hrLabel.setText(StringResourceUtils.getString(2131822296));
        indexLabel.setText(StringResourceUtils.getString(2131821840));
        indexLabel14.setText(StringResourceUtils.getString(2131822315));
        ecgTitleText.setText(StringResourceUtils.getString(2131822115));
    }

    /**
     * Reachable only when the record has ECG data, since the listener is attached inside that
     * branch of initData3.
     */
    public final void onEcgReportClick(View v) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ecg_report")
                .withSerializable("PAGE_TRANSPORT_ICAF_HEART_RATE", this.heartRate)
                .navigation();
    }

    /**
     * Copies the record's person fields into a fresh ICAFWeight, wraps it in a WeightRecord2 with
     * the active user's unit and language settings, and runs BodyIndexManager's input setup and
     * then result building. Each returned entry carries the nIndexType and status color used by
     * updateIndexIcon and the index dialog.
     */
    public List<ICAFBodyIndexInfo> calculateIndexes(List<Integer> indexTypes) {
        ICAFWeight weight = new ICAFWeight();
        weight.setAccount_id(heartRate.getAccount_id());
        weight.setUid(heartRate.getUid());
        weight.setSex(heartRate.getSex());
        int age = DateUtils2.getAge(heartRate.getBirthday());
        weight.setAge(age);
        weight.setHeight(heartRate.getHeight());

        weight.setPeople_type(heartRate.getPeople_type());
        // A missing weight defaults to 60 kg so the calculation still has a body weight; a present
        // but non-numeric string makes parseDouble throw NumberFormatException.
        weight.setWeight_kg(heartRate.getWeight() == null ? 60 : Double.parseDouble(heartRate.getWeight()));
        weight.initWeightExt();
        // The beat value is the only composition field set here, and this same composition object
        // is attached to the record below.
        weight.getIcafComposition().setHr(heartRate.getHr());
        WeightRecord2 weightRecord2 = new WeightRecord2();
        weightRecord2.context = this.getContext();
        weightRecord2.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        weightRecord2.weight = weight;
        weightRecord2.composition = weight.getIcafComposition();
        weightRecord2.user = ICAFCommonlyCenter.getInstance().getUserActive();
        weightRecord2.index = 1;
        weightRecord2.sessionIndex = 13;
        weightRecord2.extras = new HashMap<>();
        // The user's weight unit is stored through setMinValue and read back with getMinValue when
        // the target weight is computed.
        int unitWeightKind = ICAFCommonlyCenter.getInstance().getUnitWeight();
        weightRecord2.setMinValue(unitWeightKind);
        weightRecord2.setHistory(indexTypes);
        int weightKind = DeviceTypeUtils.getWeightKind(weight);
        weightRecord2.setMaxValue(weightKind);
        weightRecord2.setTargetWeight(UnitFormatter.getWeightDivision(weightRecord2.getWeight(), weightRecord2.getMinValue())); // 在 setMinValue 之后

        BodyIndexManager.getInstance().initInputs(weightRecord2);
        return BodyIndexManager.getInstance().buildIndexResult(weightRecord2).getIndexList();
    }

    @Override
    public void initData3(Bundle bundle) {
        // The history adapter's row tap passes the record under this key; the cast fails if the
        // extra holds another type.
        heartRate = ((ICAFHeartRate) getIntent().getSerializableExtra("data"));
        heartRateValueText.setText(String.valueOf(heartRate.getHr()));
        // An hrIndex of 0 means no index value and is shown as "--"; the same test picks the index
        // types and hides the second row below.
        hrIndexValueText.setText(heartRate.getHrIndex() != 0 ? String.valueOf(heartRate.getHrIndex()) : "--");

        // For example, hrIndex 5 gives [13, 14], while hrIndex 0 gives [13].
        List<Integer> indexTypes = heartRate.getHrIndex() != 0 ? PairLists.<Integer>listOf(13, 14) : SingleLists.<Integer>listOf(13);
        List<ICAFBodyIndexInfo> data = calculateIndexes(indexTypes).stream().map(item -> {
            return (ICAFBodyIndexInfo) item;
        }).collect(Collectors.toList());
        // Colors each row's status dot from its result.
        data.forEach((item) -> {
            updateIndexIcon(item);
        });
        indexLayout13.setOnClickListener((v) -> {
            onIndex13Click(data, v);
        });
        indexLayout14.setOnClickListener((v) -> {
            onIndex14Click(data, v);
        });
        // Row 14 is hidden when hrIndex is 0, matching the single-type list computed above.
        indexLayout14.setVisibility(heartRate.getHrIndex() != 0 ? View.VISIBLE : View.GONE);

        // The ECG title, arrow and card are made visible and the row made tappable only for a
        // non-empty ECG string; otherwise they stay as the layout defines them.
        if (!TextUtils.isEmpty(heartRate.getEcg_data())) {
            ecgLabel.setVisibility(View.VISIBLE);
            ecgArrow.setVisibility(View.VISIBLE);
            ecgCard.setVisibility(View.VISIBLE);

            // Each stored sample is divided by 100 before plotting, so a stored 250 is drawn as
            // 2.5.
            List<Float> map = ICAFEcgDataUtil.deserializeEcgData(heartRate.getEcg_data()).stream().map((i) -> i / 100.0F).collect(Collectors.toList());

            /// 显示ecg
            ecgView.setData(map);

            ecgContainer.setOnClickListener((v) -> {
                this.onEcgReportClick(v);
            });
        }
    }

    public final void updateIndexIcon(ICAFBodyIndexInfo indexInfo) {
        // Only types 13 and 14 have icons; any other type falls through the switch with no effect.
        switch (indexInfo.getnIndexType()) {
            case 13: {
                indexIcon13.setImageDrawable(ViewTintUtils.createOvalDrawable(indexInfo.getStatusColor()));
                break;
            }
            case 14: {
                indexIcon14.setImageDrawable(ViewTintUtils.createOvalDrawable(indexInfo.getStatusColor()));
                break;
            }
        }
    }

    public final void onIndex13Click(List<ICAFBodyIndexInfo> data, View v) {
        showIndexDetail(13, data);
    }

    public final void onIndex14Click(List<ICAFBodyIndexInfo> data, View v) {
        showIndexDetail(14, data);
    }

    /**
     * Both index rows route here with the full result list and differ only in the index type i.
     */
    public final void showIndexDetail(int i, List<ICAFBodyIndexInfo> data) {
        if (this.indexDialog == null) {
            this.indexDialog = new ICAFScaleBodyIndexDetail2BottomDialog(this, true);
            ICMMoveTabLayout view = this.indexDialog.tabLayout;
            View contentView = view.slidingIndicatorLayout;
            // The cast requires the indicator's parent to use FrameLayout params; writing them
            // back with center gravity centers the indicator in its container.
            FrameLayout.LayoutParams lpContainer = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lpContainer.gravity = Gravity.CENTER;
            contentView.setLayoutParams(lpContainer);
        }
        this.indexDialog.showDetail(i, data);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
    }
}
