/*
 * Renders one body-index row: an icon, a name, and either an evaluation text or a value with its
 * unit and a colored status dot. Each constructor inflates the row layout into this view and
 * caches its children. setData then fills them from an ICAFBodyIndexInfo and switches between the
 * two display modes, and setViewLineVisi toggles the separator line.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import b.a.i.n.x.ShapeDrawables;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.ICMAgreementViewsUnit;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleItemDataItemLayout extends RelativeLayout {
    public ICMCommonTextView tvName, tvValue, tvEvaluate, tvUnit;
    public AppCompatImageView ivIcon, ivStatus;
    public View viewLine;

    public ICMScaleItemDataItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public ICMScaleItemDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ICMScaleItemDataItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflated layout is attached to this view, so the child lookups search the row's own
     * hierarchy. Every constructor calls this, so the view fields are set before setData runs.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_measure_scale_data_index_layout, this, true);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvName = view.findViewById(R.id.tvName);
        tvValue = view.findViewById(R.id.tvValue);
        tvUnit = view.findViewById(R.id.tvUnit);
        tvEvaluate = view.findViewById(R.id.tvEvaluate);
        ivStatus = view.findViewById(R.id.ivStatus);
        viewLine = view.findViewById(R.id.viewLine);
        RelativeLayout root = view.findViewById(R.id.root);
    }

    public ICAFBodyIndexInfo indexInfo;

    public void setData(Object obj) {
        // Any argument that is not an ICAFBodyIndexInfo, including null, only clears indexInfo.
        // The child views keep whatever the previous call wrote.
        if (obj == null || !(obj instanceof ICAFBodyIndexInfo)) {
            indexInfo = null;
            return;
        }

        ICAFBodyIndexInfo data = (ICAFBodyIndexInfo) obj;
        indexInfo = data;

        ivIcon.setImageResource(data.getnIconRes());
        tvName.setText(indexInfo.getStrIndexName());

        boolean isEvaluate = indexInfo.isShowEvaluateValue();

        tvEvaluate.setVisibility(isEvaluate ? View.VISIBLE : View.GONE);

        // In evaluation mode the value, unit and status views are removed from the layout (GONE).
        // Otherwise they start visible, and the unit and status are narrowed further below.
        tvValue.setVisibility(isEvaluate ? View.GONE : View.VISIBLE);
        tvUnit.setVisibility(isEvaluate ? View.GONE : View.VISIBLE);
        ivStatus.setVisibility(isEvaluate ? View.GONE : View.VISIBLE);

        if (indexInfo.isShowEvaluateValue()) {
            tvEvaluate.setText(indexInfo.getValue());
        } else {
            tvValue.setText(indexInfo.getValue());
            tvUnit.setText(indexInfo.getUnit());
            // The unit is only shown next to a real, positive value
            boolean isShowUnit = !TextUtils.isEmpty(indexInfo.getUnit())
                    && !(indexInfo.getValueOrigin() <= 0.0)
                    && !TextUtils.isEmpty(indexInfo.getValue())
                    && !"--".equals(indexInfo.getValue());
            // This overrides the visibility set above. For example, a value of "--" or a
            // getValueOrigin of 0.0 hides the unit even when a unit string exists.
            tvUnit.setVisibility(isShowUnit ? View.VISIBLE : View.GONE);

            // A zero status color leaves the previous drawable in place, but the dot is then
            // INVISIBLE, which still reserves its space, unlike GONE.
            if (indexInfo.getStatusColor() != 0) {
                ivStatus.setImageDrawable(ShapeDrawables.createColorDrawable(indexInfo.getStatusColor(), ICMAgreementViewsUnit.dpToPx(6.0F)));
            }
            ivStatus.setVisibility(indexInfo.getStatusColor() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Uses GONE, so a hidden line takes no space; does nothing if the layout has no viewLine.
     */
    public void setViewLineVisi(boolean isVisi) {
        if (viewLine == null) {
            return;
        }
        viewLine.setVisibility(isVisi ? View.VISIBLE : View.GONE);
    }
}
