/*
 * Integer resource ID constants for the picture selector's strings.
 */
package com.galvilio.picture_selector;

public final class R$string {
  public static final int common_action = 2131820715;

  public static final int common_cancel = 2131820724;

  public static final int common_pictures_all = 2131820779;

  public static final int common_pictures_click = 2131820780;

  public static final int common_pictures_crop = 2131820781;

  /**
   * Title of the preview screen, fetched through PictureSelector.getString rather than the
   * activity's own resources.
   */
  public static final int common_pictures_preview = 2131820782;

  public static final int common_pictures_select = 2131820783;

  public static final int common_select_from_albums = 2131820798;

  public static final int common_take_photo = 2131820807;

  private R$string() {
  }
}
