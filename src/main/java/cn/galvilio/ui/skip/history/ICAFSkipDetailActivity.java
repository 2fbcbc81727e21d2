/*
 * Shows a skip record's detail rows and links to its share and trip pages. initData3 reads the
 * ICAFSkip from the intent. loadItems then refills detailItems with SkipDetailBuilder's list with
 * totals, and setupAdapter attaches an adapter over that same list on first use or refreshes it
 * afterwards. The title bar's left action goes back, and its right icon opens the share page with
 * the same record. Tapping a row opens the trip detail only for viewType 803 when the record has
 * frequency data.
 */
package cn.galvilio.ui.skip.history;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.skip2.SkipDetailBuilder;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_rope_detail")
public class ICAFSkipDetailActivity extends ICMInitBaseActivity {

    public RecyclerView recyclerView;

    public ICMTitleBar titleBar;

    public ICAFSkipDetailAdapter detailAdapter;

    /**
     * The adapter is built over this list instance, so loadItems changes it in place rather than
     * replacing it.
     */
    public List<ICAFSkipDetailItem> detailItems = new ArrayList<>();

    public ICAFSkip skip;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_activity_skip_detail;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // The left title text is set from the report string.
        titleBar.setLeftText(StringResourceUtils.getString(R.string.mine_report_txt));
    }

    @Override
    public void initView(Bundle bundle) {
        recyclerView = (RecyclerView) findViewById(R.id.itemRecyclerView);
        titleBar = (ICMTitleBar) findViewById(R.id.titleBar);
        // The right icon is the share action handled in initListener.
        titleBar.setRightIconResource(R.drawable.ic_ic_rope_detail_share);
    }

    @Override
    public void initListener() {
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFSkipDetailActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                // Sends the record under PAGE_TRANSPORT_VALUE_SKIP, the key the share page reads
                // back.
                ICAFRouter.getInstance()
                        .buildPostcard("/ic_common/page/device_rope_share")
                        .withSerializable("PAGE_TRANSPORT_VALUE_SKIP", skip)
                        .navigation();
            }
        });
    }

    @Override
    public void initData3(Bundle bundle) {

        Intent intent = getIntent();
        skip = (ICAFSkip) intent.getSerializableExtra("PAGE_TRANSPORT_VALUE_SKIP");
        if (skip == null) {
            this.finish();
        }

        // loadItems must run before setupAdapter, so the adapter is created or refreshed with the
        // current rows.
        loadItems();
        setupAdapter();

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    private void loadItems() {
        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        detailItems.clear();
        detailItems.addAll(SkipDetailBuilder.getSkipDetailsWithTotal(skip));
    }

    private void setupAdapter() {
        // The first call creates and attaches the adapter with its click handler; later calls only
        // refresh the data.
        if (detailAdapter == null) {
            detailAdapter = new ICAFSkipDetailAdapter(this, detailItems);
            recyclerView.setAdapter(detailAdapter);
            detailAdapter.setOnItemClickListener((holder, position) -> {
                openTripDetail(holder, position);
            });

        } else {
            detailAdapter.refreshData(detailItems);
        }
    }

    private void openTripDetail(RecyclerHolder holder, int position) {
        // Example: a tap on a row of type 801 or 804 returns here; only type 803 continues.
        if (holder.getItemViewType() != 803) {
            return;
        }
        // A record whose freqs list is null or empty has no trip detail to open.
        if (skip.getFreqs() == null || skip.getFreqs().isEmpty()) {
            return;
        }
        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_rope_trip_detail")
                .withSerializable("PAGE_TRANSPORT_VALUE_SKIP", skip)
                .navigation();
    }

}
