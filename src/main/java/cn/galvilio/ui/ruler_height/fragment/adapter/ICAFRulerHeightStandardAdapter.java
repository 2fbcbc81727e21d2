/*
 * Binds a table of height standards with one row per age. Row 0 is always a header that shows
 * column labels, whatever its data. Every other row shows an age title and seven values, each
 * formatted in the current height unit. The row whose age in months equals age_month is
 * highlighted. updateHeightContext sets that age and the unit but does not notify the list, so the
 * caller has to refresh afterwards.
 */
package cn.galvilio.ui.ruler_height.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import app.report2.UnitFormatter;

import app.report2.TimeFormat;

import app.ruler.RulerConfig;

/**
 * @desc：身高标准adapter
 */
public class ICAFRulerHeightStandardAdapter extends RecyclerAdatper<ICAFHeightStandard> {

    /**
     * Seven column views, in order; index i pairs with RulerConfig.getColors()[i],
     * RulerConfig.getLabel(i) and info.getList().get(i). So the colors array and each item's list
     * need at least seven entries.
     */
    public static final int[] textViewIds = {
            2131298518, 2131298517, 2131298516, 2131298511, 2131298512, 2131298513, 2131298514
    };
    /**
     * Remains -1 when updateHeightContext gets a null user or height.
     */
    public int age_month = -1;
    public int unitHeight = 1;

    public ICAFRulerHeightStandardAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493145;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFHeightStandard info, int position) {
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) holder.getView(2131297309);
        ICMCommonTextView item_title = (ICMCommonTextView) holder.getView(2131298515);
        AppCompatImageView item_flag_tv = (AppCompatImageView) holder.getView(2131297237);

        List<ICMCommonTextView> viewList = new ArrayList<>();
        for (int i = 0; i < textViewIds.length; i++) {
            ICMCommonTextView tv = (ICMCommonTextView) holder.getView(textViewIds[i]);
            tv.setBackgroundColor(RulerConfig.getColors()[i]);
            viewList.add(tv);
        }

        // Background and flag are reset on every bind because holders are recycled; without this,
        // a reused row could keep the white background and visible flag of an earlier highlighted
        // row.
        linearLayoutCompat.setBackgroundColor(ColorUtils.getColor(2131100028));
        item_flag_tv.setVisibility(View.GONE);
        // The first position is the header no matter what info contains.
        if (position == 0) {
            item_title.setText(StringResourceUtils.getString(2131821794));
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setText(RulerConfig.getLabel(i));
            }
        } else {
            item_title.setText(RulerConfig.formatInchesCompact(info.getAge_month()));
            for (int i = 0; i < viewList.size(); i++) {
                // Each list element must be a Double; it is scaled by 100 and truncated to a long
                // before formatting, so 75.5 becomes 7550.
                Double value = (Double) info.getList().get(i);
                viewList.get(i).setText(UnitFormatter.formatDistanceLong((long) (value * 100.0), unitHeight));
            }
            // Highlight only an exact month match; when age_month is -1 this is false for any age
            // other than -1.
            if (info.getAge_month() == age_month) {
                item_flag_tv.setVisibility(View.VISIBLE);
                linearLayoutCompat.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Works out the age in months from the user's birthday to the height's measure time, and
     * rereads the unit from the shared center.
     */
    public void updateHeightContext(ICAFHeight height, ICAFUser user) {
        if (user == null || height == null) {
            this.age_month = -1;
        } else {
            this.age_month = TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), height.getMeasure_time());
        }
        this.unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
    }
}
