/*
 * Shows two weight measurements side by side. onAttachedToWindow reads the left and right weights
 * from intent extras, shows the gap between their measurement times in the largest non-zero unit
 * of days, hours or minutes, and formats each date. loadCompareData builds the comparison rows by
 * preparing a WeightRecord2 for each measurement and asking BodyIndexManager for the comparison;
 * only ReportItem entries reach the adapter. The title bar's share icon opens the share-compare
 * page with the earlier measurement as left_weight.
 */
package cn.galvilio.ui.history.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.ListItem;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.history.adapter.ICAFDataCompareAdapter;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;
import app.report2.TimeFormat;

import app.body.report.BodyIndexManager;
import app.body.report.ReportItem;

import measure.WeightRecord2;

@Route(path = "/ic_common/page/device_scale_weight_data_compare")
public class ICAFWeightDataCompareActivity extends ICActivity {
    /**
     * Read once when the activity object is constructed. initView uses it to tint the day count
     * texts and the content background.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    // View控件
    public ICMTitleBar titleBar;
    public TextView tv_day_count;
    public TextView tv_day_unit;
    public TextView tv_time1;
    public TextView tv_time2;
    public TextView tv_date1;
    public TextView tv_date2;
    public RecyclerView rv_data_compare;
    public RelativeLayout rl_content;
    public ICMTextButton btn_close;
    // 数据对象
    public ICAFWeight leftWeight;
    public ICAFWeight rightWeight;
    /**
     * Assigned by initCompareItems and must be set before the adapter is created in
     * onAttachedToWindow.
     */
    public List<ReportItem> compareItems;

    @Override
    public void initView() {
        setContentView(R.layout.activity_data_compare);
        titleBar = (ICMTitleBar) findViewById(R.id.titleBar);
        tv_day_count = (TextView) findViewById(R.id.tv_day_count);
        tv_day_unit = (TextView) findViewById(R.id.tv_day_unit);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_date1 = (TextView) findViewById(R.id.tv_date1);
        tv_date2 = (TextView) findViewById(R.id.tv_date2);
        rv_data_compare = (RecyclerView) findViewById(R.id.rv_data_compare);
        btn_close = (ICMTextButton) findViewById(R.id.btn_close);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        btn_close.setOnClickListener(this::onCloseClick);

        // 颜色初始化
        ViewTintUtils.setTextColors(themeColor, tv_day_count, tv_day_unit);
        ViewTintUtils.setBackgroundTints(themeColor, rl_content);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both extras must be present: a missing one leaves a null weight, and the time arithmetic
        // below throws.
        leftWeight = (ICAFWeight) getIntent().getSerializableExtra("left_weight");
        rightWeight = (ICAFWeight) getIntent().getSerializableExtra("right_weight");
        initTitleBar();
        // 差的分钟
        int diff = (int) (rightWeight.getMeasure_time() / 60 - leftWeight.getMeasure_time() / 60);
        int hours = diff / 60;
        int day = hours / 24;
        // The first non-zero value among day, hours and minutes wins. Equal times fall through and
        // show 0 with the y360 string.
        if (day != 0) {
            tv_day_count.setText(String.valueOf(day));
            tv_day_unit.setText(ResUtils.getString(R.string.galvilio_new_y515));
        } else if (hours != 0) {
            tv_day_count.setText(String.valueOf(hours));
            tv_day_unit.setText(ResUtils.getString(R.string.galvilio_new_y361));
        } else {
            tv_day_count.setText(String.valueOf(diff));
            tv_day_unit.setText(ResUtils.getString(R.string.galvilio_new_y360));
        }
        tv_date1.setText(TimeFormat.formatMonthDayTime(leftWeight.getMeasure_time()));
        tv_time1.setText(TimeFormat.formatYear(leftWeight.getMeasure_time()));
        tv_date2.setText(TimeFormat.formatMonthDayTime(rightWeight.getMeasure_time()));
        tv_time2.setText(TimeFormat.formatYear(rightWeight.getMeasure_time()));

        initCompareItems(leftWeight, rightWeight);

        // Rows are separated by this drawable instead of the default list divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getDrawable(R.drawable.recyclerview_divider_shape_15_h);
        itemDecoration.setDrawable(drawable);
        rv_data_compare.addItemDecoration(itemDecoration);

        ICAFDataCompareAdapter adapter = new ICAFDataCompareAdapter();
        // compareItems must already be filled by initCompareItems above.
        adapter.setPairedWeights(compareItems);
        rv_data_compare.setAdapter(adapter);
        initTexts();
    }

    private void initTexts() {
        btn_close.setText(ResUtils.getString(R.string.galvilio_new_623));
    }

    /**
     * These static accessors let the anonymous title bar listener read the current weights through
     * the outer instance.
     */
    public static ICAFWeight getLeftWeight(ICAFWeightDataCompareActivity activity) {
        return activity.leftWeight;
    }

    public static ICAFWeight getRightWeight(ICAFWeightDataCompareActivity activity) {
        return activity.rightWeight;
    }

    /**
     * Replaces compareItems with a fresh list and drops any entry that is not a ReportItem, so the
     * adapter only receives report rows.
     */
    private void initCompareItems(ICAFWeight left, ICAFWeight right) {
        compareItems = new ArrayList<>();
        for (ListItem item : loadCompareData(left, right)) {
            if (item instanceof ReportItem) {
                compareItems.add((ReportItem) item);
            }
        }
    }

    private void initTitleBar() {
        titleBar.setLeftText(ResUtils.getString(R.string.galvilio_new_433))
                .setLeftIconVisible(true)
                .setLeftTextColor(ColorUtils.getColor(R.color.white))
                .setRightIconResource(R.drawable.icon_share)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                    @Override
                    public void onRightIconClick() {
                        // Sends the earlier measurement as left_weight. Equal times keep the
                        // original order.
                        if (getRightWeight(ICAFWeightDataCompareActivity.this).getMeasure_time()
                                < getLeftWeight(ICAFWeightDataCompareActivity.this).getMeasure_time()) {
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_share_compare")
                                    .withSerializable("left_weight", getRightWeight(ICAFWeightDataCompareActivity.this))
                                    .withSerializable("right_weight", getLeftWeight(ICAFWeightDataCompareActivity.this))
                                    .navigation();
                        } else {
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_share_compare")
                                    .withSerializable("left_weight", getLeftWeight(ICAFWeightDataCompareActivity.this))
                                    .withSerializable("right_weight", getRightWeight(ICAFWeightDataCompareActivity.this))
                                    .navigation();
                        }
                    }
                });
    }

    /**
     * Both records are configured the same way apart from their weight and composition. Each gets
     * its own copy of the user's body index order, so neither can alter the other's list or the
     * shared one. Only leftRecord goes through initInputs before buildComparison builds the rows.
     */
    public List<ListItem> loadCompareData(ICAFWeight left, ICAFWeight right) {
        WeightRecord2 leftRecord = new WeightRecord2();
        leftRecord.context = getContext();
        leftRecord.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        leftRecord.weight = left;
        leftRecord.composition = left.getIcafComposition();
        leftRecord.user = ICAFCommonlyCenter.getInstance().getUserActive();
        leftRecord.index = 1;
        leftRecord.sessionIndex = 7;
        leftRecord.extras = new HashMap<>();
        leftRecord.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        ArrayList<Integer> arrayList = new ArrayList<>(ICAFCommonlyCenter.getInstance().getScaleBodyIndexSort());
        leftRecord.setHistory(arrayList);
        leftRecord.setTargetWeight(UnitFormatter.getWeightDivision(leftRecord.getWeight(), leftRecord.getMinValue()));


        WeightRecord2 rightRecord = new WeightRecord2();
        rightRecord.context = getContext();
        rightRecord.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        rightRecord.weight = right;
        rightRecord.composition = right.getIcafComposition();
        rightRecord.user = ICAFCommonlyCenter.getInstance().getUserActive();
        rightRecord.index = 1;
        rightRecord.sessionIndex = 7;
        rightRecord.extras = new HashMap<>();
        rightRecord.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        ArrayList rightArrayList = new ArrayList<>(ICAFCommonlyCenter.getInstance().getScaleBodyIndexSort());
        rightRecord.setHistory(rightArrayList);
        rightRecord.setTargetWeight(UnitFormatter.getWeightDivision(rightRecord.getWeight(), rightRecord.getMinValue()));

        BodyIndexManager.getInstance().initInputs(leftRecord);
        List<ListItem> list = BodyIndexManager.getInstance().buildComparison(leftRecord, rightRecord).getCompareItems();
        return list;
    }

    /**
     * Wired to the close button in initView.
     */
    public void onCloseClick(View v) {
        finish();
    }
}
