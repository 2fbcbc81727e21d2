package cn.galvilio.ui.utils;

/**
 * CommonUtils' dp conversion under the name some callers import.
 */
public abstract class DensityUtils extends CommonUtils {
}
