package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.recycler.HolderBinder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The app language: one row per configured language, the current one marked. Choosing a row
 * stores and applies that language, loads its translations and closes the page.
 */
@Route(path = "/ic_common/page/language_setting")
public class ICAFLanguageActivity extends ICMInitBaseActivity implements HolderBinder {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public List options;
    public ICAFCommonSettingAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.settingListView);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.mine_item_language)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        options = LocaleUtils.getLanguageItems();
        List rows = new ArrayList();
        for (int i = 0; i < options.size(); i++) {
            SettingOption option = (SettingOption) options.get(i);
            ICAFRvCommonInfo row = new ICAFRvCommonInfo(i, option.getValue() == null ? option.getTitle() : option.getValue(), 0);
            row.setHasArrow(false);
            if (option.isChecked()) {
                row.setRightInfoText(StringResourceUtils.getString(R.string.language_current));
            }
            rows.add(row);
        }
        adapter = new ICAFCommonSettingAdapter(this, rows);
        adapter.setHolderBinder(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(RecyclerHolder holder, int position) {
        SettingOption option = (SettingOption) options.get(position);
        LocaleUtils.setLanguage(option.getTitle());
        requestTranslation();
        finish();
    }
}
