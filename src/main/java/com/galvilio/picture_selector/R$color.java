/*
 * Integer resource ID constants for colors used by the picture selector screens.
 */
package com.galvilio.picture_selector;

public final class R$color {
  public static final int picture_black_90_transparent = 2131100618;

  /**
   * WLPhotoBaseActivity falls back to this color when the configured theme color is -1.
   */
  public static final int picture_green = 2131100619;

  public static final int picture_green_2 = 2131100620;

  public static final int picture_grey_100 = 2131100621;

  public static final int picture_grey_600 = 2131100622;

  public static final int picture_grey_700 = 2131100623;

  public static final int picture_grey_800 = 2131100624;

  public static final int picture_line_grey = 2131100625;

  public static final int picture_text_grey = 2131100626;

  public static final int picture_text_grey_2 = 2131100627;

  public static final int picture_transparent = 2131100628;

  public static final int picture_white_40_transparent = 2131100629;

  /**
   * Default text color for the title bar's file name and indicator in WLPhotoBaseActivity,
   * replaced by black on bright themes.
   */
  public static final int white = 2131100672;

  private R$color() {
  }
}
