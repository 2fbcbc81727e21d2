/*
 * Binds one body-index entry per banner page and highlights the page at selectedPosition. The
 * selected page uses the configured shadow color as its background and different text colors, and
 * the other pages use a white background. Changing the selection redraws the new page and its
 * direct neighbours.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.text.TextUtils;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ShadowPadding6DpLayout;

import com.galvilio.bannerview.BaseBannerAdapter;
import com.galvilio.bannerview.BaseViewHolder;

public class ICAFScaleTrendBannerAdapter extends BaseBannerAdapter<ICAFBodyIndexInfo> {

    /**
     * Background color of the selected page, set from the constructor or setShadowColor.
     */
    public int shadowColor; //阴影颜色
    public int selectedPosition = 0;

    public ICAFScaleTrendBannerAdapter(int bgShadowColor) {
        this.shadowColor = bgShadowColor;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return 2131493220;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ICAFBodyIndexInfo data, int position, int pageSize) {
        // A page is highlighted only when its position equals selectedPosition.
        boolean isSelected = (selectedPosition == position);

        ShadowPadding6DpLayout layBg = holder.findViewById(R.id.lay_bg);
        ICMCommonTextView bodyTxTitle = holder.findViewById(R.id.tv_key);
        ICMCommonTextView bodyTxValue = holder.findViewById(R.id.tv_value);
        ICMCommonTextView bodyTxUnit = holder.findViewById(R.id.tv_unit);

        bodyTxTitle.setText(data.getStrIndexName());
        // An empty value shows "--", while the unit is shown as given.
        bodyTxValue.setText(TextUtils.isEmpty(data.getValue()) ? "--" : data.getValue());
        bodyTxUnit.setText(data.getUnit());
        bodyTxTitle.setTextColor(ColorUtils.getColor(isSelected ? 2131100672 : 2131100003));
        bodyTxValue.setTextColor(ColorUtils.getColor(isSelected ? 2131100672 : 2131100119));
        bodyTxUnit.setTextColor(ColorUtils.getColor(isSelected ? 2131100672 : 2131100119));
        layBg.setShadowBgColor(isSelected ? shadowColor : Color.WHITE);
    }

    // 选中第几项
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 阴影背景
    public void setShadowColor(int bgShadowColor) {
        this.shadowColor = bgShadowColor;
    }

    /**
     * Redraws the new position and the positions directly before and after it, within bounds.
     * Selecting 3 in a list of 5 redraws 2, 3 and 4, so the old highlight is cleared only when the
     * selection moves by one step.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyItemChanged(selectedPosition);
        int prevPosition = selectedPosition - 1;
        if (prevPosition >= 0) {
            this.notifyItemChanged(prevPosition);
        }
        int nextPosition = selectedPosition + 1;
        if (nextPosition < this.getData().size()) {
            this.notifyItemChanged(nextPosition);
        }
    }
}
