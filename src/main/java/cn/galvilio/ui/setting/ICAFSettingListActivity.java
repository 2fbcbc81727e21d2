/*
 * Subclasses give a title resource and pass their rows to showRows. initView must find the list
 * and the title bar before initData3 can fill the list. showRows builds a new adapter and
 * registers this activity as its HolderBinder, so taps reach the subclass's bind.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.HolderBinder;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.List;

/** The setting pages that are a title and a list of rows; a tapped row comes to bind. */
public abstract class ICAFSettingListActivity extends ICMInitBaseActivity implements HolderBinder {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFCommonSettingAdapter adapter;

    protected abstract int getTitleRes();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.settingListView);
        titleBar = findViewById(R.id.title_bar);
        // The title bar click closes the page through finish.
        titleBar.setLeftText(StringResourceUtils.getString(getTitleRes())).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
    }

    /**
     * This must run after initView, because recyclerView is null before it. Calling it again
     * replaces the adapter and all its rows.
     */
    public final void showRows(List rows) {
        adapter = new ICAFCommonSettingAdapter(this, rows);
        adapter.setHolderBinder(this);
        recyclerView.setAdapter(adapter);
    }
}
