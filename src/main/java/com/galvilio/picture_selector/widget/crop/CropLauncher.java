package com.galvilio.picture_selector.widget.crop;

import android.net.Uri;

import cn.galvilio.component.selectpicture.widget.crop.ImageCrop;

/** The picture selector's name for ImageCrop: starts cropping source into destination for request code 6709. */
public class CropLauncher extends ImageCrop {

    private CropLauncher(Uri source, Uri destination) {
        super(source, destination);
    }

    public static CropLauncher of(Uri source, Uri destination) {
        return new CropLauncher(source, destination);
    }
}
