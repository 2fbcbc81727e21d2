/*
 * Binds ICAFFeedback rows for the feedback list: number, date, type label and, in select mode, a
 * selection icon that reflects each item's selected flag. The selection queries scan the adapter's
 * current data. ICAFFeedbackListActivity uses them to enable the delete button, mark select-all
 * and collect the records to delete.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.content.Context;

import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFFeedbackListAdapter extends RecyclerAdatper<ICAFFeedback> {

    public boolean selectable;
    public int themeColor = ViewTintUtils.defaultTintColor();

    public ICAFFeedbackListAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFFeedback item, int position) {
        holder.setText(R.id.feedback_no,item.getFeedback_no());
        // feedback_time is in seconds and is multiplied by 1000 to get milliseconds, so 86400
        // becomes 86400000 before it is formatted as MM/dd/yyyy.
        holder.setText(R.id.feedback_time,DateUtils2.formatDate(item.getFeedback_time()*1000L,"MM/dd/yyyy"));

        if(selectable){
            holder.setVisible(R.id.select_icon, true);
            holder.setSelected(R.id.select_icon, item.isSelect());
        } else {
            holder.setVisible(R.id.select_icon, false);
        }
        // The icon drawable is replaced only with the tertiary tint; any other tint keeps the
        // layout's drawable.
        if(themeColor == ViewTintUtils.tertiaryTintColor()){
            holder.setImageResource(R.id.select_icon, R.drawable.selector_select_icon_tx);
        }
        holder.setText(R.id.feedback_type, getTypeText(item.getType()));
    }

    /** 设置是否显示选择框。 */
    public void setSelectable(boolean selectable) {
        // Takes effect only once rows are rebound, which is why the activity calls
        // notifyDataSetChanged after each change.
        this.selectable = selectable;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.view_feedback_list_item;
    }

    /**
     * Returns a new list in data order, which is empty when nothing is selected.
     */
    public List getSelectedFeedbacks() {
        ArrayList selectedList = new ArrayList();
        List<ICAFFeedback> datas = this.getData();
        for (ICAFFeedback feedback : datas) {
            if (feedback.isSelect()) {
                selectedList.add(feedback);
            }
        }
        return selectedList;
    }

    /** 所有项都被选中时返回 true。 */
    public boolean isAllSelected() {
        List<ICAFFeedback> datas = this.getData();
        for (ICAFFeedback feedback : datas) {
            if (!feedback.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list, which keeps the delete button disabled.
     */
    public boolean hasAnySelected() {
        List<ICAFFeedback> datas = this.getData();
        for (ICAFFeedback feedback : datas) {
            if (feedback.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same type-to-label mapping as the detail page's title: 2, 3 and 4 have their own
     * strings, and any other value gets the default one.
     */
    public final String getTypeText(int type) {
        String typeText;
        switch (type) {
            case 2:
                typeText = StringResourceUtils.getString(2131821154);
                break;
            case 3:
                typeText = StringResourceUtils.getString(2131821157);
                break;
            case 4:
                typeText = StringResourceUtils.getString(2131821156);
                break;
            default:
                typeText = StringResourceUtils.getString(2131821155);
        }
        return typeText;
    }
}
