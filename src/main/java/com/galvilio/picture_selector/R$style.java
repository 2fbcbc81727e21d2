/*
 * Integer resource ID constants for the picture selector's themes and dialog style.
 */
package com.galvilio.picture_selector;

public final class R$style {
  public static final int Theme_PictureSelect = 2131886680;

  public static final int Theme_Translate = 2131886683;

  public static final int ic_bottom_dialog_style = 2131887149;

  private R$style() {
  }
}
