/*
 * Title bar view that inflates its layout in every constructor and sets the title block to three
 * quarters of the screen width less 40 dp. updateContent then shows either a device name or a
 * mode-dependent message beside the title. Taps on the action text post an
 * ICAFPageRequestPermissionsResponse on the EventBus unless the last mode given was 1005 or 1006.
 * updateContent and the icon setters depend on the child views found in initView, so they only
 * work after construction.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import app.event.EventBus;

public class ICAFBabyModeTitleBar extends FrameLayout {

    public ICMCommonTextView titleText;
    public ICMCommonTextView actionText;
    public ImageView actionIcon;
    public void onPreInit() {

    }

    public void onPostInit() {

    }
    /**
     * Read once from ICAFCommonlyCenter when the bar is created; it colours the device name in
     * mode 1006.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public void initView(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(2131493431, this, true);
        titleLayout = v.findViewById(2131297454);
        titleText = v.findViewById(2131298569);
        actionText = v.findViewById(2131298583);
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mode is read at tap time, so this check follows the latest updateContent call;
                // before any call mode is 0, and taps post the event.
                if(mode != 1006 && mode != 1005) {
                    EventBus.getInstance().post(ICAFPageRequestPermissionsResponse.class.getName(), new ICAFPageRequestPermissionsResponse());
                }
            }
        });
        actionIcon = v.findViewById(2131297173);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // Integer division comes first, so a 1081 px screen gives 270 * 3 = 810 px, less 40 dp
        // converted to pixels.
        layoutParams1.width = CommonUtils.getScreenWidth()/4*3 - ConversionUtils.dpToPx(40);
        titleLayout.setLayoutParams(layoutParams1);
        // These two public hooks are empty here and run back to back once the child views are
        // bound.
        onPreInit();
        onPostInit();
    }

    public int mode = 0;
    public void updateContent(int functionMode, String deviceName) {
        mode = functionMode;
        // Only mode 1006 chooses the device-name display; every other mode shows the text
        // CommonUtils.getErrorMessage returns for that mode, in a fixed resource colour.
        boolean bindMode = functionMode == 1006?true:false;
        int nameId = bindMode?2131822171: 2131820816;
        titleText.setText(StringResourceUtils.getString(nameId));
        if(bindMode)
        {
            actionText.setTypeface(1);
            actionText.setTextColor(themeColor);
            actionText.setText(deviceName);
        } else {
            actionText.setTypeface(0);
            actionText.setTextColor(ColorUtils.getColor(2131099857));
            actionText.setText(CommonUtils.getErrorMessage(functionMode));
        }
    }

    public LinearLayoutCompat titleLayout;

    /**
     * Each call makes the icon visible and returns this, so it can be chained with
     * setRightIconClickListener.
     */
    public ICAFBabyModeTitleBar setRightIcon(int resId) {
        actionIcon.setVisibility(VISIBLE);
        actionIcon.setImageResource(resId);
        return this;
    }
    public ICAFBabyModeTitleBar setRightIconClickListener(OnClickListener listener) {
        actionIcon.setOnClickListener(listener);
        return this;
    }


    public void setData(Object data) {

    }


    public ICAFBabyModeTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public ICAFBabyModeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFBabyModeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


}
