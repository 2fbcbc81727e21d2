/*
 * Each page is a new PhotoView that ImageLoader fills from the original path of the WLMediaData at
 * that position. The view itself is returned as the page key, which is why isViewFromObject
 * compares identity and destroyItem removes the same object. A null list gives zero pages.
 */
package com.galvilio.picture_selector.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.image.ImageLoader;
import cn.galvilio.uikit.photoview.PhotoView;
import com.galvilio.picture_selector.entity.WLMediaData;

import java.util.List;

/** Pages of the picture selector's preview: one PhotoView per picked picture. */
public class WLPreviewVpAdapter extends PagerAdapter {
    public final Activity activity;
    /**
     * Every element must be a WLMediaData, because instantiateItem casts each one it shows.
     */
    public final List photos;

    public WLPreviewVpAdapter(Activity activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for every instantiation; views of destroyed pages are not kept for
        // reuse.
        PhotoView photoView = new PhotoView(activity);
        ImageLoader.loadPlain(activity, ((WLMediaData) photos.get(position)).getOriginalPath(), photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
