/*
 * Integer resource ID constants for the picture selector's layouts.
 */
package com.galvilio.picture_selector;

public final class R$layout {
  public static final int activity_photo_crop = 2131492900;

  /**
   * Inflated by WLPhotoPreviewActivity through setContentLayout.
   */
  public static final int activity_photo_preview = 2131492901;

  public static final int activity_take_photo = 2131492906;

  public static final int dialog_select_picture = 2131492942;

  public static final int layout_select_pic_common_title = 2131493591;

  private R$layout() {
  }
}
