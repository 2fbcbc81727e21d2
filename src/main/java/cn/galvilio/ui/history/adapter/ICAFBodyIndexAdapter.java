/*
 * Binds one body index entry to a row: its icon, its name, a status indicator tinted with the
 * entry's status color, and either the value with its unit or an evaluation text. The evaluation
 * flag decides which of those two is visible, and both take their text from the same getValue()
 * string.
 */
package cn.galvilio.ui.history.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.R;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

public class ICAFBodyIndexAdapter extends RecyclerAdatper<ICAFBodyIndexInfo> {

    @Override
    public void bindData(RecyclerHolder holder, ICAFBodyIndexInfo data, int position) {
        holder.setImageResource(R.id.ivIndexIcon, data.getnIconRes());
        AppCompatImageView ivIndexEvaluate = (AppCompatImageView) holder.getView(R.id.ivIndexEvaluate);
        ivIndexEvaluate.setColorFilter(data.getStatusColor());
        holder.setText(R.id.tvIndexName, data.getStrIndexName());
        holder.setText(R.id.tvIndexValue, data.getValue());
        holder.setText(R.id.tvIndexUnit, data.getUnit());
        // A status color of 0 hides the indicator, so an entry with no status shows no mark.
        holder.setVisible(R.id.ivIndexEvaluate, data.getStatusColor() != 0);

        holder.setVisible(R.id.tvIndexValue, !data.isShowEvaluateValue() ? true : false);
        holder.setVisible(R.id.tvIndexUnit, !data.isShowEvaluateValue() ? true : false);
        holder.setVisible(R.id.tvIndexEvaluate, data.isShowEvaluateValue() ? true : false);
        // The evaluation text is only set when it is shown; while hidden it keeps whatever text it
        // held before.
        if (data.isShowEvaluateValue()) {
            holder.setText(R.id.tvIndexEvaluate, data.getValue());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_body_index_adapter;
    }

    /**
     * Protected, and passes null as the base class's only constructor argument.
     */
    protected ICAFBodyIndexAdapter() {
        super(null);
    }
}
