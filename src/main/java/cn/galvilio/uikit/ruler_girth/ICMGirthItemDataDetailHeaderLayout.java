/*
 * Builds a fixed header row for a girth detail list. Every constructor inflates one layout into
 * this view, keeps its title text view and fills it with a single string resource. setData accepts
 * any object and changes nothing, so the title never depends on data.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMGirthItemDataDetailHeaderLayout extends RelativeLayout {
    public ICMCommonTextView titleText;

    /**
     * The single-argument constructor passes null attributes; initView never reads attrs, so all
     * three constructors produce the same view.
     */
    public ICMGirthItemDataDetailHeaderLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_item_detail_header_layout, this, true);
        titleText = (ICMCommonTextView) root.findViewById(R.id.title_text);
        titleText.setText(StringResourceUtils.getString(R.string.girth_report_part_detail));
    }

    /**
     * Kept so callers can pass data the same way as to the sibling layouts; the header has nothing
     * to bind.
     */
    public void setData(Object data) {
    }

    public ICMGirthItemDataDetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMGirthItemDataDetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
