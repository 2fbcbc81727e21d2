/*
 * Grid adapter for choosing photos and videos in either single-select or multi-select mode.
 * selectItem updates selectedMedia and redraws. getView draws each cell's thumbnail, a video or
 * gif badge, and a checkbox that reflects selectedMedia. In single mode, each new pick is inserted
 * at index 0, so the current pick is always first, and getSelectedMedia trims the list to that one
 * entry. In multi mode, picks are appended up to maxSelect, and each checkbox shows its pick's
 * 1-based order.
 */
package picker2;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.android.cameraview.R;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.ToastUtil;

import app.image.ImageLoader;
import app.media.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter {
    public Context context;
    public int maxSelect;
    public List<MediaData> mediaItems;
    /**
     * In single mode this can hold older picks behind the first one until getSelectedMedia trims
     * it.
     */
    public ArrayList<MediaData> selectedMedia;
    public boolean singleSelect;
    /**
     * This holds the last position passed to selectItem, or -1 before any tap.
     */
    public int selectedIndex = -1;
    public int screenWidth;
    public int columnWidth;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    public MediaGridAdapter(Context context, List<MediaData> list, boolean singleSelect, int maxSelect) {
        this.context = context;
        this.mediaItems = list;
        // The screen width in pixels is measured once here, and a quarter of it is kept as
        // columnWidth.
        this.columnWidth = (this.screenWidth = getScreenWidth(context)) / 4;
        this.singleSelect = singleSelect;
        this.maxSelect = maxSelect;
        this.selectedMedia = new ArrayList<>();
    }

    public ArrayList<MediaData> getSelectedMedia() {
        // Trimming changes the stored list itself. For example, [B, A] becomes [B], and that list
        // is returned.
        if (this.singleSelect) {
            ArrayList<MediaData> arrayList = this.selectedMedia;
            if (arrayList != null && !arrayList.isEmpty()) {
                MediaData mediaData = this.selectedMedia.get(0);
                this.selectedMedia.clear();
                this.selectedMedia.add(mediaData);
            }
        }
        return this.selectedMedia;
    }

    public final int getScreenWidth(Context context) {
        // This reads this.context, not the parameter, so the constructor must assign context
        // before it calls this method; otherwise this line throws.
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void selectItem(int i) {
        this.selectedIndex = i;
        if (this.singleSelect) {
            // If the first pick has a non-empty path and equals the tapped item, the whole
            // selection is cleared. Otherwise the tapped item goes to the front. For example,
            // tapping A then B gives [B, A], and tapping B again gives [].
            if (!this.selectedMedia.isEmpty() && !TextUtils.isEmpty(this.selectedMedia.get(0).getPath())) {
                if (this.selectedMedia.get(0).equals(this.mediaItems.get(i))) {
                    this.selectedMedia.clear();
                } else {
                    this.selectedMedia.add(0, this.mediaItems.get(i));
                }
            } else {
                this.selectedMedia.add(0, this.mediaItems.get(i));
            }
        } else if (this.selectedMedia.contains(this.mediaItems.get(i))) {
            this.selectedMedia.remove(this.mediaItems.get(i));
        } else if (this.selectedMedia.size() >= this.maxSelect) {
            // At the limit, for example 9 of maxSelect 9, a toast is shown and the method returns
            // without redrawing, leaving the selection unchanged.
            ToastUtil.showShortToast(this.context.getString(R.string.album_select_max_tips) + " " + this.maxSelect + "！");
            return;
        } else {
            this.selectedMedia.add(this.mediaItems.get(i));
        }
        // The redraw lets every visible checkbox update its state and number.
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public int getCount() {
        return this.mediaItems.size();
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = ViewHolder.get(this.context, view, viewGroup, R.layout.item_picture_grid, i);
        View itemView = viewHolder.getItemView();
        if (this.mediaItems != null && this.mediaItems.size() > 0) {
            MediaData mediaData = this.mediaItems.get(i);
            if (mediaData != null) {
                ImageLoader.loadWithDefaults(this.context, mediaData.getPath(), (ImageView) viewHolder.getView(R.id.photo));
                // The "video" check runs before the "gif" check. A type matching neither is drawn
                // as a plain image with all three badges hidden.
                if (mediaData.getMimeType().contains("video")) {
                    viewHolder.setVisible(R.id.photo_tag, false);
                    viewHolder.setVisible(R.id.media_video_tag, true);
                    viewHolder.setVisible(R.id.video_time, true);
                    // The duration is formatted by DateUtils2.formatTimeGmt.
                    viewHolder.setText2(R.id.video_time, DateUtils2.formatTimeGmt(mediaData.getDuration()));
                } else if (mediaData.getMimeType().contains("gif")) {
                    viewHolder.setText2(R.id.photo_tag, "gif");
                    viewHolder.setVisible(R.id.media_video_tag, false);
                    viewHolder.setVisible(R.id.photo_tag, true);
                    viewHolder.setVisible(R.id.video_time, false);
                } else {
                    viewHolder.setVisible(R.id.photo_tag, false);
                    viewHolder.setVisible(R.id.media_video_tag, false);
                    viewHolder.setVisible(R.id.video_time, false);
                }
            }
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            CheckBox checkBox2 = (CheckBox) itemView.findViewById(R.id.cb_select_multi);
            // In single mode only cb_select's checked state is set, and both checkboxes keep their
            // layout visibility.
            if (this.singleSelect) {
                if (!this.selectedMedia.isEmpty() && !TextUtils.isEmpty(this.selectedMedia.get(0).getPath()) && this.selectedMedia.get(0).equals(this.mediaItems.get(i))) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                // The values 0 and 8 are View.VISIBLE and View.GONE, so multi mode shows
                // cb_select_multi and hides cb_select.
                checkBox2.setVisibility(0);
                checkBox.setVisibility(8);
                if (this.selectedMedia.contains(this.mediaItems.get(i))) {
                    // The number is the item's index in selectedMedia plus one, so the third pick
                    // shows "3".
                    checkBox2.setText("" + (this.selectedMedia.indexOf(this.mediaItems.get(i)) + 1));
                    checkBox2.setChecked(true);
                } else {
                    checkBox2.setText("");
                    checkBox2.setChecked(false);
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The cell height is a quarter of the screen width minus 8 pixels, the same as columnWidth
        // minus 8. For example, a width of 1080 gives 262.
        layoutParams.height = (this.screenWidth / 4) - 8;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }
}
