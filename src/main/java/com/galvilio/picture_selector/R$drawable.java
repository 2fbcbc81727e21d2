/*
 * Integer resource ID constants for the icons and backgrounds of the picture selector screens.
 */
package com.galvilio.picture_selector;

public final class R$drawable {
  public static final int icm_bg_gf_crop_texture = 2131231412;

  public static final int icm_bottom_hint_dialog_bg = 2131231416;

  public static final int icm_btn_common_back_white = 2131231417;

  public static final int icm_circle_bg = 2131231425;

  public static final int icm_ic_flash_off_white_24dp = 2131231457;

  public static final int icm_ic_flash_on_white_24dp = 2131231458;

  public static final int icm_ic_gf_back = 2131231484;

  /**
   * The *_black variants are what WLPhotoBaseActivity swaps in when the theme color's luminance is
   * above 200.
   */
  public static final int icm_ic_gf_back_black = 2131231485;

  public static final int icm_ic_gf_camera = 2131231486;

  public static final int icm_ic_gf_camera_black = 2131231487;

  public static final int icm_ic_gf_crop = 2131231488;

  public static final int icm_ic_gf_crop_black = 2131231489;

  public static final int icm_ic_gf_crop_tile = 2131231490;

  /**
   * The done and crop icons are applied only when the layout has the confirm or crop view.
   */
  public static final int icm_ic_gf_done = 2131231491;

  public static final int icm_ic_gf_done_black = 2131231492;

  public static final int icm_ic_gf_rotate = 2131231493;

  public static final int icm_ic_gf_triangle_arrow = 2131231494;

  public static final int icm_ic_gf_triangle_arrow_black = 2131231495;

  public static final int icm_ic_setting = 2131231496;

  public static final int icm_ic_switch_camera = 2131231497;

  public static final int icm_select_flash_btn = 2131231565;

  public static final int icm_selector_circle_bg = 2131231569;

  public static final int icm_widget_hes_circle_up = 2131231627;

  private R$drawable() {
  }
}
