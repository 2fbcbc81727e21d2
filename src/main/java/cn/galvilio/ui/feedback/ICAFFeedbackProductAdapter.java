/*
 * Draws each product option as an ICMListItemLayout with the gas view hidden, the icon tinted by
 * themeColor and the option name as the title.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMListItemLayout;

import java.util.List;

import app.theme2.ViewTintUtils;

/**
 * 反馈产品类型选择列表适配器。
 *
 * <p>负责渲染内置产品类型选项，图标使用主题色着色。
 */
public class ICAFFeedbackProductAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public int themeColor = ViewTintUtils.defaultTintColor();

    public ICAFFeedbackProductAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        ICMListItemLayout productView = (ICMListItemLayout) holder.getView(R.id.product_view);
        productView.setLeftIconGasViewVis(false);
        // The tint is read at bind time, so a new themeColor shows only on rows bound afterwards.
        productView.setLeftIcon(item.getIconResId(), themeColor);
        productView.setTitleText(item.getName());
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.view_feedback_product_category_list_item;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
}
