/*
 * Attribute arrays for two custom views, plus index constants that point into those arrays.
 */
package com.galvilio.picture_selector;

public final class R$styleable {
  public static final int CropImageView_highlightColor = 0;

  public static final int CropImageView_showCircle = 1;

  public static final int CropImageView_showHandles = 2;

  public static final int CropImageView_showThirds = 3;

  public static final int WLRecordButton_minRecordTime = 0;

  public static final int WLRecordButton_recordTime = 1;

  public static final int WLRecordButton_touchDelay = 2;

  /**
   * The order is significant: each CropImageView_* index selects an entry here, e.g.
   * CropImageView_showHandles = 2 picks 2130969810, which equals R$attr.showHandles.
   */
  public static final int[] CropImageView = new int[] {
      2130969234, 2130969807, 2130969810, 2130969815
  };

  /**
   * WLRecordButton_touchDelay = 2 picks 2130970094, which equals R$attr.touchDelay.
   */
  public static final int[] WLRecordButton = new int[] {
      2130969574, 2130969712, 2130970094
  };

  private R$styleable() {
  }
}
