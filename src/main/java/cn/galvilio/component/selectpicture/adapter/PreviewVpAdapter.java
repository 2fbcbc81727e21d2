/*
 * Supplies the preview pager with one zoomable PhotoView per MediaData. Each view is built when
 * the pager asks for a position and removed when the pager drops it, and every tap goes to one
 * shared listener.
 */
package cn.galvilio.component.selectpicture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.image.ImageLoader;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.uikit.photoview.PhotoView;

import java.util.List;

/** Pages of the image preview: one PhotoView per picture; a tap on a picture is reported. */
public class PreviewVpAdapter extends PagerAdapter {

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    public final Activity activity;
    public final List<MediaData> photos;
    public OnPhotoClickListener onPhotoClickListener;

    public PreviewVpAdapter(Activity activity, List<MediaData> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.onPhotoClickListener = listener;
    }

    /**
     * Another name for setOnPhotoClickListener; both set the same single listener, so the last
     * call wins.
     */
    public void setOnItemClickListener(OnPhotoClickListener listener) {
        setOnPhotoClickListener(listener);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        ImageLoader.loadPlain(activity, photos.get(position).getOriginalPath(), photoView);
        // The listener is read at click time, so one set after the pages exist still receives
        // taps. With no listener set, a tap does nothing.
        photoView.setOnClickListener(v -> {
            if (onPhotoClickListener != null) {
                onPhotoClickListener.onPhotoClick();
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the PhotoView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
