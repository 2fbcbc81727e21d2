/*
 * Static helpers that load drawable resources as mutable bitmaps, clip a bitmap to rounded
 * corners, and pick drawable ids for the report's body figures. The id helpers choose between the
 * plain, *_china, *_onfit and simplicity variants, using either a boolean flag or
 * reportInfo.isOntoFit(). They only return ids, which a caller can then pass to decodeResource to
 * get a drawable bitmap.
 */
package com.galvilio.icerreport.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galvilio.icerreport.R;
import com.galvilio.icerreport.model.ICERReportInfo;

public class BitmapUtil {

    /**
     * 获得bitmap
     */
    public static Bitmap decodeResource(Resources resources, int resId) {
        if (resources == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        // The copy is a mutable ARGB_8888 bitmap, so a Canvas can draw on the result; the decoded
        // original is not recycled here.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap;
    }

    /**
     * round is the corner radius in pixels, used for both x and y; the output has the same size as
     * the input.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float round) {
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        //防锯齿
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle drawn first acts as the mask: with SRC_IN, the second draw keeps
        // source pixels only where this shape already has alpha, so corners outside the radius
        // stay transparent.
        canvas.drawRoundRect(rectF, round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        // The input bitmap is recycled here, so callers must use only the returned bitmap
        // afterwards.
        bitmap.recycle();
        return roundedBitmap;
    }

    /**
     * isOntoFit selects the *_onfit figure; each Cn method differs from its plain twin only in
     * returning the *_china drawable.
     */
    public static int getFatDollResourceCn(ICERReportInfo reportInfo) {
        if (reportInfo.isOntoFit()) {
            return R.drawable.icon_body_fat_china_onfit;
        } else {
            return R.drawable.icon_body_fat_china;
        }
    }

    public static int getFatDollResource(ICERReportInfo reportInfo) {
        if (reportInfo.isOntoFit()) {
            return R.drawable.icon_body_fat_onfit;
        } else {
            return R.drawable.icon_body_fat;
        }
    }

    public static int getMuscleDollResourceCn(ICERReportInfo reportInfo) {
        if (reportInfo.isOntoFit()) {
            return R.drawable.icon_body_muscle_china_onfit;
        } else {
            return R.drawable.icon_body_muscle_china;
        }
    }

    public static int getMuscleDollResource(ICERReportInfo reportInfo) {
        if (reportInfo.isOntoFit()) {
            return R.drawable.icon_body_muscle_onfit;
        } else {
            return R.drawable.icon_body_muscle;
        }
    }


    /**
     * isClear selects the *_china drawable in both branches, and fat chooses the fat figure or the
     * muscle figure.
     */
    public static int getSegmentalBodyIcon(boolean isClear, boolean fat) {
        if (fat) {
            //获取体脂肪图标
            if (isClear) {
                return R.drawable.icon_body_fat_simplicity_china;
            } else {
                return R.drawable.icon_body_fat_simplicity;
            }
        } else {
            if (isClear) {
                return R.drawable.icon_body_muscle_simplicity_china;
            } else {
                return R.drawable.icon_body_muscle_simplicity;
            }

        }
    }


    /**
     * Chooses between the two simplicity body drawables by the isFemale flag.
     */
    public static int getSimplicityGenderIcon(boolean isFemale) {
        if (isFemale) {
            return R.drawable.icon_body_simplicity_female;
        } else {
            return R.drawable.icon_body_simplicity_male;
        }
    }

    public static int getSimplicityLeftRightIcon(boolean isClear) {
        if (isClear) {
            return R.drawable.icon_body_simplicity_left_right_china;
        } else {
            return R.drawable.icon_body_simplicity_left_right;
        }
    }
}
