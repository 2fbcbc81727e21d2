/*
 * Receives a serialized ICAFSkip under PAGE_TRANSPORT_VALUE_SKIP and turns each frequency entry
 * into one formatted string row. The rows are shown through a plain ArrayAdapter with the
 * platform's simple_list_item_1 layout. setThemeParams applies the module theme before any views
 * are built. The title bar's left click acts as back.
 */
package cn.galvilio.ui.skip.history;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipFreq;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * The trips of a skip record (PAGE_TRANSPORT_VALUE_SKIP): one row per trip with its jumps and
 * duration, from the record's frequency list.
 */
@Route(path = "/ic_common/page/device_rope_trip_detail")
public class ICAFSkipTripDetailActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public ListView listView;
    public ICAFSkip skip;
    /**
     * This one final list is reused, and initData3 clears it before refilling so that running it
     * again does not duplicate rows.
     */
    public final List<String> rows = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_skip_trip_detail;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme comes from the module params set on the line before, so these two calls must
        // stay in this order.
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = findViewById(R.id.skip_trip_title_bar);
        listView = findViewById(R.id.skip_trip_list);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.skip_trip_title));
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFSkipTripDetailActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData3(Bundle bundle) {
        skip = (ICAFSkip) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_SKIP");
        // Without the extra the page closes at once, and the list never gets an adapter.
        if (skip == null) {
            finish();
            return;
        }
        rows.clear();
        List<ICAFSkipFreq> freqs = skip.getFreqs();
        // A null frequency list gives an empty page rather than a crash.
        if (freqs != null) {
            for (int i = 0; i < freqs.size(); i++) {
                ICAFSkipFreq freq = freqs.get(i);
                // Row numbers start at 1. For example, the third entry with 120 jumps and a
                // duration of 60 is formatted with 3, 120 and 60, and the values are passed
                // unchanged.
                rows.add(getString(R.string.skip_trip_row, i + 1, freq.getSkip_count(), freq.getDuration()));
            }
        }
        // A new adapter is set on each run over the same rows list.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
