/*
 * Edit text whose clear icon is shown by default only when the shared food source setting equals
 * 2.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvilio.base.common.ICAFCommonlyCenter;

public class ICMFoodSearchEditText extends ICMEditText {
    public ICMFoodSearchEditText(Context context) {
        super(context);
    }

    @Override
    public boolean defaultShowClear() {
        // Read on each call, so the answer follows the current food source rather than the one at
        // construction.
        if (ICAFCommonlyCenter.getInstance().getFoodSource() == 2) {
            return true;
        } else {
            return false;
        }
    }

    public ICMFoodSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMFoodSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
