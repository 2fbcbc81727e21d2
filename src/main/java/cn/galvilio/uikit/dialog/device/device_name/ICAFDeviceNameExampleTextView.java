/*
 * Clickable example chip for the rename dialog. It inflates a single text button into itself and
 * shows the string given to setData. When tapped, it hands that string to the registered select
 * listener.
 */
package cn.galvilio.uikit.dialog.device.device_name;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.uikit.ICMTextButton;

public class ICAFDeviceNameExampleTextView extends FrameLayout {
    public ICMTextButton button;
    public SelectListener selectListener;
    public String data;

    public ICAFDeviceNameExampleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ICAFDeviceNameExampleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICAFDeviceNameExampleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void applyThemeColor() {
        button.setThemeColor(ICAFCommonlyCenter.getInstance().getThemeColor());
    }

    public void init(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout is added under this frame. Every constructor calls
        // init, so the button exists before setData is called.
        View view = LayoutInflater.from(context).inflate(R.layout.icaf_view_text_button, this, true);
        button = view.findViewById(R.id.txt_btn);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onTextSelected(data);
                }
            }
        });

        // onInit runs last, after the button is themed and wired, as an empty hook for subclasses.
        applyThemeColor();
        onInit();
    }

    public void onInit() {

    }

    public void setData(Object data) {
        // Non-string data is ignored and the previous text is kept; before any string is set, the
        // button is given a null value.
        if (data instanceof String) {
            this.data = (String) data;
        }
        button.setText(this.data);
    }

    public void setOnSelectTextListener(SelectListener listener) {
        selectListener = listener;
    }

    public interface SelectListener {
        void onTextSelected(String item);
    }
}
