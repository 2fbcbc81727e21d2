package com.galvilio.picture_selector.widget.crop;

import cn.galvilio.component.selectpicture.widget.crop.ImageRotationUtils;

import java.io.File;
import java.io.IOException;

/** The picture selector's name for ImageRotationUtils; an unreadable file counts as upright. */
public class ExifRotationUtils extends ImageRotationUtils {

    public static int getExifRotation(File file) {
        try {
            return readRotationDegree(file);
        } catch (IOException e) {
            return 0;
        }
    }
}
