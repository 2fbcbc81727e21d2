package app.avatar;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.recycler.HolderBinder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.dialog.device.device_avatar.ICAFDeviceAvatarSelectAdapter;

/**
 * Grid of the avatar icons a user on a scale can have, the current one marked in the theme
 * colour. Tapping an icon reports its index and closes the dialog.
 */
public class AvatarPickDialog extends Dialog {
    private final RecyclerView recyclerView;
    private final int themeColor;
    private ICAFDeviceAvatarSelectAdapter adapter;
    private OnIconSelectListener listener;

    public AvatarPickDialog(Activity activity, int themeColor) {
        super(activity);
        this.themeColor = themeColor;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        setContentView(recyclerView);
    }

    /** The icons (each with its image and index) and the index of the current one. */
    public void setIcons(List<ICAFRvCommonInfo> icons, int currentIndex) {
        adapter = new ICAFDeviceAvatarSelectAdapter(getContext(), icons);
        adapter.setTintColor(themeColor);
        for (int i = 0; i < icons.size(); i++) {
            if (icons.get(i).getImageIndex() == currentIndex) {
                adapter.setSelectedIndex(i);
            }
        }
        adapter.setOnItemClickListener(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {
                int previous = adapter.getSelectedIndex();
                adapter.setSelectedIndex(position);
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                dismiss();
                if (listener != null) {
                    listener.onIconSelected(adapter.getItem(position).getImageIndex());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnIconSelectListener(OnIconSelectListener listener) {
        this.listener = listener;
    }

    public interface OnIconSelectListener {
        void onIconSelected(int index);
    }
}
