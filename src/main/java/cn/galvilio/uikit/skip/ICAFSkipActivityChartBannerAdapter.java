package cn.galvilio.uikit.skip;

import android.graphics.Color;
import android.widget.TextView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;

import com.galvilio.bannerview.BaseBannerAdapter;
import com.galvilio.bannerview.BaseViewHolder;

/**
 * Pages of the trend chart's mode banner (one per ICAFRvCommonInfo mode name); the selected page is
 * shown in bold black, the others grey.
 */
public class ICAFSkipActivityChartBannerAdapter extends BaseBannerAdapter<ICAFRvCommonInfo> {
    public int selectPage;

    public int getSelectPage() {
        return selectPage;
    }

    public void setSelectPage(int selectPage) {
        this.selectPage = selectPage;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_skip_chart_banner;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ICAFRvCommonInfo data, int position, int pageSize) {
        TextView name = holder.findView(R.id.skip_banner_name);
        name.setText(data.getName());
        boolean selected = position == selectPage;
        name.setTextColor(selected ? Color.BLACK : Color.GRAY);
        name.getPaint().setFakeBoldText(selected);
    }
}
