/*
 * Language picker that lists the options from LocaleUtils as setting rows and marks the current
 * one. Choosing a row passes that option's title to LocaleUtils.setLanguage, asks for translations
 * again and closes the page.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app language: one row per configured language, the current one marked. Choosing a row
 * stores and applies that language, loads its translations and closes the page.
 */
@Route(path = "/ic_common/page/language_setting")
public class ICAFLanguageActivity extends ICAFSettingListActivity {
    /**
     * Kept so that bind can map a row position back to its SettingOption.
     */
    public List options;

    @Override
    protected int getTitleRes() {
        return R.string.mine_item_language;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        options = LocaleUtils.getLanguageItems();
        List rows = new ArrayList();
        for (int i = 0; i < options.size(); i++) {
            SettingOption option = (SettingOption) options.get(i);
            // The row id is the index i. The label is the option's value, falling back to its
            // title when the value is null.
            ICAFRvCommonInfo row = new ICAFRvCommonInfo(i, option.getValue() == null ? option.getTitle() : option.getValue(), 0);
            row.setHasArrow(false);
            if (option.isChecked()) {
                row.setRightInfoText(StringResourceUtils.getString(R.string.language_current));
            }
            rows.add(row);
        }
        showRows(rows);
    }

    @Override
    public void bind(RecyclerHolder holder, int position) {
        SettingOption option = (SettingOption) options.get(position);
        // The title is what gets applied, even when the row showed the value.
        LocaleUtils.setLanguage(option.getTitle());
        requestTranslation();
        finish();
    }
}
