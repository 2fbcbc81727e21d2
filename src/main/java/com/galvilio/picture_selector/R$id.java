/*
 * Integer resource ID constants for the views that the picture selector layouts contain.
 */
package com.galvilio.picture_selector;

public final class R$id {
  public static final int always = 2131296390;

  public static final int cb_switch_flash = 2131296581;

  public static final int cb_switch_front = 2131296582;

  public static final int changing = 2131296590;

  public static final int crop_image = 2131296670;

  public static final int iv_arrow_down = 2131297034;

  public static final int iv_back = 2131297038;

  public static final int iv_confirm = 2131297065;

  public static final int iv_crop = 2131297066;

  public static final int iv_photograph = 2131297162;

  public static final int iv_rotate = 2131297177;

  public static final int iv_setting = 2131297228;

  public static final int iv_take_photo = 2131297245;

  public static final int ll_title = 2131297454;

  public static final int never = 2131297560;

  public static final int previewView = 2131297630;

  public static final int progress_bar = 2131297631;

  public static final int rl_parent = 2131297730;

  /**
   * WLPhotoBaseActivity dereferences rl_title_bar, tv_filename and tv_indicator without null
   * checks, so every layout it themes needs them; iv_confirm and iv_crop are optional there.
   */
  public static final int rl_title_bar = 2131297756;

  public static final int tv_cancel = 2131298065;

  public static final int tv_filename = 2131298151;

  public static final int tv_indicator = 2131298249;

  public static final int tv_open_camera = 2131298333;

  public static final int tv_select_picture = 2131298480;

  public static final int tv_title = 2131298569;

  public static final int view_top_line = 2131298873;

  /**
   * Pager that WLPhotoPreviewActivity fills with the images to preview.
   */
  public static final int vp_preview = 2131298885;

  private R$id() {
  }
}
