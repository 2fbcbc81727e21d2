/*
 * Integer resource ID constants for two dialog animations; the private constructor blocks
 * instances.
 */
package com.galvilio.picture_selector;

public final class R$anim {
  public static final int icm_dialog_enter = 2130771998;

  public static final int icm_dialog_exit = 2130771999;

  private R$anim() {
  }
}
