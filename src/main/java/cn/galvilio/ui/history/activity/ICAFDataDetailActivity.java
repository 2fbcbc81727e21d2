/*
 * Shows a detail list for one weight measurement received through the intent. initData3 reads the
 * ICAFWeight extra and closes the page if it is missing or of another type. prepareCommonInfos
 * gets body-index entries from loadBodyIndexData. When the record carries ECG data, it moves the
 * entries of index types 13 and 14 into a separate ECG list. It then builds an ordered list of row
 * view types. setupAdapter hands the weight, both index lists and the rows to the adapter, and
 * relies on recyclerView having been bound in initView.
 */
package cn.galvilio.ui.history.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.history.adapter.ICAFDataDetailAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import source.BodyIndexConfig;
import app.report2.UnitFormatter;
import util.lists.PairListFactory;
import measure.WeightRecord2;
import app.body.report.BodyIndexManager;

@Route(path = "/ic_common/page/device_scale_weight_data_detail")
public class ICAFDataDetailActivity extends ICMInitBaseActivity
{
    /**
     * Set only in initData3; prepareCommonInfos, loadBodyIndexData and the share action all
     * dereference it, so they must not run before it is set.
     */
    public ICAFWeight weight;

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFDataDetailAdapter adapter;

    /**
     * These two lists stay the same objects for the activity's life and are cleared and refilled
     * in place by prepareCommonInfos.
     */
    public final List<ICAFBodyIndexInfo> bodyIndexInfos = new ArrayList<>();
    public final List<ICAFBodyIndexInfo> ecgIndexInfos = new ArrayList<>();

    /**
     * Ordered row types for the adapter: the first is always 106 and the last two are always 2 and
     * 602, with optional rows in between.
     */
    public final List<ICAFRvCommonInfo> commonInfos = new ArrayList<>();


    /**
     * 准备common数据
     */
    private void prepareCommonInfos()
    {
        // body index
        bodyIndexInfos.clear();
        // The result is a raw List and may be null, so it is only added when present.
        List<ICAFBodyIndexInfo> indexInfos = loadBodyIndexData();
        if (indexInfos != null)
        {
            bodyIndexInfos.addAll(indexInfos);

        }

        // ecg
        ecgIndexInfos.clear();
        // The split happens only when ECG data is non-empty; otherwise entries of types 13 and 14
        // stay in the body list.
        if (!TextUtils.isEmpty(weight.getIcafEcg().getEcg_data()))
        {
            // Keeps entries whose index type is 13 or 14; e.g. types [1, 13, 14, 5] give an ECG
            // list [13, 14] and, after removeAll, a body list [1, 5].
            List<ICAFBodyIndexInfo> resList  = bodyIndexInfos.stream()
                    .filter(item -> PairListFactory.pairAsList(13, 14).contains(item.getnIndexType()))
                    .collect(Collectors.toList());
            if (resList != null)
            {
                ecgIndexInfos.addAll(resList);
            }
            // 删除ecg数据
            bodyIndexInfos.removeAll(ecgIndexInfos);
        }

        commonInfos.clear();

        // item view types of the detail list
        ICAFRvCommonInfo commonInfo = new ICAFRvCommonInfo(106);
        commonInfos.add(commonInfo);

        // The row needs both conditions: getElectrode() must return 8 and the electrode data must
        // have values. E.g. 8 electrodes plus balance values and no ECG give rows [106, 107, 108,
        // 2, 602].
        if (weight.getElectrode() == 8 && weight.getIcafElectrode().isHadValues())
        {
            commonInfo = new ICAFRvCommonInfo(107);
            commonInfos.add(commonInfo);

        }

        if (weight.getIcafBalance().isHadValues())
        {
            commonInfo = new ICAFRvCommonInfo(108);
            commonInfos.add(commonInfo);
        }

        // Same condition as the ECG split above, so this row is added exactly when that split ran.
        if (!TextUtils.isEmpty(weight.getIcafEcg().getEcg_data()))
        {
            commonInfo = new ICAFRvCommonInfo(112);
            commonInfos.add(commonInfo);
        }

        commonInfo = new ICAFRvCommonInfo(2);
        commonInfos.add(commonInfo);

        commonInfo = new ICAFRvCommonInfo(602);
        commonInfos.add(commonInfo);
    }

    private void onItemClicked(RecyclerHolder holder, int position)
    {
        // Only row type 602 reacts to a tap, by going back; taps on other rows are ignored.
        int type = adapter.getItemViewType(position);
        if (type == 602)
        {
            onBackPressed();
        }
    }

    private void setupAdapter()
    {
        // On the first call the adapter is created and attached. Later calls reuse it, pushing the
        // new data before the new row list.
        if (adapter == null)
        {
            adapter = new ICAFDataDetailAdapter(this, commonInfos);
            adapter.updateData(weight, bodyIndexInfos, ecgIndexInfos);

            adapter.setOnItemClickListener((holder, position) ->
            {
                onItemClicked(holder, position);
            });

            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.updateData(weight, bodyIndexInfos, ecgIndexInfos);
            adapter.refreshData(commonInfos);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return 2131492975;
    }

    @Override
    public void onInitData()
    {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821897));
    }

    /**
     * 根据体重数据加载体成分数据
     */
    public List loadBodyIndexData()
    {
        // Fills a WeightRecord2 from the weight, its composition, the active user and the stored
        // unit. initInputs then prepares it, and buildIndexResult turns it into the index list.
        WeightRecord2 record = new WeightRecord2();

        record.context = this.getContext();
        // setChanged receives true only when the current language is exactly "zh_hans".
        record.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        record.weight = this.weight;
        record.composition = this.weight.getIcafComposition();
        record.user = ICAFCommonlyCenter.getInstance().getUserActive();
        record.index = 1;
        record.sessionIndex = 7;
        record.extras = new HashMap<>();
        // weight
        record.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        // sort
        record.setHistory(BodyIndexConfig.getDefaultSortIds());
        record.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        int division = DeviceTypeUtils.getWeightKind(this.weight);
        record.setMaxValue(division);
        // getWeightDivision reads back the unit stored by setMinValue, so that call must come
        // first.
        int value = UnitFormatter.getWeightDivision(record.getWeight(), record.getMinValue());
        record.setTargetWeight(value);
        BodyIndexManager.getInstance().initInputs(record);


        return BodyIndexManager.getInstance().buildIndexResult(record).getIndexList();

    }

    @Override
    public String getLogTag()
    {
        return "SCALE";
    }

    @Override
    public void initData3(Bundle savedInstanceState)
    {
        Serializable serializableExtra = getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_WEIGHT");
        // Finishing and returning here keeps prepareCommonInfos and setupAdapter from ever seeing
        // a null weight.
        if (serializableExtra == null || !(serializableExtra instanceof ICAFWeight))
        {
            finish();
            return;
        }

        this.weight = (ICAFWeight) serializableExtra;

        // The lists must be filled before setupAdapter, because the adapter receives them right
        // away.
        prepareCommonInfos();
        setupAdapter();

    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        titleBar = findViewById(R.id.icaf_title_bar);
        recyclerView = findViewById(R.id.rvInfo);

        titleBar.setLeftIconVisible(true)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setRightIconResource(2131231361)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener()
                {
                    @Override
                    public void onLeftClick()
                    {
                        onBackPressed();
                    }


                    @Override
                    public void onRightIconClick()
                    {
                        // The right icon opens the share page and passes the current weight under
                        // the key "weight".
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_share_detail")
                            .withSerializable("weight", weight).navigation();
                    }
                });
    }
}
