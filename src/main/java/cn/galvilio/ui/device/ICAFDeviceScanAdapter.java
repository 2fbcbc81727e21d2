/*
 * Draws the three kinds of rows in the device scan list, chosen by each ListItem's view type.
 * Device rows (0) show name, MAC, image and a signal icon; the searching row (2) shows a wave
 * animation; the failure row (3) shows numbered tips. Rows are tinted with the theme colour of the
 * device category given to the constructor. The activity drives the animation through
 * startWaveAnimation and stopWaveAnimation, which set a resumed flag that convert reads when the
 * searching row is bound.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.ListItem;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.WaveView;

import java.util.List;

public class ICAFDeviceScanAdapter extends RecyclerAdatper<ListItem> {

    public int deviceType;
    public int deviceSubType;
    /**
     * Computed once from the category, so rows keep this colour whatever theme the activity
     * applies later.
     */
    public int themeColor;

    /**
     * Last wave view bound for a searching row, kept so the animation can be started or stopped
     * without a rebind.
     */
    public WaveView waveView;
    public boolean resumed;

    public ICAFDeviceScanAdapter(Context context, List<ListItem> datas,int deviceType, int deviceSubType) {
        super(context, datas);
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;

        themeColor = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(deviceType,deviceSubType).getThemeColor();
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_device_scan_layout;
            case 2:
                return R.layout.item_device_scan_list_layout;
            case 3:
                return R.layout.item_device_scan_fail_layout;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, which lets the activity switch the placeholder
        // between searching and failure by changing its type.
        return ((ListItem) getDataList().get(position)).getViewType();
    }

    @Override
    public void convert(RecyclerHolder recyclerHolder, ListItem data, int position) {
        int viewType = recyclerHolder.getItemViewType();
        switch (viewType) {
            case 0:
                AppCompatImageView rssiImageView = (AppCompatImageView) recyclerHolder.getView(R.id.imageview_rssi);
                AppCompatImageView deviceImageView = (AppCompatImageView) recyclerHolder.getView(R.id.detailIcon);
                ICAFDevice deviceInfo = ((ICAFDevice) data);
                recyclerHolder.setText(R.id.textview_name, deviceInfo.getName());
                recyclerHolder.setText(R.id.textview_mac,deviceInfo.getMac());
                deviceImageView.setColorFilter(themeColor);
                DeviceItemFactory.loadDeviceImage(deviceImageView,deviceInfo);
                rssiImageView.setColorFilter(themeColor);
                // Signal thresholds: -40 or higher gives the strongest icon, -60 up to below -40
                // the middle one, and -70 up to below -60 the low one. Anything under -70 is weak;
                // for example, -65 fails the first two checks and shows the low icon.
                if (deviceInfo.getRssi() >=-40){
                    rssiImageView.setImageResource(R.drawable.ic_bluetooth_rssi_height);
                }else if(deviceInfo.getRssi()>=-60){
                    rssiImageView.setImageResource(R.drawable.ic_bluetooth_rssi_middle);
                }else if (deviceInfo.getRssi()>=-70){
                    rssiImageView.setImageResource(R.drawable.ic_bluetooth_rssi_low);
                }else {
                    rssiImageView.setImageResource(R.drawable.ic_bluetooth_rssi_weak);
                }

                break;
            case 2:
                waveView = (WaveView) recyclerHolder.getView(R.id.waveView);
                waveView.setColor(themeColor);

                // The wave starts only while the page is resumed; binding this row while stopped
                // keeps it still.
                if(resumed){
                    waveView.setDuration(5000L);
                    waveView.setStyle(Paint.Style.FILL);
                    waveView.setInterpolator(new LinearOutSlowInInterpolator());
                    waveView.setSpeed(1000);
                    waveView.start();
                }else{
                    waveView.stop();
                }

                recyclerHolder.setText(R.id.textview_searching_tip, StringResourceUtils.getString(2131821102));
                recyclerHolder.setTextColor(R.id.textview_searching_tip, themeColor);

                break;
            case 3:
                recyclerHolder.setText(R.id.text_title, StringResourceUtils.getString(2131821098));
                LinearLayoutCompat tipLayout = (LinearLayoutCompat) recyclerHolder.getView(R.id.linear_layout_container);
                // Emptied first so that a rebound row does not keep the tips added by an earlier
                // bind.
                tipLayout.removeAllViews();
                String commonScanFailContent = StringResourceUtils.getString(2131821099);
                // The tip text is split on line breaks, and each line becomes a row prefixed "1.",
                // "2." and so on, in the tip colour and size resources.
                String[] contentList = commonScanFailContent.split("\n");
                for (int i = 0; i < contentList.length; i++) {
                    LinearLayoutCompat content = new LinearLayoutCompat(recyclerHolder.getItemView().getContext());
                    ICMCommonTextView main = new ICMCommonTextView(recyclerHolder.getItemView().getContext());
                    main.setText((i + 1) + ".");
                    main.setTextColor(recyclerHolder.getItemView().getResources().getColor(R.color.text_color_tip));
                    main.setTextSize(TypedValue.COMPLEX_UNIT_PX,recyclerHolder.getItemView().getResources().getDimension(R.dimen.text_size_tip));
                    content.addView(main, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    ICMCommonTextView tip = new ICMCommonTextView(recyclerHolder.getItemView().getContext());
                    tip.setText(contentList[i]);
                    tip.setTextColor(recyclerHolder.getItemView().getResources().getColor(R.color.text_color_tip));
                    tip.setTextSize(TypedValue.COMPLEX_UNIT_PX,recyclerHolder.getItemView().getResources().getDimension(R.dimen.text_size_tip));
                    content.addView(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tipLayout.addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                }

                break;
        }
    }

    /**
     * If no searching row has been bound yet, item 0 is redrawn so that convert sees resumed set
     * and starts the wave there.
     */
    public void startWaveAnimation(){
        resumed = true;
        if (waveView!=null){
            waveView.start();
        }else{
            notifyItemChanged(0);
        }
    }
    /**
     * Clears resumed so that a rebind of item 0 stops the wave instead of starting it.
     */
    public void stopWaveAnimation(){
        resumed = false;
        if (waveView!=null){
            waveView.stop();
        }else{
            notifyItemChanged(0);
        }
    }

}
