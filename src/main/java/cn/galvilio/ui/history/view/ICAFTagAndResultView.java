/*
 * Compound view that inflates a tag, result and unit layout into itself and exposes the three text
 * views as public fields; the record item widget fills them to show a labelled value, such as
 * weight or body fat, with its unit.
 */
package cn.galvilio.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.R;

public class ICAFTagAndResultView extends ConstraintLayout {
    public TextView tagText;
    public TextView resultText;
    public TextView unitText;

    public ICAFTagAndResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.item_tag_and_result, this);

        tagText = findViewById(R.id.item_tag_and_result_tv_tag);
        resultText = findViewById(R.id.item_tag_and_result_tv_result);
        unitText = findViewById(R.id.item_tag_and_result_tv_unit);
    }
}
