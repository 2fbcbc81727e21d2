/*
 * Wraps an inflated value-and-unit pair of text views in a FrameLayout and styles them from XML.
 * Every constructor runs init, which inflates the row, caches both views and then applies
 * attributes. That order means the views exist before any styling or text setter touches them.
 * Callers later fill the views through setTextValue and setTextUnit.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.fitdayspro.R;

/**
 * Value & Unit layout
 */
public class ICAFValueUnitLayout extends FrameLayout {
    public ICMCommonTextView valueView;
    public ICMCommonTextView unitView;

    public ICAFValueUnitLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ICAFValueUnitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICAFValueUnitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated children are added to this layout and the returned
        // view is this layout itself, so the lookups below search its new descendants.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_data_layout, this, true);
        valueView = itemView.findViewById(R.id.value_textview);
        unitView = itemView.findViewById(R.id.unit_textview);

        applyAttributes(context, attrs);
    }

    /**
     * use to parse XML atts
     *
     * @param context The context
     * @param attrs   The set of attribute
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as when the view is built from code, both views keep whatever
        // styling the inflated layout gives them.
        if (context == null || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICAFValueUnitLayout);

        // both typefaces are read from the same attribute
        int valueTypeface = typedArray.getInt(6, 0);
        int unitTypeface = typedArray.getInt(6, 0);

        // Dimensions come back already converted to pixels, which is why the sizes are applied
        // with COMPLEX_UNIT_PX below; the fallbacks 24 and 14 are raw pixels, not sp.
        float valueSize = typedArray.getDimension(5, 24);
        float unitSize = typedArray.getDimension(2, 14);
        int valueColor = typedArray.getColor(4, Color.BLACK);
        int unitColor = typedArray.getColor(1, Color.BLACK);

        int unitLeft = typedArray.getDimensionPixelSize(0, 0);

        // Recycling here is fine because every needed value has already been copied into locals.
        typedArray.recycle();
        // set typeface
        valueView.setTypeface(valueTypeface);
        unitView.setTypeface(unitTypeface);

        // set size
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);

        // set color
        valueView.setTextColor(valueColor);
        unitView.setTextColor(unitColor);

        // The cast requires unitView's parent in the inflated layout to be a LinearLayoutCompat;
        // the margin start defaults to 0 when the attribute is absent.
        LinearLayoutCompat.LayoutParams unitLayoutParams = (LinearLayoutCompat.LayoutParams) unitView.getLayoutParams();
        unitLayoutParams.setMarginStart(unitLeft);
        unitView.setLayoutParams(unitLayoutParams);

    }

    /**
     * Set text for the unit
     *
     * @param text The text
     */
    public void setTextUnit(String text) {
        if (unitView != null) {
            unitView.setText(text);
        }
    }

    /**
     * Set text for the value
     *
     * @param text The text
     */
    public void setTextValue(String text) {
        if (valueView != null) {
            valueView.setText(text);
        }
    }
}
