/*
 * Empty aa.a_2 implementation picked only below SDK level 26.
 */
package compat;

public final class ModernImpl implements aa.a_2 {

}
