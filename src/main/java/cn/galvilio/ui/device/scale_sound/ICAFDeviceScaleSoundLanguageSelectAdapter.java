/*
 * Adapter for the language select list. Each row's own viewType picks the layout, and only type
 * 1006 rows are bound. A row shows the checked icon when its code equals selectedCode, which the
 * activity sets and reads back on save. Rows with a non-negative code show a localized name looked
 * up by the row's language string; the -1 row shows a fixed close label.
 */
package cn.galvilio.ui.device.scale_sound;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.common.entity.ICAFScaleSoundLanguageInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.HashMap;
import java.util.List;

public class ICAFDeviceScaleSoundLanguageSelectAdapter extends RecyclerAdatper<ICAFScaleSoundLanguageInfo> {

    private int themeColor;
    /**
     * Holds the code of the checked row; -1 means the close row.
     */
    private int selectedCode;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    /**
     * A raw map keyed by a row's language string; values are cast to String when bound.
     */
    private HashMap languageNames = LocaleUtils.getLanguageNames();

    public ICAFDeviceScaleSoundLanguageSelectAdapter(Context context, List<ICAFScaleSoundLanguageInfo> datas) {
        super(context, datas);
        themeColor = ICAFModuleThemeParams.createModuleScaleWithDID().getThemeColor();

        checkedIcon = ColorUtils.getDrawable(2131231628);
        uncheckedIcon = ColorUtils.getDrawable(2131231629);
        // Only the checked icon is tinted with the scale module's theme colour; the unchecked icon
        // keeps its own colours.
        checkedIcon.setTint(themeColor);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each row's data, so the activity decides row kinds when it
        // builds the list.
        return getDatas().get(position).getViewType();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // 1006 rows get the language layout; every other type, including the spacer's 4, gets the
        // other layout.
        int l;
        switch (viewType) {
            case 1006:
                l = 2131493153;
                break;
            default:
                l = 2131493131;
        }
        return l;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFScaleSoundLanguageInfo data, int position) {
        // Rows of other types, such as the spacer, get no binding.
        if (data.getViewType() != 1006) {
            return;
        }

        holder.setImageDrawable(R.id.iv_checked, data.getCode() == selectedCode
                ? checkedIcon : uncheckedIcon);

        // Example: a row with code 2 shows the looked-up name for its language string, or an empty
        // text if the map has none. The -1 row shows the close label.
        if (data.getCode() >= 0) {
            String lang = ((String) languageNames.get(data.getLanguage()));
            holder.setText(R.id.tv_language,
                    lang == null ? "" : lang);
        } else {
            holder.setText(R.id.tv_language, StringResourceUtils.getString(2131821057));
        }
    }

    public int getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(int selectedCode) {
        this.selectedCode = selectedCode;
    }
}
