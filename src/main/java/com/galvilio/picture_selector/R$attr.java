/*
 * Integer resource ID constants for custom view attributes. R$styleable lists these same values in
 * its arrays, so the two files must agree.
 */
package com.galvilio.picture_selector;

public final class R$attr {
  public static final int cropImageStyle = 2130969021;

  public static final int highlightColor = 2130969234;

  public static final int minRecordTime = 2130969574;

  public static final int recordTime = 2130969712;

  public static final int showCircle = 2130969807;

  public static final int showHandles = 2130969810;

  public static final int showThirds = 2130969815;

  public static final int touchDelay = 2130970094;

  private R$attr() {
  }
}
