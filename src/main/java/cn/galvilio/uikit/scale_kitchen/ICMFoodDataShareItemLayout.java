/*
 * Shows one name and value row taken from an ICAFRvCommonInfo. setViewLineVisi shows or hides the
 * divider under the row.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMFoodDataShareItemLayout extends RelativeLayout {

    public ICMCommonTextView nameView, valueView;
    public View lineView;
    public ICAFRvCommonInfo data;

    public ICMFoodDataShareItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMFoodDataShareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMFoodDataShareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_data_share_item_layout,this,true);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        lineView = view.findViewById(R.id.v_line);
        setupViews();
        setupListeners();
    }

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void setData(Object data) {
        // Any other type, including null, drops the stored data but leaves the previous text in
        // both views.
        if(!(data instanceof ICAFRvCommonInfo)){
            this.data = null;
            return;
        }
        this.data = (ICAFRvCommonInfo)data;
        nameView.setText(this.data.getName());
        valueView.setText(this.data.getValue());
    }

    public void setViewLineVisi(boolean isShow) {
        // Guards against a layout without v_line, where findViewById returned null.
        if(lineView==null)return;
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        lineView.setVisibility(  isShow? View.VISIBLE: View.GONE);
    }
}
